/*
 * Turns a reply-list JSON response into an ordered list of part definitions for a card detail
 * screen, adding them through the inherited addItemData and addAllItemData. For each element of
 * the result array, parserCardData adds rows in this order: a title, a header, the reply body
 * (text, inline images and videos, attachment image grids), unaudited or non-image attachments, a
 * footer, at most two comments and an optional load-more row. topicType and syncType are shared
 * state copied into most beans, and syncType is reset for each element before that element's rows
 * are built. ReplyExpandleContentBean first collects the body parts and preview thumbnails, and
 * the body is emitted only once the attachments are known.
 */
package com.huawei.it.xinsheng.lib.publics.widget.carddetail.model;

import android.content.Context;
import android.os.Bundle;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;

import com.huawei.it.xinsheng.lib.publics.R;
import com.huawei.it.xinsheng.lib.publics.publics.config.FontMode;
import com.huawei.it.xinsheng.lib.publics.publics.manager.text.ContentHandleManager;
import com.huawei.it.xinsheng.lib.publics.widget.carddetail.CardDataUtil;
import com.huawei.it.xinsheng.lib.publics.widget.carddetail.RequestCardParameter;
import com.huawei.it.xinsheng.lib.publics.widget.carddetail.ThreadSource;
import com.huawei.it.xinsheng.lib.publics.widget.carddetail.ThreadType;
import com.huawei.it.xinsheng.lib.publics.widget.carddetail.base.BaseCommonModel;
import com.huawei.it.xinsheng.lib.publics.widget.carddetail.base.BasePartDefinition;
import com.huawei.it.xinsheng.lib.publics.widget.carddetail.bean.CardAttachBean;
import com.huawei.it.xinsheng.lib.publics.widget.carddetail.bean.CardContentBean;
import com.huawei.it.xinsheng.lib.publics.widget.carddetail.bean.CardImageBean;
import com.huawei.it.xinsheng.lib.publics.widget.carddetail.bean.CardVideoBean;
import com.huawei.it.xinsheng.lib.publics.widget.carddetail.bean.MoreCommentBean;
import com.huawei.it.xinsheng.lib.publics.widget.carddetail.bean.ReplyCollapsedContentBean;
import com.huawei.it.xinsheng.lib.publics.widget.carddetail.bean.ReplyCommentBean;
import com.huawei.it.xinsheng.lib.publics.widget.carddetail.bean.ReplyExpandleContentBean;
import com.huawei.it.xinsheng.lib.publics.widget.carddetail.bean.ReplyExpandleImageBean;
import com.huawei.it.xinsheng.lib.publics.widget.carddetail.bean.ReplyFooterBean;
import com.huawei.it.xinsheng.lib.publics.widget.carddetail.bean.ReplyHeaderBean;
import com.huawei.it.xinsheng.lib.publics.widget.carddetail.bean.ReplyTitleBean;
import com.huawei.it.xinsheng.lib.publics.widget.carddetail.partdefinition.AttachPartDefinition;
import com.huawei.it.xinsheng.lib.publics.widget.carddetail.partdefinition.CardCommentPartDefinition;
import com.huawei.it.xinsheng.lib.publics.widget.carddetail.partdefinition.ContentExpandlePartDefinition;
import com.huawei.it.xinsheng.lib.publics.widget.carddetail.partdefinition.ContentPartDefinition;
import com.huawei.it.xinsheng.lib.publics.widget.carddetail.partdefinition.FooterPartDefinition;
import com.huawei.it.xinsheng.lib.publics.widget.carddetail.partdefinition.GridImagePartDefinition;
import com.huawei.it.xinsheng.lib.publics.widget.carddetail.partdefinition.HeaderPartDefinition;
import com.huawei.it.xinsheng.lib.publics.widget.carddetail.partdefinition.ImagePartDefinition;
import com.huawei.it.xinsheng.lib.publics.widget.carddetail.partdefinition.MoreCommentPartDefinition;
import com.huawei.it.xinsheng.lib.publics.widget.carddetail.partdefinition.ReplyTitlePartDefinition;
import com.huawei.it.xinsheng.lib.publics.widget.carddetail.partdefinition.VideoPartDefinition;

