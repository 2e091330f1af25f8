package uk.co.senab.photoview;

import android.view.GestureDetector;
import android.view.MotionEvent;
import android.widget.ImageView;

/**
 * 监听手势
 */
public class a_2 implements GestureDetector.OnDoubleTapListener {

    public c_2 a;
    public boolean b;

    public a_2(c_2 attacher) {
        a(attacher);
    }

    public void a(c_2 attacher) {
        this.a = attacher;
    }

    @Override
    public boolean onDoubleTap(MotionEvent e) {
        // Without an attacher the double tap is not consumed.
        if (a == null)
            return false;

        try {
            float scale = a.B();
            float x = e.getX();
            float y = e.getY();

            // 根据当前缩放比例选择下一个缩放比例
            if (b && scale < a.w()) {
                // With b set, any scale below w() goes straight to w().
                a.U(a.w(), x, y, true);
            } else {
                // Otherwise scales cycle: below x() to x(), below w() to w(), else to y().
                if (scale < a.x()) {
                    a.U(a.x(), x, y, true);
                } else if (scale >= a.x() && scale < a.w()) {
                    a.U(a.w(), x, y, true);
                } else {
                    a.U(a.y(), x, y, true);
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

        ImageView imageView = a.t();

        a.z();

        if (a.A() != null) {
            a.A().onViewTap(imageView, e.getX(), e.getY());
        }

        // The tap is reported to the listener but left unconsumed.
        return false;
    }
}
