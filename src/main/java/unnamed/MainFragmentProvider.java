package unnamed;

import dev.ralvirex.frames.ui.fragments.CollectionsFragment;
import dev.ralvirex.frames.ui.fragments.WallpapersFragment;
import dev.ralvirex.kuper.app.CustomCollectionActivity;
import dev.ralvirex.kuper.app.CustomViewerActivity;
import dev.ralvirex.kuper.app.MainActivity;

import kotlin.jvm.functions.Function0;

/**
 * Makes the main screen's tabs, chosen by index: 13 the components, 14 the favourite components, 15 the
 * wallpapers, 16 the favourite wallpapers, 17 the collections.
 */
public final class MainFragmentProvider implements Function0<Object> {
    public final int index;

    public MainFragmentProvider(int index) {
        this.index = index;
    }

    /** The wallpaper tabs are handed the activity too; they open its viewer, CustomViewerActivity. */
    public MainFragmentProvider(int index, MainActivity activity) {
        this(index);
    }

    @Override
    public Object invoke() {
        // A new fragment on every call; an index outside 13 to 17 throws.
        switch (index) {
            case 13:
                return ContentFragment.create(false);
            case 14:
                return ContentFragment.create(true);
            case 15:
                // No collection is given here; the boolean is what splits the favourite wallpapers
                // tab from the full one.
                return WallpapersFragment.create(null, false, CustomViewerActivity.class);
            case 16:
                return WallpapersFragment.create(null, true, CustomViewerActivity.class);
            case 17:
                return CollectionsFragment.create(CustomCollectionActivity.class);
            default:
                throw new IllegalStateException("No fragment " + index);
        }
    }
}
