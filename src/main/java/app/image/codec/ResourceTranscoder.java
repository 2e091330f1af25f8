/*
 * Converts one Glide Resource into another, given the load Options.
 */
package app.image.codec;

import com.bumptech.glide.load.engine.Resource;
import com.bumptech.glide.load.Options;

public interface ResourceTranscoder {
    Resource transcode(Resource resource, Options options);
}
