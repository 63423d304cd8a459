package imaging

import android.graphics.Bitmap
import android.graphics.BitmapFactory
import com.bumptech.glide.load.ImageHeaderParser

/** Reads an image from a source that can be rewound: its orientation, type and bitmap. */
interface ImageReader {
    @Throws(java.io.IOException::class)
    fun getImageOrientation(): Int

    fun decodeBitmap(options: BitmapFactory.Options): Bitmap?

    fun stopGrowingBuffers()

    @Throws(java.io.IOException::class)
    fun getImageType(): ImageHeaderParser.ImageType
}
