/*
 * Post form field for picture attachments. It shows a FileContainer of chosen photos plus an add
 * button, keeps picContent in step with the container, and uploads the photos when the post is
 * sent. Gallery picks come back through addImages or setImageList, and container edits come
 * through the update listener; each of these paths refreshes picContent and, for a required field,
 * the fragment's send button. During upload, each finished photo is removed from the container.
 * Once all succeed, picContent is replaced with image markup built from the server response, and
 * the fragment is asked to continue with the source files.
 */
package com.huawei.it.xinsheng.lib.publics.bbs.newPost.postViews.pictureView;

import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import com.huawei.it.xinsheng.lib.publics.R;
import com.huawei.it.xinsheng.lib.publics.bbs.bl.BBSFileUploader;
import com.huawei.it.xinsheng.lib.publics.bbs.newPost.fragment.PostFragment;
import com.huawei.it.xinsheng.lib.publics.bbs.newPost.postData.PostTypeBean;
import com.huawei.it.xinsheng.lib.publics.bbs.newPost.postViews.BasePostView;
import com.huawei.it.xinsheng.lib.publics.bbs.view.FileContainer;
import com.huawei.it.xinsheng.lib.publics.widget.picselect.PhotoBean;

import toast.ToastUtils;

import z.td.component.utils.Logger2;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class PictureView extends BasePostView {
    /**
     * 定义日志_TAG变量
     */
    private final String TAG = getClass().getSimpleName();
    private PictureLayout pictureLayout;
    private ImageView imageView;
    private FileContainer picContainer;
    /**
     * Holds either the container's photo string or, after a successful upload, the uploaded image
     * markup. hasInput and getContent read only this value.
     */
    private String picContent;
    private transient BBSFileUploader mBBSFileUploader = new BBSFileUploader() {

        @Override
        public void onPhotoUploaded(PhotoBean photoBean, String imgUrl) {
            picContainer.removePhoto(photoBean);
        }

        @Override
        public void onAttachUploaded(String fileName, String attachUrl) {
            picContainer.removeAttach(fileName);
        }

        @Override
        public void onVideoUploaded(String filePath, String videoUrl) {
            picContainer.removeVideo(filePath);
        }

        @Override
        public void onUploadedSuccessful(List<String> sourceFiles, List<JSONObject> list) {
            // Builds one block per returned object, using optString so that a missing key becomes
            // an empty string. For id "a1", width 100 and height 50, the block is
            // <div>[img::::a1:::| style="width:100px;height:50px;"  ::]</div>.
            StringBuffer buffer = new StringBuffer();
            for (int i = 0; i < list.size(); i++) {
                JSONObject object = list.get(i);
                String imageId = object.optString("id");
                String width = object.optString("width");
                String height = object.optString("height");
                buffer.append("<div>[img::::").append(imageId)
                        .append(":::| style=\"width:").append(width)
                        .append("px;height:").append(height)
                        .append("px;\"  ::]</div>");
            }
            picContent = buffer.toString();

            mPostFragment.requestData(sourceFiles);
        }

        @Override
        public void onUploadedFailed(List<String> sourceFiles, String msg) {
            ToastUtils.showToast(msg);
            // On failure picContent is left as it was, and the fragment leaves its loading state.
            mPostFragment.finishLoading();
        }

        @Override
        public void onUploadStart() {
            picContainer.clearNonExistentVideos();
        }
    };

    public PictureView(PostFragment fragment, PostTypeBean.FieldsDTO field) {
        super(fragment, field);
    }

    @Override
    public void addImages(ArrayList<PhotoBean> images) {
        picContainer.addImages(images);
        picContent = picContainer.getPhotos();
        if (mField.getRequired() == 1) {
            mPostFragment.updateSendBtnState();
        }
    }

    @Override
    public List<PhotoBean> getImages() {
        return picContainer.getImages();
    }

    @Override
    public View create() {
        // create() must run before the other methods, because it assigns picContainer and the
        // layout they use.
        pictureLayout = new PictureLayout(mContext);
        imageView = pictureLayout.findViewById(R.id.post_add_pic);
        picContainer = pictureLayout.findViewById(R.id.post_pic_container);
        picContainer.setFragment(mPostFragment);
        imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Logger2.debug(TAG, "View onClick: imageView");
                if (picContainer != null) {
                    // The gallery gets the current count, a limit of nine, and the images the
                    // fragment already holds for this field id.
                    int maxNum = 9;
                    mPostFragment.openGallery(picContainer.getCurPictureNum(), maxNum,
                            mField.getFieldId(),
                            mPostFragment.getImages(mField.getFieldId()));
                }

            }
        });

        picContainer.setOnUpdateListener(new FileContainer.OnUpdateListener() {
            @Override
            public void onUpdate(int size) {
                // Hides the add button once the count reaches the container's own limit, which is
                // separate from the nine passed to the gallery.
                imageView.setVisibility(picContainer.getCurPictureNum() < picContainer.getMaxNum()
                        ? View.VISIBLE : View.GONE);
                picContent = picContainer.getPhotos();
                if (mField.getRequired() == 1) {
                    mPostFragment.updateSendBtnState();
                }
            }
        });
        return pictureLayout;
    }

    @Override
    public View getView() {
        return pictureLayout;
    }

    @Override
    public boolean hasInput(boolean needToast) {
        // A null or empty picContent counts as no input. The toast text is the field name followed
        // by "cannot be empty".
        boolean isEmpty = TextUtils.isEmpty(picContent);
        if ((isEmpty) && (needToast)) {
            ToastUtils.showToast(mField.getFieldName() + "不能为空");
        }
        return !isEmpty;
    }

    @Override
    public String getContent() {
        return picContent;
    }

    @Override
    public void setContent(final String content) {
        // Rebuilds the container from the stored content, then reads it back so that picContent
        // uses the container's format.
        picContainer.initPhotos(content);
        picContainer.update();
        picContent = picContainer.getPhotos();
    }

    @Override
    public void setImageList(List<PhotoBean> imageList) {
        picContainer.setImageList(imageList);
        picContent = picContainer.getPhotos();
        if (mField.getRequired() == 1) {
            mPostFragment.updateSendBtnState();
        }
    }

    @Override
    public void onDestroy() {
    }

    /**
     * 上传图片
     */
    public void uploadFile() {
        String channelId = "" + mPostFragment.mSectionBean.getId();
        // The section id becomes the channel id. Only the container's images are passed, with no
        // attachments or videos.
        mBBSFileUploader.upload("", picContainer.getImages(), null, null, channelId);
    }
}
