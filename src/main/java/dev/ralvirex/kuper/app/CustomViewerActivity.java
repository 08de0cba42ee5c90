/*
 * Wallpaper viewer with favorites turned off that lays its bars out around system insets and
 * handles the download, apply and details actions of the bottom navigation. A download builds a
 * one-time WorkManager request for ScopedWallpaperSaveWorker and records its id in
 * currentDownloadId with downloadInProgress set. It then shows a saving status through the lazily
 * created status notifier and observes the work's LiveData. The status tint and the details
 * sheet's colors come from a palette extracted from the currently displayed image. onDestroy
 * cancels any tracked work and dismisses the notifier.
 */
package dev.ralvirex.kuper.app;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.activity.EdgeToEdge;
import androidx.appcompat.widget.AppCompatImageButton;
import androidx.core.graphics.ColorUtils;
import androidx.core.graphics.drawable.DrawableKt;
import androidx.core.view.ViewCompat;
import androidx.lifecycle.LiveData;
import androidx.palette.graphics.Palette;
import androidx.work.Constraints;
import androidx.work.Data;
import androidx.work.NetworkType;
import androidx.work.OneTimeWorkRequest;
import androidx.work.WorkManager;
import androidx.work.impl.utils.NetworkRequestCompat;

import com.google.android.material.color.MaterialColors;

import dev.ralvirex.frames.R;
import dev.ralvirex.frames.data.models.Wallpaper;
import dev.ralvirex.frames.extensions.context.ContextKt;
import dev.ralvirex.frames.ui.activities.ViewerActivity;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;
import java.util.UUID;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.LazyThreadSafetyMode;
import kotlin.collections.CollectionsKt;
import kotlin.math.MathKt;
import kotlin.text.StringsKt;

import unnamed.BoundAction;
import unnamed.FailureResult;
import unnamed.IndexedAction;
import unnamed.IndexedComparator;
import unnamed.PressTouchListener;
import unnamed.SaveProgressObserver;
import unnamed.SaveStatusNotifier;
import unnamed.SetWallpaperSheet;
import unnamed.ViewerInitializer;
import unnamed.ViewerInsetsListener;
import unnamed.WallpaperInfoSheet;

public final class CustomViewerActivity extends ViewerActivity {
    public static final int workManagerLazy_delegate_lambda_initialIndex_1 = 0;

    public boolean busy;
    /**
     * Id of work tracked apart from the current download; cancelPendingSave cancels it and clears
     * it, and onDestroy calls that.
     */
    public UUID pendingSaveId;
    /**
     * Set together with currentDownloadId when a download is enqueued; while it is true, a further
     * download tap is refused.
     */
    public boolean downloadInProgress;
    public UUID currentDownloadId;
    /**
     * Both lazies are created on first getValue through ViewerInitializer, with indexes 0 and 1.
     * The notifier's lazy uses LazyThreadSafetyMode.NONE, so it must be reached from one thread
     * only.
     */
    public final Lazy workManagerLazy = LazyKt.lazy(new ViewerInitializer(this, 0));
    public final Lazy statusNotifierLazy = LazyKt.lazy(LazyThreadSafetyMode.NONE, new ViewerInitializer(this, 1));

    @Override
    public final boolean shouldLoadFavorites() {
        return false;
    }

    @Override
    public final boolean canShowFavoritesButton() {
        return false;
    }

    @Override
    public final boolean canModifyFavorites() {
        return false;
    }

    public final WorkManager getWorkManager() {
        return (WorkManager) this.workManagerLazy.getValue();
    }

    public final SaveStatusNotifier getStatusNotifier() {
        return (SaveStatusNotifier) this.statusNotifierLazy.getValue();
    }

    /**
     * Cancels the tracked work by id, then prunes finished work records. Any exception from either
     * call is swallowed, so the id is still cleared. A null id makes this a no-op, so repeated
     * calls do nothing more.
     */
    public final void cancelPendingSave() {
        UUID id = this.pendingSaveId;
        if (id == null) {
            return;
        }
        try {
            this.getWorkManager().cancelWorkById(id);
            this.getWorkManager().pruneWork();
        } catch (Exception e) {
        }

        this.pendingSaveId = null;
    }

