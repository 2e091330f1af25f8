/*
 * Keeps transcoder registrations in order and looks them up by source and target class; every
 * method is synchronized on the registry.
 */
package app.image.codec;

import java.util.ArrayList;
import java.util.List;

public class TranscoderRegistry {
    public final List entries = new ArrayList<>();

    public synchronized void register(Class resourceClass, Class transcodeClass, ResourceTranscoder transcoder) {
        this.entries.add(new Entry(resourceClass, transcodeClass, transcoder));
    }

    public synchronized ResourceTranscoder getTranscoder(Class resourceClass, Class transcodeClass) {
        // When the target class is already a supertype of the resource class, no conversion is
        // needed, so the shared identity transcoder is returned.
        if (transcodeClass.isAssignableFrom(resourceClass)) {
            return UnitTranscoder.getInstance();
        } else {
            // The first matching entry in registration order wins, so earlier registrations take
            // priority. If no entry matches, the lookup throws.
            for (Entry entry : (List<Entry>) this.entries) {
                if (entry.matches(resourceClass, transcodeClass)) {
                    return entry.transcoder;
                }
            }
            throw new IllegalArgumentException("No transcoder registered to transcode from " + resourceClass + " to " + transcodeClass);
        }
    }

    public synchronized List getTranscodeClasses(Class resourceClass, Class transcodeClass) {
        List classes;
        classes = new ArrayList<>();
        if (transcodeClass.isAssignableFrom(resourceClass)) {
            classes.add(transcodeClass);
        } else {
            for (Entry entry : (List<Entry>) this.entries) {
                // Duplicates are skipped, so each target class appears only once even when several
                // entries produce it.
                if (entry.matches(resourceClass, transcodeClass) && !classes.contains(entry.transcodeClass)) {
                    classes.add(entry.transcodeClass);
                }
            }
        }
        return classes;
    }

    public static final class Entry {
        public final Class resourceClass;
        public final Class transcodeClass;
        public final ResourceTranscoder transcoder;

        public Entry(Class resourceClass, Class transcodeClass, ResourceTranscoder transcoder) {
            this.resourceClass = resourceClass;
            this.transcodeClass = transcodeClass;
            this.transcoder = transcoder;
        }

        /**
         * An entry fits when its source is the requested class or a supertype of it, and its
         * target is the requested class or a subtype of it. Example: an entry for Drawable to
         * byte[] matches a request from BitmapDrawable to byte[].
         */
        public boolean matches(Class resourceClass, Class transcodeClass) {
            return this.resourceClass.isAssignableFrom(resourceClass) && transcodeClass.isAssignableFrom(this.transcodeClass);
        }
    }
}
