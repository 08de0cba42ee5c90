/*
 * Shows one wallpaper, passed as a Serializable extra. The toolbar gets its name and author, and
 * the image is decoded from its url into the wallpaper view. openUrl reads urls under the asset
 * prefix from the app's assets and hands all others to java.net.URL. The bottom navigation and the
 * next button both go through handleNavigationItemSelected, which does nothing here, so subclasses
 * supply the actions by overriding it and the favourite hooks.
 */
package dev.ralvirex.frames.ui.activities;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.widget.ImageView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.google.android.material.bottomnavigation.BottomNavigationView;

import dev.ralvirex.frames.R;
import dev.ralvirex.frames.data.models.Wallpaper;

import java.io.IOException;
import java.io.InputStream;
import java.net.URL;

/** Shows the wallpaper that its intent holds, with its name, its author and the bottom actions. */
public class ViewerActivity extends AppCompatActivity {
    public static final String EXTRA_WALLPAPER = "wallpaper";
    public static final String ASSETS_PREFIX = "file:///android_asset/";

    /** Opens an image url: an asset of the app's, or whatever URL reads (files, http). */
    public static InputStream openUrl(Context context, String url) throws IOException {
        return url.startsWith(ASSETS_PREFIX) ? context.getAssets().open(url.substring(ASSETS_PREFIX.length())) : new URL(url).openStream();
    }

    public boolean shouldLoadFavorites() {
        return true;
    }

    public boolean canShowFavoritesButton() {
        return true;
    }

    public boolean canModifyFavorites() {
        return true;
    }

    public BottomNavigationView getBottomNavigation() {
        return findViewById(R.id.bottom_navigation);
    }

    /**
     * Returning false leaves the tapped bottom-navigation item unselected.
     */
    public boolean handleNavigationItemSelected(int itemId, Wallpaper wallpaper) {
        return false;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_viewer);
        // Null when the intent has no wallpaper. The toolbar and image then stay as laid out, and
        // the listeners below receive null.
        Wallpaper wallpaper = (Wallpaper) getIntent().getSerializableExtra(EXTRA_WALLPAPER);
        setSupportActionBar(findViewById(R.id.toolbar));
        if (wallpaper != null) {
            getSupportActionBar().setTitle(wallpaper.name);
            getSupportActionBar().setSubtitle(wallpaper.author);
            ImageView image = findViewById(R.id.wallpaper);
            // A wallpaper of the app's own is read at once; one from the network off the main thread.
            if (wallpaper.url.startsWith("file:")) {
                showImage(image, wallpaper.url);
            } else {
                new Thread(() -> showImage(image, wallpaper.url)).start();
            }
        }
        getBottomNavigation().setOnItemSelectedListener(item -> handleNavigationItemSelected(item.getItemId(), wallpaper));
        findViewById(R.id.go_previous).setOnClickListener(v -> finish());
        // The next button sends the details id, so it acts like choosing that item in the bottom
        // bar.
        findViewById(R.id.go_next).setOnClickListener(v -> handleNavigationItemSelected(R.id.details, wallpaper));
    }

    /**
     * Decodes on whichever thread calls it, and posts only the view update to the UI thread.
     */
    private void showImage(ImageView image, String url) {
        Bitmap bitmap;
        try (InputStream stream = openUrl(this, url)) {
            // decodeStream returns null for data that is not an image, which ends in the same
            // toast as an IOException.
            bitmap = BitmapFactory.decodeStream(stream);
        } catch (IOException e) {
            bitmap = null;
        }
        // bitmap is reassigned above, so the lambda captures this final copy instead.
        Bitmap loaded = bitmap;
        runOnUiThread(() -> {
            if (loaded != null) {
                image.setImageBitmap(loaded);
            } else {
                Toast.makeText(this, R.string.unexpected_error_occurred, Toast.LENGTH_SHORT).show();
            }
        });
    }
}
