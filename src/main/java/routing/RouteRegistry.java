/*
 * Static, process-wide state. routes stays null until initialize first runs, so getRoutes returns
 * null before that; CastRoute.select sets selectedRoute.
 */
package routing;

import android.content.Context;

import java.util.ArrayList;

/**
 * The known media routes and the selected one.
 */
public final class RouteRegistry {
    public static ArrayList routes;
    public static CastRoute selectedRoute;

    /**
     * Creates the route list on the first call; later calls keep it.
     */
    public static synchronized void initialize(Context context) {
        if (routes == null) {
            routes = new ArrayList();
        }
    }

    public static ArrayList getRoutes() {
        return routes;
    }
}
