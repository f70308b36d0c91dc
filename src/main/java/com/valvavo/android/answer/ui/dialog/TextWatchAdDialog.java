package com.valvavo.android.answer.ui.dialog;

import android.app.Dialog;
import android.content.Context;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * The fake ad of debug builds: names the kind of ad it stands for and lets the tester skip it,
 * watch it to the end or fail it.
 */
public class TextWatchAdDialog extends Dialog {
    private static final String[] KINDS = {"", "全屏视频", "激励视频", "插屏广告"};
    private final TextView title;
    private OnListener listener;

    public interface OnListener {
        void OnClickJumpVideo();

        void OnClickComplete();

        void OnClickAdLoadFaile();
    }

    public TextWatchAdDialog(Context context) {
        super(context);
        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        title = new TextView(context);
        root.addView(title);
        root.addView(button(context, "跳过", () -> listener.OnClickJumpVideo()));
        root.addView(button(context, "看完", () -> listener.OnClickComplete()));
        root.addView(button(context, "加载失败", () -> listener.OnClickAdLoadFaile()));
        setContentView(root);
        setCancelable(false);
    }

    /** 1 = full-screen video, 2 = reward video, 3 = interstitial. */
    public void setLayoutChange(int kind) {
        title.setText("测试广告：" + KINDS[kind]);
    }

    public void setOnListener(OnListener listener) {
        this.listener = listener;
    }

    private Button button(Context context, String text, Runnable click) {
        Button button = new Button(context);
        button.setText(text);
        button.setOnClickListener(v -> {
            dismiss();
            if (listener != null) {
                click.run();
            }
        });
        return button;
    }
}
