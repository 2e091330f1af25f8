package app.image.codec;

import engine.Resource;
import load.EncodeOptions;

/**
 * Identity transcoder that returns the same resource; one shared instance serves all callers.
 */
public class UnitTranscoder implements ResourceTranscoder {
    public static final UnitTranscoder instance = new UnitTranscoder();

    public static ResourceTranscoder getInstance() {
        return instance;
    }

    @Override
    public Resource transcode(Resource resource, EncodeOptions options) {
        return resource;
    }
}
