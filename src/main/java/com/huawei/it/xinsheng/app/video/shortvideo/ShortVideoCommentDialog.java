/*
 * Shows a short video's comments as a bottom dialog that hosts a web page. onCreate records the
 * screen height minus 20 dp. onCreateView inflates the container and loads a ShowWebFragment for
 * the video's tid into it. onResume sizes the window to full width and seven tenths of the
 * recorded height, pinned to the bottom. The web fragment can close the dialog through its comment
 * listener, and any registered DismissListener is notified after each dismissal.
 */
package com.huawei.it.xinsheng.app.video.shortvideo;

import android.content.DialogInterface;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import com.huawei.it.xinsheng.app.video.R;
import com.huawei.it.xinsheng.lib.publics.publics.base.AppBaseDialogFragment;
import com.huawei.it.xinsheng.lib.publics.publics.config.UrlManager;
import com.huawei.it.xinsheng.lib.publics.widget.web.ShowWebFragment;

import org.jetbrains.annotations.NotNull;

import app.utils.ResourceUtils;

public class ShortVideoCommentDialog extends AppBaseDialogFragment {

    private String tid;
    private int heightPixels;

    /**
     * tid becomes the uuid query value of the comment page URL that initData builds.
     */
    public ShortVideoCommentDialog(String tid) {
        this.tid = tid;
    }

    public interface DismissListener {
        void onDismiss();
    }

    private DismissListener dismissListener;

    public void initData() {
        String url = UrlManager.getHost() + "/h5/detail/#/shortVideo?uuid=" + tid;
        ShowWebFragment fragment = ShowWebFragment.newInstance(url, "", "", false, false, null,
                "", "", false);
        fragment.setShortVideoCommentListener(this::dismiss);
        // The replace is committed asynchronously, so it runs after onCreateView has returned the
        // view that contains comment_container.
        getChildFragmentManager().beginTransaction().replace(R.id.comment_container, fragment, "Sub").commit();

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(STYLE_NORMAL, android.R.style.Theme_Black_NoTitleBar_Fullscreen);
        setCancelable(true);
        // Computed once here and turned into the window height in onResume. For example, 2000 - 60
        // = 1940 px gives 1940 * 7 / 10 = 1358 px.
        heightPixels = getResources().getDisplayMetrics().heightPixels - ResourceUtils.dpToPx(20);

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
        Window win = getDialog().getWindow();
        win.getDecorView().setPadding(0, 0, 0, 0);
        ColorDrawable dw = new ColorDrawable();
        // A ColorDrawable created with no color is transparent, so only the inflated layout is
        // drawn.
        win.setBackgroundDrawable(dw);
        View view = inflater.inflate(R.layout.short_video_comment_framelayout, container, false);
        initData();
        return view;
    }

    @Override
    public void onDismiss(@NotNull DialogInterface dialog) {
        super.onDismiss(dialog);
        if (dismissListener != null) {
            // Runs after the base class has handled the dismissal, whether the user cancelled the
            // dialog or the web fragment called dismiss.
            dismissListener.onDismiss();
        }
    }

    @Override
    public void onResume() {
        super.onResume();

        if (null != getDialog() && null != getDialog().getWindow()) {
            Window window = getDialog().getWindow();
            // The null checks skip sizing whenever the fragment has no dialog window.
            WindowManager.LayoutParams p = window.getAttributes();
            //设置横向全屏
            p.width = ViewGroup.LayoutParams.MATCH_PARENT;
            //设置纵向占屏幕十分之七
            p.height = heightPixels * 7 / 10;
            p.gravity = Gravity.BOTTOM;
            window.setAttributes(p);
            window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_VISIBLE);
        }


    }

    public void setDismissListener(DismissListener dismissListener) {
        this.dismissListener = dismissListener;
    }
}
