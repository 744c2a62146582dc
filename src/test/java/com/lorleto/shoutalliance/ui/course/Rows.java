package com.lorleto.shoutalliance.ui.course;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

/**
 * Test side: lays a list out tall enough to bind every row, and finds the row showing a text.
 */
public final class Rows {
    private Rows() {
    }

    /**
     * A 40000 px tall exact layout makes RecyclerView bind every row, not only those that fit a
     * phone screen.
     */
    public static void layout(RecyclerView list) {
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(40000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 40000);
    }

    /**
     * The row (item view) holding a TextView with exactly this text, or null.
     */
    public static View row(RecyclerView list, String text) {
        // The list is laid out again on every lookup because rows from a late reply are not
        // children until a layout pass.
        layout(list);
        View view = find(list, text);
        return view == null ? null : list.findContainingItemView(view);
    }

    /**
     * Depth-first search in child order that returns the first match. The result is the TextView
     * itself, not its row, and null when nothing matches exactly.
     */
    public static TextView find(View root, String text) {
        if (root instanceof TextView && text.equals(((TextView) root).getText().toString())) {
            return (TextView) root;
        }
        if (root instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) root;
            for (int i = 0; i < group.getChildCount(); i++) {
                TextView found = find(group.getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
