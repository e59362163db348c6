package castclient;

import static org.junit.Assert.*;

import android.os.Binder;
import android.os.IBinder;
import android.os.Parcel;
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

    /** Plays the remote service: records code and flags, then what the request carries. */
    Binder remote(String descriptor, boolean withCallback) {
        return new Binder() {
            @Override
            protected boolean onTransact(int code, Parcel data, Parcel reply, int flags) {
                data.enforceInterface(descriptor);
                received.add(code);
                received.add(flags);
                if (withCallback) {
                    received.add(data.readStrongBinder());
                    received.add(List.of(data.createStringArray()));
                } else {
                    received.add(data.readString());
                }
                received.add(data.readInt());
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
        assertThrows(IllegalStateException.class, () -> call.accept(statusClient, first));
        assertTrue(received.isEmpty());
        client.connected = true;
        call.accept(statusClient, first);
        TaskSource second = new TaskSource();
        call.accept(statusClient, second);
        assertEquals(List.of(5, IBinder.FLAG_ONEWAY, "status", 1, 5, IBinder.FLAG_ONEWAY, "status", 1), received);
        assertSame(first, client.pendingTask);
        assertFalse(first.task.completed);
        assertEquals(2001, errorCode(second));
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
        assertEquals(List.of(6, IBinder.FLAG_ONEWAY), received.subList(0, 2));
        assertEquals(List.of(List.of("a", "b"), 1), received.subList(3, 5));
        Object[][] replies = {{0, "done"}, {7, null}};
        for (int i = 0; i < 2; i++) {
            Parcel reply = Parcel.obtain();
            reply.writeInt((Integer) replies[i][0]);
            reply.writeValue(replies[i][1]);
            ((IBinder) received.get(2 + 5 * i)).transact(1, reply, null, 0);
            reply.recycle();
        }
        assertEquals("done", ok.task.result);
        assertEquals(7, errorCode(failed));
    }

    @Test
    public void queueEventsForwardedOutOfSyncOn2001() {
        CastApiHost host = new CastApiHost();
        int[] outOfSync = {0};
        host.queueHost.listeners.add((QueueListener) () -> outOfSync[0]++);
        QueueRequestTracker tracker = new QueueRequestTracker(host, new CastLogger("Queue"));
        tracker.localSequenceNumber = 5;
        RequestCallback callback = new RequestCallback() {
            public void onQueueEvent(String ns, long id, int status, Object payload, long start, long end) {
                received.add(List.of(ns, id, status, payload, start, end));
            }

            public void onProgress(String ns, long id, long start, long end) {
                received.add(List.of(ns, id, start, end));
            }
        };
        new DelegatingHolder(tracker, null).onQueueEvent("ns", 1, 2001, "p", 2, 3);
        assertEquals(0, outOfSync[0]);
        DelegatingHolder holder = new DelegatingHolder(tracker, callback);
        holder.onQueueEvent("ns", 1, 2001, "p", 2, 3);
        assertEquals(1, outOfSync[0]);
        assertTrue(ShadowLog.getLogsForTag("Queue").get(0).msg.endsWith("Current Local Sequence Number = 5"));
        holder.onQueueEvent("ns", 2, 0, "q", 4, 5);
        holder.onProgress("ns", 3, 6, 7);
        assertEquals(1, outOfSync[0]);
        assertEquals(List.of(List.of("ns", 1L, 2001, "p", 2L, 3L), List.of("ns", 2L, 0, "q", 4L, 5L), List.of("ns", 3L, 6L, 7L)), received);
    }
}
