package uk.co.senab.photoview;

import android.view.GestureDetector;
import android.view.MotionEvent;
import android.widget.ImageView;

/**
 * 监听手势
 */
public class DoubleTapZoomListener implements GestureDetector.OnDoubleTapListener {

    public PhotoViewAttacher attacher;
    public boolean skipMediumScale;

    public DoubleTapZoomListener(PhotoViewAttacher attacher) {
        setPhotoViewAttacher(attacher);
    }

    public void setPhotoViewAttacher(PhotoViewAttacher attacher) {
        this.attacher = attacher;
    }

    @Override
    public boolean onDoubleTap(MotionEvent e) {
        // Without an attacher the double tap is not consumed.
        if (attacher == null)
            return false;

        try {
            float scale = attacher.getScale();
            float x = e.getX();
            float y = e.getY();

            // 根据当前缩放比例选择下一个缩放比例
            if (skipMediumScale && scale < attacher.getMaximumScale()) {
                // With skipMediumScale set, any scale below the maximum goes straight to the maximum.
                attacher.setScale(attacher.getMaximumScale(), x, y, true);
            } else {
                // Otherwise scales cycle: below medium to medium, below maximum to maximum, else to minimum.
                if (scale < attacher.getMediumScale()) {
                    attacher.setScale(attacher.getMediumScale(), x, y, true);
                } else if (scale >= attacher.getMediumScale() && scale < attacher.getMaximumScale()) {
                    attacher.setScale(attacher.getMaximumScale(), x, y, true);
                } else {
                    attacher.setScale(attacher.getMinimumScale(), x, y, true);
                }
            }
        } catch (ArrayIndexOutOfBoundsException e2) {
            // ignored
        }
        // Still reports the tap as handled when the index error was swallowed.
        return true;
    }

    @Override
    public boolean onDoubleTapEvent(MotionEvent e) {
        return false;
    }

    @Override
    public boolean onSingleTapConfirmed(MotionEvent e) {
        if (attacher == null)
            return false;

        ImageView imageView = attacher.getImageView();

        attacher.getDisplayRect();

        if (attacher.getOnViewTapListener() != null) {
            attacher.getOnViewTapListener().onViewTap(imageView, e.getX(), e.getY());
        }

        // The tap is reported to the listener but left unconsumed.
        return false;
    }
}
