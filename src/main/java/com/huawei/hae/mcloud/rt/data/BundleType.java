/*
 * Lists the bundle kinds, each with a name and an integer index, and maps between index and name
 * in both directions by scanning values().
 */
package com.huawei.hae.mcloud.rt.data;

/**
 * bundle type
 */
public enum BundleType {
    /**
     * Subclasses return these indices from getBundleType, and buildActionURL compares against
     * them.
     */
    EXTERNAL("EXTERNAL", 0), INTERNAL("INTERNAL", 1), LIB("LIB", 2), JSBUNDLE("JSBUNDLE", 3);

    private String name;
    private int index;

    private BundleType(String name, int index) {
        this.name = name;
        this.index = index;
    }

    /**
     * An index that matches no constant gives null.
     */
    public static String getNameByIndex(int index) {
        for (BundleType t : values()) {
            if (t.getIndex() == index) {
                return t.getName();
            }
        }
        return null;
    }

    /**
     * Matching ignores case, so "lib" gives 2. An unknown name gives -1, and a null name throws
     * NullPointerException.
     */
    public static int getIndexByName(String name) {
        for (BundleType t : values()) {
            if (name.equalsIgnoreCase(t.getName())) {
                return t.getIndex();
            }
        }

        // didn't get index by name.
        return -1;
    }

    public String getName() {
        return this.name;
    }

    public int getIndex() {
        return this.index;
    }
}
