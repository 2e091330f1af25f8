/*
 * Collapses and expands the comment rows shown under one reply in a circle card's adapter list.
 * This reply's rows start right after the view's position index and run up to the next type 7 row.
 * collapsed moves them all into the bean's moreComments cache and puts back only the tail that
 * holds the last three type 6 rows. expandle replaces the visible rows with the full cache, or
 * loads the comments from the server first when the cache is empty. After each expansion,
 * showChinese either inserts translation rows after matching comments or removes translation rows.
 * Every path edits the adapter's list in place and then calls notifyDataSetChanged.
 */
package com.huawei.it.xinsheng.lib.publics.widget.carddetail.presenter.circle.reply;

import com.huawei.it.xinsheng.lib.publics.R;
import com.huawei.it.xinsheng.lib.publics.publics.manager.text.ContentHandleManager;
import com.huawei.it.xinsheng.lib.publics.widget.carddetail.base.BaseCardBean;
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

public class ReplyCommentCollapsedCirclePresenter implements ReplyCollapsedContentContract.Presenter {

    private ReplyCollapsedContentContract.View mView;
    /**
     * Reply bean shared with the list rows: its isExpandle flag and buttonValue label drive the
     * toggle button, and moreComments caches every comment row of this reply.
     */
    private ReplyViewMoreCommentBean mDataBean;

    public ReplyCommentCollapsedCirclePresenter(BaseView view, ReplyViewMoreCommentBean dataBean) {
        this.setView(view);
        this.mDataBean = dataBean;
    }

    @Override
    public void start() {

    }

    @Override
    public void collapsed() {
        // The cache is cleared first, so afterwards it holds exactly the rows that were visible
        // under this reply.
        mDataBean.isExpandle = false;
        mDataBean.buttonValue = ResourceUtils.getString(R.string.reply_view_previous_comment);
        mDataBean.moreComments.clear();
        int positionZ = mView.getPositionZ();
        final List<BasePartDefinition> data = mView.getAdapter().getData();
        //先存放至展开list
        int size = data.size();
        int removeIndex = positionZ + 1;
        // Removing at the fixed removeIndex shifts later rows down, and size - removed tracks the
        // shrinking list. For example, with size 10 and removeIndex 4, at most 6 rows are removed.
        for (int removed = 0; removeIndex < size - removed && (7 != data.get(removeIndex).getViewType()); removed++) {
            mDataBean.moreComments.add(data.remove(removeIndex));
        }

        // Example: cached types [6, 16, 6, 6, 6] are walked from the end as 6 (count 1), 6 (count
        // 2) and 6 (count 3), and the walk then stops. So [6, 6, 6] is shown, while the first 6
        // and the 16 stay only in the cache.
        List<BasePartDefinition> newList = new ArrayList<>(4);
        int cSize = mDataBean.moreComments.size();
        int commentCount = 0;
        // Walks backwards and prepends, so the original order is kept. Type 7 rows are skipped,
        // and the loop stops right after
        // the third type 6 row is added.
        for (int index = cSize - 1; index >= 0; index--) {
            BasePartDefinition part = mDataBean.moreComments.get(index);
            int viewType = part.getViewType();
            if (7 == viewType) {
                continue;
            } else if (6 == viewType) {
                commentCount += 1;
            }
            newList.add(0, part);
            if (commentCount == 3) {
                break;
            }
        }
        data.addAll(positionZ + 1, newList);
        mView.getAdapter().notifyDataSetChanged();
    }