    // Up to six distinct colors of the shown wallpaper, or an empty list when it has none yet
    public final List<Integer> extractPalette() {
        ImageView imageView = this.findViewById(R.id.wallpaper);
        if (imageView != null) {
            Drawable drawable = imageView.getDrawable();
            if (drawable == null) {
                return Collections.emptyList();
            }

            Object converted;
            try {
                // Converts at the drawable's intrinsic size. Any throwable is wrapped instead of
                // thrown, so a failed conversion ends in an empty list rather than a crash.
                converted = DrawableKt.toBitmap(drawable, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight(), null);
            } catch (Throwable e) {
                converted = new FailureResult(e);
            }

            Bitmap bitmap = (Bitmap) (converted instanceof FailureResult ? null : converted);
            if (bitmap == null) {
                return Collections.emptyList();
            }

            Palette.Builder builder = new Palette.Builder(bitmap);
            // At most eight swatches are requested. After sorting with the comparator built from
            // index 4, repeated RGB values are dropped, keeping first-seen order (toSet keeps
            // insertion order), and the list is cut to six. So eight swatches give at most six
            // colors, and three swatches give three.
            builder.maximumColorCount(8);
            List swatches = Collections.unmodifiableList(builder.generate().getSwatches());
            Iterable sortedSwatches = CollectionsKt.sortedWith(swatches, new IndexedComparator(4));
            ArrayList<Integer> colors = new ArrayList<>(CollectionsKt.collectionSizeOrDefault(sortedSwatches, 10));

            for (Palette.Swatch swatch : (Iterable<Palette.Swatch>) sortedSwatches) {
                colors.add(swatch.getRgb());
            }

            return CollectionsKt.take(CollectionsKt.toList(CollectionsKt.toSet(colors)), 6);
        } else {
            return Collections.emptyList();
        }
    }

    public final int resolvePrimaryColor() {
        // Uses the first palette color when the image yields one. Otherwise it returns the theme's
        // colorPrimaryContainer, with the colorSurface lookup (itself given black) passed as the
        // fallback argument.
        Integer firstColor = CollectionsKt.firstOrNull(this.extractPalette());
        if (firstColor != null) {
            return firstColor;
        } else {
            return ContextKt.resolveColor(this, com.google.android.material.R.attr.colorPrimaryContainer,
                    ContextKt.resolveColor(this, com.google.android.material.R.attr.colorSurface, Color.BLACK));
        }
    }

