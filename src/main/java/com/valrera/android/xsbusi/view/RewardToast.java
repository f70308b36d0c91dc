/*
 * Shows a short, centred toast whose text tells the user how many more answers are left, on the UI
 * thread of the activity held in AdVideoHelper.mainActivity. It returns when that activity is
 * unavailable, and it reports any Throwable to XSSDKDebug instead of letting it escape.
 */
package com.valrera.android.xsbusi.view;

import android.app.Activity;
import android.text.Html;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.welrotec.cyzqb.R;
import com.valrera.android.sdk.manager.AdVideoHelper;
import com.valrera.android.sdk.utils.SafeToast;
import com.valrera.android.xsbusi.XSBusi;
import com.valrera.android.xsbusi.utils.XSSDKDebug;

public class RewardToast {

    /**
     * The times argument goes into the text as is, with no range check, so zero or negative values
     * are shown unchanged.
     */
    public static void showRewardToast(int times){
        if(AdVideoHelper.mainActivity == null || AdVideoHelper.mainActivity.get() == null){
            return;
        }
        Activity mainActivity = AdVideoHelper.mainActivity.get();
        mainActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                try{
                    // The inflated view's rewardTip text is HTML, so the two coloured spans and
                    // the line break are rendered. For example, times 5 puts 5 inside the first
                    // coloured span.
                    View root = LayoutInflater.from(mainActivity).inflate(R.layout. layout_toast_rewardtip_fcct, null);
                    ((TextView)root.findViewById(R.id.rewardTip)).setText(Html.fromHtml("预估再<font color='#f37961'>答"+times+"题</font><br/>"
                            + "可<font color='#f37961'>提现300元</font>"));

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
