/*
 * Runs the personal tab. It builds a header holder and two content holders inside a scroll view,
 * and fades an inner layer in or out as the page scrolls. It also runs the avatar change: camera
 * or album, then crop, upload, server update, local Nick rows update and a nick list reload. For
 * signed-in users, NewsHandler polls a message count endpoint, which drives the holders' counts
 * and a NEW_MSG broadcast. Polling starts on create, resume and foreground and stops on
 * background; onDestroy removes the handler messages, the broadcast receiver and the visibility
 * listener.
 */
package com.huawei.it.xinsheng.app.mine;

import android.animation.ObjectAnimator;
import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.huawei.hae.mcloud.bundle.log.MLog;
import com.huawei.it.xinsheng.app.mine.holder.XsMineContentHolder2;
import com.huawei.it.xinsheng.app.mine.holder.XsMineHeadHolder;
import com.huawei.it.xinsheng.lib.publics.news.bean.NewMsgBean;
import com.huawei.it.xinsheng.lib.publics.news.bean.NewsNotifyResult;
import com.huawei.it.xinsheng.lib.publics.publics.base.AppBaseFragment;
import com.huawei.it.xinsheng.lib.publics.publics.base.dialog.simple.SingleDialog;
import com.huawei.it.xinsheng.lib.publics.publics.bean.TNickListResultObject;
import com.huawei.it.xinsheng.lib.publics.publics.config.NickInfo;
import com.huawei.it.xinsheng.lib.publics.publics.config.UrlManager;
import com.huawei.it.xinsheng.lib.publics.publics.config.UserInfo;
import com.huawei.it.xinsheng.lib.publics.publics.manager.db.DBService;
import com.huawei.it.xinsheng.lib.publics.publics.manager.db.bean.Nick;
import com.huawei.it.xinsheng.lib.publics.publics.manager.db.dao.NickDao;
import com.huawei.it.xinsheng.lib.publics.publics.permission.XsPermission;
import com.huawei.it.xinsheng.lib.publics.publics.xsutils.ActivitySkipUtils;
import com.huawei.it.xinsheng.lib.publics.publics.xsutils.Parsers;
import com.huawei.it.xinsheng.lib.publics.publics.xsutils.StatusBarUtil;
import com.huawei.it.xinsheng.lib.publics.publics.xsutils.XsPage;
import com.huawei.it.xinsheng.lib.publics.request.Requester;
import com.huawei.it.xinsheng.lib.publics.widget.picselect.GalleryHelper;
import com.huawei.it.xinsheng.lib.publics.widget.web.WebUtil;
import com.huawei.it.xinsheng.lib.widget.view.OnScrollScrollView;

import app.mine.holder.MineContentHolder;

import app.mine.module.personal.center.feature.request.NickRequest;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

import app.utils.AndroidUtils;
import app.utils.MediaScanUtils;
import app.utils.ResourceUtils;
import app.utils.StringUtils2;
import app.utils.UriUtils;

import toast.ToastUtils;

import app.component.protocol.publics.callback.impl.HttpResponseCallback;

import z.td.component.constant.Broadcast;
import z.td.component.utils.Logger2;

import tracking.AppVisibility;

/**
 * class desc: 我的页面Fragment
 */
@Route(path = "/mine/XsMineFragment")
public class XsMineFragment extends AppBaseFragment implements XsMineHeadHolder.ModifyFaceListener, OnScrollScrollView.OnScrollListener {

    /**
     * Header holder: hosts the avatar menu trigger, is refreshed on resume, on NICK_CHANGED and
     * after the nick list reload, and is paused in onPause.
     */
    private XsMineHeadHolder xsMineHeadHolder;
    /**
     * Replaced by a new instance each time addContentList2 runs, so other code must read this
     * field again rather than keep an old reference.
     */
    private XsMineContentHolder2 xsMineContentHolder2;
    private MineContentHolder xsMineContentHolder;

    /**
     * Holds the camera output first, then the file returned by startPhotoZoom, which the crop
     * result (request code 5) uploads.
     */
    private File mCurrentPhotoFile;
    private View rootView;
    private TextView tv_xsmine_title;
    private View view_line;
    private OnScrollScrollView sll_xsmine;
    private RelativeLayout rl_contain;

