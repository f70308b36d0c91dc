package com.valvavo.android.answer.widget;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class VerticalScrollLayoutTest {

    /** The dialogs set the adapter first and its list after, so the rows must follow the data. */
    @Test
    public void rowsFollowTheAdaptersData() {
        List<String> names = new ArrayList<>();
        BaseAdapter adapter = new BaseAdapter() {
            public int getCount() { return names.size(); }
            public Object getItem(int i) { return names.get(i); }
            public long getItemId(int i) { return i; }
            public View getView(int i, View convertView, ViewGroup parent) {
                TextView row = new TextView(parent.getContext());
                row.setText(names.get(i));
                return row;
            }
        };
        VerticalScrollLayout layout = new VerticalScrollLayout(RuntimeEnvironment.getApplication());
        layout.setAdapter(adapter);
        assertEquals(0, layout.getChildCount());

        names.addAll(Arrays.asList("a", "b", "c"));
        adapter.notifyDataSetChanged();
        assertEquals(3, layout.getChildCount());
        assertEquals("b", ((TextView) layout.getChildAt(1)).getText().toString());
        assertTrue(layout.isFlipping());
    }
}
