/*
 * Shows the paged comment list for one item and opens CommentPublishActivity to write a new
 * comment or a reply. A reload comes from refreshComments, a pull-down or a return from the
 * publish screen, and more comments come from scrolling to the end. Each of these posts a message
 * to CommentHandler, which sends a RequestManager request with a FirstPageCallback or
 * NextPageCallback. The callbacks end in onCommentsLoaded or onLoadError. Those methods update the
 * shared comments list and post MSG_REFRESHED or MSG_MORE_LOADED back to the handler, which
 * rebinds or notifies the adapter and sets the footer. The isRefreshing, pageIndex,
 * canLoadNextPage and allLoaded fields decide whether a page replaces or extends the list and
 * whether another page may be requested.
 */
package com.huawei.it.xinsheng.paper.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.huawei.it.xinsheng.R;
import com.huawei.it.xinsheng.bbs.activity.RequestManager;
import com.huawei.it.xinsheng.main.base.BaseActivity;
import com.huawei.it.xinsheng.main.http.HttpParams;
import com.huawei.it.xinsheng.lib.publics.publics.manager.hwa.HwaTracker;
import com.huawei.it.xinsheng.main.util.NetworkUtils2;
import com.huawei.it.xinsheng.news.util.ToastUtil;
import com.huawei.it.xinsheng.paper.adapter.CommentListAdapter;
import com.huawei.it.xinsheng.paper.bean.CommentBean;
import com.huawei.it.xinsheng.paper.bean.NewsPaperMoreCommentResult;
import com.huawei.it.xinsheng.ui.PullToRefreshListview;
import com.huawei.it.xinsheng.xscomponent.utility.StringUtils;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

import app.utils.JsonUtils;
import z.td.component.protocol.net.callback.base.ProtocolCallback;

public class MoreCommentDetailsActivity extends BaseActivity implements View.OnClickListener {
    PullToRefreshListview commentList;

    private ImageView backButton;
    private TextView commentInput;
    private ImageView sendButton;
    
    private CommentListAdapter commentAdapter;
    LinearLayout footerView;
    TextView footerText;
    ProgressBar footerProgress;
    /**
     * Cleared when a next-page request is sent and set again on MSG_REFRESHED, MSG_MORE_LOADED or
     * a next-page failure, so repeated scrolls to the end send no second request while one is
     * pending.
     */
    private boolean canLoadNextPage = true;
    /**
     * Count of pages held: reset to 1 by a refresh, incremented just before a next-page request
     * and decremented if that request fails.
     */
    int pageIndex = 1;
    private final int pageSize = 20;
    /**
     * Set once the list is shorter than pageIndex * pageSize. For example, a page 2 of 7 comments
     * gives 27 < 40. While it is set, the scroll listener asks for no more pages.
     */
    boolean allLoaded = false;

    CommentHandler handler = new CommentHandler();
    ArrayList<CommentBean> comments = new ArrayList<CommentBean>();
    /**
     * True from the sending of a page-1 request until its answer, so onCommentsLoaded replaces the
     * list instead of appending to it.
     */
    boolean isRefreshing = false;
    /**
     * A value of -1 in these ids means the intent did not carry one; commentId -1 asks the publish
     * screen for a new top-level comment.
     */
    private int infoId = -1;
    private String userId = "";
    private String orders = "";
    private String unionId = "";
    private int commentId = -1;
    private int fromWhere;
    private int sortId = -1;
    private int draftId = -1;
    private int skinType;
    private boolean isSkinStyled;
    private boolean skinEnabled;
    /**
     * "0" is day and "1" is night; the value is handed to the comment adapter.
     */
    private String themeMode = "0";
    private final String className = getClass().getSimpleName();
    String userKey = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        userKey = ToastUtil.getUserKey();
        // Null becomes "" because the key goes into every request's parameters.
        if (userKey == null) {
            userKey = "";
        }
        sortId = getIntent().getIntExtra("sortId", -1);
        skinType = getIntent().getIntExtra("skinType", -1);
        // Skin types 3 and 4 force day colors plus a skin background, 1 forces day, 2 forces
        // night, and any other value, including a missing extra (-1), takes the app's default
        // theme.
        if (skinType == 3 || skinType == 4) {
            themeMode = "0";
            isSkinStyled = true;
            skinEnabled = true;
        } else if (skinType == 1) {
            themeMode = "0";
            skinEnabled = true;
        } else if (skinType == 2) {
            themeMode = "1";
            skinEnabled = true;
        } else {
            themeMode = ToastUtil.getDefaultThemeMode(getApplicationContext());
        }
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void initViewsExtra() {
        super.initViewsExtra();
        // Two page-show events are logged, one of them tagged with infoId as text.
        HwaTracker.getInstance().onPageShow(R.id.comment_np_tok, infoId + "");
        HwaTracker.getInstance().onPageShow(R.id.comment_np_tok);
    }

