/*
 * Shows the replies under one space comment in a pull-to-refresh list and lets the user post a new
 * reply from a keyboard dialog. initViewData reads the mask id and parent comment id from the
 * launching intent, then pages replies 20 at a time, using the last reply's creation time and id
 * as the cursor. Each page is merged into one result object, which is the only item of replyList.
 * Posting runs from the send button through a non-empty check and a board pre-check request to
 * sendMessage, which uses replyMode to choose postReply or postComment. A successful post
 * refreshes the list, switches the current mask on the server and in the local Nick table, and
 * scrolls to the end. A DELETE_MESSAGE broadcast and a day/night switch both reset the paging
 * state and reload through the needReload flag. Mentions picked from the friend list come back
 * through onActivityResult and are appended to the input.
 */
package com.huawei.it.xinsheng.app.news;

import android.content.BroadcastReceiver;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.graphics.Rect;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.huawei.hae.mcloud.bundle.log.XLog;
import com.huawei.it.xinsheng.app.news.bean.SpaceMessageBean;
import com.huawei.it.xinsheng.lib.publics.publics.base.AppBaseActivity;
import com.huawei.it.xinsheng.lib.publics.publics.base.dialog.KeyboardDialog;
import com.huawei.it.xinsheng.lib.publics.widget.dialog.ProgressDialog;
import com.huawei.it.xinsheng.lib.publics.publics.base.dialog.simple.TwoBtnDialog;
import com.huawei.it.xinsheng.lib.publics.publics.config.UrlManager;
import com.huawei.it.xinsheng.lib.publics.publics.history.HistoryType;
import com.huawei.it.xinsheng.lib.publics.publics.manager.db.DBService;
import com.huawei.it.xinsheng.lib.publics.publics.manager.db.bean.Nick;
import com.huawei.it.xinsheng.lib.publics.publics.manager.db.dao.NickDao;
import com.huawei.it.xinsheng.lib.publics.publics.xsutils.ActivitySkipUtils;
import com.huawei.it.xinsheng.lib.publics.publics.xsutils.EditUtils;
import com.huawei.it.xinsheng.lib.publics.publics.xsutils.StatusBarUtil;
import com.huawei.it.xinsheng.lib.publics.request.Requester;
import com.huawei.it.xinsheng.lib.publics.widget.bottom.BaseKeyBoardView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

import app.component.protocol.publics.callback.impl.HttpResponseCallback;
import app.component.protocol.publics.callback.impl.PullRefreshAdapterCallback;
import app.news.holder.ReplyListHolder;

import toast.ToastUtils;

import protocol.ProtocolFactory;

import api.SpaceCommentApi;

import listener.HttpListener;
import pull.PerformPullListener;

import protocol.DataProtocol;

import http.MediaTypes;

import app.utils.ResourceUtils;
import app.utils.SoftKeyboardUtil;
import app.utils.TimeUtils;

import z.td.component.constant.Broadcast;
import z.td.component.constant.LoadingViewStyle;
import z.td.component.holder.BoxPNestedListViewHolder;
import z.td.component.holder.PullNestedlListViewHolder;
import z.td.component.holder.base.BaseHolder;
import z.td.component.utils.TimeFormat;

/**
 * Implements View.OnClickListener only for the write-message row and the btn_left id. The close
 * icon and send button register their own anonymous listeners in initViewListener.
 */
public class OrganizeSpaceMessageActivity extends AppBaseActivity implements View.OnClickListener
{
    public static final String TAG = "OrganizeSpaceMessageActivity";

    private PullNestedlListViewHolder pullListHolder;

    private EditText inputEdit;

    /**
     * Holds at most one element: the SpaceMessageResult from the first response after a reset.
     * Later pages are appended to that element's commentReplyList, so the list holder always
     * receives a single-item list.
     */
    private List replyList = new ArrayList<>();

    private KeyboardDialog keyboardDialog;

    private Button sendButton;

    private ProgressDialog progressDialog;

    private TextView titleView;

