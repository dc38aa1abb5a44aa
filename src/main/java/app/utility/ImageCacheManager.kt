package app.utility

import android.graphics.Bitmap
import android.graphics.BitmapFactory
import java.net.URL
import java.util.concurrent.ConcurrentHashMap
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * Loads images by URL and keeps each loaded bitmap, so a URL is fetched once.
 */
class ImageCacheManager {
    private val bitmaps = ConcurrentHashMap<String, Bitmap>()

    suspend fun retrieveBitmap(url: String): ImageResult = withContext(Dispatchers.IO) {
        val bitmap = bitmaps[url] ?: try {
            // Only a decoded bitmap is stored, since ConcurrentHashMap takes no null values. An
            // undecodable stream or a failed fetch is tried again on the next call.
            URL(url).openStream().use { BitmapFactory.decodeStream(it) }?.also { bitmaps[url] = it }
        } catch (e: Exception) {
            // A bad URL or an I/O error ends in ImageFailure rather than throwing to the caller.
            null
        }
        if (bitmap != null) ImageResult.ImageSuccess(bitmap) else ImageResult.ImageFailure
    }
}
