package paper.ui;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.huawei.his.uem.sdk.UemTracker;
import com.huawei.it.xinsheng.app.paper.R;
import com.huawei.it.xinsheng.app.paper.activity.PaperContentListActivity;
import com.huawei.it.xinsheng.lib.publics.publics.bean.LastNewsPaperResult;
import com.huawei.it.xinsheng.lib.publics.publics.bean.LastNewsPapersResult;
import com.huawei.it.xinsheng.lib.publics.publics.bean.PaperListIntentBean;
import com.huawei.it.xinsheng.lib.publics.publics.config.UserInfo;
import com.huawei.it.xinsheng.lib.publics.publics.manager.share.bean.ShareData;
import com.huawei.it.xinsheng.lib.publics.publics.manager.share.dialog.ShareDialog;
import com.huawei.it.xinsheng.lib.publics.publics.manager.share.interfacez.ShareType;

import app.utils.ResourceUtils;

import com.huawei.it.xinsheng.main.manager.image.loader.ImageLoader;

import z.td.component.holder.base.BaseHolder;
import z.td.component.utils.Logger2;

/**
 * Row for one latest-issue cover. Tapping the cover or its wrapper opens that article
 * list, and the share label opens a share dialog for the bound issue.
 */
public class LastNewsPaperHolder extends BaseHolder {
    public final String tag = getClass().getSimpleName();
    public Context context;
    public LastNewsPaperResult lastPaper;
    public CoverViews views;
    public String sortId;
    public LastNewsPapersResult newsPapers;


    public LastNewsPaperHolder(Context context, String sortId, LastNewsPapersResult newsPapers) {
        super(context);
        this.context = context;
        this.sortId = sortId;
        this.newsPapers = newsPapers;
    }


    /**
     * Reads lastPaper, so this works only after refreshView has bound data. The enchange flag is
     * true only when sortId is exactly "4". String concatenation turns a null sortId into "null"
     * instead of throwing.
     */
    private ShareData buildShareData() {

        ShareData shareData = ShareType.PAPER.create(lastPaper.getShareTitle(), lastPaper.getShareUrl(), lastPaper.getShareImg());

        shareData.setShareSummary(lastPaper.getShareSummry());
        shareData.setShareCateId(lastPaper.getCateId() + "");
        shareData.setShareSortId(sortId + "");
        shareData.setShareUserId(UserInfo.getUserId());
        shareData.setShareEnChange("4".equals(sortId));
        return shareData;
    }

    @Override public void initListener() {
        super.initListener();
    }

    @Override public View initView() {
        View view = this.inflate(R.layout.last_newspaper_item_layout_paper_new);
        views = new CoverViews();
        views.contentWrapper = (LinearLayout) view.findViewById(R.id.content_wrapper);
        views.cateNum = (TextView) view.findViewById(R.id.cate_num);
        views.coverPic = (ImageView) view.findViewById(R.id.cover_pic);
        views.publishTime = (TextView) view.findViewById(R.id.pulish_time);
        views.editor = (TextView) view.findViewById(R.id.editor);
        views.share = (TextView) view.findViewById(R.id.share);
        // Uses the sort id of the newsPapers result, not the sortId string given to the
        // constructor, so newsPapers must be non-null here. Sort 2 hides sharing and sort 4 swaps
        // the label text.
        if (newsPapers.getSortId() == 2) {
            views.share.setVisibility(View.GONE);
        }
        if (newsPapers.getSortId() == 4) {
            views.share.setText(R.string.e_share);
        }
        view.setBackgroundResource(R.color.white);
        views.cateNum.setTextColor(ResourceUtils.getColor(R.color.common_title));
        views.publishTime.setTextColor(ResourceUtils.getColor(R.color.common_title));
        view.setTag(views);
        views.coverPic.setBackgroundResource(R.drawable.bg_news_paper);
        return view;
    }

    public final void showShareDialog() {
        ShareDialog shareDialog = new ShareDialog(context, R.id.paperid_n_tok, buildShareData());
        shareDialog.show();
    }

    /**
     * newBoolean becomes the offline flag of the bean, and the cover click always passes false.
     * The extra keys must match what the receiving activity reads.
     */
    public final void openPaperList(boolean newBoolean, LastNewsPaperResult lastNewsPaperResult) {
        Intent intent = new Intent(mContext, PaperContentListActivity.class);
        PaperListIntentBean paperListIntentBean = new PaperListIntentBean();
        paperListIntentBean.setSortId(sortId);
        paperListIntentBean.setCateId(lastNewsPaperResult.getCateId() + "");
        paperListIntentBean.setCateName(lastNewsPaperResult.getCateName());
        paperListIntentBean.setPublishDate(lastNewsPaperResult.getPublishDate());
        paperListIntentBean.setImgUrl(lastNewsPaperResult.getImgUrl());
        paperListIntentBean.setEditor(lastNewsPaperResult.getEditor());
        paperListIntentBean.setOffline(newBoolean);
        paperListIntentBean.setFrom("last");
        intent.putExtra("paperSkipParam", paperListIntentBean);
        intent.putExtra("newsPaper", newsPapers);
        mContext.startActivity(intent);
    }

    @Override public void refreshView() {
        LastNewsPaperResult lastNewsPaper = (LastNewsPaperResult) getData();
        // Kept so the share dialog describes the item bound last. The share listener below reads
        // lastPaper when clicked, not a captured copy.
        lastPaper = lastNewsPaper;
        CoverViews views = this.views;
        views.cateNum.setText(lastNewsPaper.getCateName());
        views.publishTime.setText(lastNewsPaper.getPublishDate());
        // The editor line is always hidden, whatever the data holds.
        views.editor.setVisibility(View.GONE);
        ImageLoader.getInstance().loadImageResized(mContext, views.coverPic, lastNewsPaper.getImgUrl(), R.drawable.pic_loading_paper, R.drawable.pic_loading_paper);
        // A new listener on each bind keeps a recycled row from opening the paper it showed
        // before.
        CoverClickListener coverClickListener = new CoverClickListener(lastNewsPaper);
        views.coverPic.setOnClickListener(coverClickListener);
        views.contentWrapper.setOnClickListener(coverClickListener);
        views.share.setOnClickListener(new View.OnClickListener() {
            @Override public void onClick(View v) {
                UemTracker.trackEvent(v);
                Logger2.debug(tag,"View onClick: shareImage");
                showShareDialog();
            }
        });
    }

    public static class CoverViews {
        public LinearLayout contentWrapper;
        public TextView cateNum;
        public ImageView coverPic;
        public TextView publishTime;
        public TextView editor;
        public TextView share;
    }

    /**
     * Captures the paper at bind time, unlike share, which reads lastPaper when clicked.
     */
    public class CoverClickListener implements View.OnClickListener {
        public LastNewsPaperResult paper;

        public CoverClickListener(LastNewsPaperResult result) {
            paper = result;
        }

        @Override public void onClick(View v) {
            UemTracker.trackEvent(v);
            Logger2.debug(tag,"View onClick: CoverClickListener");
            openPaperList(false, paper);
        }
    }
}
