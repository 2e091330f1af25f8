package client.module.feature.common.base.support.photo.browser;

/** Asks for more images of the thread: those "before" or "after" image imageId. */
public interface PhotoLoadListener {
    void loadImage(String imageId, String type);
}
