package app.signature;

import android.content.Context;
import android.content.res.Configuration;

import com.bumptech.glide.util.Util;

import java.nio.ByteBuffer;
import java.security.MessageDigest;

import com.bumptech.glide.load.Key;

/**
 * 增加 UiMode 控制
 */
public final class UiModeSignature implements Key {

    public final int uiMode;
    public final Key key;

    public UiModeSignature(int uiMode, Key key) {
        this.uiMode = uiMode;
        this.key = key;
    }

    public static Key forContext(Context context) {
        Key appversion = AppVersionSignatures.obtain(context);

        // Only the night-mode bits are kept, so other ui mode changes do not alter the key.
        int uiMode = context.getResources().getConfiguration().uiMode & Configuration.UI_MODE_NIGHT_MASK;
        return new UiModeSignature(uiMode, appversion);
    }

    @Override
    public void updateDigest(MessageDigest messageDigest) {

        // Digest order is the wrapped key, then uiMode; reordering changes every digest.
        key.updateDigest(messageDigest);

        // Four big-endian bytes, e.g. uiMode 0x20 gives 00 00 00 20.
        messageDigest.update(ByteBuffer.allocate(4).putInt(uiMode).array());
    }

    @Override
    public boolean equals(Object o) {
        if (!(o instanceof UiModeSignature)) {
            return false;
        }
        UiModeSignature that = (UiModeSignature) o;
        // equals and hashCode both cover key and uiMode, so they stay consistent.
        return uiMode == that.uiMode && key.equals(that.key);
    }

    @Override
    public int hashCode() {
        return Util.hashCode(key, uiMode);
    }
}