    /**
     * Created lazily on the first scroll toggle and reused afterwards; only its float values
     * change between fade in and fade out.
     */
    private ObjectAnimator alphaAni;

    /**
     * Stops polling while the app is in the background and asks for an immediate tick on return;
     * onDestroy unregisters it and sets it to null.
     */
    private AppVisibility.OnStateChangeListener onAppForeground7BackgroundSwitch = new AppVisibility.OnStateChangeListener() {
        @Override
        public void onBackground(Activity activity) {
            stopMsgRotationTraining();
        }

        @Override
        public void onForeground(Activity activity) {
            startMsgRotationTraining(0); // 立即获取消息
        }
    };
    /**
     * Single handler instance, so start and stop can clear every pending tick by removing its
     * messages.
     */
    private final NewsHandler newsHandler = new NewsHandler();

    /**
     * Polling loop: each message is one tick that may request counts and then posts the next tick
     * intervalMs later.
     */
    public final class NewsHandler extends Handler {

        /**
         * Polling period in milliseconds, kept between 15000 and 35000 by adjustInterval.
         */
        public int intervalMs = 20000;
        /**
         * Set only after a successful response with non-null data has been handled, so failed
         * requests do not count as recent ones.
         */
        public long lastRequestTime = 0L;

        /**
         * 调整相邻两次请求的时间间隔
         *
         * @param way 0-增加间隔; 1-减少间隔
         */
        public void adjustInterval(int way) {
            // When the fragment has no activity, the polling loop is cancelled and the interval is
            // left unchanged.
            if (getActivity() == null) {
                MLog.p("XsMineFragment", "changeReqTime getActivity() == null: ");
                newsHandler.removeCallbacksAndMessages(null); // 关闭 handler 内循环
                return;
            }
            // Steps of 3000 ms, then clamped. From 20000, three responses with messages give
            // 23000, 26000, 29000; from 17000, one empty response gives 14000, which the lower
            // bound raises to 15000.
            if (way == 0) {
                intervalMs += 3000;
            } else {
                intervalMs -= 3000;
            }
            intervalMs = Math.max(15000, intervalMs);  // 下限
            intervalMs = Math.min(35000, intervalMs);  // 上限
        }

        /**
         * Once the fragment is detached the tick returns without posting another, which ends the
         * loop. Otherwise a request is sent only if more than intervalMs has passed since the last
         * handled response; the next tick is posted either way. With the default 20000, a response
         * handled 19500 ms before a tick makes that tick skip the request.
         */
        @Override
        public void handleMessage(Message msg) {
            if (!isAdded()) {
                MLog.p("XsMineFragment", "handleMessage !isAdded(): ");
                return;
            }
            final long intervalSinceLastReq = System.currentTimeMillis() - lastRequestTime;
            if (intervalSinceLastReq > intervalMs) {
                requestNewsNotify();
            }
            startMsgRotationTraining(intervalMs);
        }

    }

    /**
     * Creates a fresh holder, attaches it to fl_contain_list2 and refreshes it at once;
     * initDayOrNight uses this to rebuild the section after removing the old view.
     */
    private void addContentList2() {
        xsMineContentHolder2 = new XsMineContentHolder2(getActivity());
        xsMineContentHolder2.addSelf2View((ViewGroup) rootView.findViewById(R.id.fl_contain_list2));
        xsMineContentHolder2.performRefresh();
    }

