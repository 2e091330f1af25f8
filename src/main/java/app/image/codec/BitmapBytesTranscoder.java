/*
 * Turns a Bitmap resource into a byte array by compressing it, using JPEG at quality 100 unless a
 * format and quality are given.
 */
package app.image.codec;

import android.graphics.Bitmap;

import com.bumptech.glide.load.resource.bytes.BytesResource;
import com.bumptech.glide.load.engine.Resource;
import com.bumptech.glide.load.Options;

import java.io.ByteArrayOutputStream;

public class BitmapBytesTranscoder implements ResourceTranscoder {
    public final Bitmap.CompressFormat format;
    public final int quality;

    public BitmapBytesTranscoder() {
        this(Bitmap.CompressFormat.JPEG, 100);
    }

    public BitmapBytesTranscoder(Bitmap.CompressFormat format, int quality) {
        this.format = format;
        this.quality = quality;
    }

    @Override
    public Resource transcode(Resource resource, Options options) {
        ByteArrayOutputStream os = new ByteArrayOutputStream();
        ((Bitmap) resource.get()).compress(this.format, this.quality, os);
        // The input is recycled only after compress has read the bitmap, so callers must not use
        // it afterwards.
        resource.recycle();
        return new BytesResource(os.toByteArray());
    }
}
