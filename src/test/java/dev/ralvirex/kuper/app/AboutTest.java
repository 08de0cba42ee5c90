/*
 * Robolectric test that starts the about screen, lays out its list at a fixed size so its rows are
 * bound, and checks the row titles in order. It then clicks the only button of the first credit
 * row and checks that a view intent for that credit's link was started.
 */
package dev.ralvirex.kuper.app;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class AboutTest {

    @Test
    public void listsArrayCreditsAndBuiltInOnesWithWorkingButtons() {
        AboutActivity activity = Robolectric.buildActivity(AboutActivity.class).setup().get();
        RecyclerView list = activity.findViewById(R.id.recycler_view);
        // An explicit measure and layout are needed so that getChildAt finds bound rows; at 4000
        // px tall, all five rows are expected to be attached.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 4000);
        // The dashboard's own row, the two credits of the arrays, the two built-in credits.
        assertEquals(5, list.getAdapter().getItemCount());
        String[] titles = {"Kuper", "Mia Torres", "Jonas Berg", "Sam Carter", "Lucide icons"};
        for (int i = 0; i < titles.length; i++) {
            assertEquals(titles[i], ((TextView) list.getChildAt(i).findViewById(R.id.about_title)).getText().toString());
        }
        // Row 1 is the first credit from the arrays, and its button row must hold exactly one
        // link.
        ViewGroup buttons = list.getChildAt(1).findViewById(R.id.about_buttons);
        assertEquals(1, buttons.getChildCount());
        buttons.getChildAt(0).performClick();
        Intent opened = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, opened.getAction());
        assertEquals("https://miatorres.example", opened.getDataString());
    }
}