    private LinearLayout writeMessageLayout;

    /**
     * createTime of the last reply received. While it is 0 or less, onRequestPre builds the
     * first-page URL without a cursor; it is reset to 0 on every reload.
     */
    private long lastCreatedTime;

    private ImageView closeIcon;

    /**
     * Second half of the paging cursor next to lastCreatedTime. It is only put into the URL when
     * lastCreatedTime is positive.
     */
    private String lastCommentReplyId;

    /**
     * The comment object passed to showKeyboard. Only in mode 2 is it cast to
     * SpaceMessageCommentBean and used for the pre-filled mention.
     */
    private Object selectedComment;

    /**
     * Chosen by showKeyboard. In sendMessage, 1 routes to postReply and 2 to postComment; any
     * other value skips both posts.
     */
    private int replyMode;

    private List mentionList = new ArrayList<>();

    /**
     * Set by the PerformPullListener when the pull action is 1. Consumed and cleared by
     * computeDataSize on the next response.
     */
    private boolean isPullDown = false;

    /**
     * Read from the "maskId" extra. It only decides whether initViewData loads anything: when it
     * is empty, no request is made.
     */
    private String targetMaskId;

    /**
     * Read from the "commentId" extra. It keys both the reply-list URL and the body of every post.
     */
    private String parentCommentId;

    /**
     * Read once from the intent and handed to every ReplyListHolder created by the list.
     */
    private boolean canReport = false;

    /**
     * When true, initViewData keeps the intent values already read and clears the paging state
     * instead. It is always set back to false before the request is built.
     */
    private boolean needReload = false;

    private boolean canWriteMessage = false;

    /**
     * Registered for Broadcast.DELETE_MESSAGE in onCreate and unregistered in onDestroy. Each
     * broadcast reloads the list from the first page.
     */
    private BroadcastReceiver refreshReceiver = new BroadcastReceiver()
    {
        @Override
        public void onReceive(Context context, Intent intent)
        {
            needReload = true;
            initViewData();
        }
    };

    @Override
    public boolean initSysStatusBar(boolean isDay)
    {
        StatusBarUtil.setFullScreenTranslucent(mContext,true,true);
        return true;
    }

    @Override
    public boolean isShowActionBar()
    {
        return false;
    }

    @Override
    public boolean isPaddingLR() {
        return false;
    }

    @Override
    public int getContentLayoutId() {
        return R.layout.activity_organize_message;
    }

    /**
     * Builds the keyboard dialog and a new list holder, then adds the holder's root view to
     * fl_contain. onDisModeChange calls this again after removing the old root view, so the
     * container holds one list at a time.
     */
    @Override
    public void initContentView(Bundle savedInstanceState) {

        keyboardDialog = new KeyboardDialog(mContext);
        keyboardDialog.create();
        keyboardDialog.getFaceView().setNickReqType(1);
        keyboardDialog.getFaceView().setAtIconVisible(View.VISIBLE);
        keyboardDialog.getFaceView().setFaceIconVisible(View.VISIBLE);
        keyboardDialog.getFaceView().setPhotoIconVisible(View.GONE);
        keyboardDialog.getFaceView().setInnerEdit();
        inputEdit  = keyboardDialog.getFaceView().getInnerEditText();

        // The 300-character limit is applied both through the face view and directly on its inner
        // EditText.
        keyboardDialog.getFaceView().setInputMaxLength(300);
        EditUtils.setMaxLength(inputEdit,300);
        inputEdit.setHint(R.string.str_i_want_say_tip);

        // The send button belongs to the keyboard dialog's face view, not to the activity layout,
        // so it only appears while the dialog is shown.
        sendButton = keyboardDialog.getFaceView().getInnerEditButton();
        sendButton.setVisibility(View.VISIBLE);

        progressDialog = ProgressDialog.create(mContext);
        writeMessageLayout = (LinearLayout) findViewById(R.id.ll_write_message);

        ViewGroup mFlContain = (FrameLayout) findViewById(R.id.fl_contain);

        pullListHolder = new PullNestedlListViewHolder(this) {

            @Override
            public BaseHolder getHolder(int position) {
                // Each row holder takes the values of canReport and canWriteMessage at the moment
                // it is created.
                return new ReplyListHolder(mContext,canReport,canWriteMessage);
            }
        };
        View root = pullListHolder.getRootView();
        pullListHolder.setLoadingViewStyle(LoadingViewStyle.DEFAULT);

        mFlContain.addView(root);

        keyboardDialog.getFaceView().requestSpaceMask(false,false);

        closeIcon = (ImageView) findViewById(R.id.iv_close);

        titleView = (TextView) findViewById(R.id.tv_title);
    }

