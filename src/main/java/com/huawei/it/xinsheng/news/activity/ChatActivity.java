/*
 * Runs a one-to-one chat screen: it loads the stored messages between the user's active mask and a
 * target mask, shows them in a pull list, and sends text, shares, pictures and recorded voice.
 * Each send builds two beans. One is stored locally and appended to the list through the
 * main-thread handler; the other is serialized to JSON and handed to the XMPP service for the
 * peer. Pictures and voice are first uploaded on a background task, and the upload reply becomes
 * part of both beans. msgList is the shared state: the load callback replaces it, the handler
 * appends to it, the row holders read it and deletes remove from it.
 */
package com.huawei.it.xinsheng.news.activity;

import com.huawei.it.xinsheng.xscomponent.widget.facebook.impl.OnSetHiddenModle;
import com.huawei.it.xinsheng.news.listener.ProtocolListener;
import com.huawei.it.xinsheng.news.listener.DialogResultListener;
import com.huawei.it.xinsheng.news.holder.base.BaseHolder;
import com.huawei.it.xinsheng.news.holder.NewsChatSendItemHolder;
import com.huawei.it.xinsheng.news.holder.NewsChatReceiveItemHolder;
import com.huawei.it.xinsheng.lib.publics.news.im.ImMessenger;
import com.huawei.it.xinsheng.lib.publics.publics.config.NickInfo;
import com.android.volley.VolleyError;
import android.widget.AdapterView;
import android.text.TextWatcher;
import android.text.Editable;
import android.os.Message;
import android.os.Looper;
import android.content.Context;
import android.widget.AbsListView;
import android.annotation.SuppressLint;
import android.content.BroadcastReceiver;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.drawable.ColorDrawable;
import android.media.MediaPlayer;
import android.media.MediaRecorder;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.SystemClock;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.huawei.it.xinsheng.R;
import com.huawei.it.xinsheng.lib.publics.publics.xsutils.UploadFileUtil;
import com.huawei.it.xinsheng.XinshengApp;
import com.huawei.it.xinsheng.bbs.activity.module.CardDetailActivity;
import com.huawei.it.xinsheng.bbs.bean.TNickListResult;
import com.huawei.it.xinsheng.circle.activity.CirleDetailActivity;
import com.huawei.it.xinsheng.circle.activity.PhotoPagerActivity;
import com.huawei.it.xinsheng.lib.publics.widget.picturebrowser.bean.PhotoResult;
import com.huawei.it.xinsheng.main.base.BaseActivity;
import com.huawei.it.xinsheng.main.db.ChatDAO;
import com.huawei.it.xinsheng.main.db.TNickListAdapter;
import com.huawei.it.xinsheng.main.gallery.PhotoBean;
import com.huawei.it.xinsheng.main.gallery.PhotoSelection;
import com.huawei.it.xinsheng.main.http.HttpParams;
import com.huawei.it.xinsheng.lib.publics.publics.manager.hwa.HwaTracker;
import com.huawei.it.xinsheng.main.post.FileIconHelper;
import com.huawei.it.xinsheng.main.util.AdvRouter;
import com.huawei.it.xinsheng.main.util.AppConfig;
import com.huawei.it.xinsheng.main.util.ClickTracker;
import com.huawei.it.xinsheng.main.util.FileTypeChecker;
import com.huawei.it.xinsheng.main.util.LoginNavigator;
import com.huawei.it.xinsheng.main.util.Logger;
import com.huawei.it.xinsheng.news.bean.ChatMsgBean;
import com.huawei.it.xinsheng.news.bean.ChatUploadPicInfoBean;
import com.huawei.it.xinsheng.news.bean.ContactBean;
import com.huawei.it.xinsheng.news.dialog.ChatMenuDialog;
import com.huawei.it.xinsheng.news.holder.NewsChatItemBaseHolder;
import com.huawei.it.xinsheng.news.holder.base.PullListViewHolder;
import com.huawei.it.xinsheng.news.protocol.base.ZLocalProtocol;
import com.huawei.it.xinsheng.news.util.ToastUtil;
import com.huawei.it.xinsheng.news.util.UserSession;
import com.huawei.it.xinsheng.news.xmppservice.XmppServiceManager;
import com.huawei.it.xinsheng.paper.activity.ArticleDetailsActivity;
import com.huawei.it.xinsheng.xscomponent.widget.facebook.AttachFaceVoiceKeyBoardView;
import com.huawei.it.xinsheng.xscomponent.widget.facebook.RecordButton;
import com.huawei.it.xinsheng.xscomponent.widget.facebook.impl.OnAttachCallBackListener;
import com.huawei.it.xinsheng.xscomponent.widget.facebook.impl.OnCallBackKeyboardListener;
import com.huawei.it.xinsheng.xscomponent.widget.facebook.impl.OnInnerClickListener;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/**
 * 聊天.
 */
