package app.signature;

import java.security.MessageDigest;

import com.bumptech.glide.load.Key;

/**
 * 为空
 */
public final class EmptySignature implements Key {
    /**
     * Equality is by identity, so use this shared instance; its digest adds no bytes.
     */
    public static final EmptySignature INSTANCE = new EmptySignature();

    /**
     * Returns a single instance of this class.
     */
    public static EmptySignature getInstance() {
        return INSTANCE;
    }

    @Override
    public void updateDigest(MessageDigest messageDigest) {

    }

    @Override
    public String toString() {
        return "EmptySignature";
    }
}
