/*
 * Shows one subject as a page with a collapsing header (background image, name, read and comment
 * info, two follow buttons) above a pull-to-refresh nested list of typed rows. handleData adds an
 * introduction row and, when there are no posts, an empty-state row to the inherited targetList,
 * then passes the list to the list holder. As the AppBarLayout collapses, an offset listener moves
 * the back button and the title in proportion to the offset, and it switches between the two
 * follow buttons. Pull-to-refresh can start only while the app bar is not scrolled up. A follow
 * request disables both buttons until it ends, and success flips isFollow.
 */
package com.huawei.it.xinsheng.lib.publics.app.subject.fragment;

import android.graphics.Typeface;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.coordinatorlayout.widget.CoordinatorLayout;

import com.google.android.material.appbar.AppBarLayout;
import com.huawei.it.xinsheng.lib.publics.R;
import com.huawei.it.xinsheng.lib.publics.app.subject.bean.SubjectContentBean;
import com.huawei.it.xinsheng.lib.publics.app.subject.bean.SubjectContentItemBean;
import com.huawei.it.xinsheng.lib.publics.publics.xsutils.StatusBarUtil;
import com.huawei.it.xinsheng.lib.publics.widget.commonhodler.list.ListHolder;
import com.huawei.it.xinsheng.lib.widget.pulltorefresh.PullToRefreshBase;

import app.utils.ResourceUtils;
import framework.base.core.util.StringUtils;

import java.util.ArrayList;
import java.util.List;

import z.td.component.holder.PullNestedlListViewHolder;
import z.td.component.holder.base.BaseHolder;

public class SubjectContentFragment2 extends BaseSubjectContentFragment implements View.OnClickListener {
    private View rootView;
    private TextView tvSubjectFollow, tvSubjectFollow2, tvSubjectName, tvSubjectInfo;
    private View btnLeft;
    private AppBarLayout appbarLayout;

    // 获取CoordinatorLayout中的AppBarLayout
    private AppBarLayout findAppbarLayout(View parent) {
        // Walks up the parent chain to the nearest CoordinatorLayout, then searches it and its
        // children for the view tagged "AppBarLayout". It returns null when there is no
        // CoordinatorLayout ancestor or no view has that tag.
        if (parent instanceof CoordinatorLayout) {
            return parent.findViewWithTag("AppBarLayout");
        }
        if (parent.getParent() != null && parent.getParent() instanceof View) {
            return findAppbarLayout((View) parent.getParent());
        } else {
            return null;
        }
    }

    /**
     * 转换帖子数据结构
     */
    private List<ListHolder.IListHolderable> handleListData(List<SubjectContentItemBean> datas) {
        // Changes the passed beans in place: each post is marked non-admin, type 2, current style,
        // and is wrapped by the inherited getListHolderData. An empty input gives an empty list.
        List<ListHolder.IListHolderable> targetList = new ArrayList<>(datas.size());
        for (SubjectContentItemBean contentItemBean : datas) {
            contentItemBean.isAdmin = false;
            contentItemBean.type = 2;
            contentItemBean.isDefaultStyle = isDefaultStyle;
            targetList.add(getListHolderData(contentItemBean));
        }
        return targetList;
    }

    /**
     * 转换推荐数据结构
     */
    private List<ListHolder.IListHolderable> handleRecommendList(List<SubjectContentItemBean> datas) {
        List<ListHolder.IListHolderable> targetList = new ArrayList<>(datas.size());
        // Recommended items take their admin flag from the subject header and use holder type 15.
        // Every item except the last gets a closing line, so three items get true, true, false.
        for (int i = 0; i < datas.size(); i++) {
            SubjectContentItemBean contentItemBean = datas.get(i);
            contentItemBean.isAdmin = subjectHeader.isAdmin();
            contentItemBean.type = 1;
            contentItemBean.isDefaultStyle = isDefaultStyle;
            if (i == datas.size() - 1) {
                contentItemBean.setCloseLine(false);
            } else {
                contentItemBean.setCloseLine(true);
            }
            targetList.add(ListHolder.createIListHoderable(15, contentItemBean));
        }
        return targetList;
    }

    @Override
    public void handleData(SubjectContentBean dataContent) {
        // The order matters: the introduction row (holder type 2) is added to targetList, then
        // createListHolder runs, then the empty-state row (type 9) is added only when hasData is
        // false. setData comes last, so the holder gets the finished list.
        super.handleData(dataContent);

        // 添加简介内容
        targetList.add(ListHolder
                .createIListHoderable(2,
                        new SubjectContentItemBean(subjectHeader.getIntroduction(),
                                0)));
        // 创建ListHolder的数据项
        createListHolder();
        // 如果没有帖子数据
        if (!hasData) targetList.add(new ListHolder.SimpleIListHolderable(9, null));

        // 更新数据
        setData(targetList);
    }

