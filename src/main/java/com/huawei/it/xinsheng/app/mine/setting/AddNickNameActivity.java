/*
 * Lets the user create one nickname, optionally with an avatar, and returns the result to the
 * caller. On start it caps the input length from the "nickCharNum" extra, shows the keyboard after
 * 300 ms and fetches the server's nickname limits, closing the screen if that fetch reports a
 * non-zero status. The avatar comes from the camera or the gallery, is cropped through
 * GalleryHelper and is tracked in faceFile across onActivityResult codes 1, 4 and 5. Saving asks
 * for confirmation and validates the text. If faceFile is set it is uploaded first to obtain
 * avatarId and faceUrl, then the nickname is posted and both values go back with RESULT_OK.
 */
package com.huawei.it.xinsheng.app.mine.setting;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.huawei.his.uem.sdk.UemTracker;
import com.huawei.it.xinsheng.app.mine.R;
import com.huawei.it.xinsheng.lib.publics.publics.base.AppBaseActivity;
import com.huawei.it.xinsheng.lib.publics.publics.base.dialog.simple.PromptDialog;
import com.huawei.it.xinsheng.lib.publics.publics.base.dialog.simple.PromptDialogNew;
import com.huawei.it.xinsheng.lib.publics.publics.base.dialog.simple.SingleDialog;
import com.huawei.it.xinsheng.lib.publics.publics.config.SettingInfo;
import com.huawei.it.xinsheng.lib.publics.publics.config.UrlManager;
import com.huawei.it.xinsheng.lib.publics.publics.permission.XsPermission;
import com.huawei.it.xinsheng.lib.publics.publics.xsutils.EditUtils;
import com.huawei.it.xinsheng.lib.publics.request.Requester;
import com.huawei.it.xinsheng.lib.publics.widget.picselect.GalleryHelper;
import com.huawei.it.xinsheng.lib.publics.widget.roundview.RoundView;

import java.io.File;

import app.mine.module.personal.center.feature.request.NickRequest;

import org.json.JSONException;
import org.json.JSONObject;

import toast.ToastUtils;
import app.utils.MediaScanUtils;
import app.utils.SoftKeyboardUtil;
import app.utils.UriUtils;

import app.component.protocol.publics.callback.impl.HttpResponseCallback;
import z.td.component.utils.Logger2;

public class AddNickNameActivity extends AppBaseActivity implements View.OnClickListener, TextWatcher {
    public EditText nickNameEdit;
    public RoundView faceView;
    public TextView maxNickTipView;
    public LinearLayout rootLayout;
    /**
     * The picked, shot or cropped image. It stays null until an image is chosen, and uploadFace
     * skips the upload while it is null.
     */
    public File faceFile;
    public Drawable hintDrawable;
    public ImageView modifyFaceView;
    /**
     * Decoded from the crop output; recycled in onDestroy.
     */
    public Bitmap faceBitmap;
    /**
     * Set from the upload response; stays null when no avatar was uploaded and is returned as null
     * in that case.
     */
    public String faceUrl;
    /**
     * Sent with the nickname and returned to the caller; null unless an avatar upload succeeded.
     */
    public String avatarId;

    @Override
    public int getContentLayoutId() {
        return R.layout.en_add_nick_layout;
    }

    @Override
    public void initActionBarView(boolean day) {
        super.initActionBarView(day);
        setTitle(R.string.addnickname_btn);
        listenLeftTv(this);
        listenRightTv(this);
        setRightText(R.string.btn_save);
        setLeftText(R.string.btn_cancle);
        setLeftTextColor(R.color.content_text_color);
    }

    @Override
    public void initContentView(Bundle savedInstanceState) {
        // ShowKeyboardRunnable runs 300 ms later against nickNameEdit, which initViewData must
        // have assigned by then.
        getWindow().getDecorView().postDelayed(new ShowKeyboardRunnable(), 300);
    }

    @Override
    public void initDayOrNight(boolean day) {
        super.initDayOrNight(day);
        // Needs rootLayout, which initViewData assigns; the background is white for both day and
        // night.
        rootLayout.setBackgroundResource(R.color.white);
    }

    @Override
    public void initViewData() {
        faceView = findViewById(R.id.rv_xsmine_maskface);
        modifyFaceView = findViewById(R.id.modify_face);
        nickNameEdit = findViewById(R.id.et);
        rootLayout = findViewById(R.id.root);
        // 默认最多8个字符
        Intent intent = getIntent();
        int nickCharNum = intent.getIntExtra("nickCharNum", 8);
        // Only this Intent value caps the input; the maskMaxLength that loadNickLimit fetches is
        // stored but not applied to this field.
        EditUtils.setMaxLength(nickNameEdit, nickCharNum);
        faceView.setImageDrawable(getResources().getDrawable(R.drawable.icon_common_userface_default));

        initHintDrawable();
        maxNickTipView = findViewById(R.id.max_nick_tip);
        loadNickLimit();
    }