    @Override
    protected boolean shouldUseEnglish() {
       // Sort id 4 always uses English; other ids defer to the base rule.
       return (sortId == 4 ? true : super.shouldUseEnglish());
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
        case R.id.image_back:
            onBackPressed();
            break;
        case R.id.text_more_comment_input:
            if (!NetworkUtils2.isNetworkAvailable(this)) {
                ToastUtil.showToastRes(R.string.no_connection_prompt);
                return;
            }
            // A tap on the input box writes a new comment, not a reply, so any earlier reply
            // target is cleared.
            commentId = -1;
            openPublishActivity(false);
            break;
        }
    }

    @Override
    protected void initLayout() {
        applyThemeAndSkin();
        infoId = getIntent().getIntExtra("infoId", -1);
        userId = getIntent().getStringExtra("userId");
        orders = getIntent().getStringExtra("orders");
        draftId = getIntent().getIntExtra("draftId", -1);
        unionId = getIntent().getStringExtra("unionId");

        // The literal text "null" is treated as no union id.
        if (unionId.equals("null")) {
            unionId = "";
        }

        if (!NetworkUtils2.isNetworkAvailable(this)) {
            finish();
        }
        bindCommentAdapter();
        refreshComments();
        fromWhere = getIntent().getIntExtra("fromWhere", 0);
        // With fromWhere 2, the publish screen opens at once for the comment id from the intent,
        // with isAdduction false.
        if (fromWhere == 2) {
            commentId = getIntent().getIntExtra("comment_id", -1);
            openPublishActivity(false);
        }
    }

    /**
     * The pull indicator is shown first; the request itself is sent by the handler's
     * MSG_FIRST_LOAD.
     */
    private void refreshComments() {
        commentList.startRefresh();
        handler.requestFirstPage();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pending load messages are dropped so none touch the views after the activity is gone.
        handler.removeCallbacksAndMessages(null);
    }

    private void bindCommentAdapter() {
        // A new adapter is built over the same comments list on each MSG_REFRESHED, so it picks up
        // the current themeMode and skin.
        commentAdapter = new CommentListAdapter(this, comments, themeMode);
        if (isSkinStyled) {
            commentAdapter.setSkinType(skinType);
        }
        commentAdapter.notifyDataSetChanged();
        commentList.setAdapter(commentAdapter);
    }

    @Override
    protected void initListeners() {
        backButton.setOnClickListener(this);
        sendButton.setOnClickListener(this);
        commentInput.setOnClickListener(this);
        // The scroll listener asks for the next page and the refresh listener asks for page 1.
        commentList.setOnScrollListener(new ImageActionListener2(this));
        commentList.setOnRefreshListener(new ContentWatcher(this));
    }

    private void applyThemeAndSkin() {
        // This calls the base class directly because this class's own updateOverlay override is
        // empty; true means day mode.
        super.updateOverlay("0".equals(themeMode));
        if("1".equals(themeMode)){
            super.findViewById(R.id.rly_more_comment_layout).setBackgroundResource(R.color.skin_night_color);
            super.findViewById(R.id.lly_bottom).setBackgroundResource(R.drawable.night_card_bottom_s_bg);
            commentList.setDivider(getResources().getDrawable(R.drawable.night_listview_item_subline_bg_color));
            // getDimension returns pixels, and the value is truncated to an int.
            int dividerHeightDp = (int)ToastUtil.getAppResources().getDimension(R.dimen.padding_1);
            commentList.setDividerHeight(dividerHeightDp);
        }
        if(isSkinStyled) {
            applySkinType(skinType);
        }
    }

    /**
     * Calls through this override do nothing. The overlay is applied only through the explicit
     * super call in applyThemeAndSkin.
     */
    @Override
    protected void updateOverlay(boolean isLightMode) {
    }
    
    private void applySkinType(int skinType) {
        // White is the fallback; in practice this method runs only for skin types 3 and 4, the
        // only ones that set isSkinStyled.
        int resId = R.color.white;
        switch (skinType) {
            case 3:
                resId = R.color.skin_save_ear_color;
                break;
            case 4:
                resId = R.color.skin_clear_color;
                break;
            default:
                break;
        }
        super.findViewById(R.id.rly_more_comment_layout).setBackgroundResource(resId);
        // 评论底部工具栏设置皮肤样式
        super.findViewById(R.id.lly_bottom).setBackgroundResource(resId);
        // The day divider is used because skin-styled pages always run with themeMode "0".
        commentList.setDivider(getResources().getDrawable(R.drawable.day_listview_item_subline_bg_color));
        int dividerHeightDp = (int)ToastUtil.getAppResources().getDimension(R.dimen.padding_1);
        commentList.setDividerHeight(dividerHeightDp);
    }

    @Override
    protected void initContent(Bundle savedInstanceState) {
        setContentView(R.layout.paper_more_comment_layout);

        commentList = (PullToRefreshListview) super.findViewById(R.id.lvw_more_comment);

        backButton = (ImageView) super.findViewById(R.id.image_back);
        commentInput = (TextView) super.findViewById(R.id.text_more_comment_input);
        sendButton = (ImageView) super.findViewById(R.id.image_send_comment);

        // The footer is inflated here but added to the list only by ensureFooterView, after the
        // first successful refresh; it takes no clicks.
        footerView = (LinearLayout) getLayoutInflater().inflate(R.layout.listview_footer, null);
        footerView.setClickable(false);
        footerView.setLongClickable(false);
        footerText = (TextView) footerView.findViewById(R.id.listview_foot_more);
        footerProgress = (ProgressBar) footerView.findViewById(R.id.listview_foot_progress);
    }

    /**
     * A null page changes nothing. A refresh replaces the list and resets pageIndex to 1 and
     * allLoaded to false; any other page is appended. The view work is done by a handler message.
     * For example, a 20-comment first page gives 20 < 20, false, so paging continues.
     */
    public void onCommentsLoaded(ArrayList<CommentBean> result) {
        if (result != null) {
            if (isRefreshing) {
                comments.clear();
                comments.addAll(result);
                pageIndex = 1;
                allLoaded = false;
                isRefreshing = false;
                handler.notifyRefreshed();
            } else {
                for (CommentBean comment : result) {
                    comments.add(comment);
                }
                handler.notifyMoreLoaded();
            }
            if (comments.size() < pageIndex * pageSize) {
                allLoaded = true;
            }
        }
    }

    public void onLoadError(String error) {
        // A failed refresh only stops the pull indicator; a failed next page turns the footer into
        // a retry prompt.
        if (isRefreshing) {
            isRefreshing = false;
            commentList.onRefreshComplete();
        } else {
            footerProgress.setVisibility(View.GONE);
            footerText.setText(R.string.rerefresh);
        }
        ToastUtil.showToast(error);
    }

    public void onReplyClicked(CommentBean comment) {
        // Replying to a listed comment sends its id with isAdduction true.
        commentId = comment.getCommentId();
        openPublishActivity(true);
    }

    /** @param isAdduction whether the new comment is appended to the selected one */
    private void openPublishActivity(boolean isAdduction) {
        Intent intent = new Intent(this, CommentPublishActivity.class);
        intent.putExtra("sortId", sortId);
        intent.putExtra("infoId", infoId);
        intent.putExtra("userId", userId);
        intent.putExtra("unionId", unionId);
        intent.putExtra("comment_id", commentId);
        intent.putExtra("fromWhere", fromWhere);
        intent.putExtra("draftId", draftId);
        intent.putExtra("orders", orders);
        intent.putExtra("isAdduction", isAdduction);
        intent.putExtra("draftFrom", 1);
        intent.putExtra("hwa_paper_comment_token", R.id.comment_np_tok);
        if (isSkinStyled) {
            intent.putExtra("skinType", skinType);
        }
        // Request code 0 is the one onActivityResult reloads on.
        startActivityForResult(intent, 0);
    }
    
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A successful publish reloads page 1. Result code 10 sets fromWhere to 1, which the next
        // publish intent carries.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
            case 0:
                refreshComments();
                break;
            default:
                break;
            }
        } else if (resultCode == 10) {
            fromWhere = 1;
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    protected int getTitleBarLayout() {
        return 0;
    }

    @Override
    protected boolean hasTitleBar() {
        return false;
    }
    
    private String loadUserCell() {
        // The stored "cell" value defaults to "0" when it is missing or empty. As a side effect it
        // becomes userId, which later requests and publish intents carry.
        String cell = getSharedPreferences("com.huawei.user", 32768).getString("cell", "0");
        if (StringUtils.isEmptyOrNull(cell)) {
            cell = "0";
        }
        userId = cell;
        return cell;
    }

    /**
     * Carries every load step as a message, so list and footer updates run on the thread that
     * created the activity. Message codes 0 and 3 start requests; 1 and 2 show their results.
     */
    @SuppressLint("HandlerLeak") class CommentHandler extends Handler {
        private final int MSG_FIRST_LOAD = 0;
        private final int MSG_REFRESHED = 1;
        private final int MSG_MORE_LOADED = 2;
        private final int MSG_LOAD_NEXT = 3;

        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
            case MSG_FIRST_LOAD:
                if (!NetworkUtils2.isNetworkAvailable(MoreCommentDetailsActivity.this)) {
                    isRefreshing = false;
                    commentList.onRefreshComplete();
                    footerProgress.setVisibility(View.GONE);
                    ToastUtil.showToastRes(R.string.no_connection_prompt);
                } else {
                    // isRefreshing is set before the request so its answer replaces the list; the
                    // page number sent is always 1.
                    isRefreshing = true;
                    RequestManager.getInstance().execute(HttpParams.buildFirstPageParams(
                            MoreCommentDetailsActivity.this,
                            infoId,
                            userId,
                            unionId,
                            1,
                            sortId,
                            userKey),
                        new FirstPageCallback(this));
                }
                break;
            case MSG_LOAD_NEXT:
                if (!NetworkUtils2.isNetworkAvailable(MoreCommentDetailsActivity.this)) {
                    footerProgress.setVisibility(View.GONE);
                    footerText.setText(R.string.rerefresh);
                    ToastUtil.showToastRes(R.string.no_connection_prompt);
                } else {
                    // pageIndex is raised before sending, so after page 1 the request asks for
                    // page 2.
                    if (canLoadNextPage) {
                        canLoadNextPage = false;
                        isRefreshing = false;
                        pageIndex++;
                        RequestManager.getInstance().execute(
                                HttpParams.buildPageParams(
                                        MoreCommentDetailsActivity.this,
                                        infoId,
                                        userId,
                                        unionId,
                                        pageIndex,
                                        sortId,
                                        userKey),
                                new NextPageCallback(this));
                    }
                }
                break;
            case MSG_REFRESHED:
                bindCommentAdapter(); 
                ensureFooterView();
                canLoadNextPage = true;
                // The pull header is stamped with the current local time.
                commentList.onRefreshComplete(getString(R.string.pull_to_refresh_update) + new Date().toLocaleString());
                if (!NetworkUtils2.isNetworkAvailable(MoreCommentDetailsActivity.this)) {
                    footerProgress.setVisibility(View.GONE);
                    footerText.setText(R.string.rerefresh);
                } else {
                    // With pageIndex 1 after a refresh, fewer than 20 comments means the footer
                    // shows that everything is loaded.
                    if (comments.size() < pageIndex * pageSize) {
                        footerProgress.setVisibility(View.GONE);
                        footerText.setText(R.string.all_loaded);
                    } else if (allLoaded) {
                        footerProgress.setVisibility(View.GONE);
                        footerText.setText(R.string.all_loaded);
                    }
                }
                break;
            case MSG_MORE_LOADED:
                canLoadNextPage = true;
                commentList.onRefreshComplete();
                // The appended comments are already in the shared list; the adapter only needs
                // notifying.
                commentAdapter.notifyDataSetChanged();
                if (!NetworkUtils2.isNetworkAvailable(MoreCommentDetailsActivity.this)) {
                    footerProgress.setVisibility(View.GONE);
                    footerText.setText(R.string.rerefresh);
                } else {
                    if (allLoaded) {
                        footerProgress.setVisibility(View.GONE);
                        footerText.setText(R.string.all_loaded);
                    }
                }
                break;
            }
        }

        public void requestFirstPage() {
            sendEmptyMessage(MSG_FIRST_LOAD);
        }

        public void requestNextPage() {
            sendEmptyMessage(MSG_LOAD_NEXT);
        }

        public void notifyRefreshed() {
            sendEmptyMessage(MSG_REFRESHED);
        }
        
        public void notifyMoreLoaded() {
            sendEmptyMessage(MSG_MORE_LOADED);
        }
        
        private void ensureFooterView() {
            int footerViewNum = commentList.getFooterViewsCount();
            // The footer is added only once, however many refreshes there are.
            if (footerViewNum == 0) {
                commentList.addFooterView(footerView);
            }
        }
        public void removeFooterView() {
            try {
                commentList.removeFooterView(footerView);
            } catch (Exception e) {
            }
        }
    }

    public void likeComment(TextView textView, CommentBean comment) {
        // The constant 2 is passed through as is. loadUserCell also overwrites userId.
        RequestManager.getInstance().execute(HttpParams.buildLikeParams(this, 2, loadUserCell(),
                infoId, comment.getCommentId(), userKey), new TitleWatcher(this, textView, comment));
    }

    /** The comments of an answer's "result" list; none when it has no list. */
    static ArrayList<CommentBean> parseComments(JSONObject json) {
        JSONArray array = json.optJSONArray("result");
        ArrayList<CommentBean> list = new ArrayList<CommentBean>();
        if (array != null) {
            // Each parsed element is cast to CommentBean.
            List<?> parsed = JsonUtils.parseArray(array.toString(), CommentBean.class);
            for (Object item : parsed) {
                list.add((CommentBean) item);
            }
        }
        return list;
    }

    /** Page 1 of the comments: it replaces the list (isRefreshing is set before the request). */
    class FirstPageCallback extends ProtocolCallback<JSONObject> {
        /**
         * The handler argument is not stored; results go straight to the activity's methods.
         */
        FirstPageCallback(Handler handler) {
        }

        @Override
        public void onSuccess(JSONObject json) {
            onCommentsLoaded(parseComments(json));
        }

        @Override
        public void onFailure(int code, String errMsg) {
            onLoadError(errMsg);
        }
    }

    /** A further page of the comments: it is appended. */
    class NextPageCallback extends FirstPageCallback {
        /**
         * onSuccess is inherited and appends, because MSG_LOAD_NEXT cleared isRefreshing before
         * sending.
         */
        NextPageCallback(Handler handler) {
            super(handler);
        }

        @Override
        public void onFailure(int code, String errMsg) {
            // the page asked for was not loaded: the next scroll asks for it again
            pageIndex--;
            canLoadNextPage = true;
            // Because isRefreshing is false here, onLoadError shows the footer's retry text.
            super.onFailure(code, errMsg);
        }
    }

    /** A like of a comment: its count in textView goes up by one. */
    class TitleWatcher extends ProtocolCallback<JSONObject> {
        private final TextView textView;
        private final CommentBean comment;

        TitleWatcher(MoreCommentDetailsActivity activity, TextView textView, CommentBean comment) {
            this.textView = textView;
            this.comment = comment;
        }

        @Override
        public void onSuccess(JSONObject json) {
            // The count is parsed, raised by one and written back as text, for example "12"
            // becomes "13". Only the local bean and view change.
            comment.setCommentBravo(String.valueOf(ToastUtil.parseInt(comment.getCommentBravo()) + 1));
            textView.setText(comment.getCommentBravo());
        }

        @Override
        public void onFailure(int code, String errMsg) {
            ToastUtil.showToast(errMsg);
        }
    }
    /** The older comment request's page (its parser makes CommentBeans): handled as a loaded page. */
    public void updateComment(ArrayList<NewsPaperMoreCommentResult> list) {
        ArrayList<CommentBean> page = new ArrayList<CommentBean>();
        for (NewsPaperMoreCommentResult comment : list) {
            // Each result is cast to CommentBean and the page goes through the normal load path.
            page.add((CommentBean) comment);
        }
        onCommentsLoaded(page);
    }

    public void showNetworkErr(String message) {
        onLoadError(message);
    }

    /** A failed answer: the pull indicator or footer stops (the message follows in showErrorMsg). */
    public void handlerError() {
        // Only a pending refresh is stopped; the footer is left unchanged.
        if (isRefreshing) {
            isRefreshing = false;
            commentList.onRefreshComplete();
        }
    }

    public void showErrorMsg(String message) {
        ToastUtil.showToast(message);
    }

    public String getUserId_2() {
        return userId;
    }

    public int getInfoId() {
        return infoId;
    }

    /** Answer comment commentId (the older comment list's reply). */
    public void onClickAdduction(int commentId) {
        this.commentId = commentId;
        openPublishActivity(true);
    }

    /** Near the end of the list the next page is asked for, unless all are loaded. */
    static class ImageActionListener2 implements AbsListView.OnScrollListener {
        private final MoreCommentDetailsActivity activity;

        ImageActionListener2(MoreCommentDetailsActivity activity) {
            this.activity = activity;
        }

        @Override
        public void onScrollStateChanged(AbsListView view, int scrollState) {
            // The request is made when scrolling stops with the last visible position at or past
            // the last item. ListView counts footers in getCount, so this includes the footer once
            // it is added.
            if (scrollState == SCROLL_STATE_IDLE && !activity.allLoaded
                && view.getLastVisiblePosition() >= view.getCount() - 1) {
                activity.footerProgress.setVisibility(View.VISIBLE);
                activity.footerText.setText(R.string.loading_more);
                activity.handler.requestNextPage();
            }
        }

        @Override
        public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        }
    }

    /** Pulled down: page 1 again. */
    static class ContentWatcher implements PullToRefreshListview.OnRefreshListener {
        private final MoreCommentDetailsActivity activity;

        ContentWatcher(MoreCommentDetailsActivity activity) {
            this.activity = activity;
        }

        @Override
        public void onRefresh() {
            // The list shows its own pull indicator, so only the request message is posted.
            activity.handler.requestFirstPage();
        }
    }
}
