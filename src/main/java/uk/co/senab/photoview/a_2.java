package uk.co.senab.photoview;

import android.view.GestureDetector;
import android.view.MotionEvent;
import android.widget.ImageView;

/**
 * 监听手势
 */
public class a_2 implements GestureDetector.OnDoubleTapListener {

    public PhotoViewAttacher a;
    public boolean b;

    public a_2(PhotoViewAttacher attacher) {
        a(attacher);
    }

    public void a(PhotoViewAttacher attacher) {
        this.a = attacher;
    }

    @Override
    public boolean onDoubleTap(MotionEvent e) {
        // Without an attacher the double tap is not consumed.
        if (a == null)
            return false;

        try {
            float scale = a.getScale();
            float x = e.getX();
            float y = e.getY();

            // 根据当前缩放比例选择下一个缩放比例
            if (b && scale < a.getMaximumScale()) {
                // With b set, any scale below w() goes straight to w().
                a.setScale(a.getMaximumScale(), x, y, true);
            } else {
                // Otherwise scales cycle: below x() to x(), below w() to w(), else to y().
                if (scale < a.getMediumScale()) {
                    a.setScale(a.getMediumScale(), x, y, true);
                } else if (scale >= a.getMediumScale() && scale < a.getMaximumScale()) {
                    a.setScale(a.getMaximumScale(), x, y, true);
                } else {
                    a.setScale(a.getMinimumScale(), x, y, true);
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
        if (a == null)
            return false;

        ImageView imageView = a.getImageView();

        a.getDisplayRect();

        if (a.getOnViewTapListener() != null) {
            a.getOnViewTapListener().onViewTap(imageView, e.getX(), e.getY());
        }

        // The tap is reported to the listener but left unconsumed.
        return false;
    }
}
