/*
 * Shows the home web page as a tab, with a native search bar stacked above the web view. The bar
 * opens search with the current hint and carries an unread-message badge. Broadcasts drive the
 * page: a headline refresh or cache clear runs JavaScript in it, and a message count updates the
 * badge. initContentView creates the bar views that the badge and colour updates later use.
 */
package com.huawei.it.xinsheng.lib.publics.app.web;

import android.content.Intent;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.huawei.it.xinsheng.lib.publics.R;
import com.huawei.it.xinsheng.lib.publics.app.publics.ConfigInfoManager;
import com.huawei.it.xinsheng.lib.publics.publics.config.ModeInfo;
import com.huawei.it.xinsheng.lib.publics.publics.xsutils.ActivitySkipUtils;
import com.huawei.it.xinsheng.lib.publics.publics.xsutils.StatusBarUtil;
import com.huawei.it.xinsheng.lib.publics.widget.web.ShowWebFragment;

import java.util.List;

import app.utils.ResourceUtils;

import z.td.component.constant.Broadcast;

public class H5HomeFragment extends ShowWebFragment {
    /**
     * Empty until initSearchHintText runs; the search click handler passes it on as the hint.
     */
    private String mSearchHint = "";
    private FrameLayout flMsg;
    private TextView tvMsgCount;
    private View mSearchBar;
    private TextView mTextView;


    /**
     * Arguments carry the configured home page URL, the index module title and hideOpView set to
     * true.
     */
    public static H5HomeFragment newInstance() {
        H5HomeFragment webFragment = new H5HomeFragment();
        Bundle bundle = new Bundle();
        bundle.putString("url", ConfigInfoManager.Companion.getHomePageUrl());
        bundle.putString("title", ResourceUtils.getString(R.string.str_common_modulename_index));
        bundle.putBoolean("hideOpView", true);
        webFragment.setArguments(bundle);
        return webFragment;
    }

    @Override
    public boolean initSysStatusBar(boolean isDay) {
        StatusBarUtil.setColor(mContext, ResourceUtils.getColor(isDay?R.color.new_orange:R.color.night_listview_press_color), false);
        return true;
    }

    @Override
    public boolean isTabFragment() {
        return true;
    }

    @Override
    public boolean isChangeSysStatusBar() {
        return true;
    }

    @Override
    public List<Broadcast> getActions() {
        // Appends the three actions handled in onBroadcastReceive to the parent's list.
        List<Broadcast> actions = super.getActions();
        actions.add(Broadcast.REFRESH_HEADLINE);
        actions.add(Broadcast.CLEAR_H5_CACHE);
        actions.add(Broadcast.MSG_COUNT);
        return actions;
    }

    @Override
    public void onBroadcastReceive(Intent intent) {
        super.onBroadcastReceive(intent);
        // The parent sees every intent first; this switch reacts only to the three added actions.
        Broadcast action=Broadcast.parse(intent.getAction());
        switch (action) {
            case REFRESH_HEADLINE:
                execJs("pageRefresh()");
                break;
            case CLEAR_H5_CACHE:
                execJs("clearXSAPPAllCache()");
                break;
            case MSG_COUNT:
                try {
                    // A missing or non-numeric count throws and is swallowed below, leaving the
                    // badge as it was. For example, "0" hides the badge, "5" shows 5, and "150"
                    // shows an ellipsis.
                    int msgCount = Integer.parseInt(intent.getStringExtra("count"));
                    if (msgCount == 0) {
                        flMsg.setVisibility(View.GONE);
                    } else {
                        flMsg.setVisibility(View.VISIBLE);
                        tvMsgCount.setText(msgCount > 99 ? "···" : String.valueOf(msgCount));
                    }
                } catch (Exception ignored) {
                }
                break;
        }
    }

    @Override
    public View initContentView(Bundle savedInstanceState) {
        // Wraps the parent's web view in a vertical layout, so the search bar sits on top at the
        // fixed top-bar height and the web view fills the rest.
        View webView = super.initContentView(savedInstanceState);
        LinearLayout linearLayout = new LinearLayout(mContext);
        linearLayout.setOrientation(LinearLayout.VERTICAL);

        mSearchBar = LayoutInflater.from(mContext).inflate(R.layout.head_search_title, null);
        mTextView = mSearchBar.findViewById(R.id.tv_search_title_bar_search);
        // Must come after mTextView is looked up, since the hint is written into it.
        initSearchHintText();
        // The hint is read at click time, so a later refresh of the hint is picked up.
        mSearchBar.findViewById(R.id.ll_search).setOnClickListener(v -> ActivitySkipUtils.searchSkip(getActivity(),"normal","",mSearchHint));
        flMsg = mSearchBar.findViewById(R.id.fl_msg);
        tvMsgCount = mSearchBar.findViewById(R.id.tv_msg_count);
        flMsg.setOnClickListener(v -> ActivitySkipUtils.openNick(getContext()));
        int height=(int) ResourceUtils.getDimension(R.dimen.head_top_bar_height);
        linearLayout.addView(mSearchBar, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,height));
        linearLayout.addView(webView, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,LinearLayout.LayoutParams.MATCH_PARENT));
        return linearLayout;
    }

    @Override
    public void initDayOrNight(boolean isDay, boolean night) {
        super.initDayOrNight(isDay, night);
        // mSearchBar is null until initContentView runs, so an earlier call only updates the
        // parent. The colour follows ModeInfo.isDay() rather than the isDay argument.
        if(mSearchBar!=null){
            mSearchBar.setBackgroundColor(((ModeInfo.isDay())? ResourceUtils.getColor(R.color.titlebar_color):ResourceUtils.getColor(R.color.hint_night)));
        }
    }

    public void initSearchHintText() {
        // Falls back to the default search string when no custom keyword is configured.
        mSearchHint = TextUtils.isEmpty(ConfigInfoManager.Companion.getCustomKeyword())?ResourceUtils.getString(R.string.search):ConfigInfoManager.Companion.getCustomKeyword();
        SpannableStringBuilder ssb = new SpannableStringBuilder(mSearchHint);
        // A size of 14 in dip units over the whole hint; it is set on the hint only, so typed text
        // keeps its own size.
        AbsoluteSizeSpan absoluteSizeSpan = new AbsoluteSizeSpan(14, true);
        ssb.setSpan(absoluteSizeSpan, 0, ssb.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        mTextView.setHint(ssb);
    }

}
