/*
 * Sets the device wallpaper in the background from a location passed in the worker's input data.
 * doWork reads "wallpaper_url" and optional "wallpaper_flags". It downloads http and https
 * locations through the companion's download into a cache file, and gets any other location's
 * stream from ViewerActivity.openUrl. It then hands the stream to WallpaperManager. Any exception
 * along the way turns into a failed result.
 */
package dev.ralvirex.kuper.app

import android.app.WallpaperManager
import android.content.Context
import androidx.work.CoroutineWorker
import androidx.work.WorkerParameters
import dev.ralvirex.frames.ui.activities.ViewerActivity
import androidx.work.ListenableWorker.Result
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import okhttp3.OkHttpClient
import okhttp3.Request
import java.io.File
import java.io.FileInputStream
import java.io.FileOutputStream

class ScopedWallpaperApplier(
    appContext: Context,
    params: WorkerParameters
) : CoroutineWorker(appContext, params) {
    override suspend fun doWork(): Result = withContext(Dispatchers.IO) {
        val url = inputData.getString("wallpaper_url") ?: return@withContext Result.failure()
        // With no flags given, the default applies the image to both the home and lock screens.
        val flags = inputData.getInt("wallpaper_flags", WallpaperManager.FLAG_SYSTEM or WallpaperManager.FLAG_LOCK)
        try {
            // A wallpaper from the network is downloaded first; any other is read where it is.
            val image = if (url.startsWith("http://") || url.startsWith("https://")) {
                // The file name is fixed, so each run overwrites the previous download.
                val file = File(applicationContext.cacheDir, "applied_wallpaper")
                FileOutputStream(file).use { download(url, it) }
                FileInputStream(file)
            } else {
                ViewerActivity.openUrl(applicationContext, url)
            }
            // use closes the image stream after WallpaperManager reads it, whichever branch opened
            // it.
            image.use { WallpaperManager.getInstance(applicationContext).setStream(it, null, true, flags) }
            Result.success()
        } catch (exception: Exception) {
            // Errors are reported as a plain failure, so WorkManager does not retry.
            Result.failure()
        }
    }

    companion object {
        @JvmStatic
        fun download(url: String, outputStream: FileOutputStream) {
            val client = OkHttpClient()
            val request = Request.Builder().url(url).build()

            // A non-2xx status or a missing body throws, which doWork turns into failure. The
            // caller keeps ownership of outputStream and closes it.
            client.newCall(request).execute().use { response ->
                if (!response.isSuccessful) throw IllegalStateException("Unexpected response ${response.code}")
                val body = response.body ?: throw IllegalStateException("Empty response body")
                body.byteStream().use { inputStream ->
                    inputStream.copyTo(outputStream, bufferSize = 8 * 1024)
                }
            }
        }
    }
}