import html.HtmlUtils;
import app.utils.ImageUtils2;
import app.utils.ResourceUtils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import com.huawei.it.xinsheng.news.bean.BaseBean;

/**
 * 社区详情
 */

public class ReplyModel extends BaseCommonModel {

    /**
     * Fixed to the reply thread type in the constructor and copied into every content, image,
     * video, attachment, expand and footer bean.
     */
    private String topicType;
    /**
     * Starts as the constructor argument, but parserCardData overwrites it for each result element
     * before any of that element's beans copy it.
     */
    private String syncType;

    /**
     * The request parameter is kept only so parserTitle can read its tid.
     */
    public ReplyModel(Context context, List<BasePartDefinition> mList, RequestCardParameter mCardParameter, String syncType) {
        super(context, mList);
        this.mRequestCardParameter = mCardParameter;
        topicType = ThreadType.REPLY.value;
        this.syncType = syncType;
    }

    /**
     * Read only in parserTitle, where its tid becomes the title bean's gid.
     */
    private RequestCardParameter mRequestCardParameter;


    /**
     * @param object JSONObject
     */
    public void parserCardData(JSONObject object, int type) throws JSONException {
        // A missing or non-array result adds no rows at all; each element is cast to JSONObject.
        JSONArray objects = object.optJSONArray("result");
        if (objects != null) {
            int size = objects.length();
            for (int i = 0; i < size; i++) {
                JSONObject item = (JSONObject) objects.get(i);
                //标题
                ReplyTitleBean replyTitleBean = parserTitle(item);

                // Only type 1 with a sync_type other than "2" counts as forum; anything else, such
                // as type 1 with sync_type "2" or any other type, becomes group. This must run
                // after parserTitle, which supplies sync_type, and before parserComment, whose
                // beans copy syncType.
                if (1 == type && !"2".equals(replyTitleBean.sync_type)) {
                    syncType = ThreadSource.FORUM.value;
                } else {
                    syncType = ThreadSource.GROUP.value;
                }
                //评论
                parserComment(replyTitleBean, item);
            }
        }
    }

    /**
     * The call order fixes the row order: header, body, attachments, footer, comments.
     * parserContent only fills the expand bean and parserGridImage emits it, so those two must run
     * in this order.
     */
    private void parserComment(ReplyTitleBean replyTitleBean, JSONObject object) throws JSONException {
        // post holds the reply itself, while the outer item holds the thread title and summary.
        JSONObject post = object.optJSONObject("post");
        //回复信息
        ReplyHeaderBean replyHeaderBean = parserHeader(replyTitleBean, post);
        //内容
        final ReplyExpandleContentBean replyContentBean = new ReplyExpandleContentBean(topicType, syncType);
        //回复内容
        parserContent(object, replyHeaderBean, replyContentBean, post);

        //附件-图片
        parserGridImage(object, replyHeaderBean, replyContentBean, post);

        //底部
        parserFooter(replyHeaderBean, post);
        //评论
        parserStoreyData(replyHeaderBean, post);
    }

