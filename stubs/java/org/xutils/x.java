package org.xutils;

import android.app.Application;

/**
 * Stand-in for xUtils3's entry point (not served by any registry): the application set by
 * {@link Ext#init} and the view injector.
 */
public final class x {

    private static Application app;

    private static final ViewInjector viewInjector = new ViewInjector();

    public static Application app() {
        return app;
    }

    public static ViewInjector view() {
        return viewInjector;
    }

    public static class Ext {

        public static void init(Application application) {
            app = application;
        }
    }
}
