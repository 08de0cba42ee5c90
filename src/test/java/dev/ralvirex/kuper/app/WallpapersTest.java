/*
 * Robolectric tests of the wallpaper flows: a collection list opening the viewer, saving through
 * ScopedWallpaperSaveWorker into MediaStore, applying to the lock screen through
 * ScopedWallpaperApplier, the details sheet, and download failures. setUp gives each test a test
 * WorkManager and the MediaStoreStandIn provider. viewer builds CustomViewerActivity for a
 * wallpaper looked up by name and can select a bottom navigation item. awaitWork polls for the
 * first work tagged with a worker's class name to finish.
 */
package dev.ralvirex.kuper.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.WallpaperManager;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.os.Looper;
import android.provider.MediaStore;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.test.core.app.ApplicationProvider;
import androidx.work.Configuration;
import androidx.work.Data;
import androidx.work.ListenableWorker;
import androidx.work.WorkInfo;
import androidx.work.WorkManager;
import androidx.work.testing.SynchronousExecutor;
import androidx.work.testing.TestListenableWorkerBuilder;
import androidx.work.testing.WorkManagerTestInitHelper;

import com.sun.net.httpserver.HttpServer;

import dev.ralvirex.frames.data.db.FramesDatabase;
import dev.ralvirex.frames.data.models.Wallpaper;
import dev.ralvirex.frames.ui.activities.CollectionActivity;
import dev.ralvirex.frames.ui.activities.ViewerActivity;

import java.io.ByteArrayOutputStream;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.InetSocketAddress;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import standins.MediaStoreStandIn;

@RunWith(RobolectricTestRunner.class)
public class WallpapersTest {
    private final Context context = ApplicationProvider.getApplicationContext();

    @Before
    public void setUp() {
        // The database instance is static: drop the one that an earlier test's application left.
        FramesDatabase.Companion.destroyInstance();
        // WorkManager must be initialised for tests before any activity or worker asks for its
        // instance, including the viewer's lazy one.
        WorkManagerTestInitHelper.initializeTestWorkManager(context, new Configuration.Builder().setExecutor(new SynchronousExecutor()).build());
        Robolectric.setupContentProvider(MediaStoreStandIn.class, "media");
    }

    private static View laidOut(View view) {
        // Fixed 1080 by 1920 px bounds give the view a size, so that a list creates its rows.
        view.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        view.layout(0, 0, 1080, 1920);
        return view;
    }

    private Wallpaper wallpaper(String name) {
        // Matches the exact name among the wallpapers the database returns; an unknown name fails
        // the test with that name as the message.
        for (Wallpaper wallpaper : FramesDatabase.Companion.getInstance(context).getWallpapers(context)) {
            if (wallpaper.name.equals(name)) {
                return wallpaper;
            }
        }
        throw new AssertionError(name);
    }

    private CustomViewerActivity viewer(String name) {
        // The wallpaper travels as the serializable EXTRA_WALLPAPER, which is also what a tapped
        // collection row is checked to send.
        Intent intent = new Intent(context, CustomViewerActivity.class).putExtra(ViewerActivity.EXTRA_WALLPAPER, wallpaper(name));
        return Robolectric.buildActivity(CustomViewerActivity.class, intent).setup().get();
    }

    private CustomViewerActivity viewer(String name, int item) {
        CustomViewerActivity viewer = viewer(name);
        // Selecting an item runs its action, and idling lets posted work, such as showing a sheet,
        // complete.
        viewer.getBottomNavigation().setSelectedItemId(item);
        shadowOf(Looper.getMainLooper()).idle();
        return viewer;
    }

    private WorkInfo awaitWork(Class<?> worker) throws Exception {
        // At most 200 polls of 25 ms, about five seconds, before failing. Only the first WorkInfo
        // under the tag is checked, and the tag is the worker's class name.
        for (int i = 0; i < 200; i++) {
            List<WorkInfo> infos = WorkManager.getInstance(context).getWorkInfosByTag(worker.getName()).get();
            if (!infos.isEmpty() && infos.get(0).getState().isFinished()) {
                // Idling after the work finishes lets main-thread observers of the result run
                // before the caller asserts.
                shadowOf(Looper.getMainLooper()).idle();
                return infos.get(0);
            }
            Thread.sleep(25);
        }
        throw new AssertionError("work did not finish");
    }

    @Test
    public void collectionListsItsWallpapersAndTapOpensViewer() {
        Intent intent = new Intent(context, CustomCollectionActivity.class).putExtra(CollectionActivity.EXTRA_COLLECTION, "Nature");
        CustomCollectionActivity activity = Robolectric.buildActivity(CustomCollectionActivity.class, intent).setup().get();
        RecyclerView list = activity.getWallpapersFragment().getRecyclerView();
        laidOut(list);
        // The Nature collection has two wallpapers, and the second row is the one tapped.
        assertEquals(2, list.getChildCount());
        assertEquals("Lagoon · Mia Torres", ((TextView) list.getChildAt(1).findViewById(android.R.id.text1)).getText().toString());
        list.getChildAt(1).performClick();
        Intent opened = shadowOf(activity).getNextStartedActivity();
        assertEquals(CustomViewerActivity.class.getName(), opened.getComponent().getClassName());
        assertEquals("Lagoon", ((Wallpaper) opened.getSerializableExtra(ViewerActivity.EXTRA_WALLPAPER)).name);
    }

