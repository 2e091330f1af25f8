package app.feature.module.mine.space.ui.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.huawei.it.xinsheng.app.mine.R;
import com.huawei.it.xinsheng.lib.publics.publics.manager.db.bean.Nick;

import java.util.List;

import app.utils.ResourceUtils;

/**
 * A user's masks with their unread message counts. The list holds the real-name masks first
 * (page of them), then the public ones (up to count), then the nicknames; the first row of each
 * group is set apart by a wider gap.
 */
public class NickMsgAdapter extends BaseAdapter {

    private final Context context;
    private List<Nick> nicks;
    private int count;
    private int page;

    public NickMsgAdapter(Context context, List<Nick> nicks, int count, int page) {
        this.context = context;
        this.nicks = nicks;
        this.count = count;
        this.page = page;
    }

    public void setData(List<Nick> nicks, int count, int page) {
        this.nicks = nicks;
        this.count = count;
        this.page = page;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return nicks == null ? 0 : nicks.size();
    }

    @Override
    public Nick getItem(int position) {
        return nicks.get(position);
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
            TextView name = new TextView(context);
            row.addView(name, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1));
            row.addView(new TextView(context));
        }
        int pad = ResourceUtils.dpToPx(12.0F);
        boolean groupStart = position == 0 || position == page || position == count;
        row.setPadding(pad, groupStart ? pad * 2 : pad, pad, pad);
        Nick nick = getItem(position);
        TextView name = (TextView) row.getChildAt(0);
        name.setText(nick.getMaskName());
        name.setTextColor(ResourceUtils.getColor(R.color.common_title));
        String messages = nick.getMessageCount();
        ((TextView) row.getChildAt(1)).setText(messages == null || messages.isEmpty() ? "0" : messages);
        return row;
    }
}
