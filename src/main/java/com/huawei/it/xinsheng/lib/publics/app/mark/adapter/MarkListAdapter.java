/*
 * Shows a list of MarkBeans as title rows (type 1) or checkable label chips, whose checked state
 * comes from a list of match texts. updateCheckedInfo rebuilds mCheckedRecord by marking every
 * position whose name equals any match text, so repeated names are all checked. Adding or removing
 * match texts rebuilds that record and refreshes the list. Taps toggle one position's entry
 * directly and report it to OnLabelCheckListener without changing mMatchTexts, so the next
 * match-text update overwrites tap-made state.
 */
package com.huawei.it.xinsheng.lib.publics.app.mark.adapter;

import android.content.Context;
import android.content.res.Resources;
import android.text.InputFilter;
import android.text.TextUtils;
import android.util.SparseArray;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.huawei.it.xinsheng.lib.publics.R;
import com.huawei.it.xinsheng.lib.publics.app.mark.model.MarkBean;
import com.huawei.it.xinsheng.lib.publics.app.mark.ui.CustomTextFilter;

import app.utils.ResourceUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * @description 标签列表适配器
 */
public class MarkListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder>
{
    /**
     * Both callbacks receive the adapter position of the tapped chip.
     */
    public interface OnLabelCheckListener
    {
        void onLabelUnchecked(int pos);

        void onLabelChecked(int pos);
    }

    public class TextHolder extends RecyclerView.ViewHolder
    {
        public TextView text;

        public TextHolder(View view)
        {
            super(view);
        }
    }

    public class TitleHolder extends RecyclerView.ViewHolder
    {
        public TextView title;

        public TitleHolder(View view)
        {
            super(view);
        }
    }

    private int mUncheckedTextColor;
    private int mUncheckedBackgroundResourceId;
    private int mCheckedTextColor;
    private int mCheckedBackgroundResourceId;

    private List<MarkBean> mData;
    private List<String> mMatchTexts;
    /**
     * Keyed by adapter position; a missing key means unchecked.
     */
    private SparseArray<Boolean> mCheckedRecord;
    private OnLabelCheckListener mListener;
    private Context mContext;

    public MarkListAdapter(Context context, List<MarkBean> data)
    {
        mContext = context;
        mData = data;

        mMatchTexts = new ArrayList<>();
        mCheckedRecord = new SparseArray<>();
        initColor(context);
    }

    private void initColor(Context context)
    {
        Resources resources = context.getResources();
        mUncheckedTextColor = resources.getColor(R.color.mark_item_text_color);
        mUncheckedBackgroundResourceId = R.drawable.mark_unchecked_item_drawable;
        mCheckedTextColor = resources.getColor(R.color.mark_item_checked_text_color);
        mCheckedBackgroundResourceId = R.drawable.mark_checked_item_drawable;
    }

    /**
     * Cleared first so match texts that were removed no longer check anything; with match texts
     * ["A"] and names [title, "A", "B", "A"], positions 1 and 3 end up checked.
     */
    private void updateCheckedInfo()
    {
        mCheckedRecord.clear();
        for (String matchText : mMatchTexts)
        {
            int size = mData.size();
            for (int i = 0; i < size; i++)
            {
                if (TextUtils.equals(matchText, mData.get(i).name))
                {
                    mCheckedRecord.append(i, true);
                }
            }
        }
    }

    /**
     * 添加匹配标签
     * 
     * @param matchText
     * @return true：添加成功，false：添加失败，匹配标签已存在
     */
    public boolean addMatchText(String matchText)
    {
        // Empty or already-present texts are rejected without a rebuild or refresh.
        if (TextUtils.isEmpty(matchText) || mMatchTexts.contains(matchText))
        {
            return false;
        }

        mMatchTexts.add(matchText);
        updateCheckedInfo();
        notifyDataSetChanged();

        return true;
    }

    /**
     * Applies the same filter per entry, then rebuilds and refreshes once at the end, even when
     * nothing new was added.
     */
    public void addMatchTexts(List<String> matchTexts)
    {
        for (String matchText : matchTexts)
        {
            if (TextUtils.isEmpty(matchText) || mMatchTexts.contains(matchText))
            {
                continue;
            }

            mMatchTexts.add(matchText);
        }
        updateCheckedInfo();
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount()
    {
        return mData.size();
    }

    @Override
    public int getItemViewType(int position)
    {
        // The bean's type is the view type; onCreateViewHolder treats 1 as a title and any other
        // value as a chip.
        return mData.get(position).type;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int pos)
    {
        MarkBean bean = mData.get(pos);

        // Title rows take no checked state and no click listener.
        if (holder instanceof TitleHolder)
        {
            ((TitleHolder) holder).title.setText(bean.name);
        }
        else
        {
            TextHolder h = (TextHolder) holder;
            h.text.setText(bean.name);

            Boolean checked = mCheckedRecord.get(pos);
            if (checked != null && checked)
            {
                h.text.setTextColor(mCheckedTextColor);
                h.text.setBackgroundResource(mCheckedBackgroundResourceId);
            }
            else
            {
                h.text.setTextColor(mUncheckedTextColor);
                h.text.setBackgroundResource(mUncheckedBackgroundResourceId);
            }

            // The click listener is set only while a listener exists; setting one later takes
            // effect on rows as they are rebound.
            if (mListener != null)
            {
                h.text.setOnClickListener(new View.OnClickListener()
                {
                    @Override
                    public void onClick(View v)
                    {
                        // State is read again at click time rather than captured at bind time, so
                        // repeated taps toggle correctly.
                        Boolean checked = mCheckedRecord.get(pos);
                        if (checked != null && checked)
                        {
                            mCheckedRecord.remove(pos);
                            mListener.onLabelUnchecked(pos);
                        }
                        else
                        {
                            mCheckedRecord.append(pos, true);
                            mListener.onLabelChecked(pos);
                        }
                        // A full refresh redraws the tapped chip with its new colours and
                        // background.
                        notifyDataSetChanged();
                    }
                });
            }
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType)
    {
        RecyclerView.ViewHolder holder = null;
        // 类型1为标题项
        if (viewType == 1)
        {
            View root = ResourceUtils.inflate(mContext, R.layout.mark_title_item_layout, parent, false);
            holder = new TitleHolder(root);
            ((TitleHolder) holder).title = (TextView) root.findViewById(R.id.title);
        }
        else
        {
            View root = ResourceUtils.inflate(mContext, R.layout.mark_checkable_item_layout, parent, false);
            holder = new TextHolder(root);
            ((TextHolder) holder).text = (TextView) root.findViewById(R.id.text);
            ((TextHolder) holder).text.setFilters(new InputFilter[]{new CustomTextFilter()});
        }

        return holder;
    }

    /**
     * 移除匹配标签
     * 
     * @param matchText
     * @return true：移除成功，false：移除失败
     */
    public boolean removeMatchText(String matchText)
    {
        // List.remove returns false when the text was not present, so nothing is rebuilt in that
        // case.
        if (TextUtils.isEmpty(matchText) || !mMatchTexts.remove(matchText))
        {
            return false;
        }

        updateCheckedInfo();
        notifyDataSetChanged();

        return true;
    }

    /**
     * Rows bound before this call keep whatever click listener they had until they are rebound.
     */
    public void setOnLabelCheckListener(OnLabelCheckListener listener)
    {
        mListener = listener;
    }
}