    @Test
    public void downloadSavesIntoPicturesOfTheApp() throws Exception {
        CustomViewerActivity viewer = viewer("Orbit", R.id.download);
        // The flag is already set as soon as the item is selected, before the work has finished.
        assertTrue(viewer.downloadInProgress);
        assertEquals(WorkInfo.State.SUCCEEDED, awaitWork(ScopedWallpaperSaveWorker.class).getState());
        // Reads id, display name, MIME type, relative path and pending flag from the primary
        // external images collection, in the column order that the index reads below rely on.
        try (Cursor cursor = context.getContentResolver().query(MediaStore.Images.Media.getContentUri(MediaStore.VOLUME_EXTERNAL_PRIMARY),
                new String[]{"_id", "_display_name", "mime_type", "relative_path", "is_pending"}, null, null, null)) {
            assertTrue(cursor.moveToFirst());
            assertEquals("orbit.png", cursor.getString(1));
            assertEquals("image/png", cursor.getString(2));
            assertEquals("Pictures/Kuper", cursor.getString(3));
            // An is_pending value of 0 means the save finished and the item was published.
            assertEquals(0, cursor.getInt(4));
            ByteArrayOutputStream saved = new ByteArrayOutputStream();
            try (InputStream stream = context.getContentResolver().openInputStream(MediaStore.Images.Media.getContentUri(MediaStore.VOLUME_EXTERNAL_PRIMARY, cursor.getLong(0)))) {
                stream.transferTo(saved);
            }
            ByteArrayOutputStream shipped = new ByteArrayOutputStream();
            context.getAssets().open("wallpapers/orbit.png").transferTo(shipped);
            // Equal sizes against the bundled asset show the whole file was copied; the byte
            // contents are not compared.
            assertEquals(shipped.size(), saved.size());
        }
        // The viewer learns of the end through LiveData, delivered on the main thread.
        for (int i = 0; i < 200 && viewer.downloadInProgress; i++) {
            Thread.sleep(25);
            shadowOf(Looper.getMainLooper()).idle();
        }
        // The download id must also be cleared once the flag is off.
        assertTrue(!viewer.downloadInProgress && viewer.currentDownloadId == null);
    }

    @Test
    public void downloadBeforeTheImageShowsStarts() {
        CustomViewerActivity viewer = viewer("Orbit");
        ((ImageView) viewer.findViewById(R.id.wallpaper)).setImageDrawable(null);
        viewer.getBottomNavigation().setSelectedItemId(R.id.download);
        assertTrue(viewer.downloadInProgress);
    }

    @Test
    public void savingMissingFileFails() throws Exception {
        ListenableWorker worker = TestListenableWorkerBuilder.from(context, ScopedWallpaperSaveWorker.class)
                .setInputData(new Data.Builder().putString("download_url", "file:///nowhere/missing.png").build()).build();
        // A file URL to a missing path must make the worker return failure, not throw.
        assertEquals(ListenableWorker.Result.failure(), worker.startWork().get());
    }

    @Test
    public void applyingToLockScreenLeavesHomeScreen() throws Exception {
        CustomViewerActivity viewer = viewer("Dune", R.id.apply);
        // The apply item opens the set-wallpaper sheet under this tag, and its lock option starts
        // the applier work.
        DialogFragment sheet = (DialogFragment) viewer.getSupportFragmentManager().findFragmentByTag("set_wallpaper_bottom_sheet");
        sheet.requireView().findViewById(R.id.set_lock).performClick();
        assertEquals(WorkInfo.State.SUCCEEDED, awaitWork(ScopedWallpaperApplier.class).getState());
        WallpaperManager manager = WallpaperManager.getInstance(context);
        assertNotNull(shadowOf(manager).getBitmap(WallpaperManager.FLAG_LOCK));
        // Only the lock screen gets a bitmap; the system (home screen) wallpaper stays unset.
        assertNull(shadowOf(manager).getBitmap(WallpaperManager.FLAG_SYSTEM));
    }

    @Test
    public void detailsShowTheTwoColoursOfTheImage() {
        CustomViewerActivity viewer = viewer("Lagoon", R.id.details);
        DialogFragment sheet = (DialogFragment) viewer.getSupportFragmentManager().findFragmentByTag("wallpaper_info_bottom_sheet");
        assertEquals("Lagoon", ((TextView) sheet.requireView().findViewById(R.id.info_name)).getText().toString());
        ViewGroup palette = sheet.requireView().findViewById(R.id.info_palette);
        // The palette holds one swatch per colour, two for this image.
        assertEquals(2, palette.getChildCount());
    }

    @Test
    public void downloadFailsOnErrorAnswer() throws Exception {
        // Port 0 lets the system choose a free port, which is read back to build the URL.
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", exchange -> {
            // Every request gets a 404, and a length of -1 sends no body.
            exchange.sendResponseHeaders(404, -1);
            exchange.close();
        });
        server.start();
        try (FileOutputStream out = new FileOutputStream(context.getCacheDir() + "/out")) {
            String url = "http://127.0.0.1:" + server.getAddress().getPort() + "/wallpaper.png";
            // A 404 answer must make download throw IllegalStateException.
            assertThrows(IllegalStateException.class, () -> ScopedWallpaperApplier.download(url, out));
        } finally {
            // The server is stopped with no delay even when the assertion fails.
            server.stop(0);
        }
    }
}
