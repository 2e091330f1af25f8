/*
 * A full-width popup lets the user write a comment on an article or reply to one. The confirm
 * button builds a CommentPublishRequest from values set earlier through setCommentUser,
 * setWindowTitle and setCommentId, plus the two checkbox states. The cancel button closes at once
 * when the text is blank. Otherwise it opens a bottom dialog offering discard, save to drafts, or
 * return to editing. The request is built with the content view's context cast to
 * CommentPublishActivity, so the popup must be created from that screen.
 */
package com.huawei.it.xinsheng.paper.ui;

import android.app.Dialog;
import android.content.Context;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.huawei.it.xinsheng.R;
import com.huawei.it.xinsheng.paper.activity.CommentPublishActivity;
import com.huawei.it.xinsheng.paper.http.CommentPublishRequest;
import com.huawei.it.xinsheng.ui.CopyNoSpaceEditText;

/**
 * <b>功能描述：</b>发表评论的Popwindow <br> 
 */
public class CommentPopupWindow extends PopupWindow implements View.OnClickListener
{
    /**
     * 确认发表评论按钮
     */
    private ImageView ivw_confirm;
    
    /**
     * 取消发表评论按钮
     */
    private ImageView ivw_cancel;
    
    /**
     * 发表评论/回复评论
     */
    private TextView titleView;
    
    /**
     * 评论内容
     */
    private CopyNoSpaceEditText editText;
    
    /**
     * 评论用户
     */
    private TextView tvw_user_name;
    
    /**
     * 匿名checkbox
     */
    private CheckBox cbx_hide_user;
    
    /**
     * 隐藏评论checkbox
     */
    private CheckBox cbx_hide;
    
    /**
     * 发表评论请求
     */
    private CommentPublishRequest request;
    
    /**
     * 发表评论用户名
     */
    private String commentUser;
    
    /**
     * 发表评论的文章Id
     */
    private int infoId;
    
    /**
     * 发表评论，回复的用户信息
     */
    private int device;
    
    /**
     * 隐藏评论用的字段
     */
    private int sortId;
    
    /**
     * 评论类型：发表评论（0），回复评论（1）
     */
    private int comment_type = 0;
    
    /**
     * 要回复的评论Id（评论类型为回复评论时）
     */
    private int comment_id;
    
    /**
     * Only "1" selects the night layout for the discard dialog. The default "0" gives the day
     * layout.
     */
    private String dis_mode = "0";
    
    /**
     * 发表评论
     */
    public static final int PUBLISH_COMMENT = 0;
    
    /**
     * 回复评论
     */
    public static final int REPLY_COMMENT = 1;
    
    /**
     * 构造函数
     * @param context Context对象
     */
    public CommentPopupWindow(Context context)
    {
        // The order matters: initView sets the content view, initSubView looks up children in it,
        // and initListener needs those children.
        super(context);
        initView(context);
        initSubView();
        initListener();
    }
    
    /**
     * 初始化控件
     * @param context Context对象
     */
    private void initView(Context context)
    {
        View v = LayoutInflater.from(context).inflate(R.layout.paper_publish_comment_layout, null);
        setContentView(v);
        setWidth(LayoutParams.MATCH_PARENT);
        setHeight(LayoutParams.WRAP_CONTENT);
        setOutsideTouchable(true);
        setFocusable(true);
        // 解决PopWindow中View的获取焦点, 输入法弹出挤压View问题
        setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_UNCHANGED);
        setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        v.measure(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
    }
    
    /**
     * 初始化控件
     */
    private void initSubView()
    {
        ivw_cancel =(ImageView)getContentView().findViewById(R.id.cancel_publish_comment);
        ivw_confirm =(ImageView)getContentView().findViewById(R.id.confirm_publish_comment);
        titleView =(TextView)getContentView().findViewById(R.id.title_comment);
        editText = (CopyNoSpaceEditText)getContentView().findViewById(R.id.editText_input_comment_content);
        
        tvw_user_name = (TextView)getContentView().findViewById(R.id.tvw_comment_user);
        cbx_hide_user = (CheckBox)getContentView().findViewById(R.id.check_hide_identity);
        cbx_hide = (CheckBox)getContentView().findViewById(R.id.check_hide_comment);
    }
    
    /**
     * 设置监听器
     */
    private void initListener()
    {
        ivw_cancel.setOnClickListener(this);
        ivw_confirm.setOnClickListener(this);
    }
    
    /**
     * 重写点击事件
     * @param v 当前主键控件对象
     */
    @Override
    public void onClick(View v)
    {
        // Clicks are routed by view id. Only the confirm and cancel images register this listener.
        switch (v.getId())
        {
            case R.id.confirm_publish_comment://确认提交评论
                startCommentRequest();
                break;
            case R.id.cancel_publish_comment://取消发布评论(有保存草稿或不保存草稿逻辑)
                dualSaveDraftEvent();
                break;
            default:
                break;
        }
        
    }
    
    /**
     * 弹出发表评论的对话框popwindow(有保存草稿和不保存草稿的逻辑)
     */
    private void dualSaveDraftEvent()
    {
        // Text that is empty or only whitespace counts as nothing to keep, so the popup closes
        // with no dialog.
        if (editText.getText() == null
                || editText.getText().toString().trim().equals(""))
        {
			dismiss();
		} else {
			Dialog dialog = new Dialog(getContentView().getContext(),
					R.style.MyBackDialog);
			if ("1".equals(dis_mode)) {
				dialog.setContentView(R.layout.dialog_back_night);
			}else {
				dialog.setContentView(R.layout.dialog_back);
			}
			// Gravity and width are set on the window before show so the dialog first appears
			// full-width at the bottom.
			setDialogLocation(dialog);
			dialog.show();
			// Listeners are attached after show. The content view was already set, so the buttons
			// can be found.
			addListenerForDialog(dialog);
		}
    }
    
