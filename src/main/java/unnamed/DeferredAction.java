package unnamed;

import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;

import dev.ralvirex.frames.ui.fragments.base.BaseFramesFragment;
import dev.ralvirex.kuper.app.MainActivity;

/**
 * The main screen's posted actions, chosen by index: 13 puts a list back at a saved scroll position, 14 ends
 * hiding the bottom host.
 */
public final class DeferredAction implements Runnable {
    public final int index;
    public final Object owner;
    public final Object value;

    public DeferredAction(int index, Object owner, Object value) {
        this.index = index;
        this.owner = owner;
        this.value = value;
    }

    @Override
    public void run() {
        switch (index) {
            case 13:
                // owner must be a BaseFramesFragment whose list uses a LinearLayoutManager, or
                // these casts throw.
                ScrollPosition position = (ScrollPosition) value;
                LinearLayoutManager manager = (LinearLayoutManager) ((BaseFramesFragment<?>) owner).getRecyclerView().getLayoutManager();
                // Example: position 12 with offset -40 puts item 12's top 40 px above the list's
                // top padding.
                manager.scrollToPositionWithOffset(position.position, position.offset);
                break;
            // INVISIBLE, not GONE, so the host keeps its place in the layout.
            case 14:
                // A show that came during the animation keeps the host visible.
                if (((MainActivity) owner).bottomNavHidden) {
                    ((View) value).setVisibility(View.INVISIBLE);
                }
                break;
            default:
                throw new IllegalStateException("No action " + index);
        }
    }
}
