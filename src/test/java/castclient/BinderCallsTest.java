/*
 * Drives Cast client calls over in-process Binders: a fake remote checks the interface token and
 * records each transaction, callBack replays replies into the callback binders the client sent,
 * and DelegatingHolder serves both as the request sender and as the queue-event forwarder. Errors
 * are read back as ApiFailure status codes on TaskSource tasks.
 */
package castclient;

import static org.junit.Assert.*;

import android.os.Binder;
import android.os.IBinder;
import android.os.Parcel;
import android.util.Log;
import app.core.DelegatingHolder;
import apiclient.ApiFailure;
import castqueue.QueueListener;
import java.util.ArrayList;
import java.util.List;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;
import task.TaskSource;

@RunWith(RobolectricTestRunner.class)
public class BinderCallsTest {
    final List<Object> received = new ArrayList<>();

    Binder remote(String descriptor, boolean device) {
        // Device-shaped payloads carry a callback binder, a string array and an int; status
        // payloads carry a string and an int.
        return new Binder() {
            @Override
            protected boolean onTransact(int code, Parcel data, Parcel reply, int flags) {
                data.enforceInterface(descriptor);
                received.add(device
                    ? List.of(code, flags, data.readStrongBinder(), List.of(data.createStringArray()), data.readInt())
                    : List.of(code, flags, data.readString(), data.readInt()));
                return true;
            }
        };
    }

    static int errorCode(TaskSource source) {
        return ((ApiFailure) source.task.getError()).status.statusCode;
    }

    @Test
    public void statusRequestOnePendingPerClient() {
        castsession.CastClient client = new castsession.CastClient();
        StatusClient statusClient = new StatusClient();
        statusClient.onServiceConnected(remote(StatusService.DESCRIPTOR, false));
        DelegatingHolder call = new DelegatingHolder(client, "status", 12, false);
        TaskSource first = new TaskSource();
        // While the client is not connected the call throws and sends nothing.
        assertThrows(IllegalStateException.class, () -> call.accept(statusClient, first));
        assertTrue(received.isEmpty());
        client.connected = true;
        call.accept(statusClient, first);
        TaskSource second = new TaskSource();
        // A second call while the first is pending still sends its transaction, but its task fails
        // with 2001 and the first stays pending.
        call.accept(statusClient, second);
        // Code 5, one-way, carrying the request string and 1.
        List<Object> sent = List.of(5, IBinder.FLAG_ONEWAY, "status", 1);
        assertEquals(List.of(sent, sent), received);
        assertSame(first, client.pendingTask);
        assertFalse(first.task.completed);
        assertEquals(2001, errorCode(second));
    }

    static void callBack(Object callback, int status, Object value) throws Exception {
        Parcel data = Parcel.obtain();
        data.writeInt(status);
        data.writeValue(value);
        ((IBinder) callback).transact(1, data, null, IBinder.FLAG_ONEWAY);
        data.recycle();
    }

    @Test
    public void deviceRequestCompletesFromCallback() throws Exception {
        DeviceClient deviceClient = new DeviceClient();
        deviceClient.onServiceConnected(remote(DeviceService.DESCRIPTOR, true));
        DelegatingHolder call = new DelegatingHolder(new CastApiHost(), new String[] {"a", "b"}, 0, false);
        TaskSource ok = new TaskSource();
        TaskSource failed = new TaskSource();
        call.accept(deviceClient, ok);
        call.accept(deviceClient, failed);
        List<?> sent = (List<?>) received.get(0);
        // Device requests use code 6, one-way, and each carries its own callback binder.
        assertEquals(List.of(6, IBinder.FLAG_ONEWAY), sent.subList(0, 2));
        assertEquals(List.of(List.of("a", "b"), 1), sent.subList(3, 5));
        assertFalse(ok.task.completed);
        // Status 0 resolves the task with the value; status 7 fails it with an ApiFailure of 7.
        callBack(sent.get(2), 0, "done");
        callBack(((List<?>) received.get(1)).get(2), 7, null);
        assertEquals("done", ok.task.result);
        assertEquals(7, errorCode(failed));
    }

    @Test
    public void queueEventsForwardedOutOfSyncOn2001() {
        CastApiHost host = new CastApiHost();
        int[] outOfSync = {0};
        // Two queue listeners each count out-of-sync notifications.
        for (int i = 0; i < 2; i++) host.queueHost.listeners.add((QueueListener) () -> outOfSync[0]++);
        QueueRequestTracker tracker = new QueueRequestTracker(host, new CastLogger("Queue"));
        // The local sequence number is 5 so that it can be checked in the warning text.
        tracker.localSequenceNumber = 5;
        RequestCallback callback = new RequestCallback() {
            public void onQueueEvent(String ns, long id, int status, Object payload, long start, long end) {
                received.add(List.of(ns, id, status, payload, start, end));
            }

            public void onProgress(String ns, long id, long start, long end) {
                received.add(List.of(ns, id, start, end));
            }
        };
        DelegatingHolder silent = new DelegatingHolder(tracker, null);
        // With no callback, events and progress are dropped and no listener is told, even for
        // 2001.
        silent.onQueueEvent("ns", 1, 2001, "p", 2, 3);
        silent.onProgress("ns", 1, 2, 3);
        assertEquals(0, outOfSync[0]);
        DelegatingHolder holder = new DelegatingHolder(tracker, callback);
        // With a callback, status 2001 tells every queue listener once and logs one warning naming
        // the local sequence number.
        holder.onQueueEvent("ns", 1, 2001, "p", 2, 3);
        assertEquals(2, outOfSync[0]);
        // Other statuses and progress are only forwarded to the callback.
        holder.onQueueEvent("ns", 2, 0, "q", 4, 5);
        holder.onProgress("ns", 3, 6, 7);
        assertEquals(2, outOfSync[0]);
        List<ShadowLog.LogItem> logs = ShadowLog.getLogsForTag("Queue");
        assertEquals(1, logs.size());
        assertEquals(Log.WARN, logs.get(0).type);
        assertTrue(logs.get(0).msg.endsWith("Current Local Sequence Number = 5"));
        assertEquals(List.of(List.of("ns", 1L, 2001, "p", 2L, 3L), List.of("ns", 2L, 0, "q", 4L, 5L),
                List.of("ns", 3L, 6L, 7L)), received);
    }
}
