/*
 * Shows the messages left on one user's space and lets the viewer add a message, comment on a
 * message or reply to a comment. initLayout reads the mask id, builds SpaceMessageProtocol and
 * loads its first page into messages through SpaceMessageLoadCallback; pull-down and a tap on the
 * last row move that same protocol back to the first page or on to the next one. showInputBar
 * records a reply mode and a target, and the send button posts to one of three endpoints chosen by
 * that mode, after which a SentCallback reloads from the first page. Friends picked for a mention
 * come back through onActivityResult and are appended to the input text.
 */
package com.huawei.it.xinsheng.news.activity;

import z.td.component.protocol.net.callback.base.ProtocolCallback;
import org.json.JSONObject;
import com.huawei.it.xinsheng.xscomponent.widget.facebook.impl.OnInnerClickListener;
import com.huawei.it.xinsheng.news.protocol.base.ZSpaceListProtocol;
import com.huawei.it.xinsheng.news.listener.ZListLoadListener;
import com.huawei.it.xinsheng.news.holder.base.BaseHolder;
import com.huawei.it.xinsheng.news.holder.NewsUserSpaceMessageItemOuterHolder;
import com.huawei.it.xinsheng.news.bean.SpaceMessageBean;
import com.huawei.it.xinsheng.lib.widget.pulltorefresh.PullToRefreshBase;
import android.widget.ListView;
import android.widget.AdapterView;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.InputFilter;
import android.text.TextUtils;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;

import com.huawei.it.xinsheng.R;
import com.huawei.it.xinsheng.main.base.BaseActivity;
import com.huawei.it.xinsheng.main.http.HttpParams;
import com.huawei.it.xinsheng.lib.publics.publics.manager.hwa.HwaTracker;
import com.huawei.it.xinsheng.main.util.AppConfig;
import com.huawei.it.xinsheng.news.bean.SpaceMessageBean.SpaceMessageCommentList;
import com.huawei.it.xinsheng.news.bean.SpaceMessageBean.SpaceMessageResult;
import com.huawei.it.xinsheng.news.holder.base.PullListViewHolder;
import com.huawei.it.xinsheng.news.protocol.ProtocolRequest;
import com.huawei.it.xinsheng.news.protocol.base.ZJSONObjectProtocol;
import com.huawei.it.xinsheng.news.util.ToastUtil;
import com.huawei.it.xinsheng.news.util.UserSession;
import com.huawei.it.xinsheng.xscomponent.widget.facebook.AttachFaceKeyBoardView;
import com.huawei.it.xinsheng.xscomponent.widget.facebook.impl.OnAttachCallBackListener;
import com.huawei.it.xinsheng.xscomponent.widget.facebook.impl.OnCallBackKeyboardListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 留言界面
 *
 */
public class FriendSpaceMessageActivity extends BaseActivity implements OnClickListener,OnAttachCallBackListener,OnCallBackKeyboardListener
{
    
    /**
     * Created in initLayout only when a non-empty mask id arrives; the refresh, load-more and send
     * callbacks all page through this one instance.
     */
    private ZJSONObjectProtocol protocol;
    
    /**
     * Backing list handed to SpaceMessageLoadCallback, which fills it; MessageLoadMoreListener
     * compares tap positions against its size.
     */
    List<SpaceMessageResult> messages = new ArrayList<SpaceMessageResult>();
    
    PullListViewHolder<SpaceMessageResult> pullListHolder;
    
    /**
     * Mask id of the space being viewed, read from the "maskId" extra; SpaceMessageProtocol reads
     * it when built, so it must be set before the protocol is made.
     */
    String maskId;
    EditText inputEdit;
    private Button sendButton;
    /** 评论/回复时要传递的对象 */
    private Object replyTarget;
    /** 回复/评论的模式 0:留言 1:外层评论 2:回复 */
    private int replyMode;
    /**
     * Input bar that owns the edit text and send button; initContent takes both from it, and later
     * code shows, hides or toggles it.
     */
    AttachFaceKeyBoardView keyboardView;
    
