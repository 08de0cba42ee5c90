/*
 * A bottom sheet with three choices, each of which passes WallpaperManager flags to the listener
 * and then closes the sheet. Home gives FLAG_SYSTEM, lock gives FLAG_LOCK, and both gives the two
 * bits ORed together.
 */
package unnamed;

import android.app.WallpaperManager;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.FragmentActivity;

import com.google.android.material.bottomsheet.BottomSheetDialogFragment;

import dev.ralvirex.kuper.app.R;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

/** Asks where a wallpaper goes, and hands the listener the WallpaperManager flags of the choice. */
public final class SetWallpaperSheet extends BottomSheetDialogFragment {
    /**
     * The caller sets this before show, and if it is null a choice only closes the sheet. It is a
     * plain field, so it is lost when the system recreates the sheet, for example after a
     * rotation.
     */
    public Function1<Integer, Unit> listener;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.sheet_set_wallpaper, container, false);
        view.findViewById(R.id.set_home).setOnClickListener(v -> choose(WallpaperManager.FLAG_SYSTEM));
        view.findViewById(R.id.set_lock).setOnClickListener(v -> choose(WallpaperManager.FLAG_LOCK));
        view.findViewById(R.id.set_both).setOnClickListener(v -> choose(WallpaperManager.FLAG_SYSTEM | WallpaperManager.FLAG_LOCK));
        return view;
    }

    /**
     * The listener runs before dismiss, so it receives the flags while the sheet is still
     * attached.
     */
    private void choose(int flags) {
        if (listener != null) {
            listener.invoke(flags);
        }
        dismiss();
    }

    public void show(FragmentActivity activity, String tag) {
        show(activity.getSupportFragmentManager(), tag);
    }
}
