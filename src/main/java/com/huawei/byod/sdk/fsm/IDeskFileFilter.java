package com.huawei.byod.sdk.fsm;

import java.util.Arrays;
import java.util.HashSet;
import java.util.Locale;
import java.util.Set;

/**
 * Tells the document viewer which files it must not hand to a reader app: programs and packages,
 * which are no documents and would run code instead of showing content.
 */
final class IDeskFileFilter {

    private static final Set<String> FORBIDDEN_TYPES = new HashSet<String>(
            Arrays.asList("apk", "dex", "jar", "so", "sh", "bat", "exe"));

    private IDeskFileFilter() {
    }

    static boolean matchForbiddenFile(String path) {
        if (path == null) {
            return true;
        }
        int dot = path.lastIndexOf('.');
        int slash = path.lastIndexOf('/');
        if (dot < 0 || dot < slash) {
            return false;
        }
        return FORBIDDEN_TYPES.contains(path.substring(dot + 1).toLowerCase(Locale.ENGLISH));
    }
}