    @Override
    public View initContentView(Bundle savedInstanceState) {
        rootView = inflate(R.layout.fragment_subject_content2);
        ivSubjectBg = rootView.findViewById(R.id.iv_subject_bg);
        tvSubjectName = rootView.findViewById(R.id.tv_subject_name);
        tvSubjectInfo = rootView.findViewById(R.id.tv_subject_info);
        tvSubjectFollow = rootView.findViewById(R.id.tv_subject_follow);
        tvSubjectFollow2 = rootView.findViewById(R.id.tv_subject_follow2);
        btnLeft = rootView.findViewById(R.id.btn_left);
        FrameLayout fl_contain = rootView.findViewById(R.id.fl_contain);
        // Each row's own getHolderType decides which holder builds it. The count returned below
        // must cover every type a row can report, including 2, 9 and 15 in this file.
        mListHolder = new PullNestedlListViewHolder<ListHolder.IListHolderable>(mContext) {
            @Override
            public BaseHolder<ListHolder.IListHolderable> getHolder(int position) {
                return createListHolder(getHolderType(position));
            }

            @Override
            public int getHolderType(int position) {
                return getData().get(position).getHolderType();
            }

            @Override
            public int getHolderTypeCount() {
                return 18;
            }
        };
        mListHolder.addSelf2View(fl_contain);
        return rootView;
    }

    @Override
    public void initDayOrNight(boolean day, boolean change) {
        super.initDayOrNight(day, change);
        // Redraws the existing rows so they pick up the new day or night colours.
        mListHolder.notifyDataSetChanged();
    }

    // 初始化状态栏
    @Override
    public boolean initSysStatusBar(boolean day) {
        // Makes the status bar translucent and full screen so the header image can extend beneath
        // it.
        StatusBarUtil.setTranslucentFullScreen(mContext, true);
        return true;
    }

