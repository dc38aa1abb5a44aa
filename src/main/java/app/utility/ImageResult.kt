package app.utility

import android.graphics.Bitmap

/**
 * Outcome of loading an image through ImageCacheManager.
 */
sealed class ImageResult {
    class ImageSuccess(val bitmap: Bitmap) : ImageResult()

    /**
     * Carries no cause; callers only learn that the load failed.
     */
    object ImageFailure : ImageResult()
}
