/*
 * Decodes an animated GIF from an InputStream by reading the whole stream into memory and passing
 * the bytes to a ByteBuffer-based GIF decoder. Glide calls handles first, which checks the header
 * using the given parsers and array pool. It accepts only GIF data, and only while animation is
 * not disabled. decode then reads the stream to its end, wraps the bytes in a ByteBuffer and
 * leaves sizing and frame decoding to the wrapped decoder.
 */
package app.gif

import android.util.Log
import com.bumptech.glide.load.ImageHeaderParser
import com.bumptech.glide.load.Options
import com.bumptech.glide.load.ResourceDecoder
import com.bumptech.glide.load.engine.Resource
import com.bumptech.glide.load.engine.bitmap_recycle.ArrayPool
import com.bumptech.glide.load.resource.gif.ByteBufferGifDecoder
import com.bumptech.glide.load.resource.gif.GifDrawable
import com.bumptech.glide.load.resource.gif.GifOptions
import java.io.ByteArrayOutputStream
import java.io.IOException
import java.io.InputStream
import java.nio.ByteBuffer
import com.bumptech.glide.load.ImageHeaderParserUtils

class StreamGifDecoder : ResourceDecoder<InputStream, GifDrawable> {
    val parsers: List<ImageHeaderParser>
    val gifDecoder: ResourceDecoder<ByteBuffer, GifDrawable>
    val arrayPool: ArrayPool

    constructor(
        parsers: ArrayList<ImageHeaderParser>,
        gifDecoder: ByteBufferGifDecoder,
        arrayPool: ArrayPool
    ) {
        this.parsers = parsers
        this.gifDecoder = gifDecoder
        this.arrayPool = arrayPool
    }

    override fun handles(source: InputStream, options: Options): Boolean {
        // When animation is disabled, the stream is rejected before any header bytes are read, so
        // other decoders get the chance to handle it.
        if (!(options.get(GifOptions.DISABLE_ANIMATION) as Boolean)) {
            val type = ImageHeaderParserUtils.getType(this.parsers, source, this.arrayPool)
            if (type == ImageHeaderParser.ImageType.GIF) {
                return true
            }
        }
        return false
    }

    override fun decode(
        source: InputStream,
        width: Int,
        height: Int,
        options: Options
    ): Resource<GifDrawable>? {
        // The stream is copied in 16 KB chunks. For example, a 40,000-byte GIF takes reads of
        // 16384, 16384 and 7232 bytes before read returns -1.
        val bytes: ByteArray? = ByteArrayOutputStream(16384).use { output ->
            val buffer = ByteArray(16384)
            var n: Int
            try {
                n = source.read(buffer)
                while (n != -1) {
                    output.write(buffer, 0, n)
                    n = source.read(buffer)
                }
                output.flush()
            } catch (e: IOException) {
                if (Log.isLoggable("StreamGifDecoder", Log.WARN)) {
                    Log.w("StreamGifDecoder", "Error reading data from stream", e)
                }
                // A read failure abandons the whole decode. Because use is inline, this returns
                // null from decode itself, and use still closes the output stream.
                return null
            }
            return@use output.toByteArray()
        }

        if (bytes != null) {
            val byteBuffer = ByteBuffer.wrap(bytes)
            // Width and height pass through unchanged, so the byte-buffer decoder decides any
            // downsampling.
            return this.gifDecoder.decode(byteBuffer, width, height, options)
        } else {
            return null
        }
    }
}
