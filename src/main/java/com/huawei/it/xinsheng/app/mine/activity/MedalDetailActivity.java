/*
 * Shows one medal's image, name, description and, when present, the time it was conferred. The
 * shared action bar is hidden, and the screen's own back image finishes the activity.
 * initContentView must bind the views before initViewData sends the request, because the success
 * callback fills them through bindMedal. On failure the server message is only shown as a toast.
 */
package com.huawei.it.xinsheng.app.mine.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.huawei.it.xinsheng.app.mine.R;
import com.huawei.it.xinsheng.lib.publics.bbs.bean.MedalDetailResult;
import com.huawei.it.xinsheng.lib.publics.publics.base.AppBaseActivity;
import com.huawei.it.xinsheng.lib.publics.publics.config.UrlManager;

import protocol.ProtocolFactory;
import app.component.protocol.publics.callback.impl.HttpResponseCallback;
import protocol.DataProtocol;
import com.huawei.it.xinsheng.main.manager.image.loader.ImageLoader;
import toast.ToastUtils;
import app.utils.ResourceUtils;

public class MedalDetailActivity extends AppBaseActivity {

    /**
     * Holds the response callback, not the request itself.
     */
    public HttpResponseCallback<MedalDetailResult> medalRequest;

    public ImageView medalImage;
    public TextView nameView, descView, conferTimeView;

    @Override
    public int getContentLayoutId() {
        return R.layout.activity_medal_detail;
    }

    @Override
    public boolean isShowActionBar() {
        return false;
    }

    @Override
    public void initContentView(Bundle saveInstanceState) {
        super.initContentView(saveInstanceState);
        medalImage = (ImageView) findViewById(R.id.rv_medal_big);
        nameView = (TextView) findViewById(R.id.tv_medal_name);
        descView = (TextView) findViewById(R.id.tv_medal_desc);
        conferTimeView = (TextView) findViewById(R.id.tv_medal_confertime);
        ImageView backView = (ImageView) findViewById(R.id.iv_back);

        backView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                MedalDetailActivity.this.finish();
            }
        });
    }

    @Override
    public void initViewData() {
        super.initViewData();
        //getIntent

        String id = getIntent().getStringExtra("id");
        // The "id" extra goes straight into the medalDetail query without a null or empty check.
        DataProtocol request = ProtocolFactory.getInstance().createProtocol(this);
        medalRequest = new HttpResponseCallback<MedalDetailResult>(MedalDetailResult.class) {
            @Override
            public void onErrorResponse(int requestId, String message) {
                super.onErrorResponse(requestId, message);
                ToastUtils.showToast(message);
            }

            @Override
            public void onResponseClass(MedalDetailResult medalDetailResult) {
                super.onResponseClass(medalDetailResult);
                bindMedal(medalDetailResult);
            }
        };
        request.setUrl(UrlManager.phpUrlMobile("Notify", "medalDetail", "id", id));
        request.setListener(medalRequest);
        request.execute();
    }

    public final void bindMedal(MedalDetailResult result) {
        // Every value comes from result.result, the inner payload of the response.
        ImageLoader.getInstance().loadImage(this, medalImage, result.result.getBigAttach());
        nameView.setText(result.result.getMedal_name());
        descView.setText(result.result.getMedal_desc());
        // The confer-time line is made visible only when a time is present; otherwise it keeps the
        // visibility set in the layout.
        if (!TextUtils.isEmpty(result.result.getConferTime())) {
            conferTimeView.setVisibility(View.VISIBLE);
            conferTimeView.setText(ResourceUtils.getFormattedString(R.string.str_medal_get, result.result.getConferTime()));
        }
    }
}
