/*
 * Wraps a FileContainer as the attachment field of a post form. create builds the container and
 * hands it the fragment, and the image calls pass straight through to it. getContent turns the
 * container's file ids and image ids into a JSON array of id/type entries. create must run before
 * addImages, getContent, getImages, hasInput or setImageList, since they dereference
 * mFileContainer, which is only assigned there. setContent does nothing, so restoring a saved
 * value does not refill this field.
 */
package com.huawei.it.xinsheng.lib.publics.bbs.newPost.postViews;

import android.view.View;
import android.view.ViewGroup;

import com.huawei.it.xinsheng.lib.publics.bbs.newPost.fragment.PostFragment;
import com.huawei.it.xinsheng.lib.publics.bbs.newPost.postData.PostTypeBean;
import com.huawei.it.xinsheng.lib.publics.bbs.view.FileContainer;
import com.huawei.it.xinsheng.lib.publics.widget.picselect.PhotoBean;

import java.util.ArrayList;
import java.util.List;

import app.utils.JsonUtils;

import com.huawei.it.xinsheng.news.bean.BaseBean;

public class AttachmentView extends BasePostView {
    private FileContainer mFileContainer;

    public AttachmentView(PostFragment postFragment, PostTypeBean.FieldsDTO filed) {
        super(postFragment, filed);
    }

    @Override
    public void addImages(ArrayList<PhotoBean> photoBeans) {
        mFileContainer.addImages(photoBeans);
    }

    @Override
    public View create() {
        mFileContainer = new FileContainer(mContext);
        ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        mFileContainer.setLayoutParams(layoutParams);
        mFileContainer.setFragment(mPostFragment);
        return mFileContainer;
    }

    /**
     * Files come first, then images, each in the container's list order; e.g. one file id and two
     * image ids give three entries typed FILE, IMAGE, IMAGE.
     */
    @Override
    public String getContent() {
        ArrayList<AttachBean> list = new ArrayList<>();
        for (int i = 0; i < mFileContainer.fileIdList.size(); i++) {
            AttachBean attachBean = new AttachBean(mFileContainer.fileIdList.get(i), "FILE");
            list.add(attachBean);
        }
        for (int i = 0; i < mFileContainer.imageIdList.size(); i++) {
            AttachBean attachBean = new AttachBean(mFileContainer.imageIdList.get(i), "IMAGE");
            list.add(attachBean);
        }
        // An empty string rather than "[]" marks "no attachments", and hasInput depends on exactly
        // that.
        if (list.isEmpty()) {
            return "";
        }
        return JsonUtils.toJsonFast(list);

    }

    @Override
    public List<PhotoBean> getImages() {
        return mFileContainer.getImages();
    }

    @Override
    public View getView() {
        return mFileContainer;
    }

    /**
     * The alert flag is ignored and no toast is shown; the result is true only when at least one
     * file or image id exists.
     */
    @Override
    public boolean hasInput(boolean alert) {
        boolean hasContent = !getContent().isEmpty();
        return hasContent;
    }

    @Override
    public void onDestroy() {

    }

    @Override
    public void setContent(String s) {

    }

    @Override
    public void setImageList(List<PhotoBean> list) {
        mFileContainer.setImageList(list);
    }

    /**
     * One serialized attachment entry, with type set to "FILE" or "IMAGE" by getContent.
     */
    public static class AttachBean extends BaseBean {
        public String id;
        public String type;

        public AttachBean(String id, String type) {
            this.id = id;
            this.type = type;
        }
    }
}
