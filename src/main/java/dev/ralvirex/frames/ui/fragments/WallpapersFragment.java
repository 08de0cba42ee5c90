/*
 * Lists wallpapers filtered by the two arguments from create. The collection argument names one
 * collection, or is null for all of them. The favourites flag keeps only wallpapers whose url is
 * in the favorites table. Rows read "name · author", and a tap starts the viewer class given to
 * create, with the wallpaper as a Serializable extra.
 */
package dev.ralvirex.frames.ui.fragments;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import dev.ralvirex.frames.data.db.FramesDatabase;
import dev.ralvirex.frames.data.models.Wallpaper;
import dev.ralvirex.frames.ui.activities.ViewerActivity;
import dev.ralvirex.frames.ui.fragments.base.BaseFramesFragment;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;

/** The wallpapers, of one collection or all, or the favourite ones; a tap opens the given viewer. */
public class WallpapersFragment extends BaseFramesFragment<Wallpaper> {

    public static WallpapersFragment create(String collection, boolean favorites, Class<? extends Activity> viewer) {
        Bundle arguments = new Bundle();
        arguments.putString("collection", collection);
        arguments.putBoolean("favorites", favorites);
        arguments.putSerializable("viewer", viewer);
        WallpapersFragment fragment = new WallpapersFragment();
        fragment.setArguments(arguments);
        return fragment;
    }

    @Override
    protected List<Wallpaper> loadItems() {
        FramesDatabase database = FramesDatabase.Companion.getInstance(requireContext());
        String collection = requireArguments().getString("collection");
        // The favourites are read once per load, not once per wallpaper.
        Set<String> favorites = database.getFavorites();
        List<Wallpaper> wallpapers = new ArrayList<>();
        for (Wallpaper wallpaper : database.getWallpapers(requireContext())) {
            // Both tests must pass. A null collection with the flag off keeps every wallpaper.
            // "City" with the flag on keeps City wallpapers whose url is a favourite. Names must
            // match exactly, with no trimming or case folding.
            if ((collection == null || wallpaper.getCollections().contains(collection))
                    && (!requireArguments().getBoolean("favorites") || favorites.contains(wallpaper.url))) {
                wallpapers.add(wallpaper);
            }
        }
        return wallpapers;
    }

    @Override
    protected String getItemText(Wallpaper wallpaper) {
        return wallpaper.name + " · " + wallpaper.author;
    }

    @Override
    protected void onItemClicked(Wallpaper wallpaper) {
        Class<?> viewer = (Class<?>) requireArguments().getSerializable("viewer");
        // ViewerActivity reads the wallpaper back under the same EXTRA_WALLPAPER key.
        startActivity(new Intent(requireContext(), viewer).putExtra(ViewerActivity.EXTRA_WALLPAPER, wallpaper));
    }
}
