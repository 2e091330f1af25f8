/*
 * Defines print status, target and scope codes, plus a fixed table of ten named paper sizes keyed
 * by index. Sizes are looked up either by index, which returns null for unknown indexes, or by
 * width and height within a tolerance of 10, which falls back to A4 when no size matches.
 */
package cn.norvavio.moffice.print;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

public class PrintOptionDef {
    /**
     * The code groups reuse the same small numbers, so PRINT_SHEETAREA and PRINT_TO_PDF are both
     * 2; compare a value only with codes from its own group.
     */
    public static final short PRINT_FILE_CANCEL = 3;
    public static final short PRINT_FILE_EMPTY = 1;
    public static final short PRINT_FILE_FAIL = 0;
    public static final short PRINT_FILE_OK = 2;
    public static final short PRINT_FILE_SENDED = 4;
    public static final short PRINT_SHEETAREA = 2;
    public static final short PRINT_TO_PDF = 2;
    public static final short PRINT_TO_PICTURE = 1;
    public static final short PRINT_TO_PRINTER = 3;
    public static final short PRINT_TO_PS = 4;
    public static final short PRINT_TO_VIRTUAL = 0;
    public static final short PRINT_WORKBOOK = 0;
    public static final short PRINT_WORKSHEET = 1;
    public static final HashMap<Integer, PageSize> mPages;

    public static class PageSize {
        /**
         * Inclusive tolerance per dimension for equalsWidth. Example: 605 by 800 is within 7 and 8
         * of Letter's 612 by 792, so it matches.
         */
        private static final int OFFSET = 10;
        public float mHeigth;
        public int mIndex;
        public String mPageName;
        public float mWidth;

        public PageSize(int index, String pageName, float width, float height) {
            this.mIndex = index;
            this.mPageName = pageName;
            this.mWidth = width;
            this.mHeigth = height;
        }

        @Override
        public boolean equals(Object obj) {
            PageSize pageSize = (PageSize) obj;
            if (pageSize == null) {
                return false;
            }
            // Compares index and name only and ignores dimensions, which keeps it consistent with
            // hashCode; mPageName must be non-null on this side.
            return this.mIndex == pageSize.mIndex && this.mPageName.equals(pageSize.mPageName);
        }

        /**
         * Orientation matters: 792 by 612 differs from Letter by 180 in each dimension, so it does
         * not match.
         */
        public boolean equalsWidth(float width, float height) {
            return Math.abs(width - this.mWidth) <= OFFSET && Math.abs(height - this.mHeigth) <= OFFSET;
        }

        @Override
        public int hashCode() {
            // Example: index 9 gives (9 + 31) * 31 = 1240, plus the name's hash, or plus 0 when
            // the name is null.
            int hash = (this.mIndex + 31) * 31;
            String pageName = this.mPageName;
            return pageName == null ? hash + 0 : hash + pageName.hashCode();
        }
    }

    static {
        // Each key is taken from that size's own mIndex, so key and index agree; numbers such as
        // 2, 4 and 10 have no entry.
        HashMap<Integer, PageSize> map = new HashMap<>();
        mPages = map;
        PageSize letter = new PageSize(1, "Letter", 612.0f, 792.0f);
        map.put(Integer.valueOf(letter.mIndex), letter);
        PageSize tabloid = new PageSize(3, "Tabloid", 792.0f, 1224.0f);
        map.put(Integer.valueOf(tabloid.mIndex), tabloid);
        PageSize legal = new PageSize(5, "Legal", 612.0f, 1008.0f);
        map.put(Integer.valueOf(legal.mIndex), legal);
        PageSize statement = new PageSize(6, "Statement", 396.0f, 612.0f);
        map.put(Integer.valueOf(statement.mIndex), statement);
        PageSize executive = new PageSize(7, "Executive", 522.0f, 756.0f);
        map.put(Integer.valueOf(executive.mIndex), executive);
        PageSize a3 = new PageSize(8, "A3", 841.85f, 1190.55f);
        map.put(Integer.valueOf(a3.mIndex), a3);
        PageSize a4 = new PageSize(9, "A4", 595.28f, 841.85f);
        map.put(Integer.valueOf(a4.mIndex), a4);
        PageSize a5 = new PageSize(11, "A5", 419.5f, 595.28f);
        map.put(Integer.valueOf(a5.mIndex), a5);
        PageSize b4 = new PageSize(12, "B4", 728.51f, 1031.82f);
        map.put(Integer.valueOf(b4.mIndex), b4);
        PageSize b5 = new PageSize(13, "B5", 515.89f, 728.46f);
        map.put(Integer.valueOf(b5.mIndex), b5);
    }

    public static PageSize getPageSize(int index) {
        return mPages.get(Integer.valueOf(index));
    }

    public static PageSize getPageSize(float width, float height) {
        Iterator<Map.Entry<Integer, PageSize>> it = mPages.entrySet().iterator();
        // Returns the first match in HashMap iteration order, not in index order.
        while (it.hasNext()) {
            PageSize value = it.next().getValue();
            if (value.equalsWidth(width, height)) {
                return value;
            }
        }
        // No match gives A4 instead of null, for example with 100 by 100.
        return getA4();
    }

    public static PageSize getA4() {
        return mPages.get(9);
    }

    public static PageSize getPageSizeByIndex(int index) {
        return mPages.get(Integer.valueOf(index));
    }

    public static PageSize[] getPageSizeTypes() {
        HashMap<Integer, PageSize> map = mPages;
        // Builds a new array on each call, ordered by HashMap iteration rather than by index and
        // holding the shared PageSize objects.
        PageSize[] pageSizeArr = new PageSize[map.size()];
        Iterator<Map.Entry<Integer, PageSize>> it = map.entrySet().iterator();
        int i = 0;
        while (it.hasNext()) {
            pageSizeArr[i] = it.next().getValue();
            i++;
        }
        return pageSizeArr;
    }
}