    /**
     * Wires the second right-hand title button to onClick and gives it a day or night drawable;
     * initLayout later hides it when the space is the viewer's own.
     */
    @Override
    protected void applyTitleBarTheme( boolean isDayMode )
    {
        super.applyTitleBarTheme( isDayMode );
        setLeftClickListener( null );
        setRightTwoClickListener( this );
        setTitleText( "留言" );
        if( isDayMode )
        {
            rightTwoButton.setBackgroundResource( skinManager.getSkinDrawableId( "title_button_writecard_selector" ) );
        }
        else
        {
            rightTwoButton.setBackgroundResource( skinManager.getSkinDrawableId( "title_button_night_writecard_selector" ) );
        }
        
    }
    
    /**
     * Rebuilds the page for the new mode: initContent makes a new layout and list holder, so
     * initLayout must follow to bind a fresh protocol to that holder, and initListeners must come
     * after both because it attaches to the new holder, send button and keyboard view.
     */
    @Override
    public void onDisplayModeChanged( boolean isDayMode )
    {
        initContent( null );
        initTitleBar();
        initLayout();
        initListeners();
        updateOverlay( isNightMode() );
    }
    
    @Override
    protected void initContent( Bundle savedInstanceState )
    {
        boolean isDayMode = ToastUtil.isDayMode( getApplicationContext() );
        setContentView( isDayMode ? R.layout.my_news_friend_userspace_message_old : R.layout.my_news_friend_userspace_message_night );
        
        keyboardView = (AttachFaceKeyBoardView)this.findViewById( R.id.attachkeyboardview );
        keyboardView.setmFragmentManager( this.getSupportFragmentManager(), savedInstanceState );
        keyboardView.setInnerEdit();
        inputEdit = keyboardView.getInnerEditText();
        // Input is capped at 140 characters; longer typing or pasting is cut off by the filter.
        inputEdit.setFilters( new InputFilter[] { new InputFilter.LengthFilter( 140 ) } );
        inputEdit.setHint( R.string.news_space_input_maxlength );
        sendButton = keyboardView.getInnerEditButton();
        // The send button gets the fixed id R.id.INNERBUTTONID so onClick can tell a send apart
        // from the title buttons.
        sendButton.setId( R.id.INNERBUTTONID );
        sendButton.setText( "留言" );
        sendButton.setVisibility( View.VISIBLE );
        FrameLayout fl_contain = (FrameLayout)findViewById( R.id.fl_contain );
        // SpaceMessageListHolder keeps only the context; the activity argument is not stored.
        pullListHolder = new SpaceMessageListHolder( this, this );
        fl_contain.addView( pullListHolder.getView() );
    }
    
    @Override
    protected void initLayout()
    {
        Intent intent = getIntent();
        // Without an intent, or below without a mask id, nothing is loaded and protocol is not
        // created.
        if( intent == null )
        {
            ToastUtil.logMessage( "FriendSpaceSignActivity  intent==null  " );
        }
        else
        {
            maskId = intent.getStringExtra( "maskId" );
            if( TextUtils.isEmpty( maskId ) )
            {
                ToastUtil.logMessage( "FriendSpaceSignActivity  maskId==null  " );
            }
            else
            {
                // On the viewer's own space the title button that starts a new message is hidden.
                if(maskId .equals(UserSession.getMaskId(this) )){
                	rightTwoButton.setVisibility( View.GONE );
                }
                protocol = new SpaceMessageProtocol( this, getApplicationContext() );
                // The load callback takes the holder made in initContent, so initContent has to
                // run before this.
                protocol.setListener( new SpaceMessageLoadCallback( this, this, protocol, pullListHolder ) );
                protocol.loadData();
            }
        }
        
    }
    
