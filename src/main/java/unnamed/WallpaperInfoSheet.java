/*
 * Bottom sheet that inflates its layout, fills the name and author text views from the wallpaper
 * field, and adds one plain view per palette colour to the palette LinearLayout. Both fields must
 * be set before the view is created. show(FragmentActivity, String) shows it through the
 * activity's support fragment manager.
 */
package unnamed;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import com.google.android.material.bottomsheet.BottomSheetDialogFragment;

import dev.ralvirex.frames.data.models.Wallpaper;
import dev.ralvirex.kuper.app.R;

import java.util.List;

/** A wallpaper's details: its name, its author and a swatch for each colour of its palette. */
public final class WallpaperInfoSheet extends BottomSheetDialogFragment {
    public Wallpaper wallpaper;
    public List<Integer> palette;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.sheet_wallpaper_info, container, false);
        ((TextView) view.findViewById(R.id.info_name)).setText(wallpaper.name);
        ((TextView) view.findViewById(R.id.info_author)).setText(wallpaper.author);
        LinearLayout swatches = view.findViewById(R.id.info_palette);
        for (int color : palette) {
            View swatch = new View(view.getContext());
            swatch.setBackgroundColor(color);
            // A width of 0 with weight 1 gives each swatch an equal share; three colours across
            // 900 px get 300 px each.
            swatches.addView(swatch, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT, 1f));
        }
        return view;
    }

    public void show(FragmentActivity activity, String tag) {
        show(activity.getSupportFragmentManager(), tag);
    }
}
