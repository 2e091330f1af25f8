package app.circle.feature.core.base.shared.holder;

import android.content.Context;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.huawei.it.xinsheng.app.circle.R;
import com.huawei.it.xinsheng.lib.publics.cirle.bean.CircleBean;

import java.util.List;

import app.circle.feature.core.base.shared.listener.CategoryFilterListener;
import app.circle.feature.core.base.shared.listener.HeaderInteractionListener;
import app.utils.ResourceUtils;
import z.td.component.holder.base.BaseHolder;

/**
 * The header of a circle's file list: the "all files" and "my files" tabs, a search box and the
 * file categories. In a special circle the header shows the categories only.
 */
public class CircleFileHeaderHolder extends BaseHolder<Object> {

    private final CategoryFilterListener filterListener;
    private final boolean specialCircle;
    private HeaderInteractionListener interactionListener;
    private LinearLayout allFileContainer;
    private LinearLayout mineFileContainer;
    private LinearLayout searchContainer;
    private TextView allFileText;
    private TextView mineFileText;
    private LinearLayout categoryRow;

    public CircleFileHeaderHolder(CategoryFilterListener filterListener, Context context, boolean specialCircle) {
        super(context);
        this.filterListener = filterListener;
        this.specialCircle = specialCircle;
    }

    @Override
    public View initView() {
        LinearLayout root = new LinearLayout(mContext);
        root.setOrientation(LinearLayout.VERTICAL);
        LinearLayout tabs = new LinearLayout(mContext);
        allFileContainer = new LinearLayout(mContext);
        mineFileContainer = new LinearLayout(mContext);
        searchContainer = new LinearLayout(mContext);
        allFileText = new TextView(mContext);
        mineFileText = new TextView(mContext);
        allFileContainer.addView(allFileText);
        mineFileContainer.addView(mineFileText);
        final EditText search = new EditText(mContext);
        search.setSingleLine(true);
        search.setImeOptions(EditorInfo.IME_ACTION_SEARCH);
        search.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                String key = search.getText().toString().trim();
                filterListener.onFilterChanged(key.isEmpty() ? "0" : key, key);
                return true;
            }
        });
        searchContainer.addView(search, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT));
        LinearLayout.LayoutParams weight = new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1);
        tabs.addView(allFileContainer, weight);
        tabs.addView(mineFileContainer, new LinearLayout.LayoutParams(weight));
        tabs.addView(searchContainer, new LinearLayout.LayoutParams(weight));
        allFileContainer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (interactionListener != null) {
                    interactionListener.onStateChanged("state", "all");
                }
            }
        });
        mineFileContainer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (interactionListener != null) {
                    interactionListener.onStateChanged("state", "mine");
                }
            }
        });
        for (View v : new View[] {allFileContainer, mineFileContainer, searchContainer}) {
            v.setVisibility(View.GONE);
        }
        if (!specialCircle) {
            root.addView(tabs);
        }
        HorizontalScrollView scroll = new HorizontalScrollView(mContext);
        categoryRow = new LinearLayout(mContext);
        scroll.addView(categoryRow);
        root.addView(scroll);
        applyTheme();
        return root;
    }

    @Override
    public void refreshView() {
    }

    public void setInteractionListener(HeaderInteractionListener listener) {
        this.interactionListener = listener;
    }

    /** One tap target per category; a tap hands its id on ("0" is all). */
    public void setCategories(List<? extends CircleBean> categories) {
        getRootView();
        categoryRow.removeAllViews();
        int pad = ResourceUtils.dpToPx(8.0F);
        for (final CircleBean category : categories) {
            TextView item = new TextView(mContext);
            item.setPadding(pad, pad, pad, pad);
            item.setText(category.getName());
            item.setTextColor(ResourceUtils.getColor(R.color.common_title));
            item.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (interactionListener != null) {
                        interactionListener.onCategoryChanged("0".equals(category.getId()) ? "all" : category.getId());
                    }
                }
            });
            categoryRow.addView(item);
        }
    }

    public void applyTheme() {
        int color = ResourceUtils.getColor(R.color.common_title);
        allFileText.setTextColor(color);
        mineFileText.setTextColor(color);
    }

    public LinearLayout getAllFileContainer() {
        return allFileContainer;
    }

    public LinearLayout getMineFileContainer() {
        return mineFileContainer;
    }

    public LinearLayout getSearchContainer() {
        return searchContainer;
    }

    public TextView getAllFileTextView() {
        return allFileText;
    }

    public TextView getMineFileTextView() {
        return mineFileText;
    }
}
