/*
 * Animates a button like a press. A down event shrinks it to 88% over 90 ms, and an up event
 * restores it over 120 ms and runs the action once that animation ends. A cancel restores the size
 * without running the action.
 */
package unnamed;

import android.view.MotionEvent;
import android.view.View;

/** A press scales the button down; the release scales it back, then runs the action. */
public final class PressTouchListener implements View.OnTouchListener {
    public final View button;
    public final Runnable action;

    public PressTouchListener(View button, Runnable action) {
        this.button = button;
        this.action = action;
    }

    @Override
    public boolean onTouch(View view, MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                button.animate().scaleX(0.88f).scaleY(0.88f).setDuration(90L).start();
                // Consuming the down event is what lets this listener receive the later up or
                // cancel event.
                return true;
            case MotionEvent.ACTION_UP:
                button.animate().scaleX(1f).scaleY(1f).setDuration(120L).withEndAction(action).start();
                return true;
            case MotionEvent.ACTION_CANCEL:
                button.animate().scaleX(1f).scaleY(1f).setDuration(120L).start();
                return true;
            default:
                return false;
        }
    }
}
