package animation;

import android.view.View;

/**
 * Utility methods for view animation.
 */
public abstract class ViewAnimUtils {

    public static int readHighByte(int value) {
        return extractHighByte(value);
    }

    // bits 8-15 of the value
    public static int extractHighByte(int value) {
        // Masks bits 8-15, then shifts down; 0x1234 gives 0x12, higher bits dropped.
        return (value & 0xff00) >> 8;
    }

    // pass in the handler to post
    public static void postAnimation(View view, Runnable handler) {
        postOnAnimation(view, handler);
    }

    public static void postOnAnimation(View view, Runnable handler) {
        // Runs the handler on the next animation frame.
        view.postOnAnimation(handler);
    }
}
