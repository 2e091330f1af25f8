package search;

import androidx.fragment.app.Fragment;

import com.huawei.it.xinsheng.app.search.R;
import com.huawei.it.xinsheng.app.search.fragment.SearchResultFragment;
import com.huawei.it.xinsheng.app.search.interfaces.ISearchController;
import com.huawei.it.xinsheng.app.search.interfaces.impl.BaseSearchController;
import com.huawei.it.xinsheng.app.search.interfaces.impl.ForumSearchController;
import com.huawei.it.xinsheng.app.search.interfaces.impl.PaperSearchController;
import com.huawei.it.xinsheng.app.search.interfaces.impl.VideoSearchController;
import com.huawei.it.xinsheng.app.search.util.BaseFilterManager;
import com.huawei.it.xinsheng.app.search.util.SearchAllFilterManager;
import com.huawei.it.xinsheng.app.search.util.SearchCircleFilterManager;
import com.huawei.it.xinsheng.xscomponent.widget.popupwindow.BaseThemeResult;

import java.util.ArrayList;
import java.util.List;

import app.utils.ResourceUtils;
import args.SearchArgs;

/**
 * The search types (one tab each on the search screen): their names, their filter controllers and
 * the result page of each.
 */
public class SearchManager {

    private static final String[] TYPES = {"all", "forum", "group", "paper", "video", "user"};
    private static final int[] NAMES = {R.string.search_type_all, R.string.search_type_forum,
            R.string.search_type_group, R.string.search_type_paper, R.string.search_type_video,
            R.string.search_type_user};

    private static final SearchManager INSTANCE = new SearchManager();

    public static SearchManager getInstance() {
        return INSTANCE;
    }

    /** The shown name of a search type ("circle" is the group type); the type itself if unknown. */
    public static String getTypeName(String type) {
        int index = indexOf("circle".equals(type) ? "group" : type);
        return index < 0 ? type : ResourceUtils.getString(NAMES[index]);
    }

    public static Fragment createFragment(String type, ISearchController controller) {
        return SearchResultFragment.newInstance(type, SearchArgs.getBoardId(type), controller, 0);
    }

    private static int indexOf(String type) {
        for (int i = 0; i < TYPES.length; i++) {
            if (TYPES[i].equals(type)) {
                return i;
            }
        }
        return -1;
    }

    public List<BaseThemeResult> getThemeResults() {
        List<BaseThemeResult> list = new ArrayList<>();
        for (String type : TYPES) {
            list.add(new BaseThemeResult(type, getTypeName(type)));
        }
        return list;
    }

    public int getThemeIndex(String type) {
        return Math.max(0, indexOf("circle".equals(type) ? "group" : type));
    }

    public ISearchController getThemeParam(String type) {
        switch (type == null ? "" : type) {
            case "forum":
                return new ForumSearchController();
            case "paper":
                return new PaperSearchController();
            case "video":
                return new VideoSearchController();
            case "group":
            case "circle":
                return new FixedController(false);
            default:
                return new FixedController(true);
        }
    }

    /** Types whose filters need no request values of their own: all types, and circles. */
    static class FixedController extends BaseSearchController {
        final boolean all;

        FixedController(boolean all) {
            this.all = all;
        }

        @Override
        public BaseFilterManager getFilterManager() {
            return all ? SearchAllFilterManager.get() : SearchCircleFilterManager.get();
        }
    }
}