	/**
	 * 设置popwindow的位置(不重要)
	 * @param dialog 位置对象
	 */
    private void setDialogLocation(Dialog dialog)
    {
        Window window = dialog.getWindow();
        window.setGravity(Gravity.BOTTOM);
        WindowManager.LayoutParams wl = window.getAttributes();
        DisplayMetrics metric = getContentView().getContext().getResources().getDisplayMetrics();
        // The dialog spans the full screen width in pixels.
        wl.width = metric.widthPixels;
        window.setAttributes(wl);
    }
    
    /**
     * 创建对话框监听
     * @param dialog 点击对话框
     */
    private void addListenerForDialog(final Dialog dialog)
    {
        Button noSave = (Button) dialog.findViewById(R.id.btn1);
        Button saveInDraftbox = (Button) dialog.findViewById(R.id.btn2);
        Button cancel = (Button) dialog.findViewById(R.id.btn3);
        View.OnClickListener listener = new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                int ViewId = v.getId();
                switch (ViewId)
                {
                    // Discarding closes both the dialog and this popup, leaving the typed text in
                    // the editor.
                    case R.id.btn1:
                        dialog.dismiss();
                        dismiss();
                        break;
                    case R.id.btn2:
                        
                       dialog.dismiss();
                        // This re-checks the text. Since the dialog opens only for non-blank text,
                        // the draft branch is the usual path.
                        if (editText.getText() == null
                        || editText.getText().toString().trim().equals(""))
                        {
                            showConfirmDialog(v.getContext().getResources()
                                    .getString(R.string.content_is_empty));
                        }
                      else
                        {
                           insertDataToDb();
                           dismiss();
                        }
                        break;
                    case R.id.btn3:
                        // Cancel closes only the dialog, so editing continues.
                        dialog.dismiss();
                        break;
                    default:
                        break;
                }
                
            }
        };
        
        noSave.setOnClickListener(listener);
        saveInDraftbox.setOnClickListener(listener);
        cancel.setOnClickListener(listener);
    }
    
    /**
     * 显示确认提示窗口（当前为空实现）
     * @param string 提示信息字符串
     */
    private void showConfirmDialog(String string) 
    {
    }

    /**
     * 将发表评论或者回复评论内容插入到草稿箱中（当前为空实现）
     */
    private void insertDataToDb()
    {
    }
    
    /**
     * 发表评论请求
     */
    private void startCommentRequest()
    {
        // Fields are copied into locals, and the two checkboxes are turned into 1 for checked and
        // 0 for unchecked.
        int infoId = this.infoId;
        String commentUser = this.commentUser;
        String comment = editText.getText().toString();
        int isHide = cbx_hide.isChecked()?1:0;
        int isHideUser = cbx_hide_user.isChecked()?1:0;
        int device = this.device;
        // The request reports its progress and outcome to the comment screen that shows this popup.
        this.request = new CommentPublishRequest((CommentPublishActivity) getContentView().getContext());
        
        // A reply also sends the target comment id and sortId. Any type value other than
        // REPLY_COMMENT is sent as a new comment.
        if(comment_type == REPLY_COMMENT)
        {
            int commentId = this.comment_id;
            int sortId = this.sortId;
            this.request.requestCommentReplyResult(commentUser, comment, infoId, isHide, isHideUser, device, commentId, sortId);
        }
        else if(comment_type == PUBLISH_COMMENT)
        {
            this.request.requestCommentPublishResult(commentUser, comment, infoId, isHide, isHideUser, device);
        }
        else 
        {
            this.request.requestCommentPublishResult(commentUser, comment, infoId, isHide, isHideUser, device);
        }

    }
    
    /**
     * 设置Popwindow的基本属性
     * @param commentUser 评论用户
     * @param infoId 文章id
     * @param device 设备
     * @param sortId hashCode
     */
    public void setCommentUser(String commentUser, int infoId, int device, int sortId)
    {
        this.commentUser = commentUser;
        this.infoId = infoId;
        this.device = device;
        this.sortId = sortId;
        // Besides storing the request fields, this shows the user name in the popup.
        tvw_user_name.setText(commentUser);
    }
    
    /**
     * 设置Popwindow的标题和评论类型
     * @param title 标题
     * @param nType 评论类型
     */
    public void setWindowTitle(String title, int nType)
    {
        titleView.setText(title);
        // The type should be PUBLISH_COMMENT or REPLY_COMMENT. It decides which request method
        // startCommentRequest calls.
        comment_type = nType;
    }
    
    /**
     * 设置要回复的评论Id
     * @param comment_id 要回复的评论id
     */
    public void setCommentId(int comment_id)
    {
        // This id is read only when the comment type is REPLY_COMMENT.
        this.comment_id = comment_id;
    }


    /**
     * 重置Popwindow编辑内容
     */
    public void clearEditContent()
    {
        // Only the text and both checkboxes are reset. The user, article, type and reply id stay
        // as they were set.
        editText.setText("");
        cbx_hide.setChecked(false);
        cbx_hide_user.setChecked(false);
    }
}
