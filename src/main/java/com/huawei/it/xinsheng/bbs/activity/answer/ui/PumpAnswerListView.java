/*
 * Lists the pump rows under an answer, stacked vertically, with one inflated row per PumpItem
 * showing a type label and the content. Tapping a row's text lets the logged-in asker or answerer
 * reply. The item is stored in selectedItem, a fresh dialog and input popup are built, and the
 * popup's mode decides which request is sent. PumpReplySendListener calls submitPump for mode 3
 * and submitCancelPump for mode 4; both post the same request with the two accounts in opposite
 * order. A success asks the view holder to refresh.
 */
package com.huawei.it.xinsheng.bbs.activity.answer.ui;

import com.huawei.it.xinsheng.news.util.ToastUtil;

import org.json.JSONObject;

import z.td.component.protocol.net.callback.base.ProtocolCallback;
import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.huawei.it.xinsheng.R;
import com.huawei.it.xinsheng.bbs.activity.answer.AnswerDetailActivity;
import com.huawei.it.xinsheng.bbs.activity.answer.entity.PumpItem;
import com.huawei.it.xinsheng.bbs.activity.answer.util.AnswerDetailUtils;
import com.huawei.it.xinsheng.bbs.bean.TNickListResult;
import com.huawei.it.xinsheng.main.util.LoginUtils;
import com.huawei.it.xinsheng.main.manager.text.ContentHandleManager;
import com.huawei.it.xinsheng.main.request.PostSender;
import com.huawei.it.xinsheng.news.holder.base.PullBaseViewHolder;
import com.huawei.it.xinsheng.news.util.UserSession;
import com.huawei.it.xinsheng.ui.ReplyInputPopup;
import com.huawei.it.xinsheng.ui.UploadProgressDialog;
import com.huawei.it.xinsheng.xscomponent.widget.bottom.XSBottomView;

import java.util.List;
import java.util.Map;

public class PumpAnswerListView extends LinearLayout
{
    
    /**
     * The chained constructors call init up to three times, which is harmless because init only
     * sets the orientation.
     */
    public PumpAnswerListView(Context context) {
        this(context, null);
        init(context);
    }
    
