/*
 * Binds one PaperListResult item to a list row: title, summary, time, counts, and either a
 * thumbnail image or a web view. initView inflates the row and caches its views. refreshView
 * relies on those views and stores the bound item in data, so that updateColors and buildCountText
 * can read it. The constructor's sortId decides at inflate time whether the title is bold. The
 * item's own sort id decides the count format and the thumbnail kind on each refresh. A font-size
 * receiver is registered only while the row is attached to a window.
 */
package com.huawei.it.xinsheng.app.paper.holder;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.TextView;

import com.huawei.it.xinsheng.app.paper.R;
import com.huawei.it.xinsheng.app.paper.bean.PaperListResult;
import com.huawei.it.xinsheng.lib.publics.publics.config.FontMode;
import com.huawei.it.xinsheng.lib.publics.publics.history.HistoryType;
import com.huawei.it.xinsheng.lib.publics.publics.xsutils.XsViewUtil;

import com.huawei.it.xinsheng.main.manager.image.loader.ImageLoader;

import app.utils.ImageUtils2;
import app.utils.ResourceUtils;
import app.utils.Resolution;
import app.utils.StringUtils2;
import app.utils.TimeUtils;

import z.td.component.holder.base.BaseHolder;
import z.td.component.utils.TimeFormat;

public class PaperListItemHolder extends BaseHolder<PaperListResult> {
    public View rootView;
    public TextView
        titleView,
        summaryView,
        timeView,
        praiseView,
        commentView,
        visitorView;
    public ImageView imageView;
    public WebView webView; // h5视频加载
    public View
        sublineView,
        lineView,
        nightLineView;
    /**
     * Defaults to an empty string so the equals check in initView works when the one-argument
     * constructor is used.
     */
    public String sortId = "";
    /**
     * Holds the item bound by the latest refreshView; updateColors and buildCountText read it, so
     * they must run only after it is set.
     */
    public PaperListResult data;
    /**
     * Reapplies the list font size to the title when a font change is broadcast; it is created in
     * initView and registered or unregistered there by attach state.
     */
    public BroadcastReceiver fontReceiver;

    public PaperListItemHolder(Context context) {
        super(context);
    }

    public PaperListItemHolder(Context context, String sortId) {
        super(context);
        this.sortId = sortId;
    }

    /**
     * 设置点击变色
     */
    private void updateColors() {
        // A title counts as read if its info id is in either the paper history or the other
        // history; read titles get the tips color, unread ones the normal title color.
        boolean isClicked2 = HistoryType.PAPER.isBrowser(data.getInfoId())
            || HistoryType.OTHER.isBrowser(data.getInfoId());
        rootView.setBackgroundResource(R.drawable.listview_selector);
        if (isClicked2) {
            titleView.setTextColor(mContext.getResources().getColor(R.color.tips_text_color));
        } else {
            titleView.setTextColor(mContext.getResources().getColor(R.color.common_title));
        }
        summaryView.setTextColor(mContext.getResources().getColor(R.color.common_secondarytext));
        // The day divider is shown and the night divider hidden on every bind, so a recycled row
        // does not keep a previous state.
        lineView.setVisibility(View.VISIBLE);
        nightLineView.setVisibility(View.GONE);

        // 更新数字颜色
        praiseView.setTextColor(mContext.getResources().getColor(R.color.common_secondarytext));
        commentView.setTextColor(mContext.getResources().getColor(R.color.common_secondarytext));
        visitorView.setTextColor(mContext.getResources().getColor(R.color.common_secondarytext));
    }

    public final String cleanText(String text) {
        // Null or empty input returns "" so callers can pass getter results straight in.
        if (TextUtils.isEmpty(text))
            return "";

        // 删除不正常字符
        text = text.replace("\n", "");
        text = text.replace("\t", "");
        text = text.replace("\r", "");
        text = text.replace("\b", "");
        text = text.replace("\f", "");

        // Each entity is removed in its ";" form before the bare form. Otherwise "&nbsp;" would
        // lose "&nbsp" and leave a stray ";".
        text = text.replace("&nbsp;", "");
        text = text.replace("&nbsp", "");

        text = text.replace("&ldquo;", "");
        text = text.replace("&ldquo", "");

        text = text.replace("&hellip;", "");
        text = text.replace("&hellip", "");

        text = text.replace("&rdquo;", "");
        text = text.replace("&rdquo", "");

        return text;
    }

