/*
 * Keeps a reply's comment list folded or unfolded in the adapter list it shares with the view.
 * Collapsing cuts every item after the view's position, up to the next type 7 item, into the
 * bean's moreComments and puts back only the tail holding the last three comments. Expanding
 * reinserts the cached items, or fetches them from the server when the cache is empty. After
 * reinsertion, the nearest storey footer above decides whether translation rows are added under
 * matching comments or stripped. The bean's buttonValue and isExpandle flag change with each
 * state.
 */
package com.huawei.it.xinsheng.lib.publics.widget.carddetail.presenter.forum.reply;

import com.huawei.it.xinsheng.lib.publics.R;
import com.huawei.it.xinsheng.lib.publics.publics.manager.text.ContentHandleManager;
import com.huawei.it.xinsheng.lib.publics.widget.carddetail.base.BasePartDefinition;
import com.huawei.it.xinsheng.lib.publics.widget.carddetail.base.BaseView;
import com.huawei.it.xinsheng.lib.publics.widget.carddetail.bean.CardTranslateHandleBean;
import com.huawei.it.xinsheng.lib.publics.widget.carddetail.bean.CommentTranslateBean;
import com.huawei.it.xinsheng.lib.publics.widget.carddetail.bean.ReplyCommentBean;
import com.huawei.it.xinsheng.lib.publics.widget.carddetail.bean.ReplyHeaderBean;
import com.huawei.it.xinsheng.lib.publics.widget.carddetail.bean.ReplyViewMoreCommentBean;
import com.huawei.it.xinsheng.lib.publics.widget.carddetail.contract.ReplyCollapsedContentContract;
import com.huawei.it.xinsheng.lib.publics.widget.carddetail.interfaces.ICardFooter;
import com.huawei.it.xinsheng.lib.publics.widget.carddetail.model.CardRequest;
import com.huawei.it.xinsheng.lib.publics.widget.carddetail.model.ParseCardData;
import com.huawei.it.xinsheng.lib.publics.widget.carddetail.partdefinition.CardTranslatePariDefinition;
import com.huawei.it.xinsheng.lib.publics.widget.carddetail.partdefinition.CommentPartDefinition;
import com.huawei.it.xinsheng.lib.publics.widget.carddetail.partdefinition.CommentTranslatePartdefinition;

import java.util.ArrayList;
import java.util.List;

import app.android.ThreadUtils;
import app.component.protocol.publics.callback.impl.HttpResponseCallback;
import z.td.component.utils.Logger2;
import app.utils.ResourceUtils;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 互动数量过多时处理
 * <p>
 * 
 */
public class ReplyCommentCollapsedPresenter implements ReplyCollapsedContentContract.Presenter {
    private ReplyCollapsedContentContract.View mView;
    private ReplyViewMoreCommentBean mDataBean;
    
    public ReplyCommentCollapsedPresenter(BaseView view, ReplyViewMoreCommentBean dataBean) {
        setView(view);
        this.mDataBean = dataBean;
    }
    
    @Override
    public void start() {
        
    }

    @Override
    public void collapsed() {
        // The button text and flag flip before the list changes, and moreComments is rebuilt from
        // the list below.
        mDataBean.buttonValue = ResourceUtils.getString(R.string.reply_view_previous_comment);
        mDataBean.isExpandle = false;
        mDataBean.moreComments.clear();
        int positionZ = mView.getPositionZ();
        List<BasePartDefinition> list = mView.getAdapter().getData();
        int size = list.size();
        
        // i stays at positionZ + 1 because each removal shifts the next item into that slot; size
        // - count tracks the shrinking list, and a type 7 item or the end of the list ends the
        // cut.
        int i = positionZ + 1;
        int count = 0;
        while (i < size - count) {
            BasePartDefinition partDefinition = list.get(i);
            if (partDefinition.getViewType() == 7) {
                break;
            }
            // Removed items keep their order in moreComments, so the full set can be reinserted on
            // expand.
            mDataBean.moreComments.add(list.remove(i));
            count++;
        }
        
        // keep only the last three comments (view type 6) visible
        List<BasePartDefinition> newCommentList = new ArrayList<BasePartDefinition>(4);
        count = 0;
        // Walking backwards and inserting at index 0 keeps the original order, and non-comment
        // items after a counted comment are kept too. For example, [6a, 6b, 16, 6c, 6d, 17] gives
        // [6b, 16, 6c, 6d, 17]: 17, then 6d (1), 6c (2), 16 and 6b (3), then stop. With fewer than
        // three comments, every item is put back.
        for (int j = mDataBean.moreComments.size() - 1; j >= 0; j--) {
            BasePartDefinition partDefinition = mDataBean.moreComments.get(j);
            int viewType = partDefinition.getViewType();
            if (viewType == 7) {
                continue;
            }
            if (viewType == 6) {
                count++;
            }
            newCommentList.add(0, partDefinition);
            if (3 == count) {
                break;
            }
        }

        // i is still positionZ + 1, so the kept tail goes back where the cut began, ahead of the
        // type 7 item.
        list.addAll(i, newCommentList);
        mView.getAdapter().notifyDataSetChanged();
    }
    
