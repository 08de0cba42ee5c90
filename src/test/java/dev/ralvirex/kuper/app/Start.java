/*
 * Single test that registers a content provider under media, builds the main activity from the
 * package's launch intent, and makes it visible on a 411 by 891 dp xxhdpi screen. It prints the
 * toolbar title, the bottom navigation titles with the checked one in brackets, and the text1 of
 * each attached row of the current fragment's list. It then draws the decor view into an ARGB
 * bitmap and writes it out as a PNG.
 */
package dev.ralvirex.kuper.app;

import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.MenuItem;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.test.core.app.ApplicationProvider;

import dev.ralvirex.frames.ui.fragments.base.BaseFramesFragment;

import java.io.File;
import java.io.FileOutputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import standins.MediaStoreStandIn;

/**
 * The app's start under Robolectric, its host here: launches it as a launcher does, prints what the screen
 * shows and saves a screenshot to target/screenshot.png. Run by the README's start command.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w411dp-h891dp-xxhdpi")
public class Start {

    @Test
    public void start() throws Exception {
        Context context = ApplicationProvider.getApplicationContext();
        // The provider is registered before the activity is built, so it is in place for anything
        // the start does with media.
        Robolectric.setupContentProvider(MediaStoreStandIn.class, "media");
        Intent launch = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        // A null here means no launcher activity is declared for the package.
        assertNotNull(launch);
        // visible() attaches the window, so the decor view gets a real width and height for the
        // bitmap.
        MainActivity activity = Robolectric.buildActivity(MainActivity.class, launch).setup().visible().get();
        shadowOf(Looper.getMainLooper()).idle();
        System.out.println("Toolbar: " + activity.getSupportActionBar().getTitle());
        StringBuilder items = new StringBuilder();
        for (int i = 0; i < activity.getBottomNavigation().getMenu().size(); i++) {
            MenuItem item = activity.getBottomNavigation().getMenu().getItem(i);
            // The checked item is wrapped in brackets, so three items with the second selected
            // print as " A [B] C".
            items.append(item.isChecked() ? " [" + item.getTitle() + "]" : " " + item.getTitle());
        }
        System.out.println("Bottom navigation:" + items);
        RecyclerView list = ((BaseFramesFragment<?>) activity.getCurrentFragment()).getRecyclerView();
        for (int i = 0; i < list.getChildCount(); i++) {
            System.out.println("  " + ((TextView) list.getChildAt(i).findViewById(android.R.id.text1)).getText());
        }
        View screen = activity.getWindow().getDecorView();
        Bitmap bitmap = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
        // The NATIVE graphics mode set on the class makes this draw real pixels into the bitmap.
        screen.draw(new Canvas(bitmap));
        File file = new File("target/screenshot.png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            // The quality value of 100 has no effect on lossless PNG output.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Screenshot: " + file.getAbsolutePath());
    }
}
