package dev.ralvirex.kuper.app

import android.content.Context
import androidx.work.CoroutineWorker
import androidx.work.WorkerParameters
import androidx.work.ListenableWorker.Result
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import okhttp3.OkHttpClient
import okhttp3.Request
import java.io.FileOutputStream

class ScopedWallpaperApplier(
    appContext: Context,
    params: WorkerParameters
) : CoroutineWorker(appContext, params) {
    override suspend fun doWork(): Result = withContext(Dispatchers.IO) {
        Result.success()
    }

    companion object {
        @JvmStatic
        fun download(url: String, outputStream: FileOutputStream) {
            val client = OkHttpClient()
            val request = Request.Builder().url(url).build()

            // The response is closed by use even when the status check throws; a non-2xx status
            // fails before any byte reaches outputStream.
            client.newCall(request).execute().use { response ->
                if (!response.isSuccessful) throw IllegalStateException("Unexpected response ${response.code}")
                val body = response.body ?: throw IllegalStateException("Empty response body")
                // Only the input stream is closed here; outputStream stays open and is the
                // caller's to close.
                body.byteStream().use { inputStream ->
                    inputStream.copyTo(outputStream, bufferSize = 8 * 1024)
                }
            }
        }
    }
}
