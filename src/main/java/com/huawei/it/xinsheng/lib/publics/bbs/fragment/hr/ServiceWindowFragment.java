/*
 * Abstract base for a form that composes and sends a board post with a title, a city, a validity
 * period, a free-text detail and optional picture attachments. onCreate picks a default city from
 * settings, initContentView inflates the subclass layout and binds the shared views, and
 * initViewData refills them from a draft through the subclass parseJson. Listeners re-run
 * isValid(false) to enable the host's send button. onConfirm leads to requestData, which first
 * copies the form into the draft through saveTo and then posts getParams to the forum add URL.
 * Subclasses supply the layout, toJson, parseJson and setParam, and setParam can add or overwrite
 * request keys.
 */
package com.huawei.it.xinsheng.lib.publics.bbs.fragment.hr;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.huawei.it.xinsheng.lib.publics.R;
import com.huawei.it.xinsheng.lib.publics.app.publics.ConfigInfoManager;
import com.huawei.it.xinsheng.lib.publics.bbs.activity.AnswerActivity;
import com.huawei.it.xinsheng.lib.publics.bbs.bean.BbsTypeBean;
import com.huawei.it.xinsheng.lib.publics.bbs.fragment.BaseBBSSendPostFragment;
import com.huawei.it.xinsheng.lib.publics.bbs.request.ForumUrl;
import com.huawei.it.xinsheng.lib.publics.bbs.util.FindViewUtil;
import com.huawei.it.xinsheng.lib.publics.bbs.view.EditKeyValueView;
import com.huawei.it.xinsheng.lib.publics.bbs.view.FileContainer;
import com.huawei.it.xinsheng.lib.publics.bbs.view.KeyValueView;
import com.huawei.it.xinsheng.lib.publics.bbs.view.SelectTimeWidget2;
import com.huawei.it.xinsheng.lib.publics.mine.bean.DraftResult;
import com.huawei.it.xinsheng.lib.publics.publics.config.NickInfo;
import com.huawei.it.xinsheng.lib.publics.publics.config.SettingInfo;
import com.huawei.it.xinsheng.lib.publics.publics.config.SystemInfo;
import com.huawei.it.xinsheng.lib.publics.publics.config.UserInfo;
import com.huawei.it.xinsheng.lib.publics.publics.xsutils.InputChecker;
import com.huawei.it.xinsheng.lib.publics.request.Requester;
import com.huawei.it.xinsheng.lib.publics.widget.carddetail.ThreadType;
import com.huawei.it.xinsheng.lib.publics.widget.selectcity.SelectCityDialog;
import com.huawei.it.xinsheng.lib.publics.widget.selectcity.bean.City;

import toast.ToastUtils;
import app.component.protocol.publics.callback.impl.HttpResponseCallback;
import common.core.base.util.CodecUtil;
import z.td.component.utils.Logger2;

import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

/**
 * Subclasses must be hosted by an AnswerActivity, because the listeners cast getActivity() to it
 * to toggle the send button.
 */
public abstract class ServiceWindowFragment extends BaseBBSSendPostFragment {
    public EditKeyValueView mTitleView;
    public EditKeyValueView mContact;
    public KeyValueView mCity;
    public EditKeyValueView mAddress;
    public SelectTimeWidget2 mValidTime;
    public EditText mDetail;
    public FrameLayout mPicLayout;
    public ImageView mAddPic;
    public View mRootView;

    /**
     * Set from settings in onCreate and replaced by the city dialog; sent as the cityId request
     * parameter.
     */
    public String cityId;
    public String cityName;

    /**
     * ttype is written into each draft's type field by saveTo.
     */
    public ServiceWindowFragment() {
        this.ttype = 4;
    }

    @Override
    public Map<String, String> getParams(List<String> paths) {
        Map<String, String> params = new HashMap<>();
        params.put("attachId", getAttachInfo(paths));
        params.put("fid", getSection().getFid());
        params.put("mModel", SystemInfo.getDeviceName(result.getMaskId()));
        params.put("maskId", result.getMaskId());
        params.put("maskName", result.getMaskName());
        params.put("question", "0");
        BbsTypeBean bbsType = getType();
        params.put("special", bbsType.getTemplate());
        params.put("tclass", bbsType.getId());
        if (!(this instanceof CarShareFragment)) {
            params.put("template", CodecUtil.encode(toJson(false)));
        }
        params.put("title", CodecUtil.encode(mTitleView.getValue()));
        params.put("uid", UserInfo.getUserId());
        params.put("cityId", String.valueOf(cityId));
        params.put("expire_type", String.valueOf(mValidTime.getValue()));
        params.put("timestamp", String.valueOf(timestamp));
        setParam(params);

        return params;
    }

