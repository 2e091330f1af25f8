/*
 * Form screen that creates a new album in a circle or, when a ___flag extra is present, edits an
 * existing one. onCreate reads the group, mask and flag extras before the base onCreate, so the
 * action bar and click handling can use them. The confirm button first checks the network, then
 * validates the title. It sends either a create request keyed by groupId or an update request
 * keyed by maskId, with the guest-visibility switch sent as "1" or "0". Create closes with
 * RESULT_OK from its success callback; update closes with RESULT_OK from onRequestAfter.
 */
package com.huawei.it.xinsheng.app.circle.activity;

import android.app.Activity;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.RelativeLayout;

import com.huawei.it.xinsheng.app.circle.R;
import com.huawei.it.xinsheng.lib.publics.publics.base.AppBaseActivity;
import com.huawei.it.xinsheng.lib.publics.widget.progressedittext.HintEditText;
import com.huawei.it.xinsheng.lib.publics.widget.progressedittext.ProgressEdittext;
import com.huawei.it.xinsheng.lib.widget.switchbutton.SlipButton;

import module.feature.circle.app.core.biz.request.CircleRequests;

import app.component.protocol.publics.callback.impl.HttpResponseCallback;
import toast.ToastUtils;
import app.utils.ResourceUtils;
import app.utils.NetworkUtils;
import framework.base.core.util.StringUtils;

import org.json.JSONObject;

public class CircleMakDirectory extends AppBaseActivity implements View.OnClickListener {

    public ProgressEdittext titleEdit;
    public HintEditText detailEdit;
    public String groupId;
    /**
     * Identifies the album being edited; only updateAlbum sends it.
     */
    public String maskId;
    public String groupName;
    /**
     * Null or empty means create mode. Any non-empty value routes the confirm button to
     * updateAlbum.
     */
    public String albumFlag;
    /**
     * Reset to "1" or "0" from the slip button on every submit, just before the request.
     */
    public String changeState;
    public SlipButton noSeeSlip;
    public RelativeLayout noSeeLayout;

    @Override
    public int getContentLayoutId() {
        return R.layout.circle_make_directoy_layout;
    }

    @Override
    public void initActionBarView(boolean day) {
        super.initActionBarView(day);
        listenBackBtn(null);
        listenRightBtn2(this);
        setRightBtn2Text(R.string.btn_ok);
        // Shows the group name when one was passed, otherwise the generic new-album title.
        // groupName is already filled because onCreate reads it before super.onCreate.
        setTitle(TextUtils.isEmpty(groupName) ? ResourceUtils.getString(R.string.circle_new_directory) : groupName);
    }

    @Override
    public void initContentView(Bundle savedInstanceState) {
        super.findViewById(R.id.circle_add_album_root);

        titleEdit = (ProgressEdittext) super.findViewById(R.id.etname);
        titleEdit.isStar(true);
        detailEdit = (HintEditText) super.findViewById(R.id.etdetail);
        noSeeSlip = (SlipButton) super.findViewById(R.id.circle_guest_no_see_slip);
        noSeeLayout = (RelativeLayout) super.findViewById(R.id.circle_guest_no_see);
        // The guest-visibility row is made visible in both create and edit mode.
        noSeeLayout.setVisibility(View.VISIBLE);
    }

    @Override
    public void initDayOrNight(boolean isDay) {
        super.initDayOrNight(isDay);
        detailEdit.notifyDayorNight(isDay);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.btn_right_two) {
            if (NetworkUtils.isNetworkAvailable(this)) {
                if (TextUtils.isEmpty(albumFlag)) {
                    createAlbum();
                } else {
                    updateAlbum();
                }
            } else {
                // Without a network, the form closes at once and discards what was typed; no
                // result code is set.
                ToastUtils.showToast(R.string.no_connection_prompt);
                finish();
            }
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        groupId = getIntent().getStringExtra("gid");
        groupName = getIntent().getStringExtra("gName");
        maskId = getIntent().getStringExtra("maskId");
        albumFlag = getIntent().getStringExtra("___flag");
        super.onCreate(savedInstanceState);
    }

    /*
    创建相册
     */
    public final void createAlbum() {
        // The 30-character limit is checked on the raw text, spaces included, before the empty
        // check. For example, 31 spaces trigger the length warning, while 3 spaces trigger the
        // empty warning. Only the detail is encoded; the title is sent as
        // typed.
        final String title = titleEdit.getText().toString();
        if (title.length() > 30) {
            ToastUtils.showToast(R.string.album_name_Length_limit_warn);
            return;
        }
        if (TextUtils.isEmpty(title.trim())) {
            ToastUtils.showToast(R.string.album_name_cannot_empty_warn);
            return;
        }
        String detail = detailEdit.getText().toString();
        // Loading starts only after validation passes, so a rejected title never shows the dialog;
        // each callback branch ends it.
        startLoading(R.string.circle_creating_album);
        if (noSeeSlip.getChangeState()) {
            changeState = "1";
        } else {
            changeState = "0";
        }
        CircleRequests.createAlbum(this, groupId, title, changeState, StringUtils.encode(detail),
                new HttpResponseCallback<JSONObject>() {
                    @Override
                    public void onErrorResponse(int pCode, String pMessage) {
                        super.onErrorResponse(pCode, pMessage);
                        endLoading();
                    }

                    @Override
                    public void onResponseClass(JSONObject pResult) {
                        super.onResponseClass(pResult);
                        setResult(Activity.RESULT_OK);
                        finish();
                        // finish only schedules the close, so endLoading still runs on this
                        // instance afterwards.
                        endLoading();
                    }
                });
    }

    /*
    修改相册
   */
    public final void updateAlbum() {
        // Unlike createAlbum, the empty check runs first here. For example, 31 spaces give the
        // empty warning, not the length warning. Title and detail are both encoded before sending.
        String title = titleEdit.getText().toString();
        if (TextUtils.isEmpty(title.trim())) {
            ToastUtils.showToast(R.string.album_name_cannot_empty_warn);
            return;
        }
        if (title.length() > 30) {
            ToastUtils.showToast(R.string.album_name_Length_limit_warn);
            return;
        }
        String detail = detailEdit.getText().toString();
        startLoading(R.string.circle_creating_album);
        if (noSeeSlip.getChangeState()) {
            changeState = "1";
        } else {
            changeState = "0";
        }
        title = StringUtils.encode(title);
        detail = StringUtils.encode(detail);
        CircleRequests.updateAlbum(this, maskId, title, detail, changeState,
                new HttpResponseCallback<JSONObject>() {
                    @Override
                    public void onErrorResponse(int pCode, String pMessage) {
                        super.onErrorResponse(pCode, pMessage);
                        // The server message is appended to the exception text after two spaces.
                        ToastUtils.showToast(ResourceUtils.getString(R.string.create_album_exception) + "  " + pMessage);
                    }

                    @Override
                    public void onRequestAfter() {
                        super.onRequestAfter();
                        endLoading();
                        setResult(Activity.RESULT_OK);
                        finish();
                    }

                    @Override
                    public void onResponseClass(JSONObject pResult) {
                        super.onResponseClass(pResult);
                        ToastUtils.showToast(R.string.create_album_success);
                    }
                });
    }

}