    /**
     * 回复/评论的头部信息
     * tid  回帖的主题id
     * pid 回帖的id
     */
    private ReplyHeaderBean parserHeader(ReplyTitleBean replyTitleBean, JSONObject post) {
        // Absent string fields become empty strings and absent pk counters become 0, so later
        // steps never see null from these keys.
        ReplyHeaderBean headerBean = new ReplyHeaderBean();

        headerBean.tid = replyTitleBean.tid;
        headerBean.maskId = post.optString("maskId", "");
        headerBean.maskName = post.optString("maskName", "");
        // The floor value gets the localized card_follor string appended; a missing floor leaves
        // only that suffix.
        headerBean.floor = post.optString("floor", "") + ResourceUtils.getString(R.string.card_follor);
        headerBean.createTime = post.optString("createTime", "");
        headerBean.uid = post.optString("uid", "");
        headerBean.isMark = post.optString("isMark", "");
        headerBean.pid = post.optString("pid", "");
        headerBean.istips = post.optString("istips", "");
        headerBean.tipsCount = post.optString("tipsCount", "");
        headerBean.faceurl = post.optString("faceurl", "");
        headerBean.sync_translation = post.optString("sync_translation", "");
        headerBean.gotoSpace = post.optString("gotoSpace", "");
        headerBean.pkTipsYes = post.optInt("pkTipsYes", 0);
        headerBean.pkTipsNO = post.optInt("pkTipsNo", 0);
        headerBean.medalRecord = ParseCardData.parseMedalRecord(post.optJSONArray("medalRecord"));
        headerBean.pkYesOrNo = post.optString("pkYesOrNo", "");
        headerBean.trueUserName = post.optString("trueUserName", "");
        headerBean.url = post.optString("url", "");
        // An empty tipsCount, including a missing key, becomes "0"; replyCount gets the same
        // treatment below.
        if (TextUtils.isEmpty(headerBean.tipsCount)) {
            headerBean.tipsCount = "0";
        }

        headerBean.replyCount = post.optString("replyCount", "");

        if (TextUtils.isEmpty(headerBean.replyCount)) {
            headerBean.replyCount = "0";
        }

        // Linking the title bean lets later steps read hide, isLock, is_share, sync_type, fid and
        // realNameReply through header.extra.
        headerBean.extra = replyTitleBean;

        // The header row is added right after the title row from parserTitle.
        HeaderPartDefinition headerPartDefinition = new HeaderPartDefinition(headerBean);
        addItemData(headerPartDefinition);

        return headerBean;
    }

    private ReplyTitleBean parserTitle(JSONObject replyTitleObject) {
        ReplyTitleBean replyTitleBean = new ReplyTitleBean();
        replyTitleBean.title = replyTitleObject.optString("title", "");
        replyTitleBean.maskId = replyTitleObject.optString("maskId", "");
        replyTitleBean.maskName = replyTitleObject.optString("maskName", "");
        replyTitleBean.realNameReply = replyTitleObject.optString("realNameReply", "");
        replyTitleBean.trueUserName = replyTitleObject.optString("trueUserName", "");
        replyTitleBean.lastMaskName = replyTitleObject.optString("lastMaskName", "");
        replyTitleBean.createTime = replyTitleObject.optString("createTime", "");
        replyTitleBean.faceurl = replyTitleObject.optString("faceurl", "");
        replyTitleBean.fid = replyTitleObject.optString("fid", "");
        replyTitleBean.tclass = replyTitleObject.optString("tclass", "");
        replyTitleBean.tid = replyTitleObject.optString("tid", "");
        replyTitleBean.isLock = replyTitleObject.optString("islock", "");
        replyTitleBean.hide = replyTitleObject.optString("hide", "");
        replyTitleBean.is_share = replyTitleObject.optString("isShare", "");
        replyTitleBean.sync_translation = replyTitleObject.optString("sync_translation", "");
        replyTitleBean.is_question = replyTitleObject.optString("is_question", "");
        replyTitleBean.ispk = replyTitleObject.optString("ispk", "");
        replyTitleBean.sync_type = replyTitleObject.optString("sync_type", "");
        replyTitleBean.topicType = replyTitleObject.optString("topicType", "");
        replyTitleBean.url = replyTitleObject.optString("url", "");

        // gid comes from the request parameter's tid, not from the JSON.
        replyTitleBean.gid = mRequestCardParameter.getTid();

        // Adding the title row here makes it the first row of each result element.
        ReplyTitlePartDefinition replyTitlePartDefinition = new ReplyTitlePartDefinition(replyTitleBean);
        addItemData(replyTitlePartDefinition);
        return replyTitleBean;
    }

