package com.bp.common.core.app;

import android.app.Application;

/**
 * The application: hands its context to AppContext, which AppUtils reads too.
 */
public class App extends Application {

    @Override
    public void onCreate() {
        super.onCreate();
        AppContext.init(this);
    }
}
