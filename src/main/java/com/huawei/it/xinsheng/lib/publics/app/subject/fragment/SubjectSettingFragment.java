package com.huawei.it.xinsheng.lib.publics.app.subject.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import com.huawei.it.xinsheng.lib.publics.R;
import com.huawei.it.xinsheng.lib.publics.app.subject.activity.ShieldCardActivity;
import com.huawei.it.xinsheng.lib.publics.app.subject.activity.ShieldUserActivity;
import com.huawei.it.xinsheng.lib.publics.app.subject.activity.SubjectGuidanceActivity;
import com.huawei.it.xinsheng.lib.publics.app.subject.bean.SkipSubjectSettingParam;
import com.huawei.it.xinsheng.lib.publics.bbs.bl.UploadFileThread;
import com.huawei.it.xinsheng.lib.publics.publics.base.AppBaseFragment;
import com.huawei.it.xinsheng.lib.publics.publics.viewcontrol.NavigationItemController;
import com.huawei.it.xinsheng.lib.publics.widget.picselect.GalleryHelper;
import com.huawei.it.xinsheng.lib.publics.widget.picselect.PhotoBean;

import app.component.protocol.publics.callback.impl.HttpResponseCallback;
import toast.ToastUtils;
import app.utils.ResourceUtils;
import app.utils.UriUtils;
import utils.ImageUtils;

import java.io.File;
import java.util.ArrayList;

import org.json.JSONObject;

// 主题设置Fragment
public class SubjectSettingFragment extends AppBaseFragment {
    /**
     * Settings arrive through newInstance as a Serializable; initViewData depends on it being
     * present.
     */
    private static final String PARAMKEY = "key";
    private NavigationItemController mNameController;
    private NavigationItemController mGuidanceController;
    private NavigationItemController mShieldCardController;
    private NavigationItemController mshieldUserController;
    private File mCropFile;
    private GuidanceBean mGuidanceBean;
    private SkipSubjectSettingParam mSettingParam;

    public SubjectSettingFragment() {
        super();
    }

