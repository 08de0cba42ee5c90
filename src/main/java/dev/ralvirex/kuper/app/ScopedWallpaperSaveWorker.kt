/*
 * Saves an image from a URL into the shared Pictures collection through MediaStore. doWork reads
 * "download_url" and builds a display name and MIME type from it. openStream opens the source, and
 * saveToMediaStore copies it into a new record. The record stays pending until the copy succeeds
 * and is deleted if the copy fails. Any exception, from either step, makes the work fail.
 */
package dev.ralvirex.kuper.app

import android.content.ContentResolver
import android.content.ContentValues
import android.content.Context
import android.net.Uri
import android.os.Build
import android.os.Environment
import android.provider.MediaStore
import androidx.annotation.RequiresApi
import androidx.work.CoroutineWorker
import androidx.work.ListenableWorker.Result
import androidx.work.WorkerParameters
import dev.ralvirex.frames.extensions.context.getAppName
import java.io.File
import java.io.FileInputStream
import java.io.InputStream
import java.net.HttpURLConnection
import java.net.URL
import java.net.URLConnection
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class ScopedWallpaperSaveWorker(
    appContext: Context,
    params: WorkerParameters
) : CoroutineWorker(appContext, params) {

    override suspend fun doWork(): Result = withContext(Dispatchers.IO) {
        val url = inputData.getString("download_url") ?: return@withContext Result.failure()
        try {
            val displayName = Uri.parse(url).lastPathSegment ?: "wallpaper"
            // The MIME type is guessed from the extension, so "sunset.png" gives "image/png". A
            // name with no known extension falls back to "image/jpeg".
            val mimeType = URLConnection.guessContentTypeFromName(displayName) ?: "image/jpeg"
            openStream(url).use { saveToMediaStore(it, displayName, mimeType) }
            Result.success()
        } catch (exception: Exception) {
            Result.failure()
        }
    }

    fun openStream(wallpaperURL: String): InputStream {
        val connection: HttpURLConnection
        return when {
            wallpaperURL.startsWith(ASSETS_PREFIX) -> {
                val assetPath = wallpaperURL.removePrefix(ASSETS_PREFIX)
                applicationContext.assets.open(assetPath)
            }

            wallpaperURL.startsWith("file://") -> {
                val filePath = Uri.parse(wallpaperURL).path
                if (filePath == null) {
                    throw IllegalArgumentException("Invalid file uri: $wallpaperURL")
                }
                FileInputStream(File(filePath))
            }

            else -> {
                // Any other scheme is cast to HttpURLConnection. A cast or connection error
                // propagates to doWork as failure.
                connection = URL(wallpaperURL).openConnection() as HttpURLConnection
                // Timeouts are in milliseconds: 15 s to connect and 30 s between reads.
                connection.connectTimeout = 15_000
                connection.readTimeout = 30_000
                connection.instanceFollowRedirects = true
                // For an HTTP error status, reading inputStream throws an IOException rather than
                // returning a stream.
                connection.inputStream
            }
        }
    }

    @RequiresApi(Build.VERSION_CODES.Q)
    fun saveToMediaStore(
        imageStream: InputStream,
        displayName: String,
        mimeType: String
    ) {
        val resolver: ContentResolver = applicationContext.contentResolver

        val collection = MediaStore.Images
            .Media
            .getContentUri(MediaStore.VOLUME_EXTERNAL_PRIMARY)

        // This produces a folder such as "Pictures/<app name>" on primary external storage.
        val relativePath = "${Environment.DIRECTORY_PICTURES}/${applicationContext.getAppName()}"

        // The entry stays pending until the image data has been fully written
        val contentValues = ContentValues().apply {
            put(MediaStore.MediaColumns.DISPLAY_NAME, displayName)
            put(MediaStore.MediaColumns.MIME_TYPE, mimeType)
            put(MediaStore.MediaColumns.RELATIVE_PATH, relativePath)
            put(MediaStore.MediaColumns.IS_PENDING, 1)
        }

        val wallpaperUri = resolver.insert(collection, contentValues)
        // A null insert result means no record was created, so nothing needs cleanup before
        // throwing.
        if (wallpaperUri == null) {
            error("Unable to create MediaStore record")
        }

        try {
            resolver.openOutputStream(wallpaperUri)?.use { outputStream ->
                imageStream.copyTo(outputStream, bufferSize = BUFFER_SIZE)
            } ?: error("Unable to open MediaStore output stream")

            val publishedValues = ContentValues().apply {
                put(MediaStore.MediaColumns.IS_PENDING, 0)
            }
            // Clearing IS_PENDING publishes the finished image to other apps.
            resolver.update(wallpaperUri, publishedValues, null, null)
        } catch (exception: Exception) {
            // The half-written record is removed, and the exception is rethrown so doWork still
            // reports failure.
            resolver.delete(wallpaperUri, null, null)
            throw exception
        }
    }

    private companion object {
        const val ASSETS_PREFIX = "file:///android_asset/"
        /**
         * The copy buffer is 8 KiB.
         */
        const val BUFFER_SIZE = 8 * 1024
    }
}
