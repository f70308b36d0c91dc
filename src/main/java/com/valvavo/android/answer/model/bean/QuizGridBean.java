package com.valvavo.android.answer.model.bean;

import android.view.View;

/**
 * One cell of the idiom grid. type: 0 empty, 1 fixed character, 2 blank to answer; state: 0 open,
 * 1 correct, 2 wrong (errorText is the wrong character, errorBtn the answer button it came from).
 */
public class QuizGridBean {
    private int type;
    private String text;
    private int state;
    private String errorText;
    private boolean select;
    private View errorBtn;

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
    }

    public int getState() {
        return state;
    }

    public void setState(int state) {
        this.state = state;
    }

    public String getErrorText() {
        return errorText;
    }

    public void setErrorText(String errorText) {
        this.errorText = errorText;
    }

    public boolean isSelect() {
        return select;
    }

    public void setSelect(boolean select) {
        this.select = select;
    }

    public View getErrorBtn() {
        return errorBtn;
    }

    public void setErrorBtn(View errorBtn) {
        this.errorBtn = errorBtn;
    }
}