    private void parserContent(JSONObject parentObject, ReplyHeaderBean header, ReplyExpandleContentBean expandContent, JSONObject object) {
        // Nothing is added to the list here; text, image and video parts go into expandContent and
        // are emitted later by addExpandleOrCollapsed.
        List<BasePartDefinition> basePartDefinitions = new ArrayList<>(5);
        List<ReplyExpandleImageBean> images = new ArrayList<>(5);
        String content = object.optString("content", "");
        String pkYesOrNo = object.optString("pkYesOrNo", "");

        header.content = content;

        // handleXsContentAll splits the HTML content into ordered segments; the loop below treats
        // type 0 as text, 1 as image and 2 as video, and skips any other type.
        List<ContentHandleManager.TextMediaDataBean> xsContentList = ContentHandleManager.handleXsContentAll(
                mContext,
                content,
                new HtmlUtils.SimpleSpanDataGetter() {
                    @Override
                    public Bundle getArgument() {
                        Bundle bundle = new Bundle();
                        bundle.putFloat("textSize", FontMode.getFontMode().getTextFontSize());
                        return bundle;
                    }
                });

        expandContent.extra = header;
        expandContent.tid = header.tid;

        // title and summary come from the outer result item and are put on each inline image bean.
        String title = parentObject.optString("title", "");
        String summary = parentObject.optString("summary", "");

        for (ContentHandleManager.TextMediaDataBean xsContentBean : xsContentList) {
            if (xsContentBean.type == 0) {
                //文字
                CardContentBean cardContentBean = new CardContentBean();
                cardContentBean.setSpannable(new SpannableStringBuilder(xsContentBean.data));
                cardContentBean.tid = header.tid;
                cardContentBean.isHost = false;
                cardContentBean.topicType = topicType;
                cardContentBean.syncType = syncType;
                cardContentBean.setTextAlign(xsContentBean.textAlign);
                cardContentBean.pkYesOrNo = pkYesOrNo;
                ContentPartDefinition contentPartDefinition = new ContentPartDefinition(cardContentBean);
                basePartDefinitions.add(contentPartDefinition);

                // expandContent.content gathers the text of all text segments in order and is
                // created on the first text segment.
                if (expandContent.content == null) {
                    expandContent.content = new SpannableStringBuilder();
                }
                expandContent.content.append(xsContentBean.data);
            } else if (xsContentBean.type == 1) {
                //图片
                CardImageBean imageBean = new CardImageBean();

                imageBean.extra = null;
                imageBean.title = title;
                imageBean.summary = summary;
                // header.extra is the title bean linked in parserHeader, so the hide, lock and
                // share flags come from the thread.
                imageBean.isShare = header.extra.is_share;
                imageBean.imgUrl = xsContentBean.imgValue.imgUrl;
                imageBean.width = xsContentBean.imgValue.width;
                imageBean.height = xsContentBean.imgValue.height;
                imageBean.attachId = xsContentBean.imgValue.attachId;
                imageBean.isHost = false;
                imageBean.status = xsContentBean.imgValue.status;
                imageBean.tid = header.tid;
                imageBean.topicType = topicType;
                imageBean.syncType = syncType;
                imageBean.isReply = true;
                imageBean.hide = header.extra.hide;
                imageBean.isLock = header.extra.isLock;
                ParseCardData.transfromSizeToView(imageBean);

                ImagePartDefinition imagePartDefinition = new ImagePartDefinition(imageBean);
                basePartDefinitions.add(imagePartDefinition);

                //回复预览图片
                ReplyExpandleImageBean imageBeanTemp = new ReplyExpandleImageBean();
                imageBeanTemp.attachId = xsContentBean.imgValue.attachId;
                imageBeanTemp.imageUrl = xsContentBean.imgValue.imgUrl;
                imageBeanTemp.type = 16;
                imageBeanTemp.hide = header.extra.hide;
                imageBeanTemp.isLock = header.extra.isLock;
                imageBeanTemp.is_share = header.extra.is_share;
                imageBeanTemp.topicType = topicType;
                imageBeanTemp.syncType = syncType;
                imageBeanTemp.tid = header.tid;
                images.add(imageBeanTemp);
            } else if (xsContentBean.type == 2) {
                //视频
                CardVideoBean videoBean = new CardVideoBean();
                videoBean.imgUrl = xsContentBean.VideoValue.imgUrl;
                videoBean.videoId = xsContentBean.VideoValue.videoId;
                videoBean.isHost = false;
                videoBean.topicType = topicType;
                videoBean.syncType = syncType;
                // The video bean's jump target is the reply url read into the header.
                videoBean.jumpUrl = header.url;

                VideoPartDefinition videoPartDefinition = new VideoPartDefinition(videoBean);
                basePartDefinitions.add(videoPartDefinition);

                //回复预览视频
                ReplyExpandleImageBean imageBeanTemp = new ReplyExpandleImageBean();
                imageBeanTemp.attachId = xsContentBean.VideoValue.videoId;
                imageBeanTemp.imageUrl = xsContentBean.VideoValue.imgUrl;
                imageBeanTemp.type = 17;

                imageBeanTemp.topicType = topicType;
                imageBeanTemp.syncType = syncType;
                imageBeanTemp.tid = header.tid;
                images.add(imageBeanTemp);
            }
        }

        // Parts and previews are kept in segment order, and attachment grids and previews are
        // appended after them in parserGridImage.
        expandContent.originDatas.addAll(basePartDefinitions);
        expandContent.images.addAll(images);
    }