    public abstract void setParam(Map<String, String> params);

    @Override
    public View initContentView(Bundle savedInstanceState) {
        // getLayoutId comes from the subclass, so each subclass must provide title, city, detail
        // and valid_time views; the views checked for null here are optional.
        mRootView = inflate(getLayoutId());
        mPicLayout = FindViewUtil.findViewById(mRootView, R.id.pic_layout);
        mAddPic = FindViewUtil.findViewById(mRootView, R.id.add_pic);

        fileContainer = FindViewUtil.findViewById(mRootView, R.id.file_container);
        if (fileContainer != null) {
            fileContainer.setFragment(this);
            // Limits how many attachments the container accepts to the section's configured
            // maximum.
            fileContainer.setMaxNum(getSection().getAttach_maxNum());
        }

        mTitleView = FindViewUtil.findViewById(mRootView, R.id.title);
        mTitleView.setKey(R.string.title);
        mTitleView.setHint("必填");

        mCity = FindViewUtil.findViewById(mRootView, R.id.city);
        mCity.setKey(R.string.select_city);
        mCity.setHint("选择城市");

        mAddress = FindViewUtil.findViewById(mRootView, R.id.address);
        if (mAddress != null) {
            mAddress.setKey(R.string.detailed_address);
            mAddress.setHint("请填写");
        }

        mContact = FindViewUtil.findViewById(mRootView, R.id.contact);
        if (mContact != null) {
            mContact.setKey("联系方式");
            mContact.setRequired(false);
            mContact.setHint("姓名/电话");
            mContact.setMaxLength(100);
        }
        mValidTime = FindViewUtil.findViewById(mRootView, R.id.valid_time);
        mDetail = FindViewUtil.findViewById(mRootView, R.id.detail);
        mDetail.setHint("详细描述");
        return mRootView;
    }

    @Override
    public void initViewData() {
        super.initViewData();
        // Only a draft reopened from the draft box is restored; its ext field is the JSON produced
        // by toJson(true).
        if (isFromDraftBox) {
            mTitleView.setValue(result.getTitle());
            parseJson(result.getExt());
        }
    }

    public abstract void parseJson(String json);