    @Override
    public void initViewListener() {
        mListHolder.setOnItemClickListener(this);
        btnLeft.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SubjectContentFragment2.this.getActivity().finish();
            }
        });
        tvSubjectFollow.setOnClickListener(this);
        tvSubjectFollow2.setOnClickListener(this);

        // The AppBarLayout is looked up once and cached. If none is found, interception is always
        // allowed. A negative top means the header is partly collapsed, so both over-scroll and
        // pull-to-refresh are turned off. For example, a top of -40 returns false.
        mListHolder.setOnInterceptEvnetCall(new PullToRefreshBase.InterceptEventCallback() {
            // 仅在AppBarLayout未向上折叠时允许列表拦截事件并下拉
            @Override
            public boolean canInterceptEvent() {
                if (appbarLayout == null) {
                    appbarLayout = findAppbarLayout(getRootView());
                    if (appbarLayout == null) {
                        return true;
                    }
                }
                boolean canIntercept = !(appbarLayout.getTop() < 0);
                mListHolder.setOverScrollEnable(canIntercept);
                return canIntercept;
            }
        });
        AppBarLayout appBarLayout = rootView.findViewById(R.id.abl_header);
        appBarLayout.addOnOffsetChangedListener(new AppBarLayout.OnOffsetChangedListener() {
            // init runs once, on the first offset callback that has a title to measure, so it
            // reads laid-out sizes instead of zeros.
            private boolean isInit = false;
            // 移动最大距离及初始位置
            private int maxOffest, maxBtnLeftTop, maxTitleLeft, maxTitleTop, titleLeft, titleTop, btnLeftTop;

            private void init() {
                float iMax = ResourceUtils.getDimension(R.dimen.orgaccount_header_maxheight);
                float iMin = ResourceUtils.getDimension(R.dimen.orgaccount_header_minheight);
                // maxOffest is the header's travel from maximum to minimum height. maxTitleLeft is
                // how far the title must move to be centred horizontally. For example, screen
                // 1080, title width 300 and left 48 give (1080-300)/2-48 = 342.
                maxOffest = (int) (iMax - iMin);
                titleLeft = tvSubjectName.getLeft();
                maxTitleLeft =
                        (ResourceUtils.getScreenWidth(mContext) - tvSubjectName.getWidth()) / 2 - titleLeft;
                titleTop = tvSubjectName.getTop();
                maxTitleTop = (int) (iMax - ResourceUtils.dpToPx(24.0F) / 2 - tvSubjectName.getHeight()
                        - (iMin - tvSubjectName.getHeight()) / 2) - titleTop;

                btnLeftTop = btnLeft.getTop();
                maxBtnLeftTop = (int) (iMax - ResourceUtils.dpToPx(24.0F) - btnLeft.getHeight());
            }

            @Override
            public void onOffsetChanged(AppBarLayout appBarLayout, int offest) {
                // Skips all movement while the title is empty, so init never measures an empty
                // title.
                if (TextUtils.isEmpty(tvSubjectName.getText())) return;
                if (!isInit) {
                    isInit = true;
                    init();
                }
                // The offset is 0 when the header is fully expanded and grows negative as it
                // collapses, so curScale goes from 0 towards -1. With maxOffest 300 and an offset
                // of -150, curScale is -0.5. The button then moves down by half of maxBtnLeftTop,
                // and the title moves right and down by half of its range.
                float curScale = offest * 1f / maxOffest;
                // 设置返回按钮初始位置和终点位置
                int left = btnLeft.getLeft();
                int top = (int) (btnLeftTop - maxBtnLeftTop * curScale);
                // layout() repositions the view directly, keeping its current size.
                btnLeft.layout(left, top, btnLeft.getRight(), top + btnLeft.getHeight());
                // 设置主题名称初始位置和终点位置
                int textLeft = (int) (titleLeft - maxTitleLeft * curScale);
                int texttop = (int) (titleTop - maxTitleTop * curScale);
                tvSubjectName.layout(textLeft, texttop, textLeft + tvSubjectName.getWidth(),
                        texttop + tvSubjectName.getHeight());
                // 根据折叠状态调整显示
                tvSubjectFollow.setVisibility(offest == 0 ? View.VISIBLE : View.GONE);
                tvSubjectInfo.setVisibility(offest == 0 ? View.VISIBLE : View.GONE);
                tvSubjectName
                        .setTypeface(Math.abs(offest) == maxOffest ? Typeface.defaultFromStyle(Typeface.NORMAL)
                                : Typeface.defaultFromStyle(Typeface.BOLD));
                tvSubjectFollow2.setVisibility(Math.abs(offest) == maxOffest ? View.VISIBLE : View.GONE);
            }
        });
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        // Both follow buttons send the same toggle request.
        if (id == R.id.tv_subject_follow || id == R.id.tv_subject_follow2) {
            reqToggleFollow();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        mListHolder.notifyDataSetChanged();
    }

    /**
     * 请求关注后
     */
    @Override
    public void reqFollowAfter() {
        // Re-enables both buttons once the request finishes, whether it succeeded or not.
        tvSubjectFollow.setEnabled(true);
        tvSubjectFollow2.setEnabled(true);
    }

    /**
     * 请求关注之前
     */
    @Override
    public void reqFollowPre() {
        // Disables both buttons while a request is running, so repeated taps cannot send
        // overlapping toggles.
        tvSubjectFollow.setEnabled(false);
        tvSubjectFollow2.setEnabled(false);
    }

    /**
     * 请求关注成功
     */
    @Override
    public void reqFollowSuccess() {
        // The request toggles the follow state, so success stores and shows the opposite of the
        // current isFollow.
        setFollowStatus(!isFollow);
    }

    /**
     * 设置数据
     */
    @Override
    public void setData(List<ListHolder.IListHolderable> targetList) {
        mListHolder.setData(targetList);
    }

    /**
     * 设置关注状态
     *
     * @param isfollow 是否关注
     */
    @Override
    public void setFollowStatus(boolean isfollow) {
        isFollow = isfollow;
        // Followed uses the hint colour, the "followed" background and the "followed" text. Not
        // followed uses orange and the "follow" text. The second button gets only the colour and
        // text, never a background.
        tvSubjectFollow.setTextColor(ResourceUtils.getColor(isfollow ? R.color.hint : R.color.xs_orange));
        tvSubjectFollow.setBackgroundResource(
                isfollow ? R.drawable.bg_organize_followed : R.drawable.bg_organize_follow);
        tvSubjectFollow.setText(ResourceUtils.getString(isfollow ? R.string.news_friend_followed : R.string.news_add_follow));

        tvSubjectFollow2.setTextColor(ResourceUtils.getColor(isfollow ? R.color.hint : R.color.xs_orange));
        tvSubjectFollow2.setText(ResourceUtils.getString(isfollow ? R.string.news_friend_followed : R.string.news_add_follow));
    }

    /**
     * 设置标题
     */
    @Override
    public void setTitle() {
        // The name is shown wrapped in '#' marks. An empty name leaves the current text unchanged,
        // but the info line is always reformatted from the read and comment counts.
        if (!TextUtils.isEmpty(subjectHeader.getName())) {
            String name = "#" + subjectHeader.getName() + "#";
            tvSubjectName.setText(name);
        }
        String title = ResourceUtils.getString(R.string.str_specail_title_info);
        tvSubjectInfo.setText(String.format(title, StringUtils.formatText("" + subjectHeader.getReadCount()),
                StringUtils.formatText("" + subjectHeader.getCommentCount())));
    }

    @Override
    public List<ListHolder.IListHolderable> transformData(int parentPos,
                                                          List<SubjectContentItemBean> itemBeans) {
        // A parentPos of -1 marks recommended items. Any other value converts the items as regular
        // posts.
        return parentPos == -1 ? handleRecommendList(itemBeans) : handleListData(itemBeans);
    }

    @Override
    public boolean isChangeSysStatusBar() {
        return true;
    }
}
