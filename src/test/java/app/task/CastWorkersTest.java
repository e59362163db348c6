/*
 * Runs TaskWorker in the Cast jobs selected by kinds 4 to 7, plus a four-argument form: showing an
 * availability dialog, choosing a route by device id, turning session requests into promise
 * settlements, and sending incoming messages to callbacks by namespace. One recording Promise and
 * static RouteRegistry state are shared, and the registry is reset after each test.
 */
package app.task;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ContextWrapper;
import android.os.Bundle;
import apiclient.ApiFailure;
import castapi.CastApiClient;
import castclient.CastClient;
import castclient.CastClientListener;
import castclient.MessageCallback;
import com.facebook.react.bridge.Promise;
import com.google.android.gms.cast.CastDevice;
import com.google.android.gms.common.api.PendingResult;
import com.google.android.gms.common.api.Status;
import com.reactnative.googlecast.api.RNGCCastContext;
import com.reactnative.googlecast.api.RNGCSessionManager;
import com.reactnative.googlecast.api.SessionRequest;
import com.reactnative.googlecast.api.SessionSource;
import java.util.ArrayList;
import java.util.List;
import java.util.stream.Collectors;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import routing.CastRoute;
import routing.RouteRegistry;

@RunWith(RobolectricTestRunner.class)
public class CastWorkersTest {
    /**
     * Resolved values and rejection errors are appended in the order they arrive.
     */
    final List<Object> settled = new ArrayList<>();
    final Promise promise = new Promise() {
        public void resolve(Object value) { settled.add(value); }
        public void reject(Throwable error) { settled.add(error); }
    };

    @After
    public void resetRoutes() {
        // The registry is static, so it is cleared to keep later tests from seeing these routes.
        RouteRegistry.routes = null;
        RouteRegistry.selectedRoute = null;
    }

    @Test
    public void availabilityDialogForStatus() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        RNGCCastContext context = new RNGCCastContext(activity);
        // Each status string is paired with a fragment expected in its dialog message.
        String[][] cases = {{"updating", "is updating"}, {"missing", "is missing"},
            {"disabled", "is disabled"}, {"updateRequired", "needs an update"}, {"invalid", "is invalid"}};
        for (String[] c : cases) {
            // Kind 4 shows a dialog on the activity for a problem status and resolves true.
            new TaskWorker(c[0], promise, context, 4).run();
            AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
            assertTrue(c[0], dialog.isShowing());
            // The dialog's context wraps the very activity held by the cast context.
            assertSame(activity, ((ContextWrapper) dialog.getContext()).getBaseContext());
            assertTrue(c[0], shadowOf(dialog).getMessage().toString().contains(c[1]));
            ShadowDialog.reset();
        }
        new TaskWorker("success", promise, context, 4).run();
        // "success" and unrecognised statuses show no dialog and resolve false.
        new TaskWorker("unknown", promise, context, 4).run();
        assertNull(ShadowDialog.getLatestDialog());
        assertEquals(List.of(true, true, true, true, true, false, false), settled);
    }

    static CastRoute route(String deviceId) {
        Bundle extras = new Bundle();
        // A null id leaves the route without a CastDevice extra.
        if (deviceId != null) extras.putParcelable(CastDevice.EXTRA, new CastDevice(deviceId));
        CastRoute route = new CastRoute(extras);
        RouteRegistry.getRoutes().add(route);
        return route;
    }

    @Test
    public void selectsFirstRouteOfDevice() {
        RouteRegistry.initialize(RuntimeEnvironment.getApplication());
        // The route without a device is skipped by the search.
        route(null);
        CastRoute nearby = route("__cast_nearby__:abc");
        route("abc");
        RNGCSessionManager manager = new RNGCSessionManager(RuntimeEnvironment.getApplication());
        new TaskWorker("abc", promise, manager, 5).run();
        // The first registered route whose device matches "abc" wins, and the
        // "__cast_nearby__:"-prefixed id counts as a match.
        assertSame(nearby, RouteRegistry.selectedRoute);
        RouteRegistry.selectedRoute = null;
        // With no matching route nothing is selected, and the promise resolves false.
        new TaskWorker("zzz", promise, manager, 5).run();
        assertNull(RouteRegistry.selectedRoute);
        assertEquals(List.of(true, false), settled);
    }

    @Test
    public void sessionRequestSettlesPromise() {
        Object session = new Object();
        SessionSource withSession = () -> session;
        IllegalArgumentException boom = new IllegalArgumentException();
        // Status 0 resolves null, status 7 rejects with an ApiFailure, a null pending result
        // resolves null, and a thrown exception rejects with that exception.
        SessionRequest[] requests = {
            s -> new PendingResult(new Status(0, null, null, null)),
            s -> new PendingResult(new Status(7, null, null, null)),
            s -> null,
            s -> { throw boom; }
        };
        // The null-promise pass must settle nothing and not fail, so all five entries come from
        // the second pass.
        for (Promise p : new Promise[] {null, promise}) {
            for (SessionRequest request : requests) new TaskWorker(p, request, withSession, 6).run();
            // A session source that yields null rejects with IllegalStateException "No session".
            new TaskWorker(p, requests[0], (SessionSource) () -> null, 6).run();
        }
        assertEquals(5, settled.size());
        assertNull(settled.get(0));
        assertEquals(7, ((ApiFailure) settled.get(1)).status.statusCode);
        assertNull(settled.get(2));
        assertSame(boom, settled.get(3));
        assertEquals("No session", ((IllegalStateException) settled.get(4)).getMessage());
    }

    static List<String> logs(String tag) {
        return ShadowLog.getLogsForTag(tag).stream().map(l -> l.msg).collect(Collectors.toList());
    }

    @Test
    public void dispatchesMessagesByNamespace() {
        MessageCallback callback = (namespace, message) -> settled.add(namespace + ":" + message);
        CastClient client = new CastClient();
        client.messageCallbacks.put("ns", callback);
        CastApiClient apiClient = new CastApiClient();
        apiClient.messageCallbacks.put("api", callback);
        // Kind 7 sends messages through the client's listener to the callback for their namespace.
        new TaskWorker(new CastClientListener(client), "ns", "hello", 7).run();
        new TaskWorker(new CastClientListener(client), "other", "lost", 7).run();
        // The four-argument form does the same for CastApiClient.
        new TaskWorker(null, apiClient, "api", "hi").run();
        new TaskWorker(null, apiClient, "gone", "lost").run();
        assertEquals(List.of("ns:hello", "api:hi"), settled);
        // Each client logs a message it could not route under its own tag and drops it.
        assertEquals(List.of("Discarded message for unknown namespace 'other'"), logs("CastClient"));
        assertEquals(List.of("Discarded message for unknown namespace 'gone'"), logs("CastApiClient"));
    }
}
