/*
 * A route carrying extras. select makes it the registry's selected route.
 */
package routing;

import android.os.Bundle;

/**
 * A media route. Its extras hold the cast device it leads to, if any.
 */
public final class CastRoute {
    public final Bundle extras;

    public CastRoute(Bundle extras) {
        this.extras = extras;
    }

    /**
     * The boolean is ignored.
     */
    public final void select(boolean explicit) {
        // Replaces any previously selected route in the shared static field.
        RouteRegistry.selectedRoute = this;
    }
}
