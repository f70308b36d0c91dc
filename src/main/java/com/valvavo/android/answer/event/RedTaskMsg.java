package com.valvavo.android.answer.event;

/**
 * Type 1: hide the red-task icon; 2: check the task again.
 */
public class RedTaskMsg {
    private final int type;

    public RedTaskMsg(int type) {
        this.type = type;
    }

    public int getType() {
        return type;
    }
}
