/*
 * One Runnable serves many unrelated jobs: kind picks a branch of run, and the untyped slots
 * first, second and third carry that branch's inputs, cast back to the types the branch expects.
 * The branches cover task continuations, posting a callable's result to a Handler, app bar fling
 * animation, image downloads over HttpURLConnection, an availability error dialog, cast route
 * selection, cast session requests and routing incoming cast messages by namespace. The
 * constructor used must fill the slots in the order the chosen branch reads them, or the casts in
 * run throw ClassCastException.
 */
package app.task;

import android.app.Activity;
import android.os.Handler;
import android.view.View;
import android.widget.OverScroller;

import androidx.coordinatorlayout.widget.CoordinatorLayout;

import appbar.LiftableAppBar;

import async.BoundRunnable;

import availability.ServiceAvailability;

import callbacks.PromiseCallback;

import castapi.CastApiCallbacks;
import castapi.CastApiClient;

import castclient.CastClient;
import castclient.CastClientListener;
import castclient.MessageCallback;

import completion.CompletionSource;

import com.facebook.imagepipeline.producers.FetchState;
import com.facebook.imagepipeline.producers.HttpUrlConnectionNetworkFetcher;
import com.facebook.imagepipeline.producers.NetworkFetcher;
import com.facebook.react.bridge.Promise;
import com.google.android.gms.cast.CastDevice;
import com.google.android.gms.common.api.PendingResult;
import com.google.android.material.appbar.AppBarLayout;
import com.reactnative.googlecast.api.RNGCCastContext;
import com.reactnative.googlecast.api.RNGCSessionManager;
import com.reactnative.googlecast.api.SessionRequest;
import com.reactnative.googlecast.api.SessionSource;

import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.util.HashMap;
import java.util.concurrent.CancellationException;

import request.ResultCallable;
import request.ResultConsumer;

import routing.CastRoute;
import routing.RouteRegistry;

public final class TaskWorker implements Runnable {
    /**
     * Selects the branch of run. The four-argument cast constructor always sets 8, which falls to
     * the default branch, and the no-argument constructor sets 1.
     */
    public final int kind;
    public Object first;
    public Object second;
    public Object third;

    public TaskWorker() {
        this.kind = 1;
    }