    /**
     * 处理扫描到的二维码
     *
     * @param intent 回调
     */
    private void delQrCode(Intent intent) {
        // Routes a scan result by prefix. The app scheme prefix is 30 characters, so for that
        // prefix followed by "abc" the mask is "abc". An empty mask shows an error toast, a
        // visitor is sent to login, and anyone else goes to that user's space. Other URLs open as
        // an in-app page, and any other text is shown in a toast.
        if (mContext == null) {
            return;
        }
        Bundle bundle = intent.getExtras();
        // 扫描的二维码的值
        String result = bundle.getString("result");
        if (result.startsWith("openxinsheng://myQRCodeMarkId=")) {

            // 对二维码进行解析
            String mask = result.substring(30);
            if (TextUtils.isEmpty(mask)) {
                ToastUtils.showToast(ResourceUtils.getString(R.string.link_open_qrcode_error));
            } else {
                // 如果是游客
                if (UserInfo.isVisitor()) {
                    ActivitySkipUtils.customerLoginSkipVisitor(mContext);
                } else {
                    ActivitySkipUtils.friendSpaceSkip(mContext, mask);
                }
            }
        } else if (result.startsWith("https://qrcodelinks.example/cn/index.php?app=mobile&mod=Public&act=download?protocol=openxinsheng://myQRCodeMarkId=")) {  // 分享出来的
            // 对二维码进行解析
            String mask = result.substring(115);
            // Same handling as the scheme case, with the mask taken from character 115 of the
            // shared-link form.
            if (TextUtils.isEmpty(mask)) {
                ToastUtils.showToast(ResourceUtils.getString(R.string.link_open_qrcode_error));
            } else {
                // 如果是游客
                if (UserInfo.isVisitor()) {
                    ActivitySkipUtils.customerLoginSkipVisitor(mContext);
                } else {
                    ActivitySkipUtils.friendSpaceSkip(mContext, mask);
                }
            }
        } else if (StringUtils2.isUrl(result)) {  // 跳转内嵌页面
            XsPage.Companion.skip(mContext, result);
        } else {
            ToastUtils.showToast(ResourceUtils.getString(R.string.news_scanning_result) + result);
        }
    }

    /**
     * The holders must be built here because initViewListener, onViewCreated and the lifecycle
     * methods use them without null checks.
     */
    @Override
    public View initContentView(Bundle savedInstanceState) {
        rootView = inflate(R.layout.fragment_xsmine);
        rl_contain = (RelativeLayout) rootView.findViewById(R.id.rl_contain);
        view_line = rootView.findViewById(R.id.view_line);
        tv_xsmine_title = (TextView) rootView.findViewById(R.id.tv_xsmine_title);
        sll_xsmine = (OnScrollScrollView) rootView.findViewById(R.id.sll_xsmine);
        // 修改的头像界面
        xsMineHeadHolder = new XsMineHeadHolder(mContext);
        xsMineHeadHolder.addSelf2View((ViewGroup) rootView.findViewById(R.id.fl_contain_head));
        // 添加内容界面2

        addContentList2();

        // 内容界面
        xsMineContentHolder = new MineContentHolder(this);
        xsMineContentHolder.addSelf2View((ViewGroup) rootView.findViewById(R.id.fl_contain_list));

        return rootView;
    }

    /**
     * Colours are fixed to the day palette whatever isDay is. Section 2 is rebuilt only while its
     * view is attached: it is detached from its parent and replaced through addContentList2.
     */
    @Override
    public void initDayOrNight(boolean isDay, boolean isNotify) {
        rl_contain.setBackgroundResource(R.color.white);
        tv_xsmine_title.setBackgroundResource(R.color.white);
        tv_xsmine_title.setTextColor(ResourceUtils.getColor(R.color.white_night));
        view_line.setBackgroundResource(R.color.common_line_height_1dp);
        xsMineContentHolder.performRefresh(); // 刷新界面

        //刷新内容界面2
        if ((xsMineContentHolder2 != null) && (xsMineContentHolder2.getRootView().getParent() != null)) {
            ((ViewGroup) xsMineContentHolder2.getRootView().getParent()).removeView(xsMineContentHolder2.getRootView());
            addContentList2();
        }
    }

    /**
     * Returning true reports that this fragment set the status and navigation bar colours itself.
     */
    @Override
    public boolean initSysStatusBar(boolean isDay) {
        StatusBarUtil.setWindowMode(mContext, 3);
        StatusBarUtil.setColor(mContext, ResourceUtils.getColor(R.color.common_line_height_8dp), isDay);
        StatusBarUtil.setNavigationColor(mContext, ResourceUtils.getColor(R.color.white));
        return true;
    }

