/*
 * Shows a short, centred toast built from a fixed layout on the UI thread of the activity held in
 * AdVideoHelper.mainActivity. It returns at once when that reference or its activity is null, and
 * any Throwable raised while building or showing the toast is reported to XSSDKDebug instead of
 * being thrown.
 */
package com.valrera.android.xsbusi.view;

import android.app.Activity;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Toast;

import com.welrotec.cyzqb.R;
import com.valrera.android.sdk.manager.AdVideoHelper;
import com.valrera.android.sdk.utils.SafeToast;
import com.valrera.android.xsbusi.XSBusi;
import com.valrera.android.xsbusi.utils.XSSDKDebug;

public class DoubleRewardToast {

    public static void showRewardToast(){
        if(AdVideoHelper.mainActivity == null || AdVideoHelper.mainActivity.get() == null){
            return;
        }
        // The activity is read once here, so the Runnable keeps using it even if the reference is
        // cleared before the Runnable runs.
        Activity mainActivity = AdVideoHelper.mainActivity.get();
        mainActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                try{
                    View root = LayoutInflater.from(mainActivity).inflate(R.layout. layout_toast_double_rewardtip_fcct, null);

                    // The view comes from the activity's inflater, but the toast itself is created
                    // on XSBusi.context, and SafeToast.hook is applied before any setting or show.
                    Toast toast = new Toast(XSBusi.context);
                    SafeToast.hook(toast);
                    toast.setGravity(Gravity.CENTER, 0,  0);
                    toast.setDuration(Toast.LENGTH_SHORT);
                    toast.setView(root);
                    toast.show();
                }catch (Throwable e){
                    XSSDKDebug.onError("REWARDTOAST_ERROR");
                }
            }
        });
    }

}
