package app.image.codec;

import engine.Resource;
import load.EncodeOptions;

/**
 * Converts a resource into another resource type using the given encode options.
 */
public interface ResourceTranscoder {
    Resource transcode(Resource resource, EncodeOptions options);
}