    @Override
    public View initView() {
        rootView = inflate(R.layout.item_paper_list);
        timeView = (TextView) rootView.findViewById(R.id.tv_tip_info);
        praiseView = (TextView) rootView.findViewById(R.id.tv_ding_num);
        commentView = (TextView) rootView.findViewById(R.id.tv_comment_num);
        visitorView = (TextView) rootView.findViewById(R.id.tv_visitor_num);
        nightLineView = rootView.findViewById(R.id.ll_list_line_night);
        sublineView = rootView.findViewById(R.id.item_subline);
        lineView = rootView.findViewById(R.id.ll_list_line); // 日间夜间分割线

        titleView = (TextView) rootView.findViewById(R.id.tv_title);
        // The size is read here once; the receiver below and refreshView read it again, so later
        // font changes reach both new and recycled rows.
        titleView.setTextSize(FontMode.getFontMode().getListFontSize());
        // 标出是直播，加粗
        if (sortId.equals("4")) {
            titleView.getPaint().setFakeBoldText(true);
        }

        fontReceiver = new BroadcastReceiver() {

            @Override
            public void onReceive(Context context, Intent intent) {
                titleView.setTextSize(FontMode.getFontMode().getListFontSize());
            }
        };

        summaryView = (TextView) rootView.findViewById(R.id.tv_summary);
        imageView = (ImageView) rootView.findViewById(R.id.iv_img);
        webView = (WebView) rootView.findViewById(R.id.iv_web); // 用于加载h5中的视频
        // Listening starts on attach and stops on detach, so only rows in a window get font
        // broadcasts and detached rows do not stay registered.
        rootView.addOnAttachStateChangeListener(new View.OnAttachStateChangeListener() {

            @Override
            public void onViewDetachedFromWindow(View v) {
                FontMode.unListen(fontReceiver);
            }

            @Override
            public void onViewAttachedToWindow(View v) {
                FontMode.listen(fontReceiver);
            }
        });

        return rootView;
    }

    /**
     * 构建舆情访问数据
     *
     * @return 舆情数据文本
     */
    public final String buildCountText() {
        String visitorNum, commentNum;
        // Items with sort id "4" use formatNumber2K and the e_str_ labels; all others use
        // formatNumber2Wan and the str_ labels. An empty formatted value falls back to "0" before
        // the two labels are joined with " • ".
        if (data.getSortId().equals("4")) {
            visitorNum = StringUtils2.formatNumber2K(data.getClickNum());
            commentNum = StringUtils2.formatNumber2K(data.getCommentNum());
        } else {
            visitorNum = StringUtils2.formatNumber2Wan(data.getClickNum());
            commentNum = StringUtils2.formatNumber2Wan(data.getCommentNum());
        }
        if (TextUtils.isEmpty(visitorNum))
            visitorNum = "0";

        if (TextUtils.isEmpty(commentNum))
            commentNum = "0";

        return data.getSortId().equals("4") ? ResourceUtils.getString(R.string.e_str_browseNum, visitorNum) + " • "
            + ResourceUtils.getString(R.string.e_str_replyNum, commentNum) : ResourceUtils.getString(R.string.str_browseNum,
            visitorNum) + " • " + ResourceUtils.getString(R.string.str_replyNum, commentNum);
    }

    /**
     * 将几个图片url获取第一张
     */
    public final String firstImageUrl(String urls) {
        if (TextUtils.isEmpty(urls))
            return null;

        // split takes a regex, so the pipe is escaped; "a.jpg|b.jpg" yields "a.jpg", while
        // "|b.jpg" yields "", which refreshView treats as no image.
        String[] urlArray = urls.split("\\|");
        return urlArray[0];
    }

    @Override
    public void refreshView() {
        // Set on every bind because a recycled row may have missed font broadcasts while it was
        // detached.
        titleView.setTextSize(FontMode.getFontMode().getListFontSize());
        data = getData();
        // The subline under the item is hidden only for the item flagged as last.
        sublineView.setVisibility(data.isLastItemPosition() ? View.GONE : View.VISIBLE);
        updateColors();

        // 时间
        if (!TextUtils.isEmpty(data.getCtime())) {
            long timestamp = TimeFormat.yyyy_MM_dd_HH_mm_ss.toLong(data.getCtime());
            timeView.setText(TimeUtils.formatTimestamp(timestamp) + "  ");
        } else if (TextUtils.isEmpty(data.getAuthor()))
            timeView.setText("");

        // 舆情
        visitorView.setText(this.buildCountText());

        // 设置标题
        titleView.setText(
        		XsViewUtil.appenXsTitleFlagIcon(mContext, this.cleanText(data.getTitle()), titleView, data
                    .getIsOpen().equals("0") ? R.drawable.icon_special_invisible_normal : 0));

        // 摘要
        summaryView.setText(TextUtils.isEmpty(data.getSummary()) ? "" : this.cleanText(Html.fromHtml(data.getSummary())
            .toString()));

        // 缩略图
        if (data.getType().equals("0")) {
            imageView.setVisibility(View.GONE);
            webView.setVisibility(View.GONE);
        } else {
            // 获取第一个图片url
            String imgUrl = this.firstImageUrl(data.getImgUrl());
            if (TextUtils.isEmpty(imgUrl)) {
                imageView.setVisibility(View.GONE);
                webView.setVisibility(View.GONE);
            } else {
                if (data.getSortId().equals("4")) {
                    // For sort id "4" the first URL is loaded as a page in the web view with file
                    // access turned off; other items get a 240p resized URL loaded into the image
                    // view.
                    WebSettings webSettings = webView.getSettings();
                    webSettings.setAllowFileAccess(false);
                    webView.loadUrl(imgUrl);
                    imageView.setVisibility(View.GONE);
                    webView.setVisibility(View.VISIBLE);
                } else {
                    webView.setVisibility(View.GONE);
                    imageView.setVisibility(View.VISIBLE);
                    imgUrl = ImageUtils2.buildResizedUrl(imgUrl, Resolution.LOW_240P);
                    ImageLoader.getInstance().loadImage(mContext, imageView, imgUrl);
                }
            }
        }
    }
}
