/*
 * Shows a settings screen whose rows are wired by hand, without field injection. The back button
 * closes the screen, and three rows open BrowserActivity with a fixed title and address. Nothing
 * is stored between taps. Each id must exist in the layout, because setOnClickListener on a null
 * from findViewById would throw.
 */
package com.valvavo.android.answer.ui.activity;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;

import com.welrotec.cyzqb.R;

public class Setting2Activity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // initView must follow setContentView, because findViewById searches only the layout
        // inflated here.
        setContentView(R.layout.activity_setting2_fcct);
        initView();
    }

    private void initView() {
        findViewById(R.id.back_btn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        findViewById(R.id.setting_user_agreement).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                BrowserActivity.intentTo(Setting2Activity.this, "用户协议", "http://docs.app.example/about/app/vivo/user_agreement.html");
            }
        });

        findViewById(R.id.setting_privacy_policy).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                BrowserActivity.intentTo(Setting2Activity.this, "隐私政策", "http://docs.app.example/about/app/vivo/privacy.html");
            }
        });

        findViewById(R.id.setting_feedback1_btn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                BrowserActivity.intentTo(Setting2Activity.this, "意见反馈", "https://support.qq.com/products/YOUR_PRODUCT_ID");
            }
        });

    }


}
