package com.valvavo.android.answer.event;

/**
 * Type 1: the balance changed to amount; 2: go to the mine page; 5: show or hide the draw tip.
 */
public class UserAmountMsg {
    private int type;
    private float amount;
    private boolean showTips;

    public int getType() {
        return type;
    }

    public UserAmountMsg setType(int type) {
        this.type = type;
        return this;
    }

    public float getAmount() {
        return amount;
    }

    public UserAmountMsg setAmount(float amount) {
        this.amount = amount;
        return this;
    }

    public boolean isShowTips() {
        return showTips;
    }

    public UserAmountMsg setShowTips(boolean showTips) {
        this.showTips = showTips;
        return this;
    }
}
