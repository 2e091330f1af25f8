/*
 * Holds one system notification as a list row model and renders its title as clickable rich text.
 * appendMark4title builds disptitle from title, adding a reply link while a reply is still
 * possible. zsetTitleStr turns disptitle into spans and rewires every click span to the
 * xsSpanOnclick handler supplied from outside. Because zsetTitleStr reads both disptitle and
 * xsSpanOnclick, appendMark4title and setXsSpanOnclick have to run before it. Most of the
 * list-item hooks answer false or null, and zgetInfo shows cTime.
 */
package com.huawei.it.xinsheng.app.news.bean;

import android.content.Context;
import android.os.Bundle;
import android.text.Spannable;
import android.text.TextPaint;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.huawei.it.xinsheng.lib.publics.bbs.bean.MedalResult;
import com.huawei.it.xinsheng.lib.publics.publics.manager.text.ContentHandleManager;
import com.huawei.it.xinsheng.lib.publics.publics.manager.text.IXsSpanOnclick;
import com.huawei.it.xinsheng.lib.publics.publics.manager.text.SpanReplaceFactory;
import com.huawei.it.xinsheng.lib.publics.publics.xsutils.XsViewUtil;
import com.huawei.it.xinsheng.lib.publics.widget.commonhodler.SimpleInfoHodler;
import com.huawei.it.xinsheng.lib.publics.widget.commonhodler.list.IListItemBaseable;
import com.huawei.it.xinsheng.lib.publics.widget.commonhodler.list.ListItemHolder;

import html.HtmlUtils;

import java.util.ArrayList;
import java.util.List;

import com.huawei.it.xinsheng.news.bean.BaseBean;

public class MsgSystemBean extends BaseBean implements ListItemHolder.IListItemable {
    private static final long serialVersionUID = -6359256107123131699L;
    private String topicType;
    /**
     * The text zsetTitleStr actually renders. Only appendMark4title assigns it, so it stays null
     * until that method has run at least once.
     */
    private String disptitle;
    private String title;
    private String sendId;
    /**
     * Reply flags stored as integers; the holder shows the reply link only for canRelay 1 together
     * with hadRelay 0.
     */
    private int canRelay;
    private int hadRelay;
    private String relayContent;
    private String cTime;
    /**
     * Transient, so Java serialization skips this handler and it has to be set again on a restored
     * bean. zsetTitleStr hands it to every click span it rebuilds.
     */
    private transient IXsSpanOnclick xsSpanOnclick;
    public String isPop;

    @Override
    public boolean isShowSubject(TextView tv, IListItemBaseable baseable) {
        return false;
    }

    @Override
    public boolean zsetDescStr(Context context, TextView view) {
        return false;
    }

    @Override
    public String zgetFaceurl() {
        return null;
    }

    @Override
    public boolean isShowFaceIcon() {
        return true;
    }

    @Override
    public String zgetFromurl() {
        return null;
    }

    @Override
    public boolean zgetInfo(Context context, TextView infoView) {
        // Shows the raw cTime text as stored, with no time formatting applied here.
        infoView.setText(cTime);
        return true;
    }

    @Override
    public String zgetTime() {
        return null;
    }

    @Override
    public String zgetVoiceUrl() {
        return "";
    }

    @Override
    public boolean zsetRootViewStyle(Context context, IListItemBaseable baseable, View view) {
        return false;
    }

    @Override
    public boolean zgetImgBottomRightRes(Context context, ImageView bottomRightImg, TextView closeTv) {
        return false;
    }

    @Override
    public boolean isShowArrow() {
        return false;
    }

    @Override
    public boolean isCloseLine() {
        return false;
    }

    @Override
    public boolean zsetAuthorName(Context context, TextView authorName, ImageView user_level) {
        return false;
    }

    @Override
    public List<SimpleInfoHodler.SimpleInfobean> getSimpleInfoDatas() {
        return null;
    }

    @Override
    public List<MedalResult> getSimpleMedalDatas() {
        return null;
    }

    @Override
    public String zgetImgUrl() {
        return null;
    }

    @Override
    public boolean zsetSuperscriptData(Context context, IListItemBaseable baseable, ImageView listItemSuperscriptImg) {
        return false;
    }

    public void appendMark4title(boolean hasRelay) {
        // With hasRelay, the title gets an anchor whose href is 'reply' appended to it; without
        // it, disptitle equals title. Each call rebuilds from title, so repeated calls never stack
        // a second link.
        if (hasRelay) {
            this.disptitle = this.title + "<a href='reply'>  回复  </a>";
        } else {
            this.disptitle = this.title;
        }

    }

    @Override
    public boolean zsetTitleStr(Context context, final TextView view) {
        // Prepares the view for clickable spans through the shared helper and lifts any line
        // limit, so a long title is shown whole.
        XsViewUtil.setTextViewClickable(view);
        view.setMaxLines(Integer.MAX_VALUE);

        Spannable sp = ContentHandleManager.handleXsContentAllSpanable(view, context, disptitle, false, true, new HtmlUtils.SimpleSpanDataGetter() {
            @Override
            public Bundle getArgument() {
                Bundle bundle = new Bundle();
                // Supplies the view's current text size to the span builder under the key
                // textSize.
                bundle.putFloat("textSize", view.getTextSize());
                return bundle;
            }
        });
        // Each XsClickSpan built from the markup is swapped for a copy that carries xsSpanOnclick,
        // so a tap on the link reaches the handler set on this bean. If the handler is null, the
        // copy simply gets null.
        ContentHandleManager.replaceSpan(sp, ContentHandleManager.XsClickSpan.class, new SpanReplaceFactory<ContentHandleManager.XsClickSpan>() {
            @Override
            public Object createNewSpan(ContentHandleManager.XsClickSpan oldSpan) {
                return new ContentHandleManager.XsClickSpan(oldSpan, null, xsSpanOnclick) {
                    @Override
                    public void updateDrawState(TextPaint ds) {
                        super.updateDrawState(ds);
                        // Set after the super call, so the no-underline choice overrides whatever
                        // the parent applied.
                        ds.setUnderlineText(false);
                    }
                };
            }
        });
        view.setText(sp);
        return true;
    }

    public int getCanRelay() {
        return canRelay;
    }

    public int getHadRelay() {
        return hadRelay;
    }

    public String getRelayContent() {
        return relayContent;
    }

    public String getSendId() {
        return sendId;
    }

    public String getTitle() {
        return title;
    }

    public String getTopicType() {
        return topicType;
    }

    public String getcTime() {
        return cTime;
    }

    public void setCanRelay(int canRelay) {
        this.canRelay = canRelay;
    }

    public void setHadRelay(int hadRelay) {
        this.hadRelay = hadRelay;
    }

    public void setRelayContent(String relayContent) {
        this.relayContent = relayContent;
    }

    public void setSendId(String sendId) {
        this.sendId = sendId;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setTopicType(String topicType) {
        this.topicType = topicType;
    }

    public void setXsSpanOnclick(IXsSpanOnclick xsSpanOnclick) {
        this.xsSpanOnclick = xsSpanOnclick;
    }

    public void setcTime(String cTime) {
        this.cTime = cTime;
    }

    public static class MsgSystemBeanWapper extends BaseBean {
        private static final long serialVersionUID = -8801204069799786757L;
        /**
         * Starts as an empty list rather than null.
         */
        public List<MsgSystemBean> result = new ArrayList<>(0);
        public MsgSystemBean lastedPop;
    }
}
