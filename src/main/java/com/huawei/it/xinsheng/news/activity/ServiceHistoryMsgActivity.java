package com.huawei.it.xinsheng.news.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;

import com.huawei.it.xinsheng.R;
import com.huawei.it.xinsheng.circle.activity.PhotoPagerActivity;
import com.huawei.it.xinsheng.lib.publics.widget.picturebrowser.bean.PhotoResult;
import com.huawei.it.xinsheng.main.base.BaseActivity;
import com.huawei.it.xinsheng.lib.publics.publics.manager.hwa.HwaTracker;
import com.huawei.it.xinsheng.lib.publics.news.im.bean.ServiceMSGPayload;
import com.huawei.it.xinsheng.lib.publics.news.im.bean.ServiceNumBean;
import com.huawei.it.xinsheng.news.dialog.ChatMenuDialog;
import com.huawei.it.xinsheng.news.holder.base.PullListViewHolder;
import com.huawei.it.xinsheng.news.protocol.base.ZJSONObjectProtocol;
import com.huawei.it.xinsheng.news.util.ToastUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * History of one service account's messages. Text can be copied, links copied through menus, and
 * image messages opened in the photo viewer.
 */
public class ServiceHistoryMsgActivity extends BaseActivity {
    private View containLayout;
    private String nodeName;
    PullListViewHolder<ServiceMSGPayload> listHolder;
    /**
     * nodeId stays empty until initLayout reads it from the passed-in info.
     */
    String nodeId = "", nodeIcon;
    List<ServiceMSGPayload> messages = new ArrayList<ServiceMSGPayload>();
    private ZJSONObjectProtocol protocol;
    private ServiceNumBean.ServiceNumResult serviceInfo;

    @Override
    protected void applyTitleBarTheme(boolean isNightMode) {
        super.applyTitleBarTheme(isNightMode);
        setTitleText("历史消息");
        setLeftClickListener(null);
    }

    @Override
    public void onDisplayModeChanged(boolean isNightMode) {
        initContent(null);
        initTitleBar();
        initLayout();
        initListeners();
        updateOverlay(isNightMode());
    }

    @Override
    protected void initContent(Bundle savedInstanceState) {
        setContentView((ToastUtil.isDayMode(getApplicationContext())) ? R.layout.my_news_addservice_msgdetail : R.layout.my_news_addservice_msgdetail_night);
        containLayout = findViewById(R.id.ll_contain);
        containLayout.setVisibility(View.GONE);
        FrameLayout frameLayout = (FrameLayout) findViewById(R.id.fl_contain);
        // The list holder is created here, before initLayout hands it to the load listener, so
        // initContent must run first.
        listHolder = new HistoryMsgListHolder(this, this);
        frameLayout.addView(listHolder.getView());
    }

    @Override
    protected void initListeners() {
    }

    private void showCopyTextMenu(final ServiceMSGPayload message) {
        ChatMenuDialog.create(this).setOnItemClickListener(new CopyTextMenuListener(this, message)).show(nodeName, new String[]{"复制"});
    }

    private void openPhoto(final ServiceMSGPayload message) {

        // Only "image" and "image_send" messages open the viewer. Other types do nothing.
        if ("image".equals(message.MsgType) || "image_send".equals(message.MsgType)) {
            if (messages != null) {
                ToastUtil.debugToast("点击图片!");
                ArrayList<PhotoResult> photoList = new ArrayList<PhotoResult>();
                PhotoResult content = new PhotoResult();
                // The same URL serves both high and low resolution, and the one-item list opens at
                // position 0.
                content.setHdPhotoUrl(ToastUtil.buildImageUrl(message.PicUrl));
                content.setLdPhotoUrl(ToastUtil.buildImageUrl(message.PicUrl));
                content.setPhotoId(null);
                content.setPhotoName("");
                content.setTime("");
                content.setStatus("1");
                photoList.add(content);
                Intent intent = new Intent(this, PhotoPagerActivity.class);
                intent.putExtra("photoResult", photoList);
                intent.putExtra("position", 0);
                // "0" means day mode and "1" means night mode for the viewer.
                intent.putExtra("dis_mode", ToastUtil.isDayMode(this) ? "0" : "1");
                startActivity(intent);
            }
        }

    }

    final void showCopyLinkMenu(final ServiceMSGPayload message, final int position) {
        ChatMenuDialog.create(this).setOnItemClickListener(new CopyItemLinkMenuListener(this, message, position)).show(nodeName, new String[]{"复制链接"});
    }

    private void showLinkMenu(final ServiceMSGPayload message) {
        ChatMenuDialog.create(this).setOnItemClickListener(new CopyLinkMenuListener(this, message)).show(nodeName, new String[]{"复制链接"});
    }

    private void copyText(String text) {
        // Null or empty text only shows a toast, and nothing is copied.
        if (TextUtils.isEmpty(text)) {
            ToastUtil.showToast("要复制的内容是空的唉.");
        } else {
            ToastUtil.copyToClipboard(this, text);
            ToastUtil.showToast("复制成功");
        }
    }

    @Override
    protected void initLayout() {

        Intent intent = getIntent();
        // A missing intent or extra finishes the activity before any load starts.
        if (intent != null && (serviceInfo = (ServiceNumBean.ServiceNumResult) intent.getSerializableExtra("serviceInfos")) != null) {
            nodeId = serviceInfo.nodeID;
            nodeIcon = serviceInfo.nodeIcon;
            nodeName = serviceInfo.nodeName;
            protocol = new HistoryMsgProtocol(this, this);
            protocol.setListener(new HistoryMsgLoadListener(this, this, protocol, listHolder));
            protocol.loadData();
        } else {
            ToastUtil.debugToast("ServiceHistoryMsgActivity  intent.getSerializableExtra(ServiceNumResult) 错误!");
            ToastUtil.showErrorToast();
            finish();
            return;
        }
    }

    @Override
    protected void initViewsExtra() {
        super.initViewsExtra();
        HwaTracker.getInstance().onPageShow(R.id.history_umf_tok, new String[0]);
    }
}
