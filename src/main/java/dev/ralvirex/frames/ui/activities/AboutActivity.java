/*
 * Sets up the about screen: a toolbar and a vertical list. No adapter is attached here, so the
 * list stays empty until a subclass sets one. shouldIncludeContributors and getDashboardName
 * return defaults that subclasses may override.
 */
package dev.ralvirex.frames.ui.activities;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import dev.ralvirex.frames.R;

/** The about screen: a toolbar over recycler_view, whose adapter the app's subclass sets. */
public class AboutActivity extends AppCompatActivity {

    public boolean shouldIncludeContributors() {
        return true;
    }

    /**
     * By default the name comes from the app_name string.
     */
    public String getDashboardName() {
        return getString(R.string.app_name);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_about);
        setSupportActionBar(findViewById(R.id.toolbar));
        setTitle(R.string.about);
        RecyclerView list = findViewById(R.id.recycler_view);
        list.setLayoutManager(new LinearLayoutManager(this));
    }
}