    @Override
    public final void run() {
        try {
            switch (this.kind) {
                case 0:
                    // Continuation: first is the CompletionSource whose task gets completed,
                    // second is the listener, and third is the finished task passed to that
                    // listener.
                    CompletionSource source = (CompletionSource) this.first;
                    Task task = (Task) source.task;
                    try {
                        ((TaskListener) this.second).onComplete((Task) this.third);
                        // A false return means the task was already completed. The
                        // IllegalStateException thrown here is caught by the generic catch below
                        // and handed to source.setError.
                        if (!task.trySetResult(null)) {
                            throw new IllegalStateException("Cannot set the result of a completed task.");
                        }
                    } catch (CancellationException e) {
                        if (!task.cancel()) {
                            throw new IllegalStateException("Cannot cancel a completed task.");
                        }
                    } catch (Exception e) {
                        source.setError(e);
                    }
                    break;
                case 1:
                    // An exception from call is discarded, so the consumer is still posted, with
                    // null as the result.
                    Object result = null;
                    try {
                        result = ((ResultCallable) this.first).call();
                    } catch (Exception e) {
                    }
                    ResultConsumer resultConsumer = (ResultConsumer) this.second;
                    ((Handler) this.third).post(new BoundRunnable(resultConsumer, 8, result));
                    break;
                case 2:
                    CoordinatorLayout coordinatorLayout = (CoordinatorLayout) this.first;
                    View view = (View) this.second;
                    AppBarLayout.BaseBehavior behavior = (AppBarLayout.BaseBehavior) this.third;
                    // Fling step: while the scroller is still moving, the header moves to its
                    // current Y and this same worker is reposted for the next animation frame. A
                    // null view or null scroller ends the animation without snapping.
                    if (view != null) {
                        OverScroller overScroller = behavior.scroller;
                        if (overScroller != null) {
                            if (overScroller.computeScrollOffset()) {
                                OverScroller currentScroller = behavior.scroller;
                                behavior.setHeaderTopBottomOffset(coordinatorLayout, view, currentScroller.getCurrY());
                                view.postOnAnimation(this);
                            } else {
                                // Once the scroll finishes, view must be a LiftableAppBar or the
                                // cast throws. The bar then snaps to a child if needed and, when
                                // liftOnScroll is set, its lifted state is recomputed from the
                                // first scrolling child.
                                LiftableAppBar appBar = (LiftableAppBar) view;
                                behavior.snapToChildIfNeeded(coordinatorLayout, appBar);
                                if (appBar.liftOnScroll) {
                                    appBar.setLiftedState(appBar.shouldLift(AppBarLayout.BaseBehavior.findFirstScrollingChild(coordinatorLayout)));
                                }
                            }
                        }
                    }
                    break;
                case 3:
                    FetchState fetchState = (FetchState) this.first;
                    NetworkFetcher.Callback fetchCallback = (NetworkFetcher.Callback) this.second;
                    HttpUrlConnectionNetworkFetcher fetcher = (HttpUrlConnectionNetworkFetcher) this.third;
                    HttpURLConnection connection = null;
                    InputStream inputStream = null;
                    try {
                        // responseTime is taken from the fetcher's monotonic clock once
                        // downloadFrom returns, before the body is read.
                        connection = fetcher.downloadFrom(fetchState.context.imageRequest.sourceUri, 5);
                        fetchState.responseTime = fetcher.monotonicClock.now();
                        // With a null connection the callback receives neither call.
                        if (connection != null) {
                            inputStream = connection.getInputStream();
                            // The stream is passed on with -1 as the response length.
                            fetchCallback.onResponse(inputStream, -1);
                        }
                    } catch (IOException e) {
                        // Only an IOException reaches onFailure. Any other exception skips the
                        // callback, still runs the cleanup below and then leaves run.
                        fetchCallback.onFailure(e);
                    } finally {
                        // The stream is closed before the connection is disconnected, and close
                        // failures are swallowed so the disconnect still happens.
                        if (inputStream != null) {
                            try {
                                inputStream.close();
                            } catch (IOException ignored) {
                            }
                        }
                        if (connection != null) {
                            connection.disconnect();
                        }
                    }
                    break;
                case 4:
                    ServiceAvailability serviceAvailability = ServiceAvailability.instance;
                    RNGCCastContext castContext = (RNGCCastContext) this.third;
                    Activity currentActivity = castContext.getCurrentActivity();
                    String eventType = (String) this.first;
                    int status;
                    // Two-step mapping: the event name picks a status from 0 to 5, and the status
                    // picks the error code shown. For example, "updating" gives status 4 and code
                    // 18, while an unrecognised name gives status -1 and leaves errorCode at -1. A
                    // null name throws NullPointerException from the String switch.
                    switch (eventType) {
                        case "success":
                            status = 0;
                            break;
                        case "disabled":
                            status = 1;
                            break;
                        case "updateRequired":
                            status = 2;
                            break;
                        case "missing":
                            status = 3;
                            break;
                        case "updating":
                            status = 4;
                            break;
                        case "invalid":
                            status = 5;
                            break;
                        default:
                            status = -1;
                            break;
                    }
                    int errorCode = -1;
                    switch (status) {
                        case 0:
                            errorCode = 0;
                            break;
                        case 1:
                            errorCode = 3;
                            break;
                        case 2:
                            errorCode = 2;
                            break;
                        case 3:
                            errorCode = 1;
                            break;
                        case 4:
                            errorCode = 18;
                            break;
                        case 5:
                            errorCode = 9;
                            break;
                    }
                    // The promise is resolved with whether the dialog was shown; this branch never
                    // rejects it. An exception from showErrorDialog leaves the promise unresolved
                    // and leaves run.
                    boolean shown = serviceAvailability.showErrorDialog(currentActivity, errorCode, 0, null);
                    ((Promise) this.second).resolve(Boolean.valueOf(shown));
                    break;
                case 5:
                    Promise promise = (Promise) this.second;
                    String targetDeviceId = (String) this.first;
                    RNGCSessionManager sessionManager = (RNGCSessionManager) this.third;
                    // The registry is initialised with the React application context on every
                    // call, before its routes are read.
                    RouteRegistry.initialize(sessionManager.getReactApplicationContext());
                    for (Object routeObject : RouteRegistry.getRoutes()) {
                        CastRoute route = (CastRoute) routeObject;
                        // Routes whose extras hold no CastDevice are skipped.
                        CastDevice castDevice = CastDevice.getFromBundle(route.extras);
                        if (castDevice != null) {
                            String deviceId = castDevice.getDeviceId();
                            // Ids with this prefix have their first 16 characters removed before
                            // the comparison.
                            if (deviceId.startsWith("__cast_nearby__")) {
                                deviceId = deviceId.substring(16);
                            }
                            // The first route with a matching id is selected and the promise
                            // resolves true, ending run early. If nothing matches, the promise
                            // resolves false.
                            if (deviceId.equals(targetDeviceId)) {
                                route.select(true);
                                promise.resolve(Boolean.TRUE);
                                return;
                            }
                        }
                    }
                    promise.resolve(Boolean.FALSE);
                    break;
                case 6:
                    // Null checks on the promise let the request run without one; the result
                    // callback built below receives the promise as it is.
                    Promise requestPromise = (Promise) this.first;
                    try {
                        Object session = ((SessionSource) this.third).getSession();
                        if (session == null) {
                            if (requestPromise != null) {
                                requestPromise.reject(new IllegalStateException("No session"));
                            }
                        } else {
                            // When send returns a PendingResult, settling the promise is left to a
                            // PromiseCallback. When it returns null, the promise resolves with
                            // null at once.
                            PendingResult pendingResult = ((SessionRequest) this.second).send(session);
                            if (pendingResult != null) {
                                pendingResult.setResultCallback(new PromiseCallback(requestPromise, 2));
                            } else if (requestPromise != null) {
                                requestPromise.resolve(null);
                            }
                        }
                    } catch (Exception e) {
                        // Exceptions from getSession or send reject the promise instead of leaving
                        // run.
                        if (requestPromise != null) {
                            requestPromise.reject(e);
                        }
                    }
                    break;
                case 7:
                    CastClientListener listener = (CastClientListener) this.first;
                    HashMap handlers = listener.client.messageCallbacks;
                    String namespace = (String) this.second;
                    MessageCallback callback;
                    // Only the lookup runs under the map's monitor; the callback is invoked after
                    // the monitor is released.
                    synchronized (handlers) {
                        callback = (MessageCallback) handlers.get(namespace);
                    }
                    // A namespace with no registered callback is logged and the message is
                    // dropped.
                    if (callback == null) {
                        Object[] args = {namespace};
                        CastClient.logger.log("Discarded message for unknown namespace '%s'", args);
                    } else {
                        String message = (String) this.third;
                        callback.onMessage(namespace, message);
                    }
                    break;
                default:
                    // Reached by kind 8 and by any other unlisted kind: this is the same routing
                    // as case 7, but the callback map belongs to the CastApiClient in first.
                    CastApiClient apiClient = (CastApiClient) this.first;
                    MessageCallback apiCallback;
                    synchronized (apiClient.messageCallbacks) {
                        apiCallback = (MessageCallback) apiClient.messageCallbacks.get((String) this.second);
                    }
                    if (apiCallback == null) {
                        String unknownNamespace = (String) this.second;
                        Object[] apiArgs = {unknownNamespace};
                        CastApiClient.logger.log("Discarded message for unknown namespace '%s'", apiArgs);
                    } else {
                        apiCallback.onMessage((String) this.second, (String) this.third);
                    }
                    break;
            }
        } catch (Throwable th) {
            // Any Throwable from a branch, checked or not, leaves run as the same object, not
            // wrapped.
            throw rethrow(th);
        }
    }

    /**
     * Because of erasure the cast to T does nothing, so any Throwable is thrown as it is from a
     * method whose callers need not declare it. The RuntimeException return type only lets callers
     * write throw rethrow(th); the method never returns.
     */
    private static <T extends Throwable> RuntimeException rethrow(Throwable th) throws T {
        throw (T) th;
    }

    public TaskWorker(Object first, Object second, Object third, int kind) {
        this.kind = kind;
        this.first = first;
        this.second = second;
        this.third = third;
    }

    /**
     * Takes the slots in the order third, first, second. The boolean only tells this overload
     * apart from the four-argument one, and its value is not read.
     */
    public TaskWorker(Object third, Object first, Object second, int kind, boolean reordered) {
        this.kind = kind;
        this.third = third;
        this.first = first;
        this.second = second;
    }

    /**
     * The client, namespace and message fill first, second and third for the default branch.
     */
    public TaskWorker(CastApiCallbacks callbacks, CastApiClient client, String namespace, String message) {
        this.kind = 8;
        this.first = client;
        this.second = namespace;
        this.third = message;
    }
}
