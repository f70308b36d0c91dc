/*
 * Declares the WeChat entry activity, inheriting all behaviour from XSWXEntryActivity.
 */
package com.valvivik.uutsts.wxapi;

import com.valrera.android.sdk.XSWXEntryActivity;

public class WXEntryActivity extends XSWXEntryActivity {

}