    @Override
    public void initViewListener() {
        modifyFaceView.setOnClickListener(this);
        listenRightBtn2(this);
        nickNameEdit.addTextChangedListener(this);
    }

    public final void initHintDrawable() {
        hintDrawable = getResources().getDrawable(R.drawable.nick_hint);
        // Bounds are half the drawable's minimum size, e.g. 48×48 shows as 24×24.
        // setCompoundDrawables needs explicit bounds, unlike the WithIntrinsicBounds variant.
        hintDrawable.setBounds(0, 0, hintDrawable.getMinimumWidth() / 2,
                hintDrawable.getMinimumHeight() / 2);
        nickNameEdit.setCompoundDrawables(null, null, hintDrawable, null);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled results are ignored, so faceFile keeps its previous value.
        if (resultCode == RESULT_OK) {

            switch (requestCode) {
                // Only shows a failure toast.
                case 404:
                    ToastUtils.showToast(R.string.change_nickname_failed);
                    break;

                case 1:
                    // Gallery result: the picked image's path goes to the cropper, and faceFile
                    // becomes the file startPhotoZoom returns, which case 5 later decodes.
                    faceFile = GalleryHelper.startPhotoZoom(this, GalleryHelper.getPath(this, data.getData()));
                    break;
                case 4:
                    // Camera result: faceFile was set by openCamera before the camera opened. The
                    // photo is passed to MediaScanUtils, then cropped the same way as a gallery
                    // pick.
                    if (faceFile != null) {
                        MediaScanUtils.broadcastMediaScan(faceFile);
                        faceFile = GalleryHelper.startPhotoZoom(this,
                                UriUtils.getUriForFile(faceFile));
                    }
                    break;
                case 5:
                    // Crop result: the image is shown only if the crop output file exists.
                    if (faceFile != null && faceFile.exists()) {
                        faceBitmap = BitmapFactory.decodeFile(faceFile.toString());
                        faceView.setImageBitmap(faceBitmap);
                    }
                    break;
                default:
                    break;

            }
        }
    }

    @Override
    public void onClick(View v) {
        UemTracker.trackEvent(v);
        int i = v.getId();
        if (i == R.id.tv_left_text) {
            Logger2.info(TAG, "View onClick: tv_left_text");
            finish();

        } else if (i == R.id.modify_face) {
            Logger2.info(TAG, "View onClick: modify_face");
            showAvatarPicker();

        } else if (i == R.id.tv_right_text) {
            Logger2.info(TAG, "View onClick: tv_right_text");
            // The dialog warns that a nickname cannot be changed once created; validation and
            // saving run only after the user confirms.
            PromptDialogNew promptDialogNew = new PromptDialogNew(mContext, 3, "昵称创建后不可修改！", "取消", "确定");
            promptDialogNew.setOnPromptClickListener(new PromptDialogNew.OnPromptClickListener() {
                @Override
                public void onReplyClick(boolean isUsePlat) {
                    // A false flag ends here, with no validation and no requests.
                    if (!isUsePlat) {
                        return;
                    }
                    String nickStr = nickNameEdit.getText().toString();
                    // Empty text gets its own message; any other text that fails isValidNickName
                    // gets the format error.
                    if (TextUtils.isEmpty(nickStr)) {
                        PromptDialog.Companion.show(AddNickNameActivity.this, R.string.content_is_empty);
                    } else if (nickStr.equals("") || !isValidNickName(nickStr)) {
                        PromptDialog.Companion.show(AddNickNameActivity.this, R.string.addnickname_error);
                    } else {
                        uploadFace();
                    }
                }
            });
            promptDialogNew.show();
        }
    }

    public class ShowKeyboardRunnable implements Runnable {
        @Override
        public void run() {
            SoftKeyboardUtil.showSoftKeyboard(AddNickNameActivity.this, nickNameEdit);
        }
    }

    public final boolean isValidNickName(String name) {
        // Accepts one or more ASCII letters, digits, underscores or CJK ideographs U+4E00–U+9FA5;
        // spaces and punctuation fail. Example: "张三_01" passes, "a b" does not.
        String regx = "^[a-zA-Z\\d_\u4e00-\u9fa5]+$";
        return name.matches(regx);
    }

    public final void showAvatarPicker() {
        new SingleDialog(this)
                .setOptions(R.string.open_camera, R.string.open_gallery)
                .setOnSelectListener(new SingleDialog.OnSelectListener() {
                    @Override
                    public void onSelect(int index, String text) {
                        switch (index) {
                            case 0:// 开启相机
                                // The Runnable is handed to XsPermission.takePicture; the file
                                // openCamera returns becomes faceFile so the handler for result
                                // code 4 can find it.
                                XsPermission.takePicture(AddNickNameActivity.this, new Runnable() {
                                    @Override
                                    public void run() {
                                        AddNickNameActivity.this.faceFile = GalleryHelper.openCamera(AddNickNameActivity.this);
                                    }
                                });
                                break;
                            case 1:// 开启相册
                                GalleryHelper.openAlbum(AddNickNameActivity.this);
                                break;

                            default:
                                break;
                        }
                    }
                }).show();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Only set once a crop was decoded. The text listener is removed because the activity
        // registered itself on nickNameEdit in initViewListener.
        if (faceBitmap != null) {
            faceBitmap.recycle();
        }
        nickNameEdit.removeTextChangedListener(this);
    }

