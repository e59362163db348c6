package app.task;

import static org.junit.Assert.*;

import android.app.Activity;
import android.os.Bundle;
import apiclient.ApiFailure;
import availability.ServiceAvailability;
import castapi.CastApiClient;
import castclient.CastClient;
import castclient.CastClientListener;
import castclient.MessageCallback;
import com.facebook.react.bridge.Promise;
import com.facebook.react.uimanager.H_2;
import com.google.android.gms.cast.CastDevice;
import com.google.android.gms.common.api.Status;
import com.reactnative.googlecast.api.RNGCCastContext;
import com.reactnative.googlecast.api.RNGCSessionManager;
import com.reactnative.googlecast.api.v_2;
import com.reactnative.googlecast.api.w_2;
import java.util.ArrayList;
import java.util.List;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLog;
import routing.CastRoute;
import routing.RouteRegistry;

@RunWith(RobolectricTestRunner.class)
public class CastWorkersTest {
    final List<Object> settled = new ArrayList<>();
    final Promise promise = new Promise() {
        public void resolve(Object value) { settled.add(value); }
        public void reject(Throwable error) { settled.add(error); }
    };

    CharSequence latestMessage() {
        return ShadowAlertDialog.getLatestAlertDialog() == null ? null
                : org.robolectric.Shadows.shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage();
    }

    @Test
    public void availabilityDialogForStatus() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        RNGCCastContext context = new RNGCCastContext(activity);
        String[] statuses = {"updating", "missing", "disabled", "updateRequired", "invalid"};
        int[] codes = {18, 1, 3, 2, 9};
        for (int i = 0; i < codes.length; i++) {
            new TaskWorker(statuses[i], promise, context, 4).run();
            CharSequence shown = latestMessage();
            ServiceAvailability.instance.showErrorDialog(activity, codes[i], 0, null);
            assertEquals(statuses[i], latestMessage(), shown);
        }
        assertEquals(List.of(true, true, true, true, true), settled);
        ShadowAlertDialog.reset();
        new TaskWorker("success", promise, context, 4).run();
        new TaskWorker("unknown", promise, context, 4).run();
        assertNull(latestMessage());
        assertEquals(false, settled.get(5));
        assertEquals(false, settled.get(6));
    }

    static CastRoute route(String deviceId) {
        Bundle extras = new Bundle();
        if (deviceId != null) extras.putParcelable(CastDevice.EXTRA, new CastDevice(deviceId));
        CastRoute route = new CastRoute(extras);
        RouteRegistry.getRoutes().add(route);
        return route;
    }

    @Test
    public void selectsRouteOfDevice() {
        RouteRegistry.initialize(RuntimeEnvironment.getApplication());
        route(null);
        CastRoute nearby = route("__cast_nearby__:abc");
        route("abc");
        RNGCSessionManager manager = new RNGCSessionManager(RuntimeEnvironment.getApplication());
        new TaskWorker("abc", promise, manager, 5).run();
        assertSame(nearby, RouteRegistry.selectedRoute);
        new TaskWorker("zzz", promise, manager, 5).run();
        assertEquals(List.of(true, false), settled);
        assertSame(nearby, RouteRegistry.selectedRoute);
    }

    @Test
    public void sessionRequestSettlesPromise() {
        Object session = new Object();
        w_2 withSession = () -> session;
        IllegalArgumentException boom = new IllegalArgumentException();
        v_2[] requests = {
            s -> new H_2(new Status(0, null, null, null)),
            s -> new H_2(new Status(7, null, null, null)),
            s -> null,
            s -> { throw boom; }
        };
        for (Promise p : new Promise[] {null, promise}) {
            for (v_2 request : requests) new TaskWorker(p, request, withSession, 6).run();
            new TaskWorker(p, requests[0], (w_2) () -> null, 6).run();
        }
        assertNull(settled.get(0));
        assertEquals(7, ((ApiFailure) settled.get(1)).status.statusCode);
        assertNull(settled.get(2));
        assertSame(boom, settled.get(3));
        assertEquals("No session", ((IllegalStateException) settled.get(4)).getMessage());
        assertEquals(5, settled.size());
    }

    @Test
    public void dispatchesMessagesByNamespace() {
        MessageCallback callback = (namespace, message) -> settled.add(namespace + ":" + message);
        CastClient client = new CastClient(new CastDevice("d"));
        client.messageCallbacks.put("ns", callback);
        CastApiClient apiClient = new CastApiClient();
        apiClient.messageCallbacks.put("api", callback);
        new TaskWorker(new CastClientListener(client), "ns", "hello", 7).run();
        new TaskWorker(new CastClientListener(client), "other", "lost", 7).run();
        new TaskWorker(null, apiClient, "api", "hi").run();
        new TaskWorker(null, apiClient, "other", "lost").run();
        assertEquals(List.of("ns:hello", "api:hi"), settled);
        assertEquals(1, ShadowLog.getLogsForTag("CastClient").size());
        assertEquals(1, ShadowLog.getLogsForTag("CastApiClient").size());
    }
}
