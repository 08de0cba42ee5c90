/*
 * Collection screen that draws edge-to-edge and supplies its wallpapers fragment through a lazy
 * value. The fragment is built on the first getWallpapersFragment call, and that same instance is
 * returned afterwards.
 */
package dev.ralvirex.kuper.app;

import android.os.Bundle;

import androidx.activity.EdgeToEdge;

import dev.ralvirex.frames.ui.activities.CollectionActivity;
import dev.ralvirex.frames.ui.fragments.WallpapersFragment;

import unnamed.IndexedAction;

import kotlin.Lazy;
import kotlin.LazyKt;

public final class CustomCollectionActivity extends CollectionActivity {
    public static final int wallpapersFragmentLazy_delegate_lambda_initialIndex_2 = 0;

    public final Lazy wallpapersFragmentLazy = LazyKt.lazy(new IndexedAction(12, this));

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        // Edge-to-edge and the navigation bar contrast setting are applied before super.onCreate,
        // so they are in place before the superclass sets up its content.
        EdgeToEdge.enable(this);
        this.getWindow().setNavigationBarContrastEnforced(false);
        super.onCreate(savedInstanceState);

        this.getWindow().setSharedElementsUseOverlay(false);
    }

    @Override
    public final WallpapersFragment getWallpapersFragment() {
        return (WallpapersFragment) this.wallpapersFragmentLazy.getValue();
    }
}
