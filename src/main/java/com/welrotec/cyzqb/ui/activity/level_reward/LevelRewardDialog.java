package com.welrotec.cyzqb.ui.activity.level_reward;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.widget.TextView;

import com.welrotec.common.data.CommonData;
import com.welrotec.cyzqb.R;
import com.valvavo.android.answer.base.BaseDialog;

import java.text.DecimalFormat;

/**
 * The level reward. Levels are reached at 10, 55, 145, 280, 540, 1620, 2120, 2720, 3520 and 5420
 * right answers in all (the ad managers show this dialog when a video closes at one of them); it
 * shows the level reached and the answers left to the next one.
 */
public class LevelRewardDialog extends BaseDialog {

    /** Two decimals, for the ingots balance. */
    public static final DecimalFormat df = new DecimalFormat("0.00");
    private static final int[] LEVELS = {10, 55, 145, 280, 540, 1620, 2120, 2720, 3520, 5420};

    /**
     * Shows the dialog over the activity behind the context, which may be another dialog's
     * themed context; nothing shows when that activity is gone or finishing.
     */
    public static void show(Context context) {
        Context base = context;
        while (!(base instanceof Activity) && base instanceof ContextWrapper) {
            base = ((ContextWrapper) base).getBaseContext();
        }
        if (!(base instanceof Activity) || ((Activity) base).isFinishing()) {
            return;
        }
        new LevelRewardDialog(context).show();
    }

    /** Right answers left to the next level; 0 once the last level is reached. */
    public static int getAnswersToNextLevel() {
        int total = CommonData.getInstance().getTotalTrueAnswerNum();
        for (int level : LEVELS) {
            if (level > total) {
                return level - total;
            }
        }
        return 0;
    }

    private LevelRewardDialog(Context context) {
        super(context, R.style.NormalDialog);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.dialog_level_reward_fcct;
    }

    @Override
    protected void initClick() {
        super.initClick();
        findViewById(R.id.level_reward_btn).setOnClickListener(v -> dismiss());
    }

    @Override
    protected void processLogic() {
        super.processLogic();
        int total = CommonData.getInstance().getTotalTrueAnswerNum();
        int level = 0;
        while (level < LEVELS.length && LEVELS[level] <= total) {
            level++;
        }
        String text = "当前第" + level + "级";
        text += getAnswersToNextLevel() > 0 ? "\n再答对" + getAnswersToNextLevel() + "题升到第" + (level + 1) + "级" : "\n已是最高等级";
        ((TextView) findViewById(R.id.level_reward_tv)).setText(text);
    }
}
