/*
 * Lists a service account's past messages for the node ID taken from the "serviceInfos" extra.
 * HistoryMsgProtocol fetches them, and HistoryMsgLoadListener parses each item's payload JSON into
 * ServiceMSGPayload objects that fill the shared messages list. HistoryMsgListHolder then picks a
 * row holder for each message by its type. Row clicks and long presses call back into the
 * activity, which opens a picture in the photo pager or shows a one-entry menu whose listener
 * copies text or a link to the clipboard.
 */
package com.huawei.it.xinsheng.news.activity;

import com.huawei.it.xinsheng.news.protocol.base.ZSpaceListProtocol;
import com.huawei.it.xinsheng.news.listener.ZListLoadListener;
import com.huawei.it.xinsheng.news.listener.DialogResultListener;
import com.huawei.it.xinsheng.news.holder.base.BaseHolder;
import com.huawei.it.xinsheng.news.holder.NewsServiceUnknownHolder;
import com.huawei.it.xinsheng.news.holder.NewsServiceMsgItemHolder;
import com.huawei.it.xinsheng.news.holder.NewsServiceMediaHolder;
import com.huawei.it.xinsheng.news.holder.NewsServiceChatSendItemHolder;
import com.huawei.it.xinsheng.news.holder.NewsServiceChatReceiveItemHolder;
import com.huawei.it.xinsheng.news.bean.ServiceMessageBean;
import com.alibaba.fastjson.JSON;
import android.content.Context;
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

