/*
 * A FrameLayout with the two constructors that code and XML inflation use; it adds no behaviour of
 * its own.
 */
package com.valvavo.android.answer.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

/**
 * The mine page's wrapper around its content.
 */
public class MyStateLayout extends FrameLayout {

    public MyStateLayout(Context context) {
        super(context);
    }

    public MyStateLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