    @Override
    public void initViewListener() {
        super.initViewListener();
        // The picture listeners are set only when the layout has an add-picture button.
        if (mAddPic != null) {
            mAddPic.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Logger2.debug(TAG, "View onClick: mAddPic");
                    // Passes the current picture count and the total allowed for this section, so
                    // the gallery can limit how many more can be picked.
                    openGallery(fileContainer.getCurPictureNum(),
                            fileContainer.getAllPictureNum(getSection().getAttach_maxNum()));
                }
            });

            fileContainer.setOnUpdateListener(new FileContainer.OnUpdateListener() {
                @Override
                public void onUpdate(int num) {
                    // The add button is visible only when the container holds no files. For
                    // example, one picture hides it, and removing that picture brings it back.
                    mAddPic.setVisibility(num == 0 ? View.VISIBLE : View.GONE);
                }
            });
        }
        mTitleView.setEditListener(new EditKeyValueView.OnEditListener() {
            @Override
            public void onEdit() {
                ((AnswerActivity) getActivity()).setSendBtnEnabled(isValid(false));
            }
        });
        mCity.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Logger2.debug(TAG, "View onClick: mCity");
                new SelectCityDialog(getContext(), false, new SelectCityDialog.OnSearchCityClickListener() {
                    @Override
                    public void onSearchCityClick(City city) {
                        mCity.setValue(city.getName());
                        // Display text and cityId are updated together, so the shown city and the
                        // sent id stay in step.
                        cityId = city.getId();
                        ((AnswerActivity) getActivity()).setSendBtnEnabled(isValid(false));
                    }
                }).show();
            }
        });
    }

    @Override
    public boolean isSaveToDraftBox() {
        // A draft is kept only if something changed and the title is not empty.
        return hasChanged() && !TextUtils.isEmpty(mTitleView.getValue());
    }

    @Override
    public boolean isValid(boolean showToast) {
        // Short-circuit order means only the first failing check can show a toast: the title
        // first, then the city text.
        return InputChecker.isValid(mTitleView, R.string.title_is_empty, showToast)
                && InputChecker.isValid(mCity.getValue(), "请选择城市", showToast);
    }

    @Override
    public void onConfirm() {
        if (isValid(true)) {
            sendPost("group");
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requireActivity().getResources().getDisplayMetrics();
        // Sections whose fid is longer than ten characters read the "New" city settings, and other
        // sections read the older ones.
        if (getSection().getFid().length() > 10) {
            cityId = SettingInfo.getUserCityIdNew();
            cityName = SettingInfo.getUserCityNameNew();
        } else {
            cityId = SettingInfo.getUserCityId();
            cityName = SettingInfo.getUserCityName();
        }

        // Without a city id the name is cleared, so no city name is kept without an id.
        if (TextUtils.isEmpty(cityId)) {
            cityName = "";
        }
    }

    @Override
    public void onFailed(String errMsg) {
        ToastUtils.showToast(errMsg);
    }

    @Override
    public void onResume() {
        super.onResume();
        if (null != fileContainer) {
            // Shows either the add button or the filled container, depending on whether any
            // picture is attached.
            if (fileContainer.getCurPictureNum() > 0) {
                mAddPic.setVisibility(View.GONE);
                fileContainer.setVisibility(View.VISIBLE);
            } else {
                mAddPic.setVisibility(View.VISIBLE);
                fileContainer.setVisibility(View.GONE);
            }
        }
    }

    @Override
    public void onSucceed(String tid, String pid) {
        ToastUtils.showToast(R.string.upload_status_seccessed);
        openCardDetails(pid, tid, "", ThreadType.UNKNOWN.value);
        // Closes the hosting activity after the card detail has been opened.
        requireActivity().finish();
    }

    @Override
    public void requestData(List<String> paths) {
        // Must run before getParams, which reads the mask id and name that this call puts into
        // result.
        saveTo(result);
        Requester.reqJson(this.getContext(), ForumUrl.add(), getParams(paths), new HttpResponseCallback<JSONObject>() {

            @Override
            public void onErrorResponse(int errNo, String msg) {
                super.onErrorResponse(errNo, msg);
                handleFailed(msg);
            }

            @Override
            public void onResponseClass(JSONObject response) {
                super.onResponseClass(response);
                final String res = response.toString();
                // Only a non-empty response body is passed to handleSuccess. Errors go to
                // handleFailed with the server message.
                if (!TextUtils.isEmpty(res)) {
                    handleSuccess(res);
                }
            }
        });
    }

    @Override
    public void saveTo(DraftResult draft) {
        draft.setTitle(mTitleView.getValue());
        if (fileContainer != null) {
            fileContainer.saveAttachPaths(draft);
        }
        BbsTypeBean type = getType();
        // The draft's fid comes from the admin board id, not from the current section's fid.
        draft.setFid(ConfigInfoManager.Companion.getAdminBoardId());
        draft.setTclass(type.getId());
        draft.setTemplate(type.getTemplate());
        draft.setContent("");
        // Stores the draft-form JSON that parseJson later reads back.
        draft.setExt(toJson(true));
        draft.setMaskId(NickInfo.getMaskId());
        draft.setMaskName(NickInfo.getMaskName());
        draft.setBoardName(getSection().getName());
        draft.setTclassName(type.getName());
        draft.setType(String.valueOf(ttype));
        // When no user id is available, "-2" is stored instead.
        draft.setUid(UserInfo.getUserId("-2"));
        draft.setcTime(String.valueOf(new Date().getTime()));
        draft.setMarkType("0");
    }

    @Override
    public void saveExtTo(DraftResult draft) {
        //do nothing
    }

    /**
     * forDraft is true for the draft's ext field and false for the template request parameter, so
     * subclasses can shape the two differently.
     */
    public abstract String toJson(boolean forDraft);
}