    @Override
    public void initViewData() {
    }

    /**
     * The receiver is kept in innerBroadcastReceiver so onDestroy can unregister it.
     */
    @Override
    public void initViewListener() {
        sll_xsmine.setScrollViewListener(this);
        // 修改图片的监听
        xsMineHeadHolder.setModifyFaceListener(this);

        // 昵称变更或消息刷新时更新界面
        Broadcast.registerReceiver(innerBroadcastReceiver = new MsgBroadcastReceiver(), Broadcast.NICK_CHANGED, Broadcast.MSG_REFRESH);
    }

    @Override
    public boolean isChangeSysStatusBar() {
        return true;
    }

    /**
     * 弹出拍照或相册选择
     */
    @Override
    public void modifyFaceMenuListener() {
        // Option index 0 is the camera and 1 is the gallery, matching the order given to
        // setOptions.
        final SingleDialog dialog = new SingleDialog(getContext()).setOptions(R.string.open_camera, R.string.open_gallery);
        dialog.setOnSelectListener(new SingleDialog.OnSelectListener() {

            @Override
            public void onSelect(int index, String value) {
                switch (index) {
                    case 0:
                    	// 这里就是有权限才进入Runable 再跳转去拍照
                        XsPermission.takePicture(XsMineFragment.this.getActivity(), new Runnable() {
                            @Override
                            public void run() {
                                // 跳转到拍照界面
                                mCurrentPhotoFile = GalleryHelper.openCamera(XsMineFragment.this);
                            }
                        });
                        break;
                    case 1:
                        // 相册选择
                        GalleryHelper.openAlbum(XsMineFragment.this);
                        break;
                }
            }
        });

        dialog.show();
    }

    @Override
	public boolean isPaddingLR() {
		return true;
	}

    @Override
	public boolean isTabFragment() {
		return true;
	}

    /**
     * Polling starts here, before any view exists; handleMessage checks isAdded, so an early tick
     * sends no request.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        startMsgRotationTraining(0); // 立即获取消息
        AppVisibility.addListener(onAppForeground7BackgroundSwitch);
    }

    /**
     * Listeners are removed and the handler queue cleared before super.onDestroy, so no queued
     * tick or broadcast reaches the destroyed fragment.
     */
    @Override
    public void onDestroy() {
        if (innerBroadcastReceiver != null) {
            Broadcast.unregisterReceiver(innerBroadcastReceiver);
            innerBroadcastReceiver = null;
        }
        if (onAppForeground7BackgroundSwitch != null) {
            AppVisibility.removeListener(onAppForeground7BackgroundSwitch);
            onAppForeground7BackgroundSwitch = null;
        }
        newsHandler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        xsMineContentHolder.onDestroy();
    }

    @Override
    public void onPause() {
        super.onPause();
        xsMineHeadHolder.onPause();
    }

    /**
     * Counts are requested right away; the holder refresh and a restart of the polling loop run
     * 100 ms later on the root view.
     */
    @Override
    public void onResume() {
        super.onResume();
        requestNewsNotify(); // 刷新看看有无消息
        rootView.postDelayed(new Runnable() {
            @Override
            public void run() {
                // 我的信息界面 刷新
                xsMineHeadHolder.onResume();
                xsMineContentHolder.onResume();
                startMsgRotationTraining(0); // 立即获取消息
            }
        }, 100);
    }

