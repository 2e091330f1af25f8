/*
 * Shows a transparent-window dialog about one medal. On creation it inflates the medal_notice
 * layout, binds its views, and then fills in the image, name and description. That data comes from
 * the medal field when it is set, or otherwise from a detail request for medalId. The detail text
 * opens the medal center, and the confirm text dismisses the dialog.
 */
package com.huawei.it.xinsheng.lib.publics.publics.dialog;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.huawei.it.xinsheng.lib.publics.R;
import com.huawei.it.xinsheng.lib.publics.bbs.bean.MedalDetailResult;
import com.huawei.it.xinsheng.lib.publics.bbs.bean.MedalResult;
import com.huawei.it.xinsheng.lib.publics.publics.base.dialog.CenterDialog;
import com.huawei.it.xinsheng.lib.publics.publics.config.UrlManager;
import com.huawei.it.xinsheng.lib.publics.publics.xsutils.ActivitySkipUtils;
import com.huawei.it.xinsheng.lib.publics.request.Requester;

import com.huawei.it.xinsheng.main.manager.image.loader.ImageLoader;
import toast.ToastUtils;
import app.component.protocol.publics.callback.impl.HttpResponseCallback;

public class MedalNoticeDialog extends CenterDialog implements View.OnClickListener {
    
    
    private String medalId;
    private ImageView ivMedal;
    private TextView tvMedalName;
    private TextView tvMedalDesc;
    private TextView tvMedalDetail;
    private TextView tvConfirm;
    private MedalResult medal;
    
    public MedalNoticeDialog(Context context, String medalId) {
        super(context, R.style.TransparentDialog);
        this.medalId = medalId;
    }
    
    /**
     * Must run after setContentView, because findViewById looks up these ids in the inflated
     * medal_notice layout; the detail and confirm texts both route their clicks to onClick.
     */
    private void initView() {
        ivMedal = findViewById(R.id.iv_medal);
        tvMedalName = findViewById(R.id.tv_medal_name);
        tvMedalDesc = findViewById(R.id.tv_medal_desc);
        tvMedalDetail = findViewById(R.id.tv_detail);
        tvMedalDetail.setOnClickListener(this);
        tvConfirm = findViewById(R.id.tv_confirm);
        tvConfirm.setOnClickListener(this);
    }
    
    /**
     * 设置数据
     */
    private void setData(MedalResult medalResult) {
        ImageLoader.getInstance().loadImage(getContext(), ivMedal, medalResult.getBigAttach());
        tvMedalName.setText(medalResult.getMedal_name());
        tvMedalDesc.setText(medalResult.getMedal_desc());
    }
    
    @Override
    public void onClick(View view) {
        int viewId = view.getId();
        if (viewId == R.id.tv_detail) {
            // Opens the medal center with an empty string argument, and the dialog stays open
            // behind it.
            ActivitySkipUtils.medalCenterSkip(getContext(), "");
        } else if (viewId == R.id.tv_confirm) {
            dismiss();
        }
    }
    
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Colour 0 is fully transparent, so only what the layout itself draws is visible.
        getWindow().setBackgroundDrawable(new ColorDrawable(0));
        setContentView(R.layout.medal_notice);
        initView();
        if (medal != null) {
            setData(medal);
        } else {
            // Builds the request URL from Notify and medalDetail, with the id parameter set to
            // medalId.
            String url = UrlManager.phpUrlMobile("Notify", "medalDetail", "id", medalId);
            Requester.req(getContext(), url, MedalDetailResult.class,
                new HttpResponseCallback<MedalDetailResult>(MedalDetailResult.class) {
                    @Override
                    public void onErrorResponse(int statusCode, String msg) {
                        super.onErrorResponse(statusCode, msg);
                        // On failure the server message is shown as a toast, and the views keep
                        // the defaults from the layout.
                        ToastUtils.showToast(msg);
                    }
                    
                    @Override
                    public void onResponseClass(MedalDetailResult medalDetailResult) {
                        super.onResponseClass(medalDetailResult);
                        // Only the result member of the response is bound; the views already exist
                        // because initView ran earlier in onCreate.
                        MedalNoticeDialog.this.setData(medalDetailResult.result);
                    }
                });
        }
    }
    
}
