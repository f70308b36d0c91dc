/*
 * Builds the FAQ screen from a server reply. initWidget posts an empty JSON body to the kfConfig
 * endpoint and, in the success callback, appends text rows to the list layout for each group in
 * the reply's data array. Each group gets a bold 18 sp heading from questionItem, followed by each
 * child's question in bold 15 sp and its content at 14 sp. Nothing is added when the request
 * fails.
 */
package com.valvavo.android.answer.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.welrotec.cyzqb.R;
import com.valvavo.android.answer.base.BaseActivity;
import com.valrera.android.xsbusi.network.HttpRequestHelper;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * The FAQ: each group of the kfConfig reply with its questions and answers.
 */
public class CommonProblemActivity extends BaseActivity {

    public static void intentTo(Context context) {
        Intent i = new Intent(context, CommonProblemActivity.class);
        i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(i);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_common_problem_fcct;
    }

    @Override
    protected void initWidget() {
        super.initWidget();
        LinearLayout list = findViewById(R.id.problem_list_layout);
        // The reply is answered on the device, synchronously.
        HttpRequestHelper.post("dfdr/kfConfig/v2", "{}", new HttpRequestHelper.RequestCallback() {
            @Override
            public void onRequestOk(String resp) {
                try {
                    // A missing data or child array throws JSONException, which stops parsing;
                    // rows added before that point stay on screen.
                    JSONArray groups = new JSONObject(resp).getJSONArray("data");
                    for (int i = 0; i < groups.length(); i++) {
                        JSONObject group = groups.getJSONObject(i);
                        // optString turns a missing field into an empty row instead of failing.
                        addText(list, group.optString("questionItem"), 18).setTypeface(Typeface.DEFAULT_BOLD);
                        JSONArray items = group.getJSONArray("dfdrKfConfigChildResList");
                        for (int j = 0; j < items.length(); j++) {
                            addText(list, items.getJSONObject(j).optString("question"), 15).setTypeface(Typeface.DEFAULT_BOLD);
                            addText(list, items.getJSONObject(j).optString("content"), 14);
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onRequestError() {
            }
        });
    }

    private TextView addText(LinearLayout list, String text, int sp) {
        TextView tv = new TextView(this);
        tv.setText(text);
        tv.setTextSize(sp);
        // Padding values are pixels, so the 8 px gap appears at different sizes on screens of
        // different densities.
        tv.setPadding(0, 8, 0, 8);
        list.addView(tv);
        return tv;
    }
}
