/*
 * Abstract indexed list that shows a pull-to-refresh list of searchable items beside an
 * IndexSlipBar. setData gives each item a sort letter from the pinyin initial of its search
 * string, puts extra items in front and sorts the list. It then marks the first item of each
 * letter and passes those letters to the bar. Touching a letter on the bar shows it in an overlay
 * for 666 ms and moves the list to that letter's first item. Subclasses supply the row holder for
 * each position and the empty text.
 */
package com.huawei.it.xinsheng.app.mine.ui;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.huawei.his.uem.sdk.UemTracker;
import com.huawei.it.xinsheng.app.mine.R;
import com.huawei.it.xinsheng.lib.publics.mine.listener.ZSerachable;

import contact.ContactItemClickListener;

import app.pinyin.HanziToPinyin;
import pinyin.PinyinComparator;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Locale;

import app.utils.ResourceUtils;

import z.td.component.holder.BoxPListViewHolder;
import z.td.component.holder.PullListViewHolder;
import z.td.component.holder.base.BaseHolder;

@SuppressLint({"DefaultLocale",
        "ViewConstructor"})
public abstract class IndexSlipView<Data extends ZSerachable> extends FrameLayout {

    private PullListViewHolder<Data> pullSortListView;

    private IndexSlipBar sideBar;

    private TextView showLetter;

    private View rootView;

    private PinyinComparator pinyinComparator;

    private ContactItemClickListener contactItemClick;

    // Any message hides the overlay letter. Only message 0 is ever sent, and each new letter
    // removes the pending one first, so the overlay stays visible while the user keeps sliding.
    @SuppressLint("HandlerLeak")
    private Handler handler = new Handler() {

        public void handleMessage(Message msg) {
            showLetter.setVisibility(View.INVISIBLE);
        }

    };
    private List<Data> mData = new ArrayList<>();

    public IndexSlipView(Context context, boolean isSideBarShow) {
        super(context);
        this.rootView = ResourceUtils.inflate(context, R.layout.my_news_contact_layout);
        initSideBarAndList();
        addView(this.rootView);
    }

    private void initSideBarAndList() {
        this.pinyinComparator = new PinyinComparator();

        this.sideBar = rootView.findViewById(R.id.sidrbar);
        this.showLetter = (TextView) rootView.findViewById(R.id.news_tv_showLetter);

        this.sideBar.setOnTouchingLetterChangedListener(new IndexSlipBar.OnTouchingLetterChangedListener() {
            public void onLetterChanged(String s) {
                handler.removeMessages(0);
                showLetter.setVisibility(View.VISIBLE);
                showLetter.setText(s);
                handler.sendEmptyMessageDelayed(0, 666);
                // 该字母首次出现的位置
                int position = getPositionForSection(s.charAt(0));
                // The list view counts its header rows in its positions, but position is an index
                // into mData, so the header count is added.
                if (position != -1) {
                    ((BoxPListViewHolder) pullSortListView.getViewHolderIntance()).getPullListView().getRefreshableView()
                            .setSelection(position + ((BoxPListViewHolder) pullSortListView.getViewHolderIntance()).getPullListView().getRefreshableView().getHeaderViewsCount());
                }
            }
        });
        pullSortListView = new PullListViewHolder<Data>(getContext()) {
            @Override
            public BaseHolder getHolder(int position) {
                return IndexSlipView.this.getHolder(position);
            }
        };
        ((BoxPListViewHolder) pullSortListView.getViewHolderIntance()).getPullListView().getRefreshableView().setSelector(new ColorDrawable(0));
        pullSortListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
                UemTracker.trackEvent(adapterView, view, position);
                // Passes the item at the clicked position in mData together with that position.
                contactItemClick.contactItemClick(mData.get(position), position);
            }
        });
        FrameLayout mPullSortListView = (FrameLayout) rootView.findViewById(R.id.fl_contain);
        mPullSortListView.addView(pullSortListView.getRootView(), new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));

    }

    protected abstract BaseHolder getHolder(int type);

    protected abstract String getEmptyDesString();

    private boolean isShowSideBar = true;

    public void setSideBarShow(boolean sideBarShow) {
        // Takes effect on the next setData call, which applies it to the bar.
        isShowSideBar = sideBarShow;
    }

    public void setData(List<Data> data, int resId, Data... datas) {
        // Keeps the caller's list itself, so the extra items inserted below also land in the
        // caller's list.
        this.mData = data;
        for (int i = 0; i < mData.size(); i++) {
            Data mContent = mData.get(i);
            // Only the first character of the pinyin is used: a pinyin starting with A to Z gets
            // that letter, and anything else goes into the # group.
            String pinyin = HanziToPinyin.toPinyin(mContent.getSerachStr()).substring(0, 1).toUpperCase(Locale.getDefault());

            if (pinyin.matches("[A-Z]")) {// 正则表达式，判断首字母是否是英文字母
                mContent.setSortLetters(pinyin.toUpperCase(Locale.getDefault()));
            } else {
                mContent.setSortLetters("#");
            }
        }

        // Extra items get no sort letter here, so they must already carry one. Each is inserted at
        // index 0, so the last one passed ends up first before sorting.
        for (Data data1 : datas){
            mData.add(0, data1);
        }
        // 根据a-z进行排序源数据
        Collections.sort(mData, pinyinComparator);
        // setFirst relies on the sort having made items with the same letter contiguous.
        setFirst(mData);

        List<String> letters = new ArrayList<>();
        for (Data data1 : mData) {
            if (data1.isFirst()) {
                letters.add(data1.getSortLetters());
            }
        }
        // The bar receives one entry per group, in sorted order.
        sideBar.setHeadLetters(letters);
        sideBar.setVisibility(isShowSideBar ? View.VISIBLE : View.GONE);
        // Runs again because the label count, and with it the wanted height, has changed.
        sideBar.adjustLayoutHeight();
        sideBar.invalidate();
        pullSortListView.setData(mData);
    }

    public void setFirst(List<Data> list) {

        for (int i = 0; i < list.size(); i++) {
            // An item is a group head when it is the first index in mData whose letter starts with
            // the same character; sorted letters A, A, B are marked true, false, true. The lookup
            // scans mData, so the list passed must be mData.
            if (i == getPositionForSection(list.get(i).getSortLetters().charAt(0))) {
                list.get(i).setFirst(true);
            } else {
                list.get(i).setFirst(false);
            }
        }

    }

    public void setContactItemClick(ContactItemClickListener contactItemClick) {
        this.contactItemClick = contactItemClick;
    }

    public PullListViewHolder<Data> getPullListViewHolder() {
        return pullSortListView;
    }

    public int getPositionForSection(char section) {
        // Returns -1 when there is no data or when no item's letter starts with section; otherwise
        // returns the lowest matching index, found by a linear scan.
        if (mData == null) {
            return -1;
        }
        for (int i = 0; i < mData.size(); i++) {
            String sortStr = mData.get(i).getSortLetters();
            char firstChar = sortStr.toUpperCase(Locale.getDefault()).charAt(0); // 按照相等的逻辑要求大写
            if (firstChar == section) {
                return i;
            }
        }

        return -1;
    }

}