@SuppressLint ("HandlerLeak")
public class ChatActivity extends BaseActivity implements View.OnClickListener, RecordButton.OnFinishedRecordListener,
    OnAttachCallBackListener, OnCallBackKeyboardListener,
    OnInnerClickListener {
    
    private static final String logTag = ChatActivity.class.getName();
    
    /** 分享进入*/
    private int opType=0;
    
    // 数据源集合
    List<ChatMsgBean> msgList = new ArrayList<ChatMsgBean>();
    
    // 聊天对象的信息
    TNickListResult nickInfo;
    // Target mask id. Together with nickInfo's mask id it keys every ChatDAO query. It is the
    // receiver of each self bean and the myMaskId of each peer bean. onCreate sets it, and
    // onNewIntent sets it again.
    String targetMaskId;
    private String maskName;
    private String faceUrl;
    // Parsed by getTargetName: "0" (also the default) addresses the peer by mask id, and "1" by
    // maskName. It is also stored as isTrueName on self beans and as myIsTrueName on peer beans.
    private String targetNameType = "0";
    
    // 获取 编辑框，发送按钮 初始化使用
    EditText inputEdit;
    // InputTextWatcher enables this button only while the input holds at least one character.
    Button sendButton;
    // Sending indicator, shown by SendMessageTask.onPreExecute and hidden again in onSendFinished.
    TextView flagText;
    
    // 语音控制
    private MediaPlayer player;
    // Row holder and bean of the voice now playing. A later tap or onPause uses them to stop its
    // animation and clear isPlayAudio.
    private NewsChatItemBaseHolder playingHolder;
    private ChatMsgBean playingBean;
    // Non-null only between a successful onStartRecord and onStopRecord; getMaxAmplitude reports 0
    // while it is null.
    private MediaRecorder recorder;
    // Target file of the last onOpenCamera; request 0 in onActivityResult sends this path.
    private File cameraFile = null;
    
    // 拍照取图等的工具类
    AttachFaceVoiceKeyBoardView keyboardView;
    
    // 自定义标题栏
    private TextView titleView10;
    // 列表对象
    PullListViewHolder<ChatMsgBean> listHolder;
    // 协议传送的一些属性
    private ZLocalProtocol<List<ChatMsgBean>> protocol;
    // Created in onCreate before super.onCreate. Sends, deletes, previews and
    // MessageProtocol.loadPage all use it.
    ChatDAO chatDao;
    
    // Registered for "new_msg" in onCreate and unregistered in onDestroy.
    private BroadcastReceiver newMsgReceiver = new ChatReceiver(this);
    // Built on the main looper, so background send tasks can post list updates through it.
    Handler handler = new ChatHandler(this);
    // True only after onStartRecord has finished every recorder step; onStopRecord clears it.
    boolean recording = false;
    
    // The target comes either from plain extras or, for a share, from the contact extra; a share
    // is then sent 777 ms later through the handler. When share data is missing, finish() only
    // schedules closing, so the rest of this method still runs with the target fields unset.
    // nickInfo, chatDao and the receiver are all set up before super.onCreate.
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // 分享进入参数
        opType=getIntent().getIntExtra("optype", 0);
        if (opType==0) {
            targetMaskId=getIntent().getStringExtra("targetMaskId");
            maskName=getIntent().getStringExtra("maskName");
            faceUrl=getIntent().getStringExtra("faceUrl");
            targetNameType=getIntent().getStringExtra("targetNameType");
        }else {
            ChatMsgBean.XsShare shareBean=(ChatMsgBean.XsShare)getIntent().getSerializableExtra("xsShareBean");
            ContactBean.ContactData contactData=(ContactBean.ContactData)getIntent().getSerializableExtra("contactData");
            if (null==shareBean||null==contactData) {
                ToastUtil.showToast((CharSequence) "\u5206\u4eab\u65f6\u6570\u636e\u5f02\u5e38\u3002");
                finish();
            } else {
                this.targetMaskId=contactData.maskId;
                this.maskName=contactData.maskName;
                this.faceUrl=contactData.faceurl;
                this.targetNameType=contactData.isTrueName;
                final String msgLinkId=getIntent().getStringExtra("extraData");
                handler.postDelayed(new ShareRunnable(this, shareBean, msgLinkId), 777);
            }
        }
        
        // 获取我的信息
        TNickListAdapter nickDao = new TNickListAdapter(this);
        nickDao.open();
        // The nick with status 1 becomes the sender identity for every bean built in this screen.
        nickInfo = nickDao.findNickByStatus(1);
        nickDao.close();
        // The program's login keeps the mask in use in NickInfo; the older mask table is filled by the older login only.
        if (TextUtils.isEmpty(nickInfo.getMaskId())) {
            nickInfo.setMaskId(NickInfo.getMaskId());
            nickInfo.setMaskName(NickInfo.getMaskName());
            nickInfo.setFaceurl(NickInfo.getFaceUrl());
            nickInfo.setIsTrueName("0");
        }
        
        // 获取 数据库 操作对象
        chatDao = new ChatDAO(this);
        
        IntentFilter filter = new IntentFilter("new_msg");
        registerReceiver(newMsgReceiver, filter);
        
        super.onCreate(savedInstanceState);
    }
    
    @Override
    protected void onDestroy() {
        super.onDestroy();
        unregisterReceiver(newMsgReceiver);
    }
    
    // Picks the day or night skin for the right button, which opens the chat details, and sets the
    // title to the target's mask name.
    @Override
    protected void applyTitleBarTheme(boolean isDayMode) {
        super.applyTitleBarTheme(isDayMode);
        
        if (isDayMode) {
            rightTwoButton.setBackgroundResource(skinManager.getSkinDrawableId("my_news_detail_day_selector"));
        } else {
            rightTwoButton.setBackgroundResource(skinManager.getSkinDrawableId("my_news_detail_night_selector"));
        }
        
        this.setTitleText(maskName);
    }
    
    /**
     * 获取对方在消息服务器上的名称.
     */
    private String getTargetName() {
        String name = "";
        int type = 0;
        // A null or non-numeric targetNameType throws NumberFormatException here, leaving type at
        // 0. Examples: "1" returns maskName; "2" matches neither branch and returns the empty
        // string; null returns the fixed prefix followed by targetMaskId.
        try {
            type = Integer.parseInt(targetNameType);
        } catch (NumberFormatException e2) {
        }
        if (type == 0) {
            name = "xinsheng_" + targetMaskId;
        } else if (type == 1) {
            name = maskName;
        }
        return name;
    }
    
    /**
     * 发送文字消息.
     * 
     * @param text
     *            要发送的消息
     */
    private synchronized void sendTextMessage(String text) {
        // Only newlines are stripped, so "\n\n" is refused as empty, while "  " (spaces only) is
        // still sent.
        String stripped = text.replaceAll("\n", "");
        if (TextUtils.isEmpty(text) || TextUtils.isEmpty(stripped))
            ToastUtil.showToast((CharSequence) "\u4e0d\u80fd\u53d1\u9001\u7a7a\u6d88\u606f!");
        else {
            // 构建单向消息对象，并添加到界面
            ChatMsgBean createMessage = buildSelfMessage(text, "text", "", "", "");
            // 构建双向消息对象
            ChatMsgBean createWapMessage = buildPeerMessage(text, "text", "", "", "");
            // Bean order matters to sendMessages: index 0 is stored and shown, and index 1 is sent
            // to the peer.
            new TextSendTask(this).execute(createMessage, createWapMessage);
        }
        
    }
    
    /**
     * 发送分享信息.
     * 
     * @param xsShareBean
     *            要分享的对象
     */
    @SuppressLint ("DefaultLocale")
    private synchronized void sendShareMessage(ChatMsgBean.XsShare xsShareBean) {
        // The share bean's toString becomes the message body; handleShareClick later parses it
        // back with StringTransformXsShareBean.
        String content = xsShareBean.toString();
        String stripped = content.replaceAll("\n", "");
        if (TextUtils.isEmpty(content) || TextUtils.isEmpty(stripped)) {
            ToastUtil.showToast((CharSequence) "\u4e0d\u80fd\u53d1\u9001\u7a7a\u6d88\u606f!");
            return;
        }
        
        ChatMsgBean createMessage;
        ChatMsgBean createWapMessage;
        
        if ("image".equals(xsShareBean.xsShareType)) {
            // 分享的是图片
            String imageUrl = xsShareBean.imageUrl;
            
            if (TextUtils.isEmpty(imageUrl) || !imageUrl.toLowerCase().startsWith("http")) {
                // 非URL，发送本地图片
                if (!TextUtils.isEmpty(imageUrl)) {
                    imageUrl =
                        imageUrl.startsWith("file://") ? imageUrl.replace("file://",
                            "") : imageUrl;
                    sendImageMessage(imageUrl);
                }
                return;
            }
            
            // 分享URL路径
            ChatUploadPicInfoBean upInfoBean = new ChatUploadPicInfoBean();
            upInfoBean.download = xsShareBean.imageUrl = xsShareBean.imageUrl;
            upInfoBean.url = xsShareBean.imageUrl = xsShareBean.imageUrl;
            // The JSON holds download and url, the same fields showImagePreview reads back from
            // PicLink for image_url rows. A remote picture is sent without any upload.
            content = JSON.toJSONString(upInfoBean);
            
            createMessage = buildSelfMessage("", "image_url", content, "", "");
            createWapMessage = buildPeerMessage("", "image_url", content, "", "");
        } else {
            // 分享的是其它类型
            createMessage = buildSelfMessage(content, "shareChat", "", "", "");
            createWapMessage = buildPeerMessage(content, "shareChat", "", "", "");
        }
        new ShareSendTask(this).execute(createMessage, createWapMessage);
    }
    
    /**
     * 发送图片消息.
     * 
     * @param path
     *            图片路径
     */
    private synchronized void sendImageMessage(String path) {
        if (TextUtils.isEmpty(path))
            ToastUtil.showToast((CharSequence) "\u53d1\u9001\u56fe\u7247\u5931\u8d25!\u8bf7\u7a0d\u5019\u518d\u8bd5\u8bd5.");
        else {
            // Upload and send run off the main thread; ImageSendTask.onPostExecute reports any
            // failure.
            new ImageSendTask(this).execute(path);
        }
    }
    
    /**
     * 上传图片至服务器，并获取图片的remote url .
     * 
     * @param path
     *            图片路径
     * @return 上传成功，返回图片信息的JSON,否则空字符串
     */
    private String uploadPicture(String path) {
        // Called from ImageSendTask and VoiceSendTask on their background threads, so the blocking
        // upload stays off the main thread. Returns the reply re-serialized as JSON only when its
        // code is "1". Code "0" shows the reply's desc. Any other result, including a reply that
        // cannot be parsed, gives the empty string.
        String result = "";
        if (!TextUtils.isEmpty(path)) {
            XinshengApp instance = XinshengApp.instance;
            /*--------------- url--------------- */
            String url = AppConfig.baseUrl;
            // The query selects the attachment upload action for chat, and the common parameters
            // from HttpParams are appended after it.
            url += ToastUtil.buildQueryString(true,
                new String[] {"mod", "attach", "act", "uploadAttach", "attach_type", "im_app"});
            String encryptUrl = HttpParams.getCommonParams(this);
            url += encryptUrl;
            
            /*--------------- params--------------- */
            /* 压缩图片 */
            String oldPath = FileTypeChecker.compress(path, instance.getLoaded() ? 1024 * 5 : 500);
            String jsonResult = UploadFileUtil.uploadFile(this, url, TextUtils.isEmpty(oldPath) ? path : oldPath);
            // The flag is cleared after every upload, so only the first upload after it has been
            // set uses the larger value.
            instance.setLoaded(false);
            ChatUploadPicInfoBean chatUpTask = ToastUtil.parseJson(jsonResult, ChatUploadPicInfoBean.class);
            if (chatUpTask != null && "1".equals(chatUpTask.code)) {
                /* 上传成功，获取图片地址 */
                result = JSON.toJSONString(chatUpTask);
            } else if (chatUpTask != null && "0".equals(chatUpTask.code)) {
                ToastUtil.showToast((CharSequence) chatUpTask.desc);
            }
        }
        return result;
    }
    
    /**
     * 发送语音消息.
     * 
     * @param path
     *            语音所在路径
     * @param times
     *            持续时间
     */
    private synchronized void sendVoiceMessage(String path, float times) {
        // The recorder's file and duration go to VoiceSendTask, which uploads the file and then
        // sends it.
        new VoiceSendTask(this, path, times).execute();
    }
    
    /**
     * 构建发送信息时自身的信息格式.
     * 
     * @param text
     *            消息内容
     * @param msgType
     *            发送的消息类型
     * @param picLink
     *            图片/语音在本地的位置
     * @param voiceLengh
     *            语音长度
     * @return 信息对象
     */
    final ChatMsgBean buildSelfMessage(String text, String msgType, String picLink, String voiceLengh, String voiceNetUrl) {
        
        // The self bean is the local copy: maskId names the peer and myMaskId this user. For image
        // and voiceChat the body is a fixed placeholder, and the upload JSON passed as voiceNetUrl
        // goes to streamPic or streamVoiceChat. Every other type keeps text as the body.
        ChatMsgBean bean = new ChatMsgBean();
        bean.CreateTime = "" + System.currentTimeMillis();
        
        // 目标信息
        bean.maskId = this.targetMaskId;
        bean.maskName = this.maskName;
        bean.faceurl = this.faceUrl;
        
        // 自己的信息
        bean.myMaskId = nickInfo.getMaskId();
        
        // 消息内容
        if (msgType.equals("image")) {
            bean.Content = "[\u56fe\u7247]";
            bean.streamPic = voiceNetUrl;
        } else if (msgType.equals("voiceChat")) {
            bean.Content = "[\u8bed\u97f3]";
            bean.streamVoiceChat = voiceNetUrl;
        } else if (msgType.equals("shareChat")) {
            bean.Content = text;
        } else {
            bean.Content = text;
        }
        
        bean.MsgType = msgType;
        bean.PicLink = picLink;
        bean.voiceLength = voiceLengh;
        
        // 单项标示
        bean.direction = 2;
        bean.status = 1;
        bean.contentType = 1;
        bean.isTrueName = targetNameType;
        bean.myIsTrueName = nickInfo.getIsTrueName();
        return bean;
    }
    
    /**
     * 构建发送信息对方的信息格式.
     * 
     * @param text
     *            消息内容
     * @param msgType
     *            发送的消息类型
     * @param picLink
     *            图片/语音在本地的位置
     * @param voiceLengh
     *            语音长度
     * @return 信息对象
     */
    final ChatMsgBean buildPeerMessage(String text, String msgType, String picLink, String voiceLengh, String voiceNetUrl) {
        
        // Mirror of buildSelfMessage for the peer's side. The sender fields come from nickInfo and
        // myMaskId is the target, so the receiver gets the ids already swapped to its own point of
        // view. The two isTrueName fields are swapped the same way.
        ChatMsgBean bean = new ChatMsgBean();
        bean.CreateTime = "" + System.currentTimeMillis();
        // 自己的信息
        bean.maskId = nickInfo.getMaskId();
        bean.maskName = nickInfo.getMaskName();
        bean.faceurl = nickInfo.getFaceurl();
        // 目标信息
        bean.myMaskId = this.targetMaskId;
        
        // 消息内容
        if (msgType.equals("image")) {
            bean.Content = "[\u56fe\u7247]";
            bean.streamPic = voiceNetUrl;
        } else if (msgType.equals("voiceChat")) {
            bean.Content = "[\u8bed\u97f3]";
            bean.streamVoiceChat = voiceNetUrl;
        } else if (msgType.equals("shareChat")) {
            bean.Content = text;
        } else {
            bean.Content = text;
        }
        
        bean.MsgType = msgType;
        bean.PicLink = picLink;
        bean.voiceLength = voiceLengh;
        
        // 单项标示
        bean.direction = 1;
        bean.status = 1;
        bean.contentType = 1;
        
        bean.isTrueName = nickInfo.getIsTrueName();
        bean.myIsTrueName = targetNameType;
        return bean;
    }
    
    @Override
    protected void initContent(Bundle bundle) {
        // finish() only schedules closing, so the rest of this method still runs and the views are
        // still set up.
        if (UserSession.isFeatureEnabled(this)) {
            LoginNavigator.openLogin(this);
            this.finish();
        }
        setContentView(ToastUtil.isDayMode(getApplicationContext())
            ? R.layout.my_news_chat_main : R.layout.my_news_chat_main_night);
        
        flagText = (TextView) findViewById(R.id.tv_news_getflag);
        
        // 键盘部分
        keyboardView = (AttachFaceVoiceKeyBoardView) findViewById(R.id.attachkeyboardview);
        keyboardView.setmFragmentManager(getSupportFragmentManager());
        keyboardView.setInnerEdit();
        keyboardView.setOnFinishedRecordListener(this);// 录音结束接收地址
        keyboardView.getAttachFragment().setOnSetHiddenModle(new FaceToggleListener(ChatActivity.this));
        inputEdit = keyboardView.getInnerEditText();
        sendButton = keyboardView.getInnerEditButton();
        // Gives the keyboard's inner button a fixed id so the switch in onClick can match it.
        sendButton.setId(R.id.INNERBUTTONID);
        
        // 列表部分
        FrameLayout list_layout = (FrameLayout) findViewById(R.id.fl_contain);
        
        // ChatListHolder reads its rows from msgList. The transparent selector set next removes
        // the row highlight on tap.
        listHolder = new ChatListHolder(ChatActivity.this, this);
        ((AbsListView) listHolder.getListView().getRefreshableView()).setSelector(new ColorDrawable(0));
        list_layout.addView(listHolder.getView());
    }
    
    /**
     * 播放语音.
     * 
     * @param holder
     *            当前点击播放的位置holder，用来播放动画
     * @param bean
     *            语音消息对象
     */
    private void playVoice(NewsChatItemBaseHolder holder, ChatMsgBean bean) {
        String path = bean.PicLink;
        // Only a voice whose file exists locally is played. If a voice is already playing, it is
        // stopped and released first. When the tap was on that same file, playback just stops, so
        // a second tap toggles it off. A tap after the clip has ended starts it again, because the
        // player is then no longer playing.
        if (!TextUtils.isEmpty(path) && new File(path).exists()) {
            // 停止当前正在播放的语音
            if (player != null && player.isPlaying()) {
                if (playingHolder != null) {
                    playingHolder.stopAudio();
                }
                if (playingBean != null) {
                    playingBean.isPlayAudio = false;
                }
                player.reset();
                player.stop();
                player.release();
                player = null;
                SystemClock.sleep(80);
                if (path.equals(playingBean.PicLink))
                    return;
            }
            player = new MediaPlayer();
            // When the clip ends, this listener clears the bean's flag and the row's animation.
            player.setOnCompletionListener(new PlaybackCompletionListener(this, holder, bean));
            try {
                player.setDataSource(path);
                player.prepare();
                player.start();
                holder.playAudio();
                playingBean = bean;
                playingHolder = holder;
            } catch (Exception e) {
                Logger.error(logTag, Log.getStackTraceString(e.getCause()));
                holder.stopAudio();
            }
            // 更新数据库语音播放状态
            new ChatDAO(this).updateAudioStatus(bean._id, 1);
            bean.audioStatus = 1;
            
            // 播放动画
            handler.sendEmptyMessage(1);
        }
    }
    
    /**
     * 预览图片.
     * 
     * @param bean
     *            消息信息对象
     */
    private void showImagePreview(ChatMsgBean bean) {
        // 图片数据源
        List<ChatMsgBean> data = chatDao.queryMessagesByType(targetMaskId, nickInfo.getMaskId(), 0, 100, "image");
        // Up to 100 local image rows (page 0) come first, then up to 100 image_url rows. The pager
        // therefore shows all local pictures before any remote ones.
        data.addAll(chatDao.queryMessagesByType(targetMaskId, nickInfo.getMaskId(), 0, 100, "image_url"));
        
        ArrayList<PhotoResult> photoResults = new ArrayList<PhotoResult>();
        // default photo pos
        int selectedPos = 0;
        // j counts the rows before the tapped one, so selectedPos equals its index in data.
        // Example: with ids [a, b, c] and b tapped, a raises j to 1 and b sets selectedPos to 1.
        // If the tapped row is not among the loaded rows, position 0 is used.
        for (int i = 0, l = data.size(), j = 0; i < l; i++) {
            ChatMsgBean item = data.get(i);
            if (item._id.equals(bean._id)) {
                selectedPos = j;
            } else {
                j++;
            }
            
            // photo data
            PhotoResult photoResult = new PhotoResult();
            if ("image_url".equals(item.MsgType)) {
                ChatUploadPicInfoBean upInfoBean = ToastUtil.parseJson(item.PicLink, ChatUploadPicInfoBean.class);
                photoResult.setDownload(upInfoBean.download);
                photoResult.setHdPhotoUrl(upInfoBean.url);
                photoResult.setLdPhotoUrl(upInfoBean.url);
            } else if ("image".equals(item.MsgType)) {
                photoResult.setHdPhotoUrl("file://" + item.PicLink);
                photoResult.setLdPhotoUrl("file://" + item.PicLink);
            }
            photoResult.setPhotoId(null);
            photoResult.setPhotoName("");
            photoResult.setStatus("1");
            photoResult.setTime("");
            photoResults.add(photoResult);
        }
        
        // startup photo pager
        Intent intent = new Intent(this, PhotoPagerActivity.class);
        intent.putExtra("photoResult", photoResults);
        intent.putExtra("position", selectedPos);
        intent.putExtra("dis_mode", ToastUtil.isDayMode(this) ? "0" : "1");
        startActivity(intent);
    }
    
    /**
     * 处理分享链接.
     * 
     * @param bean
     *            消息信息对象
     */
    private void handleShareClick(ChatMsgBean bean) {
        // Content is parsed back into xsShareBean before the type is read; where the tap leads
        // depends only on xsShareType.
        bean.StringTransformXsShareBean(bean.Content);
        ChatMsgBean.XsShare shareBean = bean.xsShareBean;
        String shareType = shareBean.xsShareType;
        if ("forum_aq".equals(shareType) || "forum_card".equals(shareType)) {
            /* 论坛板块 */
            Intent intent = new Intent(this, CardDetailActivity.class);
            intent.putExtra("card_tid", shareBean.tid);
            intent.putExtra("author", shareBean.auther);
            intent.putExtra("pid", shareBean.pid);
            intent.putExtra("pager_index", shareBean.currentPage);
            intent.putExtra("is_card_link_type", true);
            startActivity(intent);
        } else if ("circle_card".equals(shareType)) {
            /* 圈子板块 */
            Intent intent = new Intent(this, CirleDetailActivity.class);
            intent.putExtra("card_tid", shareBean.tid);
            intent.putExtra("author", shareBean.auther);
            intent.putExtra("pid", shareBean.pid);
            intent.putExtra("pager_index", shareBean.currentPage);
            intent.putExtra("is_card_link_type", true);
            startActivity(intent);
        } else if ("newspaper_card".equals(shareType)) {
            /* 报纸板块 */
            Intent intent = new Intent(this, ArticleDetailsActivity.class);
            // cateId and infoId must hold decimal integers, because Integer.valueOf throws
            // NumberFormatException otherwise.
            intent.putExtra("cateId", Integer.valueOf(shareBean.cateId));
            intent.putExtra("sortId", shareBean.sortId);
            intent.putExtra("infoId", Integer.valueOf(shareBean.infoId));
            startActivity(intent);
        } else if ("video".equals(shareType)) {
            ClickTracker.openVideo(this, shareBean.videoType, shareBean.infoId);
        } else if ("urlLink".equals(shareType)) {
            // urlLink and every unlisted type open shareBean.url through AdvRouter.route; only
            // special_card uses routeSpecial.
            AdvRouter.route(this, shareBean.url);
        } else if ("special_card".equals(shareType)) {
            AdvRouter.routeSpecial(this, shareBean.url);
        } else {
            // url default
            AdvRouter.route(this, shareBean.url);
        }
    }
    
    /**
     * 打开链接，并处理登录事件.
     * 
     * @param url
     *            要打开的链接
     */
    private void openUrl(String url) {
        LoginNavigator.openLoginWithUrl(this, url);
    }
    
    /**
     * 长按单条信息，弹出菜单.
     * 
     * @param bean
     *            消息信息对象
     */
    private void showMessageMenu(ChatMsgBean bean) {
        // image and voiceChat get menu variant 0, with delete only. text and shareChat get variant
        // 1 (copy, delete). image_url and any other type open no menu.
        if ("image".equals(bean.MsgType) || "voiceChat".equals(bean.MsgType)) {
            ChatMenuDialog.create(this).setOnItemClickListener(new VoiceMenuAction(this, bean))
                .show(maskName, 0);
        } else if ("text".equals(bean.MsgType)) {
            ChatMenuDialog.create(this).setOnItemClickListener(new TextMenuAction(this, bean))
                .show(maskName, 1);
        } else if ("shareChat".equals(bean.MsgType)) {
            ChatMenuDialog.create(this).setOnItemClickListener(new ShareMenuAction(this, bean))
                .show(maskName, 1);
        }
    }
    
    /**
     * 复制到剪切板.
     * 
     * @param text
     *            要复制的文字
     */
    private void copyText(String text) {
        
        // Null or empty text shows a toast and copies nothing.
        if (TextUtils.isEmpty(text)) {
            ToastUtil.showToast((CharSequence) "\u8981\u590d\u5236\u7684\u5185\u5bb9\u662f\u7a7a\u7684\u5509.");
        } else {
            ToastUtil.debugLog((CharSequence) text);
            ToastUtil.copyToClipboard(ChatActivity.this, text);
            ToastUtil.showToast((CharSequence) "\u590d\u5236\u6210\u529f");
        }
        
    }
    
    @SuppressLint ("NewApi")
    @Override
    protected void initListeners() {
        // The keyboard view reports attach, keyboard and inner clicks back to this activity, which
        // implements all three listeners.
        setLeftClickListener(this);
        setRightTwoClickListener(this);
        sendButton.setOnClickListener(this);
        inputEdit.addTextChangedListener(new InputTextWatcher(this));
        // A tap on any row closes the keyboard boards; long presses are handled inside the row
        // holders.
        listHolder.getListView().setOnItemClickListener(new ListTouchListener(this));
        // 菜单回调
        keyboardView.setmOnCallBackKeyboardListener(this);
        keyboardView.setOnAttachListener(this);
        keyboardView.setOnInnerClickListener(this);
    }
    
    @Override
    protected void initLayout() {
        // Each call builds a new protocol and callback; initLayout is also called from onNewIntent
        // and onDisplayModeChanged. loadData reads the first page for the current targetMaskId.
        protocol = new MessageProtocol(this, this);
        protocol.setListener(new MessageLoadCallback(this, this, protocol, listHolder));
        protocol.loadData();
    }
    
    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // A new target replaces the old one in place, and the list is cleared and reloaded. Only
        // the plain extras are read here, so a share extra is not sent on this path.
        this.targetMaskId = intent.getStringExtra("targetMaskId");
        this.maskName = intent.getStringExtra("maskName");
        this.faceUrl = intent.getStringExtra("faceUrl");
        this.targetNameType = intent.getStringExtra("targetNameType");
        
        msgList.clear();
        initLayout();
        this.setTitleText(maskName);
    }
    
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
        case R.id.INNERBUTTONID:// 发送按钮
            String text = inputEdit.getText().toString();
            sendTextMessage(text);
            break;
        case R.id.btn_left:
            // onStopRecord releases any recorder still running as the screen closes.
            finish();
            this.onStopRecord();
            break;
        case R.id.btn_right_two:
            ToastUtil.debugLog((CharSequence) ("\u804a\u5929\u4fe1\u606f"));
            Intent intent = new Intent(this, ChatDetailActivity.class);
            intent.putExtra("maskId", targetMaskId);
            // Request 333: a RESULT_OK return from the details screen closes this chat in
            // onActivityResult.
            startActivityForResult(intent, 333);
            break;
        default:
            break;
        }
    }
    
    /**
     * 键盘所有隐藏的事件.
     */
    @Override
    public void hideKeyboardEvent() {
        ToastUtil.hideSoftInput(this, inputEdit);
        // Swipe-back is allowed again once the keyboard is hidden; onFaceClick turns it off while
        // the attach board is showing.
        setSwipeBackEnabled(true);
    }
    
    /**
     * 打开附件.
     */
    @Override
    public void onOpenExplorer() {
        ToastUtil.debugLog((CharSequence) ("\u6253\u5f00\u6587\u6863\u9644\u4ef6"));
    }
    
    /**
     * 选择图片.
     */
    @Override
    public void onSelectePhoto() {
        ToastUtil.debugLog((CharSequence) ("\u6253\u5f00\u7167\u7247"));
        FileIconHelper.pickPhotos(this, 1, -100L);
    }
    
    /**
     * 打开摄像头.
     */
    @Override
    public void onOpenCamera() {
        ToastUtil.debugLog((CharSequence) ("\u6253\u5f00\u7167\u76f8\u673a"));
        // The returned file is kept in cameraFile for request 0.
        cameraFile = FileIconHelper.takePhoto(this);
    }
    
    /**
     * 点击网络键盘.
     */
    @Override
    public void onBoardClick() {
    }
    
    /**
     * 表情点击.
     */
    @Override
    public void onFaceClick() {
        setSwipeBackEnabled(!keyboardView.isAttachLinearLayoutShow());
    }
    
    /**
     * 点击附件.
     */
    @Override
    public boolean onAttach() {
        return false;
    }
    
    @Override
    public void onBackPressed() {
        // The back press reaches the base class only when toggleBoard returns false.
        if (!keyboardView.toggleBoard()) {
            super.onBackPressed();
        }
    }
    
    @Override
    protected void onPause() {
        super.onPause();
        // The player is released whenever the screen pauses, and the row's animation and flag are
        // cleared, so returning to the screen starts with nothing playing.
        if (player != null) {
            player.reset();
            player.stop();
            player.release();
            player = null;
        }
        
        if (playingHolder != null) {
            playingHolder.stopAudio();
        }
        
        if (playingBean != null) {
            playingBean.isPlayAudio = false;
        }
    }
    
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Results that are not RESULT_OK are ignored for every request code.
        if (resultCode == RESULT_OK) {
            ArrayList<PhotoBean> photoList = new ArrayList<PhotoBean>();
            
            switch (requestCode) {
            case 0:
                // Relies on cameraFile having been set by onOpenCamera.
                PhotoBean photo = new PhotoBean(cameraFile.getAbsolutePath());
                photoList.add(photo);
                
                if (!photoList.isEmpty()) {
                    sendImageMessage(photoList.get(0).path);
                }
                break;
            case 1:
                // Only the first picked picture is sent, even when several come back, and the
                // shared selection is cleared before sending.
                ArrayList<PhotoBean> imagePaths = (ArrayList<PhotoBean>) data.getSerializableExtra("imagePaths");
                photoList.addAll(imagePaths);
                // 清除图片选择对象
                PhotoSelection.getInstance().clear();
                
                if (!photoList.isEmpty()) {
                    sendImageMessage(photoList.get(0).path);
                }
                break;
            case 333:
                // 从聊天设置界面返回后退出
                finish();
                break;
            
            }
        }
    }
    
    // Common send flow. The main-thread pre step shows the sending flag, clears the input and
    // toggles the board; the background step stores and sends; the post step hides the flag.
    // Subclasses choose only whether a failure shows a reconnect toast. ImageSendTask and
    // VoiceSendTask call sendMessages directly, so these pre and post steps do not run for them.
    abstract class SendMessageTask extends AsyncTask<ChatMsgBean, Void, Boolean> {
        
        @Override
        protected void onPreExecute() {
            flagText.setText("\u53d1\u9001\u4e2d...");
            flagText.setVisibility(View.VISIBLE);
            inputEdit.setText("");
            keyboardView.toggleBoard();
        }
        
        @Override
        protected Boolean doInBackground(ChatMsgBean... params) {
            return sendMessages(params);
        }
        
        @Override
        protected void onPostExecute(Boolean result) {
            onSendFinished(result);
        }
        
        protected boolean shouldRetryOnError() {
            return false;
        }
        
        protected void onSendFinished(Boolean result) {
            flagText.setVisibility(View.GONE);
        }
        
        /**
         * Expects exactly two non-null beans, self then peer; anything else returns false with
         * nothing stored. The self bean is inserted, takes its row id as _id, and is posted to the
         * handler (what 0) for the list. Returns true once the request has been handed to the XMPP
         * service; the outcome arrives later in XmppResultCallback.
         */
        protected Boolean sendMessages(ChatMsgBean... params) {
            boolean result = false;
            
            if (params.length == 2 && (params[0] != null) && (params[1] != null)) {
                ChatMsgBean msgBean = params[0];
                msgBean._id = "" + chatDao.insertMessage(msgBean);
                // 刷新对话窗
                handler.sendMessage(handler.obtainMessage(0, 0, 0, msgBean));
                
                msgBean = params[1];
                // The peer bean is sent as JSON along with the address from getTargetName.
                String targetName = getTargetName();
                String beanJson = JSON.toJSONString(msgBean);
                try {
                    XmppServiceManager.XmppRequest request = new XmppServiceManager.XmppRequest();
                    request.type = ImMessenger.CMD_SEND;
                    request.params.put("message", beanJson);
                    request.params.put("w3Name", targetName);
                    
                    XmppServiceManager.getInstance().sendRequest(request, new XmppResultCallback(this));
                    result = true;
                } catch (Exception e) {
                    e.printStackTrace();
                    if (shouldRetryOnError()) {
                        ToastUtil.showToast((CharSequence) "\u8fde\u63a5\u670d\u52a1\u5668\u5f02\u5e38\uff01\u6b63\u5728\u91cd\u65b0\u8fde\u63a5\u3002");
                    }
                }
            }
            return result;
        }
    }
    
    @Override
    public void onFinishedRecord(String audioPath, float recordTime) {
        sendVoiceMessage(audioPath, recordTime);
    }
    
    @Override
    public void onStartRecord(String filePath) throws RuntimeException, IOException {
        // Mono audio, default container, 4000 bps; AAC_ELD on SDK levels above 16 and the default
        // encoder below. If any step throws, the finally block releases the recorder and the
        // exception goes to the caller with recording still false.
        recorder = new MediaRecorder();
        boolean started = false;
        try {
            recorder.setAudioSource(MediaRecorder.AudioSource.MIC);
            recorder.setOutputFormat(MediaRecorder.OutputFormat.DEFAULT);
            recorder.setAudioChannels(1);
            recorder.setAudioEncodingBitRate(4000);
            // Above 4.1.
            if (Build.VERSION.SDK_INT > 16) {
            	recorder.setAudioEncoder(MediaRecorder.AudioEncoder.AAC_ELD);
            } else {
            	recorder.setAudioEncoder(MediaRecorder.AudioEncoder.DEFAULT);
            }
            recorder.setOutputFile(filePath);
            recorder.prepare();
            recorder.start();
            started = true;
        } finally {
            if (!started) {
                recorder.release();
                recorder = null;
            }
        }
        recording = true;
    }
    
    @Override
    public void onStopRecord() {
        try {
            // stop is skipped unless a start succeeded. MediaRecorder.stop can throw, for example
            // when almost nothing was recorded, and that is only logged. The recorder is always
            // released and the flag cleared, so a second call does nothing more.
            if (recorder != null && recording) {
                recorder.stop();
            }
        } catch (Exception ex) {
            Logger.error(logTag, Log.getStackTraceString(ex.getCause()));
        } finally {
            if (recorder != null) {
                recorder.release();
            }
            recorder = null;
            recording = false;
        }
    }
    
    @Override
    public boolean isRecording() {
        return recording;
    }
    
    @Override
    public int getMaxAmplitude() {
        return recorder != null ? recorder.getMaxAmplitude() : 0;
    }
    
    @Override
    public void onDisplayModeChanged(boolean isDayMode) {
        // Rebuilds the screen for the new mode. The list is cleared, initContent inflates the day
        // or night layout again, and then title, data, listeners and overlay are set up afresh.
        msgList.clear();
        initContent(null);
        initTitleBar();
        initLayout();
        initListeners();
        updateOverlay(isNightMode());
    }
    
    @Override
    protected void initViewsExtra() {
        super.initViewsExtra();
        
        // 统计：进入聊天页面
        HwaTracker.getInstance().onPageShow(R.id.mtalk_umm_tok, new String[0]);
    }
    

    /** A new message was stored ("new_msg"): the chat is read again. */
    static class ChatReceiver extends BroadcastReceiver {
        private final ChatActivity activity;

        ChatReceiver(ChatActivity activity) {
            this.activity = activity;
        }

        @Override
        public void onReceive(Context context, Intent intent) {
            // protocol stays null until initLayout runs, and the receiver is registered before
            // that, so a broadcast in that window is ignored. Each broadcast reloads the first
            // page, which also marks the chat as read.
            if (activity.protocol != null) {
                activity.protocol.loadData();
            }
        }
    }

    /** 0: a sent message joins the list; 1: a row's state changed. */
    static class ChatHandler extends Handler {
        private final ChatActivity activity;

        ChatHandler(ChatActivity activity) {
            super(Looper.getMainLooper());
            this.activity = activity;
        }

        @Override
        public void handleMessage(Message msg) {
            // what 0 carries a bean posted by sendMessages; setData gets the whole list again, and
            // the view scrolls to the newest row. what 1 comes from playVoice and redraws the
            // rows.
            if (msg.what == 0 && msg.obj instanceof ChatMsgBean) {
                activity.msgList.add((ChatMsgBean) msg.obj);
                activity.listHolder.setData(activity.msgList);
                activity.listHolder.scrollToBottom();
            } else if (msg.what == 1) {
                activity.listHolder.notifyAdapterChanged();
            }
        }
    }

    /** Sends what another screen shared into this chat. */
    static class ShareRunnable implements Runnable {
        private final ChatActivity activity;
        private final ChatMsgBean.XsShare shareBean;

        ShareRunnable(ChatActivity activity, ChatMsgBean.XsShare shareBean, String msgLinkId) {
            this.activity = activity;
            this.shareBean = shareBean;
        }

        @Override
        public void run() {
            // sendShareMessage checks the share and chooses between picture sending and shareChat
            // sending.
            activity.sendShareMessage(shareBean);
        }
    }

    /** Sends a text; a failure to hand it on says the connection is being made again. */
    class TextSendTask extends SendMessageTask {
        TextSendTask(ChatActivity activity) {
        }

        @Override
        protected boolean shouldRetryOnError() {
            // Only text sends show the reconnect toast when handing the message to the service
            // throws.
            return true;
        }
    }

    /** Sends a share. */
    class ShareSendTask extends SendMessageTask {
        ShareSendTask(ChatActivity activity) {
        }
    }

    /** Uploads a picture, then sends it (the local file in this chat, the uploaded one to the peer). */
    class ImageSendTask extends AsyncTask<String, Void, Boolean> {
        ImageSendTask(ChatActivity activity) {
        }

        @Override
        protected Boolean doInBackground(String... params) {
            // Uploads the file, then sends through ShareSendTask.sendMessages directly on this
            // thread. The self bean keeps the local path in PicLink, while the peer bean carries
            // the upload JSON there instead.
            String info = uploadPicture(params[0]);
            if (TextUtils.isEmpty(info)) {
                return false;
            }
            return new ShareSendTask(ChatActivity.this).sendMessages(
                    buildSelfMessage("", "image", params[0], "", info),
                    buildPeerMessage("", "image", info, "", info));
        }

        @Override
        protected void onPostExecute(Boolean sent) {
            // false covers both an empty upload reply and a failed hand-off to the service.
            if (!sent) {
                ToastUtil.showToast((CharSequence) "\u53d1\u9001\u56fe\u7247\u5931\u8d25!\u8bf7\u7a0d\u5019\u518d\u8bd5\u8bd5.");
            }
        }
    }

    /** Uploads a recorded voice, then sends it with its length in seconds. */
    class VoiceSendTask extends AsyncTask<Void, Void, Boolean> {
        private final String path;
        private final float times;

        VoiceSendTask(ChatActivity activity, String path, float times) {
            this.path = path;
            this.times = times;
        }

        @Override
        protected Boolean doInBackground(Void... params) {
            // The same upload method takes the audio file; an empty reply stops the send.
            String info = uploadPicture(path);
            if (TextUtils.isEmpty(info)) {
                return false;
            }
            // Math.round gives the nearest whole number: 3.6 becomes "4" and 2.4 becomes "2". Both
            // beans carry the result. A failed voice send shows no message.
            String length = String.valueOf(Math.round(times));
            return new ShareSendTask(ChatActivity.this).sendMessages(
                    buildSelfMessage("", "voiceChat", path, length, info),
                    buildPeerMessage("", "voiceChat", info, length, info));
        }
    }

    /** Chat has no file attachments: the attachment button is hidden. */
    static class FaceToggleListener implements OnSetHiddenModle {
        FaceToggleListener(ChatActivity activity) {
        }

        @Override
        public void setHiddenModle(View imagePicSelect, View imageOpenCamera, View imageAttachSelect) {
            imageAttachSelect.setVisibility(View.GONE);
        }
    }

    /** The messages of the chat, sent ones on the right and received ones on the left. */
    static class ChatListHolder extends PullListViewHolder<ChatMsgBean> {
        private final ChatActivity activity;

        ChatListHolder(ChatActivity activity, Context context) {
            super(context);
            this.activity = activity;
        }

        @Override
        protected BaseHolder getItemHolder(int position) {
            // position indexes msgList, which must match the data last given to setData. Only the
            // MSGTYPE_SEND direction gets the send layout; every other value gets the receive
            // layout. Both layouts route the same four callbacks back to the activity.
            ChatMsgBean bean = activity.msgList.get(position);
            if (bean.direction == ChatMsgBean.MSG_DIRECTION.MSGTYPE_SEND) {
                return new NewsChatSendItemHolder(context) {
                    @Override
                    protected void onVoiceClick(NewsChatItemBaseHolder holder, ChatMsgBean msg) {
                        activity.playVoice(holder, msg);
                    }

                    @Override
                    protected void onImageClick(ChatMsgBean msg) {
                        activity.showImagePreview(msg);
                    }

                    @Override
                    protected void onShareClick(ChatMsgBean msg) {
                        activity.handleShareClick(msg);
                    }

                    @Override
                    protected void onItemLongClick(View view, ChatMsgBean msg) {
                        activity.showMessageMenu(msg);
                    }
                };
            }
            return new NewsChatReceiveItemHolder(context) {
                @Override
                protected void onVoiceClick(NewsChatItemBaseHolder holder, ChatMsgBean msg) {
                    activity.playVoice(holder, msg);
                }

                @Override
                protected void onImageClick(ChatMsgBean msg) {
                    activity.showImagePreview(msg);
                }

                @Override
                protected void onShareClick(ChatMsgBean msg) {
                    activity.handleShareClick(msg);
                }

                @Override
                protected void onItemLongClick(View view, ChatMsgBean msg) {
                    activity.showMessageMenu(msg);
                }
            };
        }
    }

    /** The voice played to its end: its row stops showing it as playing. */
    static class PlaybackCompletionListener implements MediaPlayer.OnCompletionListener {
        private final NewsChatItemBaseHolder holder;
        private final ChatMsgBean bean;

        PlaybackCompletionListener(ChatActivity activity, NewsChatItemBaseHolder holder, ChatMsgBean bean) {
            this.holder = holder;
            this.bean = bean;
        }

        @Override
        public void onCompletion(MediaPlayer mp) {
            bean.isPlayAudio = false;
            holder.stopAudio();
        }
    }

    /** Deletes a message from this chat (its row and its stored copy). */
    static void deleteMessage(ChatActivity activity, ChatMsgBean bean) {
        // The database row is deleted first. msgList.remove then drops the bean by equals, and the
        // list is redrawn.
        activity.chatDao.deleteMessageById(bean._id);
        activity.msgList.remove(bean);
        activity.listHolder.notifyAdapterChanged();
    }

    /** Menu 0 of a picture or voice: delete. */
    static class VoiceMenuAction implements DialogResultListener {
        private final ChatActivity activity;
        private final ChatMsgBean bean;

        VoiceMenuAction(ChatActivity activity, ChatMsgBean bean) {
            this.activity = activity;
            this.bean = bean;
        }

        @Override
        public void onResult(int result) {
            // The menu for pictures and voice has one action, at index 0.
            if (result == 0) {
                deleteMessage(activity, bean);
            }
        }
    }

    /** Menu 1 of a text: copy, delete. */
    static class TextMenuAction implements DialogResultListener {
        private final ChatActivity activity;
        private final ChatMsgBean bean;

        TextMenuAction(ChatActivity activity, ChatMsgBean bean) {
            this.activity = activity;
            this.bean = bean;
        }

        @Override
        public void onResult(int result) {
            if (result == 0) {
                activity.copyText(bean.Content);
            } else if (result == 1) {
                deleteMessage(activity, bean);
            }
        }
    }

    /** Menu 1 of a share: copy its address, delete. */
    static class ShareMenuAction implements DialogResultListener {
        private final ChatActivity activity;
        private final ChatMsgBean bean;

        ShareMenuAction(ChatActivity activity, ChatMsgBean bean) {
            this.activity = activity;
            this.bean = bean;
        }

        @Override
        public void onResult(int result) {
            if (result == 0) {
                // Content is parsed first. A missing share or url reaches copyText as null, which
                // shows the empty-content toast.
                bean.StringTransformXsShareBean(bean.Content);
                activity.copyText(bean.xsShareBean == null ? null : bean.xsShareBean.url);
            } else if (result == 1) {
                deleteMessage(activity, bean);
            }
        }
    }

    /** The send button is usable only with something typed. */
    static class InputTextWatcher implements TextWatcher {
        private final ChatActivity activity;

        InputTextWatcher(ChatActivity activity) {
            this.activity = activity;
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
        }

        @Override
        public void afterTextChanged(Editable s) {
            // Any character counts, spaces included; sendTextMessage still refuses text made only
            // of newlines.
            activity.sendButton.setEnabled(s.length() > 0);
        }
    }

    /** A tap on the list closes the keyboard and its boards. */
    static class ListTouchListener implements AdapterView.OnItemClickListener {
        private final ChatActivity activity;

        ListTouchListener(ChatActivity activity) {
            this.activity = activity;
        }

        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            // Closes any open board and hides the soft keyboard, whatever row was tapped.
            activity.keyboardView.toggleBoard();
            activity.hideKeyboardEvent();
        }
    }

    /** The stored messages of this chat (ChatDAO), a page at a time; reading them marks the chat read. */
    static class MessageProtocol extends ZLocalProtocol<List<ChatMsgBean>> {
        private final ChatActivity activity;

        MessageProtocol(ChatActivity activity, Context context) {
            super(context);
            this.activity = activity;
        }

        @Override
        public int getPageSize() {
            // Each load reads at most 100 rows; showImagePreview uses the same cap for each
            // picture type.
            return 100;
        }

        @Override
        protected List<ChatMsgBean> loadPage(int pageNum, int pageSize, Bundle args) {
            String myMaskId = activity.nickInfo.getMaskId();
            List<ChatMsgBean> list = activity.chatDao.queryMessages(activity.targetMaskId, myMaskId, pageNum, pageSize);
            // Marks the chat as read each time a page loads, so a "new_msg" reload while the
            // screen is open also marks the new message read.
            activity.chatDao.updateStatus(myMaskId, activity.targetMaskId, ChatMsgBean.MSG_READSTATUS.MSGSTATUS_READ);
            return list;
        }
    }

    /** Shows the chat's stored messages, the newest at the bottom. */
    static class MessageLoadCallback implements ProtocolListener<List<ChatMsgBean>> {
        private final ChatActivity activity;
        private final PullListViewHolder<ChatMsgBean> listHolder;

        MessageLoadCallback(ChatActivity activity, Context context, ZLocalProtocol<List<ChatMsgBean>> protocol,
                PullListViewHolder<ChatMsgBean> listHolder) {
            this.activity = activity;
            this.listHolder = listHolder;
        }

        @Override
        public void onResponse(List<ChatMsgBean> list) {
            // The loaded page replaces msgList instead of extending it. Sent rows are inserted
            // before they are shown, so they appear in the reloaded page too.
            activity.msgList.clear();
            activity.msgList.addAll(list);
            listHolder.setData(activity.msgList);
            listHolder.scrollToBottom();
            listHolder.getListView().onRefreshComplete();
        }

        @Override
        public void onError(VolleyError error) {
            // On error the list keeps its current rows; only the pull indicator is stopped.
            listHolder.getListView().onRefreshComplete();
        }

        @Override
        public void onStart() {
        }

        @Override
        public void onCancelled() {
        }
    }

    /** Told whether the chat connection took the message; one it did not take is only logged. */
    static class XmppResultCallback implements ImMessenger.Callback {
        XmppResultCallback(SendMessageTask task) {
        }

        @Override
        public void onResult(ImMessenger.ImCommand cmd, boolean done) {
            // sendMessages has already returned true by the time this runs, so a message that was
            // not taken is only logged and still shows as sent.
            if (!done) {
                Logger.error(logTag, "chat message not handed to a connection");
            }
        }
    }
}
