package pinyin;

import com.huawei.it.xinsheng.lib.publics.mine.listener.ZSerachable;

import java.util.Comparator;

/**
 * Orders contacts by their sort letter, A to Z, with "#" (no letter) last.
 */
public class PinyinComparator implements Comparator<ZSerachable> {

    @Override
    public int compare(ZSerachable a, ZSerachable b) {
        boolean aHash = "#".equals(a.getSortLetters());
        boolean bHash = "#".equals(b.getSortLetters());
        if (aHash || bHash) {
            return aHash == bHash ? 0 : (aHash ? 1 : -1);
        }
        return a.getSortLetters().compareTo(b.getSortLetters());
    }
}
