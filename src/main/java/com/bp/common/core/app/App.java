/*
 * Stores itself in AppContext at start-up, so static helpers can reach the application context.
 */
package com.bp.common.core.app;

import android.app.Application;

/** Hands its context to AppContext, which AppUtils reads too. */
public class App extends Application {

    @Override
    public void onCreate() {
        super.onCreate();
        AppContext.init(this);
    }
}
