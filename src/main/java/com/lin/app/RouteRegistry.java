/*
 * Lazily filled map from host to Route: the first getRoute call creates the map, then runs the
 * subclass's registerRoutes, which fills it through register.
 */
package com.lin.app;

import java.util.HashMap;

public abstract class RouteRegistry {
    private HashMap<String, Route> routes;

    public final Route getRoute(final String host) {
        if (routes == null) {
            this.routes = new HashMap<String, Route>();

            this.registerRoutes();
        }

        return routes.get(host);
    }

    protected abstract void registerRoutes();

    @SuppressWarnings("rawtypes")
    protected final void register(String host, Class<?> fragmentClass, Class<?> activityClass) {

        // put returns any earlier entry, so a duplicate host throws.
        Route existingRoute = this.routes.put(host,
                new Route(host, fragmentClass, activityClass, false));
        if (existingRoute != null) {
            throw new IllegalArgumentException(
                    "the key " + existingRoute + " has already exist.");
        }
    }
}