    @TargetApi(11)
    public PumpAnswerListView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
        init(context);
    }
    
    @SuppressLint("NewApi")
    public PumpAnswerListView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        // Field initializers, including isCardMode = false, run right after super returns, so the
        // styled value read here is the one that is kept. Index 0 is the first attribute of the
        // PumpAnswerListView styleable.
        TypedArray typedArray =
            context.obtainStyledAttributes(attrs, R.styleable.PumpAnswerListView);
        isCardMode = typedArray.getBoolean(0, false);
        typedArray.recycle();
        init(context);
    }
    
    private void init(Context context) {
        this.setOrientation(LinearLayout.VERTICAL);
    }

    private boolean isCardMode = false;
    UploadProgressDialog uploadDialog = null;
    
    /**
     * Builds, but does not show, a night or normal progress dialog that ignores outside taps. It
     * also builds a new input popup wired to the send listener. The dialog is shown only when a
     * reply is sent.
     */
    private void showUploadDialog() {
        if (isCardMode) {
            uploadDialog = UploadProgressDialog.createNightDialog(getContext());
        }else {
            uploadDialog = UploadProgressDialog.createDialog(getContext());
        }
        uploadDialog.setLoadingText("发送中...");
        uploadDialog.setCanceledOnTouchOutside(false);
        
        inputPopup = new ReplyInputPopup(getContext(), listener);
        inputPopup.initPopup();
    }
    
    /**
     * Posts with the asker's account first and the answerer's second. pumpType is sent as a
     * string, so 1 becomes "1". Reads selectedItem, so it must follow a row tap.
     */
    private void submitPump(String content, TNickListResult result) {
        Map<String, String> extension = AnswerDetailUtils.buildExtension(content);
        PostSender.sendPump(getContext(),
            selectedItem.askerAccount,
            selectedItem.answererAccount,
            selectedItem.replyId,
            selectedItem.forumId,
            selectedItem.topicId,
            "0",
            "4",
            ""+pumpType,
            extension, new PumpSendCallback(this));
    }
    
    /**
     * Set by the last row tap and read by both submit methods; it is null until a row is tapped.
     */
    PumpItem selectedItem;

    private final String pumpMode = "0";
    
    private ReplyInputPopup inputPopup;
    
    private ReplyInputPopup.OnReplySendListener listener =
        new PumpReplySendListener(this);
    
    final void dismissLoading() {
        if (viewHolder != null) {
            viewHolder.notifyAdapterChanged();
        }
    }
    
    private PullBaseViewHolder viewHolder;
    
    public void setViewHolder(PullBaseViewHolder viewHolder) {
        this.viewHolder = viewHolder;
    }

    /**
     * Sends the same request as submitPump, but with the answerer's account first and the asker's
     * second. Its callback, CancelPumpSendCallback, adds nothing to PumpSendCallback.
     */
    final void submitCancelPump(String content, TNickListResult result) {
        Map<String, String> extension = AnswerDetailUtils.buildExtension(content);
        PostSender.sendPump(getContext(),
            selectedItem.answererAccount,
            selectedItem.askerAccount,
            selectedItem.replyId,
            selectedItem.forumId,
            selectedItem.topicId,
            "0",
            "4",
            ""+pumpType,
            extension, new CancelPumpSendCallback(this));
    }
    
    
    
    private class PumpItemClickListener implements View.OnClickListener
    {
        
        private String userNick;
        
        private PumpItem item;
        
        public PumpItemClickListener(PumpItem item) {
            this.item = item;
        }
        
        @Override
        public void onClick(View view) {
            // Only AnswerDetailActivity supplies a bottom view here, so in any other host the tap
            // does nothing.
            XSBottomView bottomView = null;
            int userType = -1;
            if (getContext() instanceof AnswerDetailActivity) {
                bottomView = ((AnswerDetailActivity)getContext()).getBottomView();
                userType = UserSession.getUserType(getContext());
            }
            
            if (userType == 1 && bottomView != null) {
                // the reply is sent for the item that was clicked
                selectedItem = item;
                // Called before the account check, so a dialog and popup are built even when the
                // user is neither asker nor answerer and the popup stays hidden.
                showUploadDialog();
                // The asker match and the answerer match both use equals. Asker: mode 3,
                // pumpType 1. Answerer: mode 4, pumpType 2. Neither: the popup is not shown and
                // pumpType keeps its previous value.
                if (UserSession.getUserAccount(getContext()).equals(item.askerAccount)) {
                    inputPopup.show(bottomView, "", 3);
                    pumpType  = 1;
                }else if (UserSession.getUserAccount(getContext()).equals(item.answererAccount)) {
                    inputPopup.show(bottomView, "", 4);
                    pumpType = 2;
                }
                
                userNick = LoginUtils.getNick(getContext());
                
                inputPopup.setHint(userNick);
            }
        }
    }
    
    List<PumpItem> items = null;
    
    /**
     * Replaces every child with rows built from items; null or empty items leave the view empty.
     */
    public void setItems(List<PumpItem> items) {
        this.items = items;
        removeAllViews();
        renderItems();
    }
    
    /**
     * 1 after a tap by the asker and 2 after a tap by the answerer; -1 until the first such tap.
     */
    int pumpType = -1;
    
    private void renderItems() {
        if (items == null || items.isEmpty()) {
            return;
        }
        for (PumpItem item : items) {
            // Inflated without a parent, so addView gives the row this layout's default layout
            // params.
            View view = View.inflate(getContext(), R.layout.answer_item_msg, null);
            
            TextView pumpTypeView = (TextView)view.findViewById(R.id.tv_answer_type);
            TextView descView = (TextView)view.findViewById(R.id.tv_answer_content);
            pumpTypeView.setText(getTypeLabel(item));
            
            descView.setText(ContentHandleManager.buildSpannable(getContext(), item.content));

            // Only the content text takes the tap; the type label does not.
            descView.setOnClickListener(new PumpItemClickListener(item));
            addView(view);
        }
        requestLayout();
    }
    
    /**
     * Type 1 gives "追问：". Any other type, for example 2 or 5, gives "回答：", and a null item gives
     * an empty label.
     */
    private CharSequence getTypeLabel(PumpItem item) {
        String label;
        if (item == null) {
            label = "";
        }else {
            switch (item.type)
            {
                case 1:
                    label = "追问：";
                    break;
                case 2:
                    label = "回答：";
                    break;
                default:
                    label = "回答：";
                    break;
            }
        }
        return label;
    }
    
    /**
     * Sets the size in sp on the first two children of every LinearLayout row, and skips other
     * children. Each such row must hold TextViews at those positions, or the cast throws.
     */
    public void setTextSize2(float size) {
        for (int x = 0; x < getChildCount(); x ++) {
            View item = getChildAt(x);
            if (item instanceof LinearLayout) {
                ((TextView)((LinearLayout)item).getChildAt(0)).setTextSize(TypedValue.COMPLEX_UNIT_SP,
                    size);
                ((TextView)((LinearLayout)item).getChildAt(1)).setTextSize(TypedValue.COMPLEX_UNIT_SP,
                    size);
            }
        }
    }
    
    /**
     * Same row walk as setTextSize2, applying line spacing to the first two children of each
     * LinearLayout row.
     */
    public void setLineSpacing3(float spacingAdd, float spacingMult) {
        for (int x = 0; x < getChildCount(); x ++) {
            View item = getChildAt(x);
            if (item instanceof LinearLayout) {
                ((TextView)((LinearLayout)item).getChildAt(0)).setLineSpacing(spacingAdd, spacingMult);
                ((TextView)((LinearLayout)item).getChildAt(1)).setLineSpacing(spacingAdd,
                    spacingMult);
            }
        }
    }
    

    /** The input bar's send: the asker's follow-up (mode 3) or the answerer's answer (mode 4). */
    class PumpReplySendListener implements ReplyInputPopup.OnReplySendListener {
        PumpReplySendListener(PumpAnswerListView view) {
        }

        @Override
        public void onSend(String content, TNickListResult nick, int mode) {
            // The dialog built in showUploadDialog is shown before the request starts, and the
            // callback dismisses it on success or failure.
            uploadDialog.show();
            if (mode == 4) {
                submitCancelPump(content, nick);
            } else {
                submitPump(content, nick);
            }
        }
    }

    /** A follow-up's answer: the list is refreshed, or the failure is said. */
    class PumpSendCallback extends ProtocolCallback<JSONObject> {
        PumpSendCallback(PumpAnswerListView view) {
        }

        @Override
        public void onSuccess(JSONObject json) {
            // Success closes the dialog, destroys the popup and notifies the holder's adapter.
            // Failure closes only the dialog and toasts the server's message.
            uploadDialog.dismiss();
            inputPopup.destroy();
            dismissLoading();
        }

        @Override
        public void onFailure(int code, String errMsg) {
            uploadDialog.dismiss();
            ToastUtil.showToast(errMsg);
        }
    }

    /** The answerer's answer to a follow-up, answered as a follow-up is. */
    class CancelPumpSendCallback extends PumpSendCallback {
        CancelPumpSendCallback(PumpAnswerListView view) {
            super(view);
        }
    }
}
