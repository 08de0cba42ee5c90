/*
 * Lists collection names, each with its wallpaper count. loadItems counts each wallpaper once for
 * every name in its comma-separated collections, keeping the order in which names first appear.
 * getItemText reads those counts, so it depends on loadItems having run. A tap starts the activity
 * class given to create, passing the collection name as the extra.
 */
package dev.ralvirex.frames.ui.fragments;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import dev.ralvirex.frames.data.db.FramesDatabase;
import dev.ralvirex.frames.data.models.Wallpaper;
import dev.ralvirex.frames.ui.activities.CollectionActivity;
import dev.ralvirex.frames.ui.fragments.base.BaseFramesFragment;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/** The collections with how many wallpapers each holds; a tap opens the given collection screen. */
public class CollectionsFragment extends BaseFramesFragment<String> {
    /**
     * LinkedHashMap keeps the collections in the order they are first seen.
     */
    private final Map<String, Integer> counts = new LinkedHashMap<>();

    public static CollectionsFragment create(Class<? extends Activity> collectionActivity) {
        Bundle arguments = new Bundle();
        // Class is Serializable, so the target activity is stored in the arguments and survives
        // recreation.
        arguments.putSerializable("collection_activity", collectionActivity);
        CollectionsFragment fragment = new CollectionsFragment();
        fragment.setArguments(arguments);
        return fragment;
    }

    @Override
    protected List<String> loadItems() {
        // Cleared first, so a second load does not add to the previous counts.
        counts.clear();
        for (Wallpaper wallpaper : FramesDatabase.Companion.getInstance(requireContext()).getWallpapers(requireContext())) {
            for (String collection : wallpaper.getCollections()) {
                // For example, "Nature,City" and "City" give Nature 1 and City 2, shown as "City
                // (2)". Names are not trimmed, so "Nature, City" counts " City" apart from "City".
                counts.merge(collection, 1, Integer::sum);
            }
        }
        return new ArrayList<>(counts.keySet());
    }

    @Override
    protected String getItemText(String collection) {
        return collection + " (" + counts.get(collection) + ")";
    }

    @Override
    protected void onItemClicked(String collection) {
        // A fragment not made by create has no arguments, and requireArguments then throws.
        Class<?> activity = (Class<?>) requireArguments().getSerializable("collection_activity");
        startActivity(new Intent(requireContext(), activity).putExtra(CollectionActivity.EXTRA_COLLECTION, collection));
    }
}
