package entry;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.huawei.it.xinsheng.app.search.R;
import com.huawei.it.xinsheng.lib.publics.publics.config.ModeInfo;

import app.utils.ResourceUtils;
import search.SearchManager;
import z.td.component.holder.base.BaseHolder;

/**
 * The search screen's entries for searching one type only (forum, paper, video, user): a tap
 * opens that type's search. Shown while the screen searches all types.
 */
public class SearchEntryView extends BaseHolder<String> {

    private static final String[] TYPES = {"forum", "paper", "video", "user"};

    public interface Listener {
        void openSearchType(String type);
    }

    private final Listener listener;
    private final TextView[] entries = new TextView[TYPES.length];

    public SearchEntryView(Context context, Listener listener) {
        super(context);
        this.listener = listener;
    }

    @Override
    public View initView() {
        LinearLayout layout = new LinearLayout(mContext);
        layout.setOrientation(LinearLayout.HORIZONTAL);
        int pad = ResourceUtils.dpToPx(12.0F);
        for (int i = 0; i < TYPES.length; i++) {
            final String type = TYPES[i];
            TextView entry = new TextView(mContext);
            entry.setGravity(Gravity.CENTER);
            entry.setPadding(0, pad, 0, pad);
            entry.setText(SearchManager.getTypeName(type));
            entry.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    listener.openSearchType(type);
                }
            });
            entries[i] = entry;
            layout.addView(entry, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1));
        }
        applyDayNight();
        return layout;
    }

    @Override
    public void refreshView() {
        getRootView().setVisibility("all".equals(getData()) ? View.VISIBLE : View.GONE);
    }

    public void applyDayNight() {
        int color = ResourceUtils.getColor(!ModeInfo.isDay() ? R.color.white : R.color.common_title);
        for (TextView entry : entries) {
            if (entry != null) {
                entry.setTextColor(color);
            }
        }
    }
}