    @Override
    public void expandle() {
        // A non-empty cache from an earlier collapse is reused without a request; otherwise the
        // comments are loaded from the server.
        if (mDataBean.moreComments.size() > 0) {
            mDataBean.buttonValue = ResourceUtils.getString(R.string.reply_Collapsed);
            mDataBean.isExpandle = true;
            // Items up to the type 7 item are cleared first so the cached items are not shown
            // twice.
            clearComments();
            int positionZ = mView.getPositionZ();
            List<BasePartDefinition> list = mView.getAdapter().getData();
            list.addAll(positionZ + 1, mDataBean.moreComments);
            
            // Translation state is applied after insertion because it works on the list from
            // positionZ onward.
            showChinese(positionZ, list);
            mView.getAdapter().notifyDataSetChanged();
        } else {
            mView.showProgress();
            // The flags change only on success; on error the view keeps its state and only shows
            // the message.
            CardRequest.reqForumMoreComment(ThreadUtils.getContext(),
                    1,
                    mDataBean.tid,
                    mDataBean.extra.pid,
                    new HttpResponseCallback<JSONObject>() {
                        @Override
                        public void onErrorResponse(int code, String error) {
                            super.onErrorResponse(code, error);
                            mView.showTip(error);
                            mView.hideProgress();
                        }
                        
                        @Override
                        public void onResponseClass(JSONObject jsonObject) {
                            super.onResponseClass(jsonObject);
                            mDataBean.buttonValue = ResourceUtils.getString(R.string.reply_Collapsed);
                            mDataBean.isExpandle = true;
                            parserComment(jsonObject);
                            mView.hideProgress();
                        }
                    });
        }
    }

    @Override
    public void setView(BaseView view) {
        this.mView = (ReplyCollapsedContentContract.View) view;
        mView.setPresenter(this);
    }
    
    /**
     * A response without a result array leaves the list untouched, even though the caller has
     * already switched the button to its expanded text.
     */
    private void parserComment(JSONObject result) {
        JSONArray jsonArray = result.optJSONArray("result");
        if (jsonArray != null) {
            mDataBean.moreComments.clear();
            int length = jsonArray.length();
            for (int i = 0; i < length; i++) {
                // An element that fails to parse is logged and skipped, so the remaining comments
                // still appear.
                try {
                    JSONObject jsonObject = (JSONObject) jsonArray.get(i);
                    ReplyCommentBean replyCommentBean = ParseCardData.parseReplytorey(mView.getContext(),
                            jsonObject,
                            "1");
                    // Each parsed comment takes tid, extra, syncType and topicType from this bean
                    // rather than from the response.
                    replyCommentBean.tid = mDataBean.tid;
                    replyCommentBean.extra = mDataBean.extra;
                    replyCommentBean.syncType = mDataBean.syncType;
                    replyCommentBean.topicType = mDataBean.topicType;
                    mDataBean.moreComments.add(new CommentPartDefinition(replyCommentBean));
                } catch (JSONException e) {
                    Logger2.debug("---Exception---" + e.getMessage());
                }
            }
            
            clearComments();
            int positionZ = mView.getPositionZ();
            mView.getAdapter().getData().addAll(positionZ + 1, mDataBean.moreComments);
            
            showChinese(positionZ, mView.getAdapter().getData());
            
            mView.getAdapter().notifyDataSetChanged();
        }
    }
    
