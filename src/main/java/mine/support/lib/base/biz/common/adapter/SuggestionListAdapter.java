package mine.support.lib.base.biz.common.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.huawei.it.xinsheng.app.mine.R;
import com.huawei.it.xinsheng.app.mine.bean.SugResult;

import java.util.List;

import app.utils.ResourceUtils;

/**
 * One row per feedback: its text, its time and how many replies it has.
 */
public class SuggestionListAdapter extends BaseAdapter {

    private final Context context;
    private final List<SugResult> results;

    public SuggestionListAdapter(Context context, List<SugResult> results) {
        this.context = context;
        this.results = results;
    }

    @Override
    public int getCount() {
        return results == null ? 0 : results.size();
    }

    @Override
    public SugResult getItem(int position) {
        return results.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        LinearLayout row = (LinearLayout) convertView;
        if (row == null) {
            row = new LinearLayout(context);
            row.setOrientation(LinearLayout.VERTICAL);
            int pad = ResourceUtils.dpToPx(12.0F);
            row.setPadding(pad, pad, pad, pad);
            row.addView(new TextView(context));
            row.addView(new TextView(context));
        }
        SugResult sug = getItem(position);
        TextView content = (TextView) row.getChildAt(0);
        content.setText(sug.getContent());
        content.setTextColor(ResourceUtils.getColor(R.color.common_title));
        int replies = sug.getReplyResults() == null ? 0 : sug.getReplyResults().size();
        ((TextView) row.getChildAt(1)).setText(sug.getcTime() + "  " + replies);
        return row;
    }
}
