/*
 * Shows one collection. The title is the EXTRA_COLLECTION string from the launching intent, and
 * the body is whatever fragment the subclass returns from getWallpapersFragment.
 * CollectionsFragment starts it with that extra set.
 */
package dev.ralvirex.frames.ui.activities;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import dev.ralvirex.frames.R;
import dev.ralvirex.frames.ui.fragments.WallpapersFragment;

/** One collection's screen, titled with the collection that its intent names, over getWallpapersFragment(). */
public abstract class CollectionActivity extends AppCompatActivity {
    public static final String EXTRA_COLLECTION = "collection";

    public abstract WallpapersFragment getWallpapersFragment();

    public String getCollection() {
        // Null when the intent carries no such extra.
        return getIntent().getStringExtra(EXTRA_COLLECTION);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_fragment);
        setSupportActionBar(findViewById(R.id.toolbar));
        setTitle(getCollection());
        // Only on first creation. After recreation the fragment manager restores the old fragment,
        // and a replace here would swap it for a fresh one and lose its state.
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction().replace(R.id.fragments_container, getWallpapersFragment()).commit();
        }
    }
}
