/*
 * Identity transcoder shared as a single instance; it returns the given resource unchanged, and
 * the registry hands it out when no conversion is needed.
 */
package app.image.codec;

import com.bumptech.glide.load.engine.Resource;
import com.bumptech.glide.load.Options;

public class UnitTranscoder implements ResourceTranscoder {
    public static final UnitTranscoder instance = new UnitTranscoder();

    public static ResourceTranscoder getInstance() {
        return instance;
    }

    @Override
    public Resource transcode(Resource resource, Options options) {
        return resource;
    }
}
