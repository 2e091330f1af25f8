package app.image.codec;

import bytes.BytesResource;
import com.bumptech.glide.load.resource.gif.GifDrawable;
import com.bumptech.glide.util.ByteBufferUtil;
import engine.Resource;
import load.EncodeOptions;

public class GifBytesTranscoder implements ResourceTranscoder {
    @Override
    public Resource transcode(Resource resource, EncodeOptions options) {
        // Copies the GIF's backing buffer into a new byte array; the drawable itself is not
        // recycled.
        return new BytesResource(ByteBufferUtil.toBytes(((GifDrawable) resource.get()).getBuffer()));
    }
}
