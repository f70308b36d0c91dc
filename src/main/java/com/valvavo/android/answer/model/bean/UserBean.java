package com.valvavo.android.answer.model.bean;

/** A user shown in a winners ticker: the head picture's drawable resource. */
public class UserBean {
    private int localimg;

    public int getLocalimg() {
        return localimg;
    }

    public UserBean setLocalimg(int localimg) {
        this.localimg = localimg;
        return this;
    }
}
