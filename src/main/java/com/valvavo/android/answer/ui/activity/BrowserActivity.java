/*
 * Opens a web page from a title and an address passed as extras. intentTo packs both into the
 * launch intent, and initWidget shows the title and loads the address into the layout's WebView.
 */
package com.valvavo.android.answer.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import com.welrotec.cyzqb.R;
import com.valvavo.android.answer.base.BaseActivity;

/**
 * Shows a web page (the user agreement, the privacy policy, feedback) under its title.
 */
public class BrowserActivity extends BaseActivity {
    private static final String EXTRA_TITLE = "title";
    private static final String EXTRA_URL = "url";

    public static void intentTo(Context context, String title, String url) {
        Intent i = new Intent(context, BrowserActivity.class);
        // NEW_TASK lets callers start this screen from a context that is not an activity.
        i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        i.putExtra(EXTRA_TITLE, title);
        i.putExtra(EXTRA_URL, url);
        context.startActivity(i);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_browser_fcct;
    }

    @Override
    protected void initWidget() {
        super.initWidget();
        ((TextView) findViewById(R.id.browser_title_tv)).setText(getIntent().getStringExtra(EXTRA_TITLE));
        WebView webView = findViewById(R.id.browser_web_view);
        // Links open inside this page rather than in another browser.
        webView.setWebViewClient(new WebViewClient());
        webView.loadUrl(getIntent().getStringExtra(EXTRA_URL));
    }
}
