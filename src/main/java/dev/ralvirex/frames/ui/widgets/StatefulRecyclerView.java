package dev.ralvirex.frames.ui.widgets;

import android.content.Context;

import androidx.recyclerview.widget.RecyclerView;

/** The list of the dashboard's screens. */
public class StatefulRecyclerView extends RecyclerView {

    /**
     * With no AttributeSet constructor, it can be built only in code, not inflated from a layout.
     */
    public StatefulRecyclerView(Context context) {
        super(context);
    }
}