    /**
     * The threshold is 100 dp in pixels, so on a density 3 screen a scroll past 300 px shows the
     * layer and 300 px or less hides it.
     */
    @Override
    public void onScrollChanged(int x, int y, int oldx, int oldy) {
        int ScrollY = sll_xsmine.getScrollY();
        int dpScrollY = ResourceUtils.dpToPx(100);
        if (ScrollY > dpScrollY) {
            //滑动大于100dp有渐变
            toggleHideShowAnimation(true);
        } else {
            //小于100dp消失
            toggleHideShowAnimation(false);
        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        xsMineContentHolder.onAccountChanged();
    }

    private boolean mIsShow = false;

    /**
     * Repeated calls with the same state return early. While the animator is running the call also
     * returns without changing mIsShow, so a later scroll event retries the switch. Showing fades
     * the inner layer from 0 to 1 and sets a white status bar; hiding fades it from 1 to 0 and
     * sets the common_line_height_8dp colour.
     */
    private void toggleHideShowAnimation(boolean isShow) {

        if (mIsShow == isShow) {
            return;
        }
        if (alphaAni == null) {
            alphaAni = ObjectAnimator.ofFloat(rootView.findViewById(R.id.ll_contain_inner), "alpha", 0.0f, 1.0f);
        }
        if (alphaAni.isRunning()) {
            return;
        }
        // 进入隐藏部分
        if (mIsShow) {
            StatusBarUtil.setColor(mContext, ResourceUtils.getColor(R.color.common_line_height_8dp), true);
            alphaAni.setFloatValues(1.0f, 0.0f);
        } else {
            StatusBarUtil.setColor(mContext, ResourceUtils.getColor(R.color.white), true);
            alphaAni.setFloatValues(0.0f, 1.0f);
        }
        alphaAni.setDuration(350).start();
        // Updated only after the animation starts, so the early return above compares against the
        // last state actually animated.
        this.mIsShow = isShow;

    }

    /**
     * NICK_CHANGED refreshes the header; MSG_REFRESH requests message counts outside the polling
     * schedule. Other actions are ignored.
     */
    public class MsgBroadcastReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            final Broadcast broadcast = Broadcast.parse(intent.getAction());
            if (broadcast != null) {
                switch (broadcast) {
                    case NICK_CHANGED:
                        xsMineHeadHolder.onResume(); // 我的信息界面 刷新
                        break;
                    case MSG_REFRESH:
                        requestNewsNotify(); // 消息刷新
                        break;
                }
            }
        }
    }

    /**
     * 功能描述:更新界面的数据
     */
    private void initViewDataStatus(List<NewsNotifyResult> list, int interactiveMessageCount, int systemMessageCount, int sum) {
        // 游客不用刷新
        if (UserInfo.isVisitor()) {
            // Visitors get no counts, red dot or NEW_MSG broadcast.
            return;
        }
        // The subscription count is included in sum but gets no extra of its own. For interactive
        // 2, system 1 and subscription 3, the broadcast carries isShow true, commentCount 2,
        // systemCount 1 and newsMsgCount 6. The caller in this file passes an empty list, so the
        // dynamic tip is set to hidden.
        xsMineContentHolder2.setMsgCount(sum); // 显示新消息个数
        // 显示红点
        xsMineContentHolder.updateDynamicTip(!list.isEmpty(), "");
        // 广播通知消息
        Intent intentToNewMsg = new Intent();
        intentToNewMsg.putExtra("isShow", sum > 0);
        intentToNewMsg.putExtra("commentCount", interactiveMessageCount);
        intentToNewMsg.putExtra("systemCount", systemMessageCount);
        intentToNewMsg.putExtra("newsMsgCount", sum);
        Broadcast.NEW_MSG.send(intentToNewMsg);
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Each time the tab becomes visible the message count is laid out again; the follow page
        // WebView is preloaded only once and kept in preloadWebView.
        if (isVisibleToUser && xsMineContentHolder2 != null) {
            xsMineContentHolder2.updateCountWhenLaidOut();
            if (preloadWebView == null) {
                preloadWebView = WebUtil.preload(getContext(), UrlManager.getHost() + "/h5/space/#/user?module=follow&tab=user");
            }
        }
    }

    /**
     * 拍照&&裁剪图片的回调
     * 相册的取值顺序,拍照—》裁剪—》上传—》界面刷新
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Every result other than RESULT_OK is ignored. Codes: 4 camera, 1 album pick, 404 failure
        // toast, 5 crop done and upload, 1300 QR scan.
        if (resultCode != Activity.RESULT_OK) {
            return;
        }
        switch (requestCode) {
            case 4: // 4、拍照之后
                if (mCurrentPhotoFile != null) {
                    MediaScanUtils.broadcastMediaScan(mCurrentPhotoFile);
                    // 修改头像
                    mCurrentPhotoFile = GalleryHelper.startPhotoZoom(this, UriUtils.getUriForFile(mCurrentPhotoFile));
                }
                break;
            case 1: // 1、相册单独选择确定
                mCurrentPhotoFile = GalleryHelper.startPhotoZoom(this, GalleryHelper.getPath(getActivity(), data.getData()));
                break;
            case 404:
                doChangeFaceError("");
                break;

            case 5://裁剪回调走这里
                getImageCrop();
                break;
            case 1300:
                // 二维码添加
                if (data == null) {
                    return;
                }
                delQrCode(data);
                break;

            default:
                break;
        }
    }


    /**
     * Does nothing unless the crop output exists on disk. An upload status of "0" passes the
     * returned image id and url to requestChangeForumFace. Any other status, a parse failure or a
     * network error shows doChangeFaceError with the server message or the default text.
     */
    private void getImageCrop() {
        if (mCurrentPhotoFile == null || !mCurrentPhotoFile.exists()) {
            return;
        }
        NickRequest.uploadAvatar(mContext, mCurrentPhotoFile, new HttpResponseCallback() {
            @Override
            public void onResponseClass(Object response) {
                onResponseClass((String) response);
            }

            public void onResponseClass(String json) {
                super.onResponseClass(json);
                try {
                    JSONObject jsonObject = new JSONObject(json);
                    String status = jsonObject.optString("status", "");
                    String message = jsonObject.optString("message", "");
                    if (status.equals("0")) {
                        JSONObject data = jsonObject.optJSONObject("data");
                        String id = data.optString("id");      // 图片的ID
                        String url = data.optString("url");// 用户头像url
                        requestChangeForumFace(id, url);            // 上传图片成功后，获取图片ID，后面作修改头像请求使用
                    } else {
                        doChangeFaceError(message);
                    }
                } catch (JSONException e) {
                    Logger2.error(XsMineFragment.this.TAG, "---getImageCrop Exception---" + e.getMessage());
                    doChangeFaceError(null);
                }
            }

            @Override
            public void onErrorResponse(int code, String msg) {
                super.onErrorResponse(code, msg);
                doChangeFaceError(msg);

            }
        });

    }

    /**
     * 请求服务器替换图片
     *
     * @param id  图片上传的ID
     * @param url 返回图片的url路径
     */
    private void requestChangeForumFace(final String id, final String url) {
        // Binds the uploaded image id to the current mask id on the server. On status "0" every
        // local Nick row with that mask id gets the new avatar url in one transaction, and
        // reqNormal then reloads the nick list; other statuses toast the server message.
        NickRequest.updateAvatar(getActivity(), NickInfo.getMaskId(), id, new HttpResponseCallback() {

            @Override
            public void onResponseClass(Object response) {
                onResponseClass((JSONObject) response);
            }

            public void onResponseClass(JSONObject jsonObject) {
                super.onResponseClass(jsonObject);

                String status = jsonObject.optString("status", "");
                if (status.equals("0")) {
                    // 更新
                    List<Nick> nickList = DBService.get().queryRaw(Nick.class, " where " + NickDao.Properties.MASK_ID.columnName + " = ? ", new String[]{NickInfo.getMaskId()});
                    for (Nick nick : nickList) {
                        nick.setAvatarUrl(url);
                    }
                    DBService.get().updateInTx(Nick.class, nickList);
                    reqNormal();
                } else {
                    String message = jsonObject.optString("message", "");
                    ToastUtils.showToast(message);

                }
            }

            @Override
            public void onErrorResponse(int code, String msg) {
                super.onErrorResponse(code, msg);
                doChangeFaceError(msg);

            }
        });
    }

    /**
     * 换图片异常
     */
    private void doChangeFaceError(String message) {
        // A null or empty message falls back to the change_nickname_failed string.
        ToastUtils.showToast(TextUtils.isEmpty(message) ? ResourceUtils.getString(R.string.change_nickname_failed) : message);
    }

    /**
     * 请求归属
     */
    private void reqNormal() {
        // Replaces all local Nick rows with the server list only when that list is non-empty, so
        // an empty reply keeps the rows updated just before. The header is refreshed one second
        // later whether or not rows were replaced.
        NickRequest.getNickList(mContext, new HttpResponseCallback() {

            @Override
            public void onResponseClass(Object response) {
                onResponseClass((JSONObject) response);
            }

            public void onResponseClass(JSONObject jsonObject) {
                super.onResponseClass(jsonObject);
                JSONObject data = jsonObject.optJSONObject("data");
                TNickListResultObject tNickList = Parsers.getAllTNickListObj(data);
                if (tNickList.getResultList().size() > 0) {
                    DBService.get().deleteAll(Nick.class);
                    DBService.get().insertInTx(Nick.class, tNickList.getResultList());
                }
                //归属刷新后重新调用一次 resume 刷新页面
                xsMineHeadHolder.getRootView().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        xsMineHeadHolder.onResume();
                    }
                }, 1000);
            }

            @Override
            public void onErrorResponse(int code, String msg) {
                super.onErrorResponse(code, msg);
                // With no network the toast says so; otherwise it shows the server message, or
                // request_failed when that is empty.
                if (!AndroidUtils.isNetworkConnected(mContext)) {
                    ToastUtils.showToast(R.string.no_connection_prompt);
                } else {
                    ToastUtils.showToast(TextUtils.isEmpty(msg) ? getString(R.string.request_failed) : msg);
                }
            }
        });
    }

    /**
     * Used by the polling tick, by onResume and by MSG_REFRESH. The error callback only calls
     * super, so a failure leaves the interval and lastRequestTime unchanged.
     */
    private void requestNewsNotify() {
        Requester.req(getContext(), UrlManager.messageCountUrl(), NewMsgBean.class, new HttpResponseCallback() {
            @Override
            public void onResponseClass(Object response) {
                handleMessageCounts((NewMsgBean) response);
            }

            @Override
            public void onErrorResponse(int code, String msg) {
                super.onErrorResponse(code, msg);
            }

            // A response without data changes nothing. Otherwise the total of interactive, system
            // and subscription counts sets the polling direction: zero shortens the interval,
            // anything else lengthens it. The counts are then pushed to the UI and broadcast, and
            // the request time is stamped last.
            private void handleMessageCounts(NewMsgBean response) {
                super.onResponseClass(response);
                if (response.data == null) {
                    return;
                }
                NewMsgBean.WarpBean data = (NewMsgBean.WarpBean) response.data;
                int commentCount = data.interactiveMessageCount;
                int systemCount = data.systemMessageCount;
                int newsMsgCount = commentCount + systemCount + data.subscriptionMessageCount;
                if (newsMsgCount == 0) {
                    newsHandler.adjustInterval(1);
                } else {
                    newsHandler.adjustInterval(0);
                }
                initViewDataStatus(new ArrayList<NewsNotifyResult>(0), commentCount, systemCount, newsMsgCount);

                newsHandler.lastRequestTime = System.currentTimeMillis();
            }
        });
    }

    /**
     * Clears pending ticks first, so at most one tick is ever queued. A delay of 0 makes the next
     * tick check for counts right away.
     */
    private void startMsgRotationTraining(long delayTime) {
        stopMsgRotationTraining();
        if (UserInfo.isVisitor()) {
            return;
        }
        newsHandler.sendEmptyMessageDelayed(0, delayTime);
    }

    /**
     * For visitors this returns before removing anything, since start never queues ticks for them.
     */
    private void stopMsgRotationTraining() {
        if (UserInfo.isVisitor()) {
            return;
        }
        newsHandler.removeMessages(0);  // 关闭外循环
        newsHandler.removeCallbacksAndMessages(null);  // 关闭内尾循环
    }

    /**
     * Set in initViewListener and cleared in onDestroy once unregistered.
     */
    private MsgBroadcastReceiver innerBroadcastReceiver;

    /**
     * Created once on the first visible call of setUserVisibleHint and kept for the fragment's
     * lifetime.
     */
    WebView preloadWebView;
}
