package com.valvavo.android.answer;

import android.content.Context;

import com.valrera.android.sdk.ValreRaApplication;
import com.welrotec.common.data.CommonData;

/**
 * The app's Application: sets its statics first, then starts what the rest of the app needs.
 */
public class AppApplication extends ValreRaApplication {
    private static AppApplication ins;

    public static AppApplication getIns() {
        return ins;
    }

    public static Context getContext() {
        return ins.getApplicationContext();
    }

    public String getApplicationDir() {
        return getApplicationInfo().dataDir;
    }

    @Override
    public void onCreate() {
        ins = this;
        super.onCreate();
        CommonData.getInstance().setContext(this);
    }
}