    private void parserGridImage(JSONObject object, ReplyHeaderBean header, ReplyExpandleContentBean expandContent, JSONObject post) throws JSONException {
        // Without an attach array the body is still emitted, so replies without attachments still
        // show their content.
        JSONArray attachs = post.optJSONArray("attach");
        //有可能没有附件
        if (attachs == null) {
            addExpandleOrCollapsed(header, expandContent);
            return;
        }


        int size = attachs.length();
        List<CardAttachBean> images = new ArrayList<>(size);
        List<CardAttachBean> attachBeans = new ArrayList<>(size);
        List<BasePartDefinition> listTemp = new ArrayList<>(5);

        for (int i = 0; i < size; i++) {
            JSONObject attach = (JSONObject) attachs.get(i);
            // Defaults: a missing status counts as "0" and is shown as a plain attachment;
            // totaldowns defaults to "0" and auditLog to "1".
            String status = attach.optString("status", "0");
            String totaldowns = attach.optString("totaldowns", "0");
            String auditLog = attach.optString("auditLog", "1");
            CardAttachBean attachBean = ParseCardData.parseCardAttach(attach);
            attachBean.status = status;
            attachBean.tid = header.tid;
            attachBean.pid = header.pid;
            attachBean.totaldowns = totaldowns;
            attachBean.auditLog = auditLog;
            attachBean.topicType = topicType;
            attachBean.syncType = syncType;
            attachBean.follor = header.floor;

            // getString throws JSONException when the outer item has no title, which ends
            // parserCardData for the rest of the response.
            attachBean.title = object.getString("title");
            attachBean.summary = "";

            attachBean.isReply = true;
            attachBean.hide = header.extra.hide;
            attachBean.is_share = header.extra.is_share;
            attachBean.isLock = header.extra.isLock;

            // Status "0" goes to the plain attachment rows. Any other status with an image
            // extension goes to the grid and the previews, and everything else goes to the plain
            // attachment rows.
            if ("0".equals(status)) {
                //没有通过审核的
                AttachPartDefinition attachPartDefinition = new AttachPartDefinition(attachBean);
                listTemp.add(attachPartDefinition);
            } else if (ImageUtils2.isImageExtension(attachBean.extension)) {
                //通过审核的图片
                images.add(attachBean);

                //回复预览图片
                ReplyExpandleImageBean imageBeanTemp = new ReplyExpandleImageBean();
                // The preview uses the thumbnail url and comes after any inline content previews
                // in expandContent.images.
                imageBeanTemp.type = 16;
                imageBeanTemp.imageUrl = attachBean.thumb_url;
                imageBeanTemp.attachId = attachBean.attachId;
                imageBeanTemp.topicType = topicType;
                imageBeanTemp.syncType = syncType;
                imageBeanTemp.tid = header.tid;
                imageBeanTemp.hide = header.extra.hide;
                imageBeanTemp.isLock = header.extra.isLock;
                imageBeanTemp.is_share = header.extra.is_share;
                expandContent.images.add(imageBeanTemp);
            } else {
                //非图片
                AttachPartDefinition attachPartDefinition = new AttachPartDefinition(attachBean);
                listTemp.add(attachPartDefinition);
            }
        }

        int imageSize = images.size();

        // Grid parts are appended to originDatas before the body is emitted, so they show after
        // the reply's inline content.
        if (imageSize > 0) {
            addImages(expandContent, images);
        }

        addExpandleOrCollapsed(header, expandContent);

        // Unaudited and non-image attachments come after the body, in their JSON order.
        for (BasePartDefinition definition : listTemp) {
            addItemData(definition);
        }
    }