    @Override
    public void expandle() {
        int size = mDataBean.moreComments.size();
        // A non-empty cache means the comments were loaded or collapsed before, so they are reused
        // without a request.
        if (size > 0) {
            mDataBean.isExpandle = true;
            mDataBean.buttonValue = ResourceUtils.getString(R.string.reply_Collapsed);
            // The rows shown while collapsed are the same objects held in the cache, so they are
            // removed first; otherwise they would appear twice.
            clearComments();
            int positionZ = mView.getPositionZ();
            final List<BasePartDefinition> data = mView.getAdapter().getData();
            data.addAll(positionZ + 1, mDataBean.moreComments);
            showChinese(positionZ, data);
            mView.getAdapter().notifyDataSetChanged();
        } else {
            mView.showProgress();
            // Requests page 1 of the comments for this thread and for the reply header's pid; the
            // bean's extra must be a ReplyHeaderBean, or the cast throws.
            CardRequest.reqCircleMoreComment(ThreadUtils.getContext(), 1, ((BaseCardBean) mDataBean).tid, ((ReplyHeaderBean) ((BaseCardBean) mDataBean).extra).pid, new HttpResponseCallback<JSONObject>() {

                @Override
                public void onErrorResponse(int errorCode, String errorMsg) {
                    super.onErrorResponse(errorCode, errorMsg);
                    mView.showTip(errorMsg);
                    mView.hideProgress();
                }

                @Override
                public void onResponseClass(JSONObject result) {
                    super.onResponseClass(result);
                    mDataBean.buttonValue = ResourceUtils.getString(R.string.reply_Collapsed);
                    mDataBean.isExpandle = true;
                    parserComment(result);
                    mView.hideProgress();
                }
            });
        }
    }

    @Override
    public void setView(BaseView baseView) {
        mView = (ReplyCollapsedContentContract.View) baseView;
        mView.setPresenter(this);
    }

    /**
     * 加载全部评论
     *
     * @param result 结果集
     */
    private void parserComment(JSONObject result) {
        JSONArray array = result.optJSONArray("result");
        // A reply without a result array leaves both the cache and the visible list unchanged.
        if (array == null) return;
        mDataBean.moreComments.clear();
        int size = array.length();
        for (int i = 0; i < size; i++) {
            try {
                // An element that fails to parse is logged and skipped, so the remaining comments
                // still load.
                JSONObject json = (JSONObject) array.get(i);
                ReplyCommentBean model = ParseCardData.parseReplytorey(mView.getContext(), json, "0");
                // Each comment copies the reply's extra, tid, topicType and syncType, so its row
                // carries the same thread context as the reply.
                model.extra = mDataBean.extra;
                model.tid = mDataBean.tid;
                model.topicType = mDataBean.topicType;
                model.syncType = mDataBean.syncType;
                CommentPartDefinition definition = new CommentPartDefinition(model);
                mDataBean.moreComments.add(definition);
            } catch (JSONException e) {
                Logger2.debug("---Exception---" + e.getMessage());
            }
        }

        clearComments();
        int pos = mView.getPositionZ();
        final List<BasePartDefinition> datas = mView.getAdapter().getData();
        datas.addAll(pos + 1, mDataBean.moreComments);
        showChinese(pos, datas);
        mView.getAdapter().notifyDataSetChanged();

    }

    /**
     * Builds the data for a translation row: tid and pid come from this reply's bean, and the
     * caller supplies the texts, the type and the cid.
     */
    private CardTranslateHandleBean getCardTranslateHandleBean(String enContent, String cnContent, String type, String cid) {
        CardTranslateHandleBean translateHandleBean = new CardTranslateHandleBean();
        translateHandleBean.cnContent = cnContent;
        translateHandleBean.enContent = enContent;
        translateHandleBean.tid = ((BaseCardBean) mDataBean).tid;
        translateHandleBean.pid = ((ReplyHeaderBean) ((BaseCardBean) mDataBean).extra).pid;
        translateHandleBean.cid = cid;
        translateHandleBean.type = type;
        return translateHandleBean;
    }


