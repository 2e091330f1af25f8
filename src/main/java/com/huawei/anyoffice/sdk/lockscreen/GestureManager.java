package com.huawei.anyoffice.sdk.lockscreen;

import android.content.Context;
import android.content.Intent;

import com.huawei.anyoffice.sdk.keyspace.KeySpace;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * The gesture lock: its pattern (kept hashed in the key space, group GESTURE) and the lock screen.
 */
public class GestureManager {
    static final String GROUP = "GESTURE";
    static final String KEY_PATTERN = "gesturePattern";
    static final String EXTRA_SET = "setGesture";
    static final String EXTRA_MODIFY = "modifyGesture";
    private static volatile boolean isOpenTask;

    public static void setIsOpenTask(boolean open) {
        isOpenTask = open;
    }

    public static boolean getIsOpenTask() {
        return isOpenTask;
    }

    /**
     * Shows the lock screen: with isSet true to set a new pattern (isModify when one is changed),
     * else to unlock with the pattern. Without a pattern yet, the screen asks to set one.
     */
    public static void startSetGestureActivity(Context context, boolean isSet, boolean isModify) {
        Intent intent = new Intent(context, GesturePasswordActivity.class);
        intent.putExtra(EXTRA_SET, isSet || !hasPattern());
        intent.putExtra(EXTRA_MODIFY, isModify);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        isOpenTask = true;
        context.startActivity(intent);
    }

    static boolean hasPattern() {
        String saved = KeySpace.getGroupItemPrivate(GROUP, KEY_PATTERN);
        return saved != null && !saved.isEmpty();
    }

    static void savePattern(String pattern) {
        KeySpace.setGroupItemPrivate(GROUP, KEY_PATTERN, hash(pattern));
    }

    static boolean checkPattern(String pattern) {
        return hash(pattern).equals(KeySpace.getGroupItemPrivate(GROUP, KEY_PATTERN));
    }

    static String hash(String pattern) {
        try {
            byte[] digest = MessageDigest.getInstance("SHA-256").digest(pattern.getBytes(StandardCharsets.UTF_8));
            StringBuilder hex = new StringBuilder();
            for (byte b : digest) {
                hex.append(String.format("%02x", b));
            }
            return hex.toString();
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }
}