    /**
     * Re-entered by the refresh receiver and by onDisModeChange with needReload set. On the first
     * call it reads the intent extras; on a reload it resets the cursor and replyList so the next
     * response rebuilds the single result from scratch.
     */
    @Override
    public void initViewData() {

        Intent intent = getIntent();
        if(intent == null)
        {
            return;
        }
        if(!needReload)
        {
            targetMaskId = intent.getStringExtra("maskId");
            parentCommentId = intent.getStringExtra("commentId");
            canReport = intent.getBooleanExtra("canReport",false);
            canWriteMessage = intent.getBooleanExtra("canWriteMessage",false);
        }else
        {
            lastCreatedTime = 0;
            replyList.clear();
        }

        needReload = false;

        // With no mask id, no request is sent. The list and title keep whatever they showed
        // before.
        if(TextUtils.isEmpty(targetMaskId))
        {
            return;
        }



        DataProtocol pro = ProtocolFactory.getInstance().createProtocol(this);

        pro.setCacheEnabled(false);
        // This first-page URL is replaced by onRequestPre before each request is sent.
        String url = UrlManager.spaceMessageBoardReplyListUrl("parentCommentId",parentCommentId,"limit","20");
        pro.setUrl(url);
        PullRefreshAdapterCallback adapterCallback = new PullRefreshAdapterCallback(this,pro, SpaceMessageBean.SpaceMessageResultWrap.class,pullListHolder,2) {
            @Override
            public int curDataSize(Object o, int firstPage, int currentPage, int pageSize) {
                SpaceMessageBean.SpaceMessageResultWrap spaceMessageResultWrap = (SpaceMessageBean.SpaceMessageResultWrap) o;

                return computeDataSize(spaceMessageResultWrap, firstPage, currentPage, pageSize);
            }

            // On a normal load, returns the number of replies in this page, or 0 when data or its
            // list is null. After a pull-down, it returns the size of replyList instead, which is
            // 0 or 1. Example: a page of 20 replies gives 20, while a pull-down after the first
            // load gives 1. isPullDown is cleared on both paths.
            private int computeDataSize(SpaceMessageBean.SpaceMessageResultWrap spaceMessageResultWrap, int firstPage, int currentPage, int pageSize) {
                int size = 0;
                List datas = null;
                if(!isPullDown)
                {
                    if (spaceMessageResultWrap.data != null && spaceMessageResultWrap.data.commentReplyList != null) {
                        datas = spaceMessageResultWrap.data.commentReplyList;
                        size = datas != null ? datas.size() : 0;
                    } else {
                        size = 0;
                    }
                } else {
                    datas = replyList;
                    size = replyList.size();
                }
                isPullDown = false;
                return size;
            }

            @Override
            public void onResponse(Object t, int firstPage, int currentPage, int pageSize) {
                super.onResponse(t, firstPage, currentPage, pageSize);
                SpaceMessageBean.SpaceMessageResultWrap spaceMessageResultWrap = (SpaceMessageBean.SpaceMessageResultWrap) t;
                if(spaceMessageResultWrap != null && spaceMessageResultWrap.data != null)
                {
                    if(replyList.isEmpty())
                    {
                        // A null reply list on the first page is replaced with an empty one. Later
                        // addAll calls and the title's size() on get(0) depend on it being
                        // non-null.
                        if(spaceMessageResultWrap.data.commentReplyList == null)
                        {
                            spaceMessageResultWrap.data.commentReplyList = new ArrayList<>();
                        }
                        replyList.add(spaceMessageResultWrap.data);
                    } else
                    {
                        if(spaceMessageResultWrap.data.commentReplyList != null)
                        {
                            ((SpaceMessageBean.SpaceMessageResult)replyList.get(0)).commentReplyList.addAll(spaceMessageResultWrap.data.commentReplyList);
                        }
                    }
                    // The cursor advances to the last reply of this page. An empty or null page
                    // leaves the previous cursor unchanged.
                    if(spaceMessageResultWrap.data.commentReplyList != null && spaceMessageResultWrap.data.commentReplyList.size() > 0 )
                    {
                        lastCreatedTime = spaceMessageResultWrap.data.commentReplyList.get(spaceMessageResultWrap.data.commentReplyList.size() - 1).createTime;
                        lastCommentReplyId = spaceMessageResultWrap.data.commentReplyList.get(spaceMessageResultWrap.data.commentReplyList.size() - 1).commentReplyId;
                    }

                }

                // The title shows the total number of replies accumulated so far, or 0 when
                // nothing has been loaded yet.
                titleView.setText(String.format(getString(R.string.str_reply_num_tip), replyList.isEmpty() ? 0:((SpaceMessageBean.SpaceMessageResult)replyList.get(0)).commentReplyList.size()));

                if(!replyList.isEmpty())
                {
                    pullListHolder.setData(replyList);
                } else
                {
                    // If the response brought no data and nothing was loaded before, the activity
                    // closes instead of showing an empty list.
                    OrganizeSpaceMessageActivity.this.finish();
                }

            }

            @Override
            public void onErrorResponse(int status, String message) {
                super.onErrorResponse(status, message);

                ToastUtils.showToast(message, 80);

                // On error the title count is set to 0, while the rows already loaded stay in the
                // list.
                titleView.setText(String.format(getString(R.string.str_reply_num_tip), 0));
            }

            @Override
            public void onRequestPre() {

                super.onRequestPre();
                if(lastCreatedTime <= 0)
                {
                    String url = UrlManager.spaceMessageBoardReplyListUrl("parentCommentId",parentCommentId,"limit","20");
                    pro.setUrl(url);
                } else
                {
                    String url = UrlManager.spaceMessageBoardReplyListUrl("parentCommentId",parentCommentId,"lastCreatedTime",String.valueOf(lastCreatedTime),"lastCommentReplyId",lastCommentReplyId,"limit","20");
                    pro.setUrl(url);
                }

            }
        };

        pro.setListener(adapterCallback.setIPerformPull(new PerformPullListener() {
            @Override
            public boolean onPull(int action) {
                // Only action 1 counts as a pull-down. Every other action clears the flag.
                if(action == 1){
                    XLog.i(TAG,"IsPullDown:");
                    isPullDown = true;
                }else {
                    XLog.i(TAG,"IsPullDown false:");
                    isPullDown = false;
                }
                return false;
            }
        }).setLoadingViewStyle(LoadingViewStyle.DEFAULT)).execute();
    }

