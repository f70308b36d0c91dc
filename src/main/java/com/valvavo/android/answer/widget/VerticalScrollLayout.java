/*
 * A ViewFlipper fed by a BaseAdapter. setAdapter moves the observer to the new adapter and builds
 * one child per row, and each later change or invalidation rebuilds every child the same way. Each
 * flip slides the current row up out of view and the next in from below over 500 ms, every 2 s.
 */
package com.valvavo.android.answer.widget;

import android.content.Context;
import android.database.DataSetObserver;
import android.util.AttributeSet;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.BaseAdapter;
import android.widget.ViewFlipper;

/**
 * Shows an adapter's rows one at a time, scrolling each up and out for the next every few
 * seconds. The rows are rebuilt whenever the adapter's data changes.
 */
public class VerticalScrollLayout extends ViewFlipper {
    private static final int SCROLL_INTERVAL_MS = 2000;

    private BaseAdapter mAdapter;
    /**
     * Both callbacks rebuild the children, because the flipper keeps no link between a row and its
     * view.
     */
    private final DataSetObserver mObserver = new DataSetObserver() {
        @Override
        public void onChanged() {
            setupRows();
        }

        @Override
        public void onInvalidated() {
            setupRows();
        }
    };

    public VerticalScrollLayout(Context context) {
        this(context, null);
    }

    public VerticalScrollLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setFlipInterval(SCROLL_INTERVAL_MS);
        setInAnimation(slide(1f, 0f));
        setOutAnimation(slide(0f, -1f));
    }

    private static Animation slide(float fromY, float toY) {
        // Offsets are fractions of the view's own height: 1 is one height below and -1 is one
        // height above.
        Animation animation = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0f, Animation.RELATIVE_TO_SELF, 0f,
                Animation.RELATIVE_TO_SELF, fromY, Animation.RELATIVE_TO_SELF, toY);
        animation.setDuration(500);
        return animation;
    }

    public void setAdapter(BaseAdapter adapter) {
        if (mAdapter != null) {
            // Unregistering the old adapter stops its changes from rebuilding rows for the new
            // one.
            mAdapter.unregisterDataSetObserver(mObserver);
        }
        mAdapter = adapter;
        // The adapter must be non-null, since it is registered and read straight away.
        mAdapter.registerDataSetObserver(mObserver);
        setupRows();
    }

    private void setupRows() {
        // Flipping stops before the children are swapped, and it restarts only when there are rows
        // to cycle.
        stopFlipping();
        removeAllViews();
        for (int i = 0; i < mAdapter.getCount(); i++) {
            addView(mAdapter.getView(i, null, this));
        }
        // With zero or one row nothing moves, and a single row stays in place.
        if (mAdapter.getCount() > 1) {
            startFlipping();
        }
    }
}
