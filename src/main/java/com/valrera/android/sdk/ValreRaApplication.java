package com.valrera.android.sdk;

import android.app.Application;

/**
 * The business SDK's view of the app's Application; the app's own AppApplication extends it.
 */
public class ValreRaApplication extends Application {
    public static Application mApplication;

    @Override
    public void onCreate() {
        super.onCreate();
        mApplication = this;
    }
}