    @Override
    public void initViewListener() {

        closeIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        pullListHolder.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {

            }
        });

        ((BoxPNestedListViewHolder)pullListHolder.getViewHolderIntance()).getPullView().setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView absListView, int i) {
                keyboardDialog.getFaceView().toggleBoard();
                keyboardDialog.dismiss();
                SoftKeyboardUtil.hideSoftKeyboard(OrganizeSpaceMessageActivity.this,inputEdit);

            }

            @Override
            public void onScroll(AbsListView absListView, int i, int i1, int i2) {

            }
        });
        writeMessageLayout.setOnClickListener(this);
        // Sending goes through checkInputAndSubmit. Nothing is posted before the board pre-check
        // answers.
        sendButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                checkInputAndSubmit();
                XLog.i(TAG, "View onClick: mSend");
            }
        });
        // Of the face view's callbacks, only @ does anything: it opens the friend list. Photo,
        // video and attach are empty, and onAttachClick returns false.
        keyboardDialog.getFaceView().setCallBack(new BaseKeyBoardView.CallBack() {
            @Override
            public void onPhotoClick() {

            }

            @Override
            public void onVideoClick() {

            }

            @Override
            public void onAtClick() {
                openFriendList();
            }

            @Override
            public boolean onAttachClick() {
                return false;
            }
        });
        //监听键盘出现动画，移动faceboard位置，使其始终位于键盘上方
        inputEdit.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                Rect r = new Rect();
                inputEdit.getWindowVisibleDisplayFrame(r);
                int screenHeight = inputEdit.getRootView().getHeight();
                int heightDiff = screenHeight - r.bottom;
                // Only a changed margin is set: setting it lays the window out again, which calls this again.
                if (heightDiff > 100) {
                    FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) keyboardDialog.getFaceView().getLayoutParams();
                    if (params.bottomMargin != heightDiff) {
                        params.bottomMargin =  heightDiff;
                        keyboardDialog.getFaceView().setLayoutParams(params);
                    }
                } else {
                    FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) keyboardDialog.getFaceView().getLayoutParams();
                    if (params.bottomMargin != 0) {
                        params.bottomMargin =  0;
                        keyboardDialog.getFaceView().setLayoutParams(params);
                    }
                }

            }
        });

    }

    /**
     * The chosen friend returns through onActivityResult, which passes the data on to
     * onMentionPicked.
     */
    private void openFriendList() {
        ActivitySkipUtils.friendListSkip(this, 3);
    }

    /**
     * Clicks on btn_left close the activity. Clicks on the write-message row open the keyboard in
     * mode 1 with no comment selected.
     */
    @Override
    public void onClick(View view) {
        int id = view.getId();
        if (id == R.id.btn_left)
        {
            XLog.i(TAG, "View onClick: btn_left");
            finish();
        } else if (id == R.id.ll_write_message)
        {
            XLog.i(TAG, "View onClick: ll_write_message");
            showKeyboard(1, null);
        }
    }

    /**
     * Public so that code outside this class can open the keyboard for a given comment. Mode 2
     * with a non-null comment pre-fills the input with that comment's mention; mode 1 leaves the
     * input as it is.
     */
    public void showKeyboard(int mode, Object commentObj)
    {
        replyMode = mode;
        selectedComment = commentObj;
        keyboardDialog.show();
        if(mode == 2)
        {
            SpaceMessageBean.SpaceMessageCommentBean selectedComment = (SpaceMessageBean.SpaceMessageCommentBean) OrganizeSpaceMessageActivity.this.selectedComment;
            if(selectedComment != null)
            {
                addMention(selectedComment.maskId,selectedComment.maskName);
            }
        }
    }

    private void addMention(String maskId,String maskName) {
        Map mentionItem = new HashMap<String,String>();
        mentionItem.put("maskId",maskId);
        mentionItem.put("maskName","@" + maskName + " ");
        mentionList.add(mentionItem);

        StringBuilder sb = new StringBuilder();
        sb.append((String) ((Map)mentionList.get(mentionList.size() - 1)).get("maskName"));
        inputEdit.setText(sb.toString());
        inputEdit.setSelection(sb.toString().length());
    }

    /**
     * Sends with the mask id of the nick currently chosen in the face view. The input is cleared
     * and the keyboard closed right after the request starts, without waiting for the reply; the
     * progress dialog is closed by each post callback's onRequestAfter.
     */
    private void sendMessage() {
        progressDialog.show();

        String content = inputEdit.getText().toString();
        String maskId = keyboardDialog.getFaceView().getNick().getMaskId();
        switch (replyMode)
        {
            case 1:
                postReply(maskId,content);
                break;
            case 2:
                postComment(maskId,content);
                break;
        }
        inputEdit.setText("");
        keyboardDialog.dismiss();
        SoftKeyboardUtil.hideSoftKeyboard(this,inputEdit);

    }

    private void checkInputAndSubmit() {
        // TextUtils.isEmpty only rejects a zero-length string, so text made only of spaces still
        // goes on to the pre-check.
        if (TextUtils.isEmpty(inputEdit.getText().toString())) {
            ToastUtils.showToast(getString(R.string.leave_word_dont_null), 80);
        } else {
            checkBoardPermission();
        }
    }

    /**
     * Asks the board pre-check URL about the current nick's mask id. Status "0" with a data object
     * sends when estopFlag is 0 and otherwise shows the dialog with estopDate formatted. Status
     * "47000" shows the no-permission toast, any other status shows the server message, and status
     * "0" without data does nothing.
     */
    private void checkBoardPermission() {
        Requester.reqJson(mContext, UrlManager.boardPreCheckUrl("maskId",keyboardDialog.getFaceView().getNick().getMaskId()), new HttpResponseCallback<JSONObject>() {
            @Override
            public void onResponseClass(JSONObject jsonObject) {
                super.onResponseClass(jsonObject);
                String status = jsonObject.optString("status");
                //成功
                if (status.equals("0")) {
                    JSONObject object = jsonObject.optJSONObject("data");
                    if (object != null) {
                        int estopFlag = object.optInt("estopFlag", 0);
                        String estopDate = object.optString("estopDate", "");
                        if (estopFlag == 0) {
                            sendMessage();
                        } else {
                            showEstopDialog(TimeUtils.formatTimestampWith(Long.parseLong(estopDate), TimeFormat.yyyy_MM_dd_HH_mm_ss));
                        }
                    }
                }
                else if (status.equals("47000")) {
                    ToastUtils.showToast(getString(R.string.news_space_commen_no_permission), 80);
                } else {
                    ToastUtils.showToast(jsonObject.optString("message"), 80);
                }
            }

            @Override
            public void onErrorResponse(int status, String response) {
                super.onErrorResponse(status, response);
                ToastUtils.showToast(response, 80);
            }
        });
    }

    private void showEstopDialog(String estopDate) {
        // Builds the prompt text by formatting the given date into a string resource from the
        // shared library module.
        TwoBtnDialog promptDialog = new TwoBtnDialog(mContext, String.format(Locale.getDefault(),mContext.getString(com.huawei.it.xinsheng.lib.publics.R.string.str_befroe_board_estop_tip),estopDate), mContext.getString(com.huawei.it.xinsheng.lib.publics.R.string.btn_cancle), mContext.getString(com.huawei.it.xinsheng.lib.publics.R.string.str_continue_publish));
        promptDialog.setOnPromptClickListener(new TwoBtnDialog.OnClickListener() {
            @Override
            public void onClick(boolean confirm) {
                // Only confirming goes on to sendMessage. Cancelling drops the message, while the
                // text in the input stays untouched at this point.
                if (confirm) {
                    XLog.d(TAG, "onReplyClick:");
                    sendMessage();
                }
            }
        });
        promptDialog.show();
        // Background and content gravity are set after show().
        promptDialog.setBackgroundResource(R.drawable.bg_white_radius);
        promptDialog.setContentGravity(Gravity.START);
    }

    /**
     * Posts maskId, the parent commentId, the content and client_type "1" as JSON. On success it
     * triggers a list refresh, switches the current mask to the one just used, and scrolls to the
     * last item 500 ms later.
     */
    private void postComment(String maskId, String content) {

        try {
            JSONObject obj = new JSONObject();
            obj.put("maskId",maskId);
            obj.put("commentId", parentCommentId);
            obj.put("content",content);
            obj.put("client_type","1");
            SpaceCommentApi.sendSpaceComment(mContext, obj.toString(), new HttpResponseCallback<JSONObject>() {
                @Override
                public void onResponseClass(JSONObject jsonObject) {
                    super.onResponseClass(jsonObject);

                    String status = jsonObject.optString("status","");
                    if (status.equals("47000")) {
                        ToastUtils.showToast(getString(R.string.news_space_commen_no_permission), 80);
                    }else if (!status.equals("0")) {
                        ToastUtils.showToast(jsonObject.optString("message"), 80);
                    }else{
                        ToastUtils.showToast(getString(R.string.news_space_commen_successs), 80);
                        ((BoxPNestedListViewHolder)pullListHolder.getViewHolderIntance()).getPullView().setRefreshing();
                        //切换当前匿名单
                        switchMask(maskId);
                        pullListHolder.getPullToRefreshNestedListView().postDelayed(()->{
                            scrollToLast();
                        },500);
                    }

                }

                private void scrollToLast() {
                    pullListHolder.gotoLastItem();
                }

                @Override
                public void onErrorResponse(int status, String response) {
                    super.onErrorResponse(status, response);
                    ToastUtils.showToast(ResourceUtils.getString(R.string.news_space_commen_faild) + response, 80);
                }

                @Override
                public void onRequestAfter() {
                    super.onRequestAfter();
                    // Runs after every outcome, success or error, and closes the progress dialog
                    // that sendMessage opened.
                    progressDialog.dismiss();
                }
            });

        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Used for replyMode 1. It sends the same JSON fields as postComment and handles the result
     * the same way, apart from extra log lines.
     */
    private void postReply(String maskId, String content) {

        try {
            JSONObject obj = new JSONObject();
            obj.put("maskId",maskId);
            obj.put("commentId", parentCommentId);
            obj.put("content",content);
            obj.put("client_type","1");

            SpaceCommentApi.sendSpaceComment(mContext, obj.toString(),new HttpResponseCallback<JSONObject>() {
                @Override
                public void onResponseClass(JSONObject jsonObject) {
                    super.onResponseClass(jsonObject);

                    String status = jsonObject.optString("status","");
                    if (status.equals("47000")) {
                        ToastUtils.showToast(getString(R.string.news_space_commen_no_permission), 80);
                    }else if (!status.equals("0")) {
                        ToastUtils.showToast(jsonObject.optString("message"), 80);
                    }else{
                        ToastUtils.showToast(getString(R.string.news_space_commen_successs), 80);
                        ((BoxPNestedListViewHolder)pullListHolder.getViewHolderIntance()).getPullView().setRefreshing();
                        //切换当前匿名单
                        switchMask(maskId);
                        pullListHolder.getPullToRefreshNestedListView().postDelayed(()->{
                            scrollToLast();
                        },500);
                        XLog.i(TAG,"onResponseClass end:");
                    }

                }

                private void scrollToLast() {
                    pullListHolder.gotoLastItem();
                }

                @Override
                public void onErrorResponse(int status, String response) {
                    super.onErrorResponse(status, response);
                    XLog.i(TAG,"msg:" + response);
                    ToastUtils.showToast(ResourceUtils.getString(R.string.news_space_commen_faild) + response, 80);
                }

                @Override
                public void onRequestAfter() {
                    super.onRequestAfter();
                    // Closes the progress dialog opened in sendMessage, after both success and
                    // error.
                    progressDialog.dismiss();

                }
            });

        }catch (JSONException e) {
            XLog.e(TAG,"send Exception:" + e);
            e.printStackTrace();
        }
    }

    /**
     * 切换匿名马甲
     */
    private void switchMask(String maskId) {
        // JSONException from building the object is only printed. In that case the mask switch is
        // never requested.
        try {
            JSONObject obj = new JSONObject();
            obj.put("maskId",maskId);
            changeMask(this, maskId, new HttpResponseCallback<JSONObject>() {
                @Override
                public void onResponseClass(JSONObject jsonObject) {
                    super.onResponseClass(jsonObject);
                    XLog.i(TAG,"response suc:");
                    // Only a status of "0" updates the local Nick table. Any other status shows
                    // the server message and leaves the table unchanged.
                    if(jsonObject.optString("status","").equals("0")){
                        ContentValues values = new ContentValues();
                        values.put(NickDao.Properties.RECENTLY_USED.columnName, 0);
                        // First clears RECENTLY_USED on every row that had 1, then sets 1 on the
                        // rows with this mask id. Running the two updates in the other order would
                        // clear the new mark as well.
                        DBService.get().updateRaw(Nick.class,values,NickDao.Properties.RECENTLY_USED.columnName + "= ?", new String[]{"1"});
                        //更新到数据库
                        values.clear();
                        values.put(NickDao.Properties.RECENTLY_USED.columnName, 1);//更新最近使用字段为1，该匿名单为默认显示
                        DBService.get().updateRaw(Nick.class,values,NickDao.Properties.MASK_ID.columnName + "= ?", new String[]{maskId});
                        // Runs only after both database updates have been made.
                        HistoryType.init();//匿名单发生变化，重置history
                    }else{
                        ToastUtils.showToast(jsonObject.optString("message",""),80);
                        XLog.i(TAG,"response else:");
                    }
                }

                @Override
                public void onErrorResponse(int status, String response) {
                    XLog.i(TAG,"updateNickName onErrorResponse:");
                    super.onErrorResponse(status, response);
                    ToastUtils.showToast(response,80);
                }
            });
        } catch (JSONException e) {
            e.printStackTrace();
        }

    }

    /**
     * 切换匿名单
     */
    public void changeMask(Context context, String maskId, HttpListener callback)
    {
        // Posts {"maskId": ...} as JSON to the change-mask URL and hands the outcome to the given
        // listener. A JSONException is only printed, and the listener is then never called.
        try {
            JSONObject req = new JSONObject();
            req.put("maskId",maskId);
            Requester.reqJson(context, UrlManager.changeMaskUrl(), MediaTypes.JSON,req.toString(), callback);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /***
     * 空间评论列表底部交互view 接收@列表选择动作
     */
    public void onMentionPicked(Intent data) {
        // Appends "@name " to the current text and moves the caret to the end. For example, the
        // text "hi" plus the pick "Tom" becomes "hi@Tom ", with the caret at 7. A null intent is
        // ignored.
        if(data != null) {
            String nickName = data.getStringExtra("maskName");
            String maskId = data.getStringExtra("maskId");

            Map mentionItem = new HashMap<String, String>();
            mentionItem.put("maskName", "@" + nickName + " ");
            mentionItem.put("maskId", maskId);
            mentionList.add(mentionItem);

            StringBuilder sb = new StringBuilder();
            sb.append(inputEdit.getText().toString());
            sb.append((String) ((Map) mentionList.get(mentionList.size() - 1)).get("maskName"));
            inputEdit.setText(sb.toString());
            inputEdit.setSelection(sb.toString().length());
        }

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Every RESULT_OK result is treated as a mention pick, whatever the request code.
        // super.onActivityResult still runs after it.
        if(resultCode == RESULT_OK){
            //从通讯录的返回结果
            onMentionPicked(data);
        }

        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Registered after super.onCreate. The matching unregister is in onDestroy, so the
        // receiver lives exactly as long as the activity.
        super.onCreate(savedInstanceState);
        Broadcast.DELETE_MESSAGE.registerReceiver(refreshReceiver);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        Broadcast.unregisterReceiver(refreshReceiver);
    }

    @Override
    public void onDisModeChange(boolean isDayMode) {
        keyboardDialog.dismiss();
        ((ViewGroup) findViewById(R.id.fl_contain)).removeView(pullListHolder.getRootView());
        initContentView(null);
        initActionBar();
        needReload = true;
        initViewData();
        initViewListener();
        initDayOrNight(getDayOrNight());
    }

    @Override
    public void onBackPressed() {
        // When toggleBoard() returns true, the back press ends there. Otherwise the default back
        // handling closes the activity.
        if (keyboardDialog.getFaceView().toggleBoard()) {
            return;
        }
        super.onBackPressed();
    }
}