    @Override
    public final boolean handleNavigationItemSelected(int itemId, Wallpaper wallpaper) {
        // A null wallpaper returns false before any item id is checked. Every id handled below
        // also returns false; only other ids reach the superclass.
        if (wallpaper != null) {
            if (itemId == R.id.download) {
                // Refuses a second download while one is tracked, leaving the earlier request
                // running.
                if (this.downloadInProgress) {
                    return false;
                }

                String url = wallpaper.getUrl();
                OneTimeWorkRequest workRequest = null;
                // A blank URL skips the build and leaves workRequest null, which leads to the
                // error toast below.
                if (!StringsKt.isBlank(url)) {
                    // Local files need no network to be saved
                    boolean isLocal = StringsKt.startsWith(url, "file://", false);
                    LinkedHashSet contentTriggers = new LinkedHashSet<>();
                    NetworkType networkRequirement = isLocal ? NetworkType.NOT_REQUIRED : NetworkType.CONNECTED;
                    NetworkRequestCompat networkRequest = new NetworkRequestCompat(null);
                    Set triggers = CollectionsKt.toSet(contentTriggers);
                    // The constraint sets only the network requirement. The four boolean
                    // requirements are false, both content-trigger delays are -1 and the
                    // content-URI trigger set is empty.
                    Constraints constraints = new Constraints(networkRequest, networkRequirement, false, false, false, false, -1L, -1L, triggers);

                    LinkedHashMap inputValues = new LinkedHashMap<>();
                    inputValues.put("download_url", url);
                    inputValues.put("download_is_local", isLocal);
                    Data data = new Data(inputValues);
                    Data.toByteArrayInternalV1(data);

                    Object result;
                    // Builder failures are wrapped rather than thrown, so they also end in the
                    // toast.
                    try {
                        OneTimeWorkRequest.Builder builder = new OneTimeWorkRequest.Builder(ScopedWallpaperSaveWorker.class);
                        builder.setConstraints(constraints);
                        builder.setInputData(data);
                        result = builder.build();
                    } catch (Throwable e) {
                        result = new FailureResult(e);
                    }

                    workRequest = (OneTimeWorkRequest) (result instanceof FailureResult ? null : result);
                }

                if (workRequest == null) {
                    Toast.makeText(this, R.string.unexpected_error_occurred, Toast.LENGTH_SHORT).show();
                    return false;
                }

                UUID workId = workRequest.getId();
                // The color is resolved once, before enqueueing, and the same value goes to both
                // the status notifier and the progress observer.
                int notifColor = this.resolvePrimaryColor();
                UUID prev = this.currentDownloadId;
                // Reaching here means downloadInProgress is false, so a non-null id is a leftover.
                // It is cancelled and pruned, with exceptions swallowed, before the new request
                // replaces it.
                if (prev != null) {
                    try {
                        this.getWorkManager().cancelWorkById(prev);
                        this.getWorkManager().pruneWork();
                    } catch (Exception e) {
                    }

                    this.downloadInProgress = false;
                    this.currentDownloadId = null;
                }

                // Flags are set before enqueue, so a quick second tap is refused even before the
                // work starts.
                this.downloadInProgress = true;
                this.currentDownloadId = workId;
                this.getStatusNotifier().show(R.drawable.ic_download, R.string.wallpaper_status_saving, notifColor);
                this.getWorkManager().enqueue(workRequest);
                LiveData liveData = this.getWorkManager().getWorkInfoByIdLiveData(workId);
                // Observation is tied to this activity's lifecycle. The observer is given the
                // LiveData itself, the activity and the chosen color.
                liveData.observe(this, new SaveProgressObserver(liveData, this, notifColor));
                return false;
            } else if (itemId == R.id.apply) {
                SetWallpaperSheet sheet = new SetWallpaperSheet();
                // The sheet's listener is bound to this activity and the selected wallpaper, and
                // the sheet is shown under a fixed tag.
                sheet.listener = new BoundAction(5, this, wallpaper);
                sheet.show(this, "set_wallpaper_bottom_sheet");
                return false;
            } else if (itemId == R.id.details) {
                WallpaperInfoSheet infoSheet = new WallpaperInfoSheet();
                infoSheet.wallpaper = wallpaper;
                // The palette is computed at tap time from the currently displayed image, so it is
                // empty if no image is loaded.
                infoSheet.palette = this.extractPalette();
                infoSheet.show(this, "wallpaper_info_bottom_sheet");
                return false;
            } else {
                return super.handleNavigationItemSelected(itemId, wallpaper);
            }
        } else {
            return false;
        }
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        // EdgeToEdge.enable runs both before and after super.onCreate, with navigation bar
        // contrast turned off after the second call, so these window settings are applied after
        // whatever the superclass set up.
        EdgeToEdge.enable(this);
        super.onCreate(savedInstanceState);

        // Shared elements in window transitions are drawn inside the view hierarchy instead of the
        // window overlay.
        this.getWindow().setSharedElementsUseOverlay(false);
        EdgeToEdge.enable(this);
        this.getWindow().setNavigationBarContrastEnforced(false);

        View root = this.findViewById(android.R.id.content);
        View appBarLayout = this.findViewById(R.id.appbar);
        View toolbarView = this.findViewById(R.id.toolbar);
        View bottomNav = this.findViewById(R.id.bottom_navigation);

        View topClose = this.findViewById(R.id.go_previous);
        View bottomInfo = this.findViewById(R.id.go_next);

        // Original paddings and margins, kept so insets are added on top of them
        int baseStart = appBarLayout != null ? appBarLayout.getPaddingLeft() : 0;
        int baseTop = appBarLayout != null ? appBarLayout.getPaddingTop() : 0;
        int baseEnd = appBarLayout != null ? appBarLayout.getPaddingRight() : 0;

        int baseBottomStart = bottomNav != null ? bottomNav.getPaddingLeft() : 0;
        int baseBottomEnd = bottomNav != null ? bottomNav.getPaddingRight() : 0;
        int baseBottomPadding = bottomNav != null ? bottomNav.getPaddingBottom() : 0;
        int extraBottomPadding = this.getResources().getDimensionPixelSize(R.dimen.viewer_bottom_actions_extra_padding);

        // Only MarginLayoutParams carry margins; a missing button or another params type leaves
        // that base margin at 0.
        ViewGroup.LayoutParams params = topClose != null ? topClose.getLayoutParams() : null;
        ViewGroup.MarginLayoutParams closeParams = params instanceof ViewGroup.MarginLayoutParams ? (ViewGroup.MarginLayoutParams)params : null;
        int baseCloseMargin = closeParams != null ? closeParams.leftMargin : 0;

        ViewGroup.LayoutParams params2 = bottomInfo != null ? bottomInfo.getLayoutParams() : null;
        ViewGroup.MarginLayoutParams infoParams = params2 instanceof ViewGroup.MarginLayoutParams ? (ViewGroup.MarginLayoutParams)params2 : null;
        int baseInfoMargin = infoParams != null ? infoParams.rightMargin : 0;

        if (appBarLayout != null) {
            // The app bar background is the theme's colorPrimary (transparent if it is unresolved)
            // at alpha 179 of 255, about 70% opaque. The toolbar is made transparent so its own
            // background does not cover that tint.
            int primary = MaterialColors.getColor(appBarLayout.getContext(), com.google.android.material.R.attr.colorPrimary, Color.TRANSPARENT);
            int bgColor = ColorUtils.setAlphaComponent(primary, 179);
            appBarLayout.setBackground(new ColorDrawable(bgColor));
            if (toolbarView != null) toolbarView.setBackground(new ColorDrawable(Color.TRANSPARENT));
        }

        // Every base value is captured once, before the listener is installed. requestApplyInsets
        // then forces a first inset pass, so the bars are adjusted without waiting for a later
        // inset change.
        ViewerInsetsListener insetsListener = new ViewerInsetsListener(appBarLayout, baseStart, baseTop, baseEnd, bottomNav, baseBottomStart, baseBottomEnd, baseBottomPadding, extraBottomPadding, topClose, bottomInfo, baseCloseMargin, baseInfoMargin);
        ViewCompat.setOnApplyWindowInsetsListener(root, insetsListener);
        ViewCompat.requestApplyInsets(root);

        AppCompatImageButton topCloseBtn = this.findViewById(R.id.go_previous);
        if (topCloseBtn != null) {
            // Each arrow button gets a PressTouchListener wrapping an IndexedAction bound to that
            // same button, set as a touch listener rather than a click listener.
            IndexedAction clickAction = new IndexedAction(17, topCloseBtn);
            topCloseBtn.setOnTouchListener(new PressTouchListener(topCloseBtn, clickAction));
        }

        AppCompatImageButton bottomInfoBtn = this.findViewById(R.id.go_next);
        if (bottomInfoBtn != null) {
            IndexedAction clickAction = new IndexedAction(17, bottomInfoBtn);
            bottomInfoBtn.setOnTouchListener(new PressTouchListener(bottomInfoBtn, clickAction));
        }

        ViewGroup bottomNavigation = this.getBottomNavigation();
        if (bottomNavigation != null) {
            // The first child must be a ViewGroup holding one ViewGroup per menu item; anything
            // else is skipped without error.
            View firstChild = bottomNavigation.getChildAt(0);
            ViewGroup menuView;
            if (firstChild instanceof ViewGroup) {
                menuView = (ViewGroup) firstChild;
            } else {
                menuView = null;
            }
            if (menuView != null) {
                // Move the item labels down by 6dp
                float density = this.getResources().getDisplayMetrics().density;
                // For example, density 2.75 gives 16.5, rounded to 17 px.
                int offset = MathKt.roundToInt(density * 6.0F);
                int i = 0;
                for (int itemCount = menuView.getChildCount(); i < itemCount; ++i) {
                    View child = menuView.getChildAt(i);
                    ViewGroup item = null;
                    if (child instanceof ViewGroup) {
                        item = (ViewGroup) child;
                    }
                    if (item != null) {
                        TextView large = item.findViewById(com.google.android.material.R.id.navigation_bar_item_large_label_view);
                        if (large != null) {
                            ViewGroup.LayoutParams lp = large.getLayoutParams();
                            ViewGroup.MarginLayoutParams mlp = null;
                            if (lp instanceof ViewGroup.MarginLayoutParams) {
                                mlp = (ViewGroup.MarginLayoutParams) lp;
                            }
                            if (mlp != null) {
                                // The offset is applied both as extra top margin and as
                                // translationY, so the drawn label moves by both. A label whose
                                // params are not margin params is left unchanged.
                                mlp.topMargin = mlp.topMargin + offset;
                                large.setLayoutParams(mlp);
                                large.setTranslationY(offset);
                            }
                        }
                        TextView small = item.findViewById(com.google.android.material.R.id.navigation_bar_item_small_label_view);
                        if (small != null) {
                            ViewGroup.LayoutParams lp2 = small.getLayoutParams();
                            ViewGroup.MarginLayoutParams mlp2 = null;
                            if (lp2 instanceof ViewGroup.MarginLayoutParams) {
                                mlp2 = (ViewGroup.MarginLayoutParams) lp2;
                            }
                            if (mlp2 != null) {
                                mlp2.topMargin = mlp2.topMargin + offset;
                                small.setLayoutParams(mlp2);
                                small.setTranslationY(offset);
                            }
                        }
                    }
                }
            }
        }
    }

    @Override
    public final void onDestroy() {
        // The same cancel-and-clear as in the download path, followed by the pending save. The
        // notifier is dismissed after super.onDestroy; because it is lazy, this creates it if it
        // was never shown.
        UUID prev = this.currentDownloadId;
        if (prev != null) {
            try {
                this.getWorkManager().cancelWorkById(prev);
                this.getWorkManager().pruneWork();
            } catch (Exception e) {
            }

            this.downloadInProgress = false;
            this.currentDownloadId = null;
        }

        this.cancelPendingSave();
        super.onDestroy();
        this.getStatusNotifier().dismiss();
    }
}