    public static SubjectSettingFragment newInstance(SkipSubjectSettingParam skipSubjectSettingParameter) {
        final SubjectSettingFragment fragment = new SubjectSettingFragment();
        final Bundle bundle = new Bundle();
        bundle.putSerializable(PARAMKEY, skipSubjectSettingParameter);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public View initContentView(Bundle savedInstanceState) {
        final ViewGroup rootGroup = (ViewGroup) inflate(R.layout.fragment_subject_setting);
        final ViewGroup llRoot = (ViewGroup) rootGroup.findViewById(R.id.ll_root);
        initController(llRoot);
        return rootGroup;
    }

    private void initController(ViewGroup root) {
        mNameController = new NavigationItemController(getActivity());
        mNameController.attachRoot(root);
        //
        mGuidanceController = new NavigationItemController(getActivity());
        mGuidanceController.attachRoot(root);
        //
        mShieldCardController = new NavigationItemController(getActivity());
        mShieldCardController.attachRoot(root);
        //
        mshieldUserController = new NavigationItemController(getActivity());
        mshieldUserController.attachRoot(root);
    }

    @Override
    public void initViewData() {
        super.initViewData();
        // mSettingParam must be read before GuidanceBean is built, because its constructor reads
        // the guidance from it. Without arguments, getArguments() returns null and this line
        // throws.
        mSettingParam = (SkipSubjectSettingParam)
                getArguments().getSerializable(PARAMKEY);
        mGuidanceBean = new GuidanceBean();
        fillNameControllerData();
        mGuidanceController.fillData(mGuidanceBean);
        fillShieldCardControllerData();
        mshieldUserController.fillData(new NavigationItemController.INavigationItem() {
            @Override
            public String getKey() {
                return ResourceUtils.getString(R.string.subject_user);
            }

            @Override
            public String getValue() {
                return "";
            }

            @Override
            public boolean isShowArrow() {
                return true;
            }
        });
    }


    private void fillNameControllerData() {
        mNameController.fillData(new NavigationItemController.INavigationItem() {
            @Override
            public String getKey() {
                return ResourceUtils.getString(R.string.subject_name);
            }

            @Override
            public String getValue() {
                // The name row shows no arrow and gets no click listener, so it is display-only.
                return mSettingParam.getSubjectName();
            }

            @Override
            public boolean isShowArrow() {
                return false;
            }
        });
    }

    private void fillShieldCardControllerData() {
        mShieldCardController.fillData(new NavigationItemController.INavigationItem() {
            @Override
            public String getKey() {
                return ResourceUtils.getString(R.string.subject_card);
            }

            @Override
            public String getValue() {
                return "";
            }

            @Override
            public boolean isShowArrow() {
                return true;
            }
        });
    }

    @Override
    public void initViewListener() {
        super.initViewListener();
        mGuidanceController.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The guidance editor is started from the fragment, so its result comes back here
                // as request 256. The other two screens are started from the activity.
                SubjectGuidanceActivity.skipHere(SubjectSettingFragment.this, mSettingParam);
            }
        });
        //
        mShieldCardController.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ShieldCardActivity.skipHere(getActivity(), mSettingParam);
            }
        });
        //
        mshieldUserController.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ShieldUserActivity.skipHere(getActivity(), mSettingParam);
            }
        });


    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // -1 is Activity.RESULT_OK; cancelled results are ignored.
        if (resultCode == -1) {
            // 图库选图后进入裁剪
            if (requestCode == 1) {
                ArrayList<PhotoBean> photos = (ArrayList<PhotoBean>) data.getSerializableExtra("imagePaths");
                mCropFile = GalleryHelper.startPhotoZoom(this, UriUtils.fromFilePath(photos.get(0).path));
            } else if (requestCode == 5) {  //头像
                // mCropFile is not saved with instance state, so after recreation it is null and
                // the upload is skipped.
                if (mCropFile != null) {
                    final String cropPath = mCropFile.getAbsolutePath();
                    // The cropped file is read back and compressed (limit 500) before it is
                    // uploaded under type "subject".
                    UploadFileThread.uploadPhoto("subject", cropPath,
                            ImageUtils.compressImage(ImageUtils.readImage(cropPath), 500),
                            new HttpResponseCallback<JSONObject>() {
                        @Override
                        public void onErrorResponse(int errorType, String msg) {
                            super.onErrorResponse(errorType, msg);

                            ToastUtils.showToast(msg);
                        }

                        @Override
                        public void onResponseClass(JSONObject response) {
                            super.onResponseClass(response);

                            ToastUtils.showToast(ResourceUtils.getString(R.string.subject_uploca_portrait_success));

                        }

                        @Override
                        public void onRequestPre() {
                            super.onRequestPre();
                            // The loading indicator covers exactly the span of the request.
                            startLoading();
                        }

                        @Override
                        public void onRequestAfter() {
                            super.onRequestAfter();
                            endLoading();
                        }
                    });
                }
            } else if (requestCode == 256) {  // 导语编辑返回
                String content = data.getStringExtra("content");
                // Both the shown bean and mSettingParam are updated, so screens later opened with
                // mSettingParam see the edit. The empty-text placeholder applies only in the
                // constructor, so null or empty content shows as is.
                mGuidanceBean.value = content;
                mSettingParam.setGuidance(content);
                mGuidanceController.fillData(mGuidanceBean);
            }
        }
    }

    /**
     * This is an inner, non-static class because it reads mSettingParam. It must not be created
     * before mSettingParam is set.
     */
    public class GuidanceBean implements NavigationItemController.INavigationItem {
        public String value;

        public GuidanceBean() {
            value = mSettingParam.getGuidance();
            // Empty or null guidance shows the placeholder text instead of a blank value.
            if (TextUtils.isEmpty(value)) {
                value = ResourceUtils.getString(R.string.subject_subject_mark);
            }
        }

        @Override
        public String getKey() {
            return ResourceUtils.getString(R.string.subject_guidan);
        }

        @Override
        public String getValue() {
            return value;
        }

        @Override
        public boolean isShowArrow() {
            return true;
        }
    }
}