    /**
     * The loop starts at positionZ and stops before index 0, so a footer at index 0 is never
     * found; with no footer, the list is left as it is. Only the first footer found going upwards
     * is used.
     */
    private void showChinese(int positionZ, List<BasePartDefinition> list) {
        // walk back to the storey footer (view type 3) to read its translation state
        for (int i = positionZ; i > 0; i--) {
            BasePartDefinition partDefinition = list.get(i);
            if (partDefinition.getViewType() == 3) {
                ICardFooter footer = (ICardFooter) partDefinition.data;
                // Translations are added only when the footer shows Chinese and holds comment
                // JSON; in any other case, translation rows are stripped instead.
                if (footer.isShowChinese() && footer.getCommentJson() != null) {
                    try {
                        parseTranslateComment(footer.getCommentJson(), positionZ);
                    } catch (JSONException e) {
                        Logger2.debug("---Exception---" + e.getMessage());
                    }
                } else {
                    hideChineseContent(positionZ);
                }
                break;
            }
        }
    }
    
    /**
     * Removes types 16 and 17 from positionZ onward until a type 50 item or the end of the list.
     * The index does not advance after a removal, since the next item shifts into place.
     */
    private void hideChineseContent(int positionZ) {
        if (positionZ < 0) {
            return;
        }

        List<BasePartDefinition> list = mView.getAdapter().getData();
        while (positionZ < list.size()) {
            BasePartDefinition partDefinition = list.get(positionZ);
            int viewType = partDefinition.getViewType();
            if (viewType == 50) {
                break;
            }
            if (viewType == 17 ||
                    viewType == 16) {
                list.remove(positionZ);
                continue;
            }
            positionZ++;
        }
    }
    
    /**
     * For each translation entry, the list is searched from just after positionZ up to a type 1
     * item, and the first type 6 comment with the same cid gets two rows added below it.
     */
    private void parseTranslateComment(JSONArray jsonArray, int positionZ) throws JSONException {
        int length = jsonArray.length();
        if (length > 0) {
            List<BasePartDefinition> list = mView.getAdapter().getData();
            for (int i = 0; i < length; i++) {
                JSONObject component = (JSONObject) jsonArray.get(i);
                // A missing cid becomes an empty string and is compared with equals against the
                // comment's cid.
                String cid = component.optString("cid", "");
                String msg = component.optString("content", "");
                for (int j = positionZ + 1; j < list.size(); j++) {
                    BasePartDefinition partDefinition = list.get(j);
                    if (partDefinition.getViewType() == 1) {
                        break;
                    }
                    if (partDefinition.getViewType() == 6) {
                        CommentPartDefinition comment = (CommentPartDefinition)partDefinition;
                        if (cid.equals(comment.data.getCid())) {
                            CommentTranslateBean cb = new CommentTranslateBean();
                            cb.cnContent = msg;
                            cb.spannable = ContentHandleManager.handleXsContentAtFaceUrl(mView.getContext(), msg);
                            CardTranslateHandleBean transitionBean = getCardTranslateHandleBean(
                                    comment.data.getEnContent(), msg, "3", "");
                            // The handle row goes at j + 1 and the translated text at j + 2,
                            // giving comment, handle row, translation. The inner loop then stops,
                            // so each entry matches at most one comment.
                            list.add(j + 1, new CardTranslatePariDefinition(transitionBean));
                            j += 2;
                            list.add(j, new CommentTranslatePartdefinition(cb));
                            break;
                        }
                    }
                }
            }
        }
    }
    
    /**
     * Makes the same cut as collapsed, but the removed items are dropped instead of cached.
     */
    private void clearComments() {
        int positionZ = mView.getPositionZ();
        List<BasePartDefinition> list = mView.getAdapter().getData();
        int size = list.size();
        int i = positionZ + 1;
        int count = 0;
        while (i < size - count) {
            BasePartDefinition partDefinition = list.get(i);
            if (partDefinition.getViewType() == 7) {
                break;
            }
            list.remove(i);
            count++;
        }
    }
    
    /**
     * tid and pid come from this bean; the only caller here passes type "3" and an empty cid.
     */
    private CardTranslateHandleBean getCardTranslateHandleBean(String enContent, String cnContent, String type, String cid) {
        CardTranslateHandleBean cb = new CardTranslateHandleBean();
        cb.enContent = enContent;
        cb.cnContent = cnContent;
        cb.tid = mDataBean.tid;
        cb.pid = mDataBean.extra.pid;
        cb.type = type;
        cb.cid = cid;
        return cb;
    }

}