    @Override
    protected void initListeners()
    {
        // Pull-down refreshes from page one; item taps are used for loading more rather than for
        // opening a message.
        pullListHolder.getListView().setOnRefreshListener( new MessageRefreshListener( this ) );
        pullListHolder.setOnItemClickListener( new MessageLoadMoreListener( this ) );
        sendButton.setOnClickListener( this );
        // InnerClickListener and hideKeyboardEvent together turn swipe-back off while the face
        // board is open and back on when the keyboard hides.
        keyboardView.setOnInnerClickListener( new InnerClickListener(this) );
        keyboardView.setmOnCallBackKeyboardListener( this );
        keyboardView.setOnAttachListener( this );
    }
    
    /**
     * 显示输入框
     */
    public void showInputBar( int mode, final Object data )
    {
        // Mode and target are stored first because the later send click reads them: 0 with no
        // target for a new message, 1 with a SpaceMessageResult, 2 with a SpaceMessageCommentList.
        replyMode = mode;
        replyTarget = data;
        keyboardView.setVisibility( View.VISIBLE );
        ToastUtil.showInput( this );
        keyboardView.toggleBoard();
        // The @ listener is set again on each opening; the friend it picks arrives in
        // onActivityResult.
        keyboardView.setImageActionListenter( new ImageActionListener( this ));
        inputEdit.requestFocus();
    }
    
    @Override
    public void onClick( View v )
    {
        switch( v.getId() )
        {
            case R.id.btn_right_two:// 右边的留言按钮
                ToastUtil.logMessage( "留言" );
                showInputBar( 0, null );
                break;
            case R.id.btn_left:// 左边返回按钮
                finish();
                break;
            case R.id.INNERBUTTONID:// 发送按钮
                String content = inputEdit.getText().toString();
                // Only zero-length text is refused; text made of spaces alone is still sent.
                if( TextUtils.isEmpty( content ) )
                {
                    ToastUtil.showToast( "留言不能为空哦!" );
                    break;
                }
                switch( replyMode )
                {
                    case 0:// 新增留言
                        ToastUtil.logMessage( "新增留言！ " + replyTarget );
                        // Mode 0 posts the text under "wall" to addWallList for this space's mask
                        // id.
                        ProtocolRequest.post( this,
                            AppConfig.API_URL + ToastUtil.buildQuery( true, "mod", "notify", "act", "addWallList", "maskId",
                                maskId ) + HttpParams.getCommonParams( this ),
                            ToastUtil.buildBody( new String[] { "wall", content } ), new AddWallCallback(this, this) );
                        break;
                    case 1:// 评论，外层
                        ToastUtil.logMessage( "外层 评论！ " + replyTarget );
                        // Mode 1 requires the target to be a SpaceMessageResult; its actionId
                        // names the message commented on, with type space_wall and app space.
                        SpaceMessageResult mResult = (SpaceMessageResult)replyTarget;
                        ProtocolRequest.post( this,
                            AppConfig.API_URL + ToastUtil.buildQuery( true, "mod", "common",
                                    "act", "addCommentFeed", "type", "space_wall", "source_id", mResult.actionId ) + HttpParams.getCommonParams( this ),
                            ToastUtil.buildBody( new String[] { "content", content ,"app","space"} ), new AddCommentCallback(this, this) );
                        break;
                    case 2:// 回复，内层
                        ToastUtil.logMessage( "内层 评论！ " + replyTarget );
                        // Mode 2 requires the target to be a SpaceMessageCommentList; its reply
                        // mask id and comment id pick the comment being answered.
                        SpaceMessageCommentList replyTarget2 = (SpaceMessageCommentList)replyTarget;
                        ProtocolRequest.post( this,
                            AppConfig.API_URL + ToastUtil.buildQuery( true, "mod", "common", "act", "addReply", "maskId",
                                replyTarget2.__replay_maskId, "reply_comment_id",
                                replyTarget2.__replay_commentId )
                                + HttpParams.getCommonParams( this ),
                            ToastUtil.buildBody( new String[] { "comment_content", content } ), new AddReplyCallback(this, this) );
                        break;
                    default:
                        break;
                }
                // The text is cleared and the bar closed as soon as the request is posted, before
                // the server answers; an unknown mode posts nothing but still clears.
                inputEdit.setText( "" );
                keyboardView.setVisibility( View.GONE );
                ToastUtil.hideInput( this, inputEdit );
                break;
        }
        
    }
    