    private void uploadFace() {
        // Without an avatar the nickname is saved directly, leaving avatarId and faceUrl null.
        if (faceFile == null) {
            saveNickName();
            return;
        }
        NickRequest.uploadAvatar(this, faceFile, new HttpResponseCallback<String>() {
            @Override
            public void onResponseClass(String response) {
                super.onResponseClass(response);
                try {
                    JSONObject json = new JSONObject(response);
                    // Only status "0" counts as success. saveNickName runs only after avatarId is
                    // stored, so the upload and the save happen in sequence.
                    if (json.optString("status", "").equals("0")) {
                        JSONObject data = json.optJSONObject("data");
                        avatarId = data.optString("id");
                        faceUrl = data.optString("url");
                        saveNickName();
                    } else {
                        ToastUtils.showToast(json.optString("message", ""));
                    }
                } catch (JSONException e) {
                    Logger2.error(TAG, "uploadFace exception:" + e.getMessage());
                    ToastUtils.showToast(R.string.change_nickname_failed);
                }
            }

            @Override
            public void onErrorResponse(int statusCode, String instanceId) {
                super.onErrorResponse(statusCode, instanceId);
                // Shows the second argument as the message; no save follows.
                ToastUtils.showToast(instanceId);
            }
        });
    }

    public final void loadNickLimit() {
        Requester.reqJson(mContext, UrlManager.limitMaskUrl(), new HttpResponseCallback<JSONObject>() {
            @Override
            public void onResponseClass(JSONObject jsonObj) {
                String status = jsonObj.optString("status", "");
                JSONObject data = jsonObj.optJSONObject("data");
                // A non-zero status or missing data shows the server message and closes the
                // screen.
                if (status.equals("0") && data != null) {
                    int maxNicknameCount = data.optInt("maxNicknameCount", 0);
                    int actualNicknameCount = data.optInt("actualNicknameCount", 0);
                    // Shows the maximum and remaining nickname counts the server reports; each
                    // defaults to 0 when absent.
                    maxNickTipView.setText(String.format("你最多可以设置%s个昵称，您还可以增加%s个，昵称创建后不可修改", maxNicknameCount, actualNicknameCount));
                    int maskMaxLength = data.optInt("maskMaxLength", 0);
                    // Persists the remaining count and the server's character limit through
                    // SettingInfo; the cap already set on nickNameEdit is not changed.
                    SettingInfo.putNickNum(actualNicknameCount);
                    SettingInfo.putNickCharNum(maskMaxLength);
                } else {
                    ToastUtils.showToast(jsonObj.optString("message", ""));
                    finish();
                }
            }

            @Override
            public void onErrorResponse(int reqCode, String result) {
                // On a request error only a toast is shown, and the screen stays open.
                ToastUtils.showToast(result);
            }
        });
    }

    public final void saveNickName() {
        // avatarId is null unless uploadFace stored one. onRequestPre starts the loading
        // indicator, and the response paths below end it.
        NickRequest.addNick(this, nickNameEdit.getText().toString(), avatarId, new HttpResponseCallback<JSONObject>() {
            @Override
            public void onResponseClass(JSONObject jsonObj) {
                super.onResponseClass(jsonObj);
                endLoading();
                if (jsonObj.optString("status", "").equals("0")) {
                    Intent intent = new Intent();
                    intent.putExtra("faceUrl", faceUrl);
                    intent.putExtra("avatarIdFromAddNickName", avatarId);
                    // The caller reads "faceUrl" and "avatarIdFromAddNickName"; either may be
                    // null.
                    setResult(RESULT_OK, intent);
                    finish();
                } else {
                    // On a non-zero status the screen stays open, so the user can edit and try
                    // again.
                    ToastUtils.showToast(jsonObj.optString("message", ""));
                }
            }

            @Override
            public void onErrorResponse(int reqCode, String result) {
                super.onErrorResponse(reqCode, result);
                ToastUtils.showToast(result);
                endLoading();
            }

            @Override
            public void onRequestPre() {
                super.onRequestPre();
                startLoading(R.string.requesting);
            }
        });
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // count is the number of characters just inserted and is 0 for pure deletions, so the hint
        // is hidden only while text is being added.
        if (count != 0) {
            nickNameEdit.setCompoundDrawables(null, null, null, null);
        }
    }

    @Override
    public void afterTextChanged(Editable editable) {
        // Puts the hint back once the field is empty, e.g. after the last character is deleted.
        if (TextUtils.isEmpty(editable)) {
            nickNameEdit.setCompoundDrawables(null, null, hintDrawable, null);
        }
    }

}