    private void addExpandleOrCollapsed(ReplyHeaderBean header, ReplyExpandleContentBean exPandleContent) {
        // With any preview media, the previews are cut to the first three and every collected part
        // is emitted unchanged; for example, five inline images leave three previews.
        int size = exPandleContent.images.size();
        if (size > 0) {
            if (size > 3) {
                exPandleContent.images = exPandleContent.images.subList(0, 3);
            }

            //展开图片
            addAllItemData(exPandleContent.originDatas);
            ReplyCollapsedContentBean collapsedContentBean = new ReplyCollapsedContentBean();
            collapsedContentBean.extra = header;
            collapsedContentBean.exPandleContent = exPandleContent;
        } else {
            // Without previews, originDatas holds only text parts, because inline images, videos
            // and attachment grids all add previews as well; this is what lets the
            // ContentPartDefinition casts succeed.
            int contentSize = exPandleContent.originDatas.size();
            if (contentSize > 0) {
                //文本
                CardContentBean mCardContentBean = ((ContentPartDefinition) exPandleContent.originDatas.get(0)).data;

                for (int i = 1; i < contentSize; i++) {
                    ContentPartDefinition needParserContentPartDefinition = (ContentPartDefinition) exPandleContent.originDatas.get(i);
                    mCardContentBean.getSpannable().append(needParserContentPartDefinition.data.getSpannable());
                }

                ContentExpandlePartDefinition mContentExpandlePartDefinition = new ContentExpandlePartDefinition(mCardContentBean);
                addItemData(mContentExpandlePartDefinition);
            }

        }
    }


    /**
     * 对图片进行处理，6张图片一组
     */
    private static void addImages(ReplyExpandleContentBean expandContent, List<CardAttachBean> images) {
        // Images form groups of six. A remainder of three or more gets its own group and a smaller
        // remainder joins the last group. For example, 14 images give part 2 and remainder 2, so
        // the groups are 0–6 and 6–14 (eight images). 15 images give part 3, so the groups are
        // 0–6, 6–12 and 12–15.
        int size = images.size();
        int part = size / 6;
        if (part >= 1) {//不少于6张图片
            int mode = size % 6;
            if (mode >= 3) {
                part = part + 1;
            }

            for (int i = 0; i < part; i++) {
                if (i < part - 1) {
                    // Every group before the last holds exactly six; the last takes everything
                    // from i * 6 to the end, which is how a remainder of one or two is merged in.
                    GridImagePartDefinition definitionTemp = new GridImagePartDefinition(images.subList(i * 6, (i + 1) * 6));
                    expandContent.originDatas.add(definitionTemp);
                } else {
                    GridImagePartDefinition definitionTemp = new GridImagePartDefinition(images.subList(i * 6, size));
                    expandContent.originDatas.add(definitionTemp);
                }
            }
        } else {//小于6张图片
            // Five or fewer images form a single grid, and so does an empty list, though the
            // caller only calls this with at least one image.
            GridImagePartDefinition definitionTemp = new GridImagePartDefinition(images);
            expandContent.originDatas.add(definitionTemp);
        }

        //将可展开的文本替换为普通文本
        int baseSize = expandContent.originDatas.size();
        for (int i = 0; i < baseSize; i++) {
            BasePartDefinition definition = expandContent.originDatas.get(i);
            if (definition instanceof ContentExpandlePartDefinition) {
                ContentPartDefinition cardContentPartDefinition = new ContentPartDefinition((CardContentBean) ((ContentExpandlePartDefinition) definition).data);
                expandContent.originDatas.remove(i);
                expandContent.originDatas.add(i, cardContentPartDefinition);
            }
        }
    }

