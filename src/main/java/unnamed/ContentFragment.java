/*
 * Lists the file names under assets/components as a BaseFramesFragment of strings. create stores a
 * favourites flag in the fragment's arguments, and loadItems keeps either every name or, when the
 * flag is set, only the names whose components/name path is among the FramesDatabase favourites.
 */
package unnamed;

import android.os.Bundle;

import dev.ralvirex.frames.data.db.FramesDatabase;
import dev.ralvirex.frames.ui.fragments.base.BaseFramesFragment;

import java.io.IOException;
import java.io.UncheckedIOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Set;

/** The components the app ships in assets/components, listed by name; or only the favourite ones. */
public final class ContentFragment extends BaseFramesFragment<String> {
    public static final String FOLDER = "components";

    /**
     * The flag is carried in the arguments, not in a field, so it survives when the system
     * recreates the fragment.
     */
    public static ContentFragment create(boolean favorites) {
        Bundle arguments = new Bundle();
        arguments.putBoolean("favorites", favorites);
        ContentFragment fragment = new ContentFragment();
        fragment.setArguments(arguments);
        return fragment;
    }

    @Override
    protected List<String> loadItems() {
        Set<String> favorites = FramesDatabase.Companion.getInstance(requireContext()).getFavorites();
        List<String> components = new ArrayList<>();
        try {
            for (String name : requireContext().getAssets().list(FOLDER)) {
                // For example, with the flag set and favourites {"components/a"}, the names a and
                // b give [a].
                if (!requireArguments().getBoolean("favorites") || favorites.contains(FOLDER + "/" + name)) {
                    components.add(name);
                }
            }
        } catch (IOException e) {
            // Rethrows an unreadable asset folder as an unchecked exception, because loadItems
            // declares no checked ones.
            throw new UncheckedIOException(e);
        }
        return components;
    }

    @Override
    protected String getItemText(String name) {
        return name;
    }

    @Override
    protected void onItemClicked(String name) {
    }
}