    /**
     * Made anew by each appendMention call to join the current text with the newest mention.
     */
    private StringBuilder stringBuilder;
    private List<Map<String, String>> mentionList = new ArrayList<>();
    
    /**
     * Once the keyboard hides, swipe-back, which InnerClickListener may have turned off, is
     * allowed again.
     */
    @Override
    public void hideKeyboardEvent()
    {
        ToastUtil.hideInput( this, inputEdit );
        setSwipeBackEnabled( true );
    }
    
    /**
     * Camera, file and photo picking from the input bar do nothing on this page.
     */
    @Override
    public void onOpenCamera()
    {
        
    }
    
    @Override
    public void onOpenExplorer()
    {
        
    }
    
    @Override
    public void onSelectePhoto()
    {
        
    }
    
    /**
     * When toggleBoard returns false the press falls through to the normal back handling;
     * otherwise only the board reacts.
     */
    @Override
    public void onBackPressed()
    {
        if( !keyboardView.toggleBoard() )
        {
            super.onBackPressed();
        }
    }
    
    @Override
    protected void onActivityResult( int requestCode, int resultCode, Intent data )
    {
        // Every OK result, whatever its request code, is treated as a friend pick from
        // ImageActionListener.
        if( resultCode == RESULT_OK )
        {
            appendMention( data );
        }
        super.onActivityResult( requestCode, resultCode, data );
    }
    
    /**
     * Appends "@" + maskName + " " to the end of the input and moves the cursor after it: with
     * text "hi" and the name "Ann" the input becomes "hi@Ann ". A null intent changes nothing.
     */
    public void appendMention( Intent data )
    {
        if( data != null )
        {
            String maskName = data.getStringExtra( "maskName" );
            String maskId = data.getStringExtra( "maskId" );
            Map<String, String> m = new HashMap<String, String>();
            m.put( "maskName", "@" + maskName + " " );
            m.put( "maskId", maskId );
            mentionList.add( m );
            stringBuilder = new StringBuilder();
            stringBuilder.append( inputEdit.getText().toString() );
            stringBuilder.append( mentionList.get( mentionList.size() - 1 ).get( "maskName" ) );
            inputEdit.setText( stringBuilder.toString() );
            inputEdit.setSelection( stringBuilder.toString().length() );
        }
        
    }
    
    @Override
    protected void initViewsExtra()
    {
        super.initViewsExtra();
        // 添加Um
        HwaTracker.getInstance().onPageShow( R.id.message_um_tok );
    }

    /** The messages left in the space, one row each. */
    static class SpaceMessageListHolder extends PullListViewHolder<SpaceMessageResult> {
        /**
         * Only the context reaches the superclass; every row, whatever its position, is built by
         * NewsUserSpaceMessageItemOuterHolder.
         */
        SpaceMessageListHolder(FriendSpaceMessageActivity activity, Context context) {
            super(context);
        }

        @Override
        protected BaseHolder getItemHolder(int position) {
            return new NewsUserSpaceMessageItemOuterHolder(context);
        }
    }

    /** The messages left in the user's space (space/wall), a page at a time. */
    static class SpaceMessageProtocol extends ZSpaceListProtocol {
        SpaceMessageProtocol(FriendSpaceMessageActivity activity, Context context) {
            // The mask id string is passed once here, so reassigning activity.maskId later does
            // not change this protocol.
            super(context, "wall", activity.maskId);
        }
    }