    /**
     * 回复，评论 两条
     */
    private void parserStoreyData(ReplyHeaderBean replyHeaderBean, JSONObject post) throws JSONException {
        // A missing commentList adds nothing; a missing replyCount defaults to "0".
        JSONObject commentList = post.optJSONObject("commentList");
        String replyCount = post.optString("replyCount", "0");
        String pkYesOrNo = post.optString("pkYesOrNo", "");

        if (commentList == null) {
            return;
        }

        String url = commentList.optString("url");
        JSONArray list = commentList.optJSONArray("list");
        // A missing list counts as zero entries, and then neither comments nor a load-more row are
        // added.
        int size = list == null ? 0 : list.length();
        int realReplyCount = CardDataUtil.stringToInteger(replyCount);

        if (size > 0) {
            JSONObject commentTemp = null;
            //默认加载两条，回复总数大于二的另加加载更多
            for (int i = 0; i < size; i++) {
                commentTemp = (JSONObject) list.get(i);
                if (i < 2) {
                    parserStoreyItemData(i, replyHeaderBean, commentTemp, pkYesOrNo);
                }
            }

            // The load-more row needs both a non-empty list and a total reply count above two, and
            // it takes the commentList url.
            if (realReplyCount > 2) {
                //大于二的另加加载更多
                String loadMoreUrl = url;
                addMoreComment(replyHeaderBean, realReplyCount, pkYesOrNo, loadMoreUrl);
            }
        }
    }

    /**
     * 添加 加载更多
     */
    private void addMoreComment(ReplyHeaderBean header, int realReplyCount, String pkYesOrNo, String loadMoreUrl) {
        MoreCommentBean moreCommentBean = new MoreCommentBean(loadMoreUrl);
        // Shows how many replies remain beyond the two shown; a replyCount of 5 gives 3.
        moreCommentBean.replyCount = realReplyCount - 2;
        moreCommentBean.pkYesOrNo = pkYesOrNo;

        moreCommentBean.tid = header.tid;
        moreCommentBean.pid = header.pid;
        moreCommentBean.maskId = header.maskId;
        moreCommentBean.maskName = header.maskName;

        moreCommentBean.sync_type = header.extra.sync_type;
        moreCommentBean.isReplay = header.isReply();
        // extra is declared as BaseBean and cast to ReplyTitleBean, which holds because
        // parserHeader always links the title bean.
        BaseBean extra = header.extra;
        moreCommentBean.fid = ((ReplyTitleBean) extra).fid;
        moreCommentBean.realNameReply = ((ReplyTitleBean) extra).realNameReply;

        MoreCommentPartDefinition partDefinition = new MoreCommentPartDefinition(moreCommentBean);
        addItemData(partDefinition);
    }

    private void parserStoreyItemData(int number, ReplyHeaderBean header, JSONObject data, String pkYesOrNo) {
        // ParseCardData builds the comment bean from the comment JSON, using the syncType set for
        // this result element.
        ReplyCommentBean replyCommentBean = ParseCardData.parseReplytorey(mContext, data, syncType);
        replyCommentBean.extra = header;
        replyCommentBean.tid = header.tid;
        replyCommentBean.pkYesOrNo = pkYesOrNo;
        replyCommentBean.isMyReply = true;
        // Only the comment at index 0 gets isFirst; the second keeps the bean's default.
        if (number == 0) {
            replyCommentBean.isFirst = true;
        }
        CardCommentPartDefinition cardCommentPartDefinition = new CardCommentPartDefinition(replyCommentBean);
        addItemData(cardCommentPartDefinition);
    }

    private void parserFooter(ReplyHeaderBean replyHeaderBean, JSONObject post) {
        // The footer row follows the body and attachment rows and comes before the comment rows,
        // and it takes pkYesOrNo from the reply post.
        ReplyFooterBean replyFooterBean = new ReplyFooterBean(topicType, syncType);
        replyFooterBean.extra = replyHeaderBean;
        replyFooterBean.tid = replyHeaderBean.tid;
        replyFooterBean.pkYesOrNo = post.optString("pkYesOrNo", "");
        addItemData(new FooterPartDefinition(replyFooterBean));
    }

}
