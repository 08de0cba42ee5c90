/*
 * A search view that calls optional callbacks after its action view expands or collapses. super
 * runs first, so the view has already changed state when a callback runs. The callbacks are Kotlin
 * function types, so Kotlin lambdas can be assigned directly.
 */
package dev.ralvirex.frames.ui.widgets;

import android.content.Context;

import androidx.appcompat.widget.SearchView;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

/** The toolbar's search view, which runs an action when it opens and when it closes. */
public class CleanSearchView extends SearchView {
    private Function0<Unit> onExpand;
    private Function0<Unit> onCollapse;

    public CleanSearchView(Context context) {
        super(context);
    }

    public Function0<Unit> getOnExpand() {
        return onExpand;
    }

    public void setOnExpand(Function0<Unit> onExpand) {
        this.onExpand = onExpand;
    }

    public Function0<Unit> getOnCollapse() {
        return onCollapse;
    }

    public void setOnCollapse(Function0<Unit> onCollapse) {
        this.onCollapse = onCollapse;
    }

    @Override
    public void onActionViewExpanded() {
        super.onActionViewExpanded();
        // Null means no callback has been set.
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