    /** Shows the messages. */
    static class SpaceMessageLoadCallback extends ZListLoadListener<SpaceMessageBean, SpaceMessageResult> {
        SpaceMessageLoadCallback(FriendSpaceMessageActivity activity, Context context, ZJSONObjectProtocol protocol,
                PullListViewHolder<SpaceMessageResult> holder) {
            // Loaded items go into activity.messages, the same list the load-more check measures.
            super(protocol, holder, SpaceMessageBean.class, activity.messages);
        }

        @Override
        protected List<SpaceMessageResult> items(SpaceMessageBean bean) {
            return bean.result;
        }
    }

    /** A pull down reads the messages again from the first page. */
    static class MessageRefreshListener implements PullToRefreshBase.OnRefreshListener<ListView> {
        private final FriendSpaceMessageActivity activity;

        MessageRefreshListener(FriendSpaceMessageActivity activity) {
            this.activity = activity;
        }

        @Override
        public void onRefresh(PullToRefreshBase<ListView> refreshView) {
            // resetPage before loadData so the reload asks for the first page again.
            activity.protocol.resetPage();
            activity.protocol.loadData();
        }
    }

    /** A tap on the last message loads the next page. */
    static class MessageLoadMoreListener implements AdapterView.OnItemClickListener {
        private final FriendSpaceMessageActivity activity;

        MessageLoadMoreListener(FriendSpaceMessageActivity activity) {
            this.activity = activity;
        }

        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            // Only the last row pages on: with 20 messages only position 19 asks for the next page
            // and other taps do nothing.
            if (position == activity.messages.size() - 1) {
                activity.protocol.nextPage();
                activity.protocol.loadData();
            }
        }
    }

    /** The face button lets the page swipe back only while the face board is closed. */
    static class InnerClickListener implements OnInnerClickListener {
        private final FriendSpaceMessageActivity activity;

        InnerClickListener(FriendSpaceMessageActivity activity) {
            this.activity = activity;
        }

        @Override
        public boolean onAttach() {
            return false;
        }

        @Override
        public void onFaceClick() {
            // Swipe-back is on exactly when the attach layout is hidden after the click, so a
            // swipe cannot close the page while the face board is open.
            activity.setSwipeBackEnabled(!activity.keyboardView.isAttachLinearLayoutShow());
        }

        @Override
        public void onBoardClick() {
        }
    }

    /** The keyboard's @ button picks a friend to mention (the answer comes to onActivityResult). */
    static class ImageActionListener implements View.OnClickListener {
        private final FriendSpaceMessageActivity activity;

        ImageActionListener(FriendSpaceMessageActivity activity) {
            this.activity = activity;
        }

        @Override
        public void onClick(View v) {
            FriendListActivity.launchForPick(activity);
        }
    }

    /** A message, comment or reply was sent: the messages are read again. */
    static class SentCallback extends ProtocolCallback<JSONObject> {
        private final FriendSpaceMessageActivity activity;

        SentCallback(FriendSpaceMessageActivity activity, Context context) {
            super(context);
            this.activity = activity;
        }

        @Override
        public void onSuccess(JSONObject json) {
            activity.protocol.resetPage();
            activity.protocol.loadData();
        }

        @Override
        public void onFailure(int code, String errMsg) {
            ToastUtil.showToast(errMsg);
        }
    }

    /**
     * The three send callbacks add nothing to SentCallback; each only forwards its arguments and
     * names the request it answers.
     */
    static class AddWallCallback extends SentCallback {
        AddWallCallback(FriendSpaceMessageActivity activity, Context context) {
            super(activity, context);
        }
    }

    static class AddCommentCallback extends SentCallback {
        AddCommentCallback(FriendSpaceMessageActivity activity, Context context) {
            super(activity, context);
        }
    }

    static class AddReplyCallback extends SentCallback {
        AddReplyCallback(FriendSpaceMessageActivity activity, Context context) {
            super(activity, context);
        }
    }
}
