package dev.ralvirex.frames.ui.widgets;

import android.content.Context;

import androidx.appcompat.widget.SearchView;

import unnamed.Action;

/** The toolbar's search view, which runs an action when it opens and when it closes. */
public class CleanSearchView extends SearchView {
    private Action onExpand;
    private Action onCollapse;

    public CleanSearchView(Context context) {
        super(context);
    }

    public Action getOnExpand() {
        return onExpand;
    }

    public void setOnExpand(Action onExpand) {
        this.onExpand = onExpand;
    }

    public Action getOnCollapse() {
        return onCollapse;
    }

    public void setOnCollapse(Action onCollapse) {
        this.onCollapse = onCollapse;
    }

    @Override
    public void onActionViewExpanded() {
        super.onActionViewExpanded();
        if (onExpand != null) {
            onExpand.invoke();
        }
    }

    @Override
    public void onActionViewCollapsed() {
        super.onActionViewCollapsed();
        if (onCollapse != null) {
            onCollapse.invoke();
        }
    }
}
