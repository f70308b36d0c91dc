package com.valvavo.android.answer;

import android.content.Context;

import com.valrera.android.sdk.StatisticsHelper;
import com.valrera.android.sdk.ValreRaApplication;
import com.valrera.android.xsbusi.XSBusiSdk;
import com.valvavo.android.answer.model.local.DBUtil;
import com.welrotec.common.data.CommonData;
import com.welrotec.cyzqb.R;
import com.welrotec.cyzqb.sdk.GroMoreSdk;
import com.welrotec.cyzqb.sdk.RangersAppLogSdk;

import java.io.IOException;

/**
 * The app's Application: sets its statics first, then starts what the rest of the app needs.
 */
public class AppApplication extends ValreRaApplication {
    private static AppApplication ins;
    /** Set when a video ad is asked for. */
    public static boolean rewarded_video;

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
        XSBusiSdk.init(this);
        StatisticsHelper.init(this);
        RangersAppLogSdk.init(this);
        GroMoreSdk.getInstance().init(this);
        // Installs the shipped question bank before anything opens the databases.
        try {
            DBUtil.copyRawDBToApkDb(R.raw.cyquestion, DBUtil.APK_DB_PATH, DBUtil.CYQUESTION_DB_NAME, false);
        } catch (IOException e) {
            e.printStackTrace();
        }
    }
}