public class ServiceHistoryMsgActivity extends BaseActivity {
    private View containLayout;
    private String nodeName;
    /**
     * Built in initContent before initLayout runs, because initLayout hands it to the load
     * listener.
     */
    PullListViewHolder<ServiceMSGPayload> listHolder;
    /**
     * Both are filled from the account data in initLayout. nodeId must be set before
     * HistoryMsgProtocol is constructed, because that constructor reads it.
     */
    String nodeId = "", nodeIcon;
    /**
     * Shared list: the load listener fills it and getItemHolder indexes it by row position to
     * choose each row's type.
     */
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
        // The list view lives in the fl_contain frame, while the ll_contain section stays hidden.
        listHolder = new HistoryMsgListHolder(this, this);
        frameLayout.addView(listHolder.getView());
    }

    @Override
    protected void initListeners() {
    }

    private void showCopyTextMenu(final ServiceMSGPayload message) {
        // The menu has a single entry, so the listener acts on index 0 only.
        ChatMenuDialog.create(this).setOnItemClickListener(new CopyTextMenuListener(this, message)).show(nodeName, new String[]{"复制"});
    }

    private void openPhoto(final ServiceMSGPayload message) {

        // Only image messages, received or sent, open the pager. Text rows share the same click
        // handler and do nothing here.
        if ("image".equals(message.MsgType) || "image_send".equals(message.MsgType)) {
            if (messages != null) {
                ToastUtil.debugToast("点击图片!");
                // The pager gets a one-element list at position 0, with the same built URL for the
                // high and low definition photo.
                ArrayList<PhotoResult> photoList = new ArrayList<PhotoResult>();
                PhotoResult content = new PhotoResult();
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
                // dis_mode is "0" in day mode and "1" in night mode.
                intent.putExtra("dis_mode", ToastUtil.isDayMode(this) ? "0" : "1");
                startActivity(intent);
            }
        }

    }

    /**
     * position is the index of the pressed article inside this news message, not the row index.
     */
    final void showCopyLinkMenu(final ServiceMSGPayload message, final int position) {
        ChatMenuDialog.create(this).setOnItemClickListener(new CopyItemLinkMenuListener(this, message, position)).show(nodeName, new String[]{"复制链接"});
    }

    private void showLinkMenu(final ServiceMSGPayload message) {
        ChatMenuDialog.create(this).setOnItemClickListener(new CopyLinkMenuListener(this, message)).show(nodeName, new String[]{"复制链接"});
    }

    private void copyText(String text) {
        // Null or empty text shows a toast instead of touching the clipboard.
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
        if (intent != null && (serviceInfo = (ServiceNumBean.ServiceNumResult) intent.getSerializableExtra("serviceInfos")) != null) {
            nodeId = serviceInfo.nodeID;
            nodeIcon = serviceInfo.nodeIcon;
            nodeName = serviceInfo.nodeName;
            // Created only after nodeId is assigned above. Loaded items then reach the list
            // through the listener rather than as a return value.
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

    /** The account's messages, each in the row of its kind (text and pictures, articles, media, other). */
    static class HistoryMsgListHolder extends PullListViewHolder<ServiceMSGPayload> {
        private final ServiceHistoryMsgActivity activity;

        HistoryMsgListHolder(ServiceHistoryMsgActivity activity, Context context) {
            super(context);
            this.activity = activity;
        }

        @Override
        protected BaseHolder getItemHolder(int position) {
            // position indexes activity.messages, the same list the load listener fills. Comparing
            // with the constant on the left sends a null MsgType to the unknown holder.
            String type = activity.messages.get(position).MsgType;
            // Mapping: "text"/"image" become received rows, "text_send"/"image_send" sent rows,
            // "news" article rows, and "video"/"audio" media rows; any other type gets the unknown
            // holder.
            if ("text".equals(type) || "image".equals(type)) {
                return new NewsServiceChatReceiveItemHolder(context) {
                    @Override
                    protected void onContainerClick() {
                        activity.openPhoto(getData());
                    }

                    @Override
                    protected void onItemLongClick(View view, ServiceMSGPayload payload) {
                        activity.showCopyTextMenu(payload);
                    }
                };
            } else if ("text_send".equals(type) || "image_send".equals(type)) {
                return new NewsServiceChatSendItemHolder(context) {
                    @Override
                    protected void onContainerClick() {
                        activity.openPhoto(getData());
                    }

                    @Override
                    protected void onItemLongClick(View view, ServiceMSGPayload payload) {
                        activity.showCopyTextMenu(payload);
                    }
                };
            } else if ("news".equals(type)) {
                return new NewsServiceMsgItemHolder(context) {
                    @Override
                    protected void onItemLongClick(ServiceMSGPayload payload, int position) {
                        activity.showCopyLinkMenu(payload, position);
                    }
                };
            } else if ("video".equals(type) || "audio".equals(type)) {
                return new NewsServiceMediaHolder(context) {
                    @Override
                    protected void onPayloadLongPress(ServiceMSGPayload payload) {
                        activity.showLinkMenu(payload);
                    }
                };
            }
            return new NewsServiceUnknownHolder(context);
        }
    }

    /** The account's past messages (index.php mod=service act=history of the node). */
    static class HistoryMsgProtocol extends ZSpaceListProtocol {
        HistoryMsgProtocol(ServiceHistoryMsgActivity activity, Context context) {
            // The node ID is sent under the "nodeId" parameter with the "service" and "history"
            // values; it is read once, at construction.
            super(context, "service", "history", "nodeId", activity.nodeId);
        }
    }

    /** Shows the messages: each item's payload, with the account's icon. */
    static class HistoryMsgLoadListener extends ZListLoadListener<ServiceMessageBean, ServiceMSGPayload> {
        private final ServiceHistoryMsgActivity activity;

        HistoryMsgLoadListener(ServiceHistoryMsgActivity activity, Context context, ZJSONObjectProtocol protocol,
                PullListViewHolder<ServiceMSGPayload> holder) {
            // The activity's messages list is passed as the target the loaded items go into.
            super(protocol, holder, ServiceMessageBean.class, activity.messages);
            this.activity = activity;
        }

        @Override
        protected List<ServiceMSGPayload> items(ServiceMessageBean bean) {
            List<ServiceMSGPayload> payloads = new ArrayList<ServiceMSGPayload>();
            // A null items array yields an empty list.
            if (bean.items != null) {
                for (ServiceMessageBean.Items item : bean.items) {
                    // Each item carries its payload as a JSON string. Items that parse to null are
                    // skipped, and each kept payload gets the account icon.
                    ServiceMSGPayload payload = JSON.parseObject(item.payload, ServiceMSGPayload.class);
                    if (payload != null) {
                        payload.nodeIcon = activity.nodeIcon;
                        payloads.add(payload);
                    }
                }
            }
            return payloads;
        }
    }

    /** The text menu's copy. */
    static class CopyTextMenuListener implements DialogResultListener {
        private final ServiceHistoryMsgActivity activity;
        private final ServiceMSGPayload message;

        CopyTextMenuListener(ServiceHistoryMsgActivity activity, ServiceMSGPayload message) {
            this.activity = activity;
            this.message = message;
        }

        @Override
        public void onResult(int result) {
            if (result == 0) {
                activity.copyText(message.Content);
            }
        }
    }

    /** An article's menu: copies its link (its picture link first, else its address). */
    static class CopyItemLinkMenuListener implements DialogResultListener {
        private final ServiceHistoryMsgActivity activity;
        private final ServiceMSGPayload message;
        private final int position;

        CopyItemLinkMenuListener(ServiceHistoryMsgActivity activity, ServiceMSGPayload message, int position) {
            this.activity = activity;
            this.message = message;
            this.position = position;
        }

        @Override
        public void onResult(int result) {
            // The index is checked against the article count, so position 2 on a message with 2
            // articles copies nothing. An empty picture link falls back to the article URL.
            if (result == 0 && message.Articles != null && position < message.Articles.size()) {
                ServiceMSGPayload.ArticleItem item = message.Articles.get(position).item;
                activity.copyText(TextUtils.isEmpty(item.PicLink) ? item.Url : item.PicLink);
            }
        }
    }

    /** A media message's menu: copies its address. */
    static class CopyLinkMenuListener implements DialogResultListener {
        private final ServiceHistoryMsgActivity activity;
        private final ServiceMSGPayload message;

        CopyLinkMenuListener(ServiceHistoryMsgActivity activity, ServiceMSGPayload message) {
            this.activity = activity;
            this.message = message;
        }

        @Override
        public void onResult(int result) {
            if (result == 0) {
                // A null or empty media URL shows copyText's empty-content toast.
                activity.copyText(message.MediaUrl);
            }
        }
    }
}