    /**
     * 清理减少的评论
     */
    private void clearComments() {
        // Removing at the fixed index i moves the next row into place, while size - count follows
        // the shrinking list. For example, with size 8 and position 2, rows from index 3 onward
        // are removed until a type 7 row, at most 5 of them.
        int posotionZ = mView.getPositionZ();
        final List<BasePartDefinition> dataList = mView.getAdapter().getData();
        int size = dataList.size();
        int count = 0;
        for (int i = posotionZ + 1; i < size - count; ) {
            BasePartDefinition definition = dataList.get(i);
            if (7 == definition.getViewType()) {
                break;
            }
            dataList.remove(i);
            count += 1;
        }
    }

    private void showChinese(int postionZ, List<BasePartDefinition> dataList) {
        int findPos = postionZ;
        // Searches backwards from the given position for the nearest type 3 row, down to index 1;
        // index 0 is never checked. Only the first type 3 row found is used, and its data must
        // implement ICardFooter. If there is none, nothing changes.
        for (int i = findPos; i > 0; i--) {
            BasePartDefinition basePartDefinition = dataList.get(i);
            if (3 != basePartDefinition.getViewType()) {
                continue;
            }
            ICardFooter footer = (ICardFooter) basePartDefinition.data;
            if (footer.isShowChinese() && footer.getCommentJson() != null) {
                try {
                    // The original position is passed on, not the footer's index, so the
                    // translation scan starts at this reply's rows.
                    parseTranslateComment(footer.getCommentJson(), findPos);
                } catch (JSONException e) {
                    Logger2.debug("-----Exception---" + e.getMessage());
                }
            } else {
                hideChineseContent(findPos);
            }
            break;
        }
    }

    private void parseTranslateComment(JSONArray array, int postionZ) throws JSONException {
        int length = array.length();
        if (length <= 0) {
            return;
        }
        final List<BasePartDefinition> dataList = mView.getAdapter().getData();

        for (int x = 0; x < length; x++) {
            JSONObject json = (JSONObject) array.get(x);
            String content = json.optString("content", "");
            String cid = json.optString("cid", "");
            // The bound reads dataList.size() again on each pass because rows are inserted during
            // the scan. The scan for one entry stops at a type 1 row or at the end of the list.
            for (int i = postionZ + 1; i < dataList.size(); i++) {
                BasePartDefinition part = dataList.get(i);
                if (1 == part.getViewType()) {
                    break;
                }
                if (6 == part.getViewType()) {
                    CommentPartDefinition comment = (CommentPartDefinition) part;
                    // Only the first type 6 row whose cid matches gets two new rows: a handle row
                    // with the comment's getEnContent text, the translated text and type "3", then
                    // a row with the translated text as a spannable. An entry with no match adds
                    // nothing.
                    if (cid.equals(comment.data.getCid())) {
                        CommentTranslateBean translateBean = new CommentTranslateBean();
                        translateBean.cnContent = content;
                        translateBean.spannable = ContentHandleManager.handleXsContentAtFaceUrl(mView.getContext(), content);
                        CardTranslateHandleBean bean = getCardTranslateHandleBean(comment.data.getEnContent(), content, "3", "");
                        dataList.add(i + 1, new CardTranslatePariDefinition(bean));
                        dataList.add(i + 2, new CommentTranslatePartdefinition(translateBean));
                        i += 2;
                        break;
                    }
                }
            }
        }
    }

    /**
     * 隐藏翻译内容
     *
     * @param postionZ postionZ
     */
    private void hideChineseContent(int postionZ) {
        // The scan starts at the position itself and does not stop at type 7 rows, so it runs to
        // the end of the list when no type 50 row follows.
        if (postionZ < 0) {
            return;
        }
        int size = mView.getAdapter().getData().size();
        int index = postionZ;
        // Removes rows of type 16 and 17 until a type 50 row or the end. After each removal, size
        // is lowered and index stays the same, so the next row is not skipped.
        while (index < size) {
            int viewType = mView.getAdapter().getData().get(index).getViewType();
            if (viewType == 50) {
                break;
            } else if (viewType == 17 || viewType == 16) {
                mView.getAdapter().getData().remove(index);
                size--;
                continue;
            }
            index += 1;
        }
    }

}
