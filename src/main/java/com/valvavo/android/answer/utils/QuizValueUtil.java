package com.valvavo.android.answer.utils;

import com.valrera.android.xsbusi.XSBusiSdk;

import java.text.DecimalFormat;

/**
 * The quiz's view of the business values: the business switch, the balance, the level table and
 * the withdraw options.
 */
public class QuizValueUtil {

    private static final QuizValueUtil instance = new QuizValueUtil();

    public static QuizValueUtil getInstance() {
        return instance;
    }

    public static long getSystemTime() {
        return System.currentTimeMillis();
    }

    /** On when this channel is one of the business channels of the SDK's config. */
    public boolean getBuisOpen() {
        return XSBusiSdk.isBusinessOpen();
    }

    public float getAccountBalance() {
        return XSBusiSdk.getUserAmount();
    }

    /** Up to two decimals without trailing zeros, so 1 - 0.3 gives "0.7". */
    public String getFormatValue(float value) {
        return new DecimalFormat("0.##").format(value);
    }

    /** The highest level whose needed count of correct answers totalTrue reaches. */
    public int getUserLevel(int totalTrue) {
        int level = 0;
        while (getLevelNeedTopics(level + 1) <= totalTrue) {
            level++;
        }
        return level;
    }

    /** Correct answers needed for level: 10 for level 1, then 20 more, 30 more, ... */
    public int getLevelNeedTopics(int level) {
        return 5 * level * (level + 1);
    }

    public void getWithdrawConfig(XSBusiSdk.WithdrawConfigCallback cb) {
        XSBusiSdk.getWithdrawConfig(cb);
    }
}
