package mine.support.lib.base.biz.common.parser;

import com.huawei.it.xinsheng.app.mine.bean.SugResult;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;

/**
 * Reads the feedback list: the "result" array, one SugResult each.
 */
public final class SugParser {

    private SugParser() {
    }

    public static ArrayList<SugResult> parseSugList(JSONObject json) {
        ArrayList<SugResult> list = new ArrayList<>();
        JSONArray array = json == null ? null : json.optJSONArray("result");
        for (int i = 0; array != null && i < array.length(); i++) {
            JSONObject item = array.optJSONObject(i);
            if (item != null) {
                SugResult sug = new SugResult();
                sug.initData(item);
                list.add(sug);
            }
        }
        return list;
    }
}
