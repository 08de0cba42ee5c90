/*
 * Sets the host's top padding to the system bars' top inset. Only when that padding actually
 * changes does it post MainActivity.requestContentInsets, which then runs after the current pass,
 * once the host's new padding can be laid out.
 */
package unnamed;

import android.view.View;

import androidx.core.view.OnApplyWindowInsetsListener;
import androidx.core.view.WindowInsetsCompat;

import dev.ralvirex.kuper.app.FloatingBottomNavigationHost;
import dev.ralvirex.kuper.app.MainActivity;

/** Puts the top bar below the status bar, then has the content padded for the bar's new height. */
public final class TopBarInsetsListener implements OnApplyWindowInsetsListener {
    public final FloatingBottomNavigationHost host;
    public final MainActivity activity;

    public TopBarInsetsListener(FloatingBottomNavigationHost host, MainActivity activity) {
        this.host = host;
        this.activity = activity;
    }

    @Override
    public WindowInsetsCompat onApplyWindowInsets(View view, WindowInsetsCompat insets) {
        int top = insets.getInsets(WindowInsetsCompat.Type.systemBars()).top;
        // With an unchanged padding, repeated inset passes that carry the same top inset request
        // no content update.
        if (host.getPaddingTop() != top) {
            host.setPadding(host.getPaddingLeft(), top, host.getPaddingRight(), host.getPaddingBottom());
            host.post(activity::requestContentInsets);
        }
        return insets;
    }
}
