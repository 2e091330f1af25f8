/*
 * Builds a vertically scrolling rich-text editor from one vertical LinearLayout whose children are
 * EditText blocks and MediaView blocks for photos and videos. Content arrives in two ways.
 * insertMediaView splits the focused EditText around its cursor. showData parses a tagged string
 * into text, image and video blocks in source order. The list mInputViews holds the same views in
 * the same order as the container's children, and buildEditData walks it to serialize the content
 * back into one string. mLastFocusEdit, which the shared focus listener updates, is the anchor
 * that insertMediaView and parseText insert against.
 */
package com.huawei.it.xinsheng.lib.publics.widget.richeditor;

import android.app.Activity;
import android.content.Context;
import android.net.Uri;
import android.text.Editable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.ScrollView;

import com.bumptech.glide.Glide;
import com.huawei.hae.mcloud.bundle.log.XLog;
import com.huawei.it.xinsheng.lib.publics.R;
import com.huawei.it.xinsheng.lib.publics.app.smallvideo.bean.VideoBean;
import com.huawei.it.xinsheng.lib.publics.bbs.bean.MediaBean;
import com.huawei.it.xinsheng.lib.publics.publics.xsutils.ActivitySkipUtils;
import com.huawei.it.xinsheng.lib.publics.widget.face.ExpressionManager;
import com.huawei.it.xinsheng.lib.publics.widget.picselect.GalleryHelper;
import com.huawei.it.xinsheng.lib.publics.widget.picselect.PhotoBean;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import z.td.component.utils.Logger2;

public class RichEditor extends ScrollView {
    private final String TAG = this.getClass().getSimpleName();
    /**
     * Holds every editor block as a child; it is the single child of this ScrollView.
     */
    private LinearLayout mContainer;
    /**
     * EditText that most recently gained focus; insertMediaView and parseText use its position and
     * cursor. It starts as the first EditText.
     */
    private EditText mLastFocusEdit;
    private EditText firstEditText;
    private OnEditorClickListener mOnEditorClickListener;
    private OnKeyListener mOnKeyListener;
    private OnFocusChangeListener mOnFocusChangeListener;
    private OnEditorFocusChangeListener mOnEditorFocusChangeListener;
    private OnEditorCoverClickListener mOnEditorCoverClickListener;

    /**
     * Mirrors mContainer's children in the same order: each insert and remove in this class
     * touches both with the same index or view. buildEditData, getImages and getWordNumber read
     * this list rather than the container.
     */
    private List<View> mInputViews = new ArrayList<>();
    /**
     * Incremented for each created EditText or MediaView and stored as its tag, so each block gets
     * a distinct integer tag.
     */
    private int mViewTag = 0;
    /**
     * Filled only by parseVideo, mapping each parsed video path to the MediaView created for it.
     */
    private final HashMap<String, MediaView> videoViewMap = new HashMap<>();


    public RichEditor(Context context) {
        this(context, null);
    }

    public RichEditor(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public RichEditor(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    public RichEditor(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        init();
    }

    /**
     * The listeners must exist before createEditText runs, because it attaches them to each new
     * field. The first field then gets the content hint and becomes the initial focus anchor.
     */
    private void init() {
        initContainer();
        mOnKeyListener = new OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                // Only the key-down of delete is handled, and returning false keeps the normal
                // delete behavior, so a character before the cursor is still removed.
                if ((event.getAction() == KeyEvent.ACTION_DOWN)
                        && (event.getKeyCode() == KeyEvent.KEYCODE_DEL)) {
                    onBackSpacePress((EditText) v);
                }
                return false;
            }
        };

        mOnFocusChangeListener = new OnFocusChangeListener() {

            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                EditText editText = (EditText) v;
                XLog.v(TAG, "Editor's focus changed, focused: " + hasFocus + "; content: " + editText.getText());

                if (hasFocus) {
                    mLastFocusEdit = editText;
                } else {
                    // With more than one block, a field's hint is cleared once it loses focus.
                    if (mInputViews.size() > 1) {
                        editText.setHint("");
                    }
                }

                if (mOnEditorFocusChangeListener != null) {
                    mOnEditorFocusChangeListener.onEditFocusChanged(editText, hasFocus);
                }
            }
        };

        firstEditText = createEditText();
        firstEditText.setHint(R.string.hint_content);
        mContainer.addView(firstEditText);
        mInputViews.add(firstEditText);
        mLastFocusEdit = firstEditText;
    }

    private void initContainer() {
        mContainer = new LinearLayout(getContext());
        mContainer.setOrientation(LinearLayout.VERTICAL);
        LayoutParams params = new LayoutParams(LayoutParams.MATCH_PARENT,
                LayoutParams.MATCH_PARENT);
        // The container is added as the sole child, since a ScrollView takes only one.
        addView(mContainer, params);

        // Clicks on container space outside the child views are forwarded to the editor click
        // listener, if one is set.
        mContainer.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                XLog.v(TAG, "View onClick: mContainer");
                if (mOnEditorClickListener != null) {
                    mOnEditorClickListener.onEditorClick();
                }
            }
        });
    }


    /**
     * Called after each media insertion: once the editor has more than one block, the first
     * field's hint is removed.
     */
    private void addEditorChangeListener() {
        if (mInputViews.size() > 1) {
            firstEditText.setHint("");
        }
    }

    private EditText createEditText() {
        EditText editText = new EditText(getContext());
        editText.setBackground(null);
        editText.setTextSize(14f);
        editText.setHintTextColor(getResources().getColor(R.color.hint));
        editText.setTextColor(getResources().getColor(R.color.common_title));
        editText.setTag(mViewTag++);
        editText.setOnKeyListener(mOnKeyListener);
        editText.setOnFocusChangeListener(mOnFocusChangeListener);
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT,
                LayoutParams.WRAP_CONTENT);
        // Margins are raw pixels, 25 on each side.
        layoutParams.rightMargin = 25;
        layoutParams.leftMargin = 25;
        editText.setLayoutParams(layoutParams);

        return editText;
    }

    private MediaView createMediaView() {
        MediaView mediaView = new MediaView(getContext());
        LinearLayout.LayoutParams mediaParam = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT,
                LayoutParams.WRAP_CONTENT);
        mediaParam.gravity = Gravity.CENTER_HORIZONTAL;
        mediaView.setLayoutParams(mediaParam);
        mediaView.setTag(mViewTag++);
        return mediaView;
    }

    /**
     * Acts only when the cursor is at position 0. For the first child, getChildAt(-1) returns null
     * and the hint is restored. If the previous child is an EditText, this field is removed and
     * its text appended to the previous one, with the cursor at the join. For example, previous
     * "ab" and current "cd" give "abcd" with the cursor at 2. A preceding MediaView leaves
     * everything unchanged.
     */
    private void onBackSpacePress(EditText editText) {
        if (editText == null) return;

        int startSelection = editText.getSelectionStart();
        if (startSelection == 0) {
            int indexOfChild = mContainer.indexOfChild(editText);
            View view = mContainer.getChildAt(indexOfChild - 1);
            if (view == null) {
                editText.setHint(R.string.hint_content);
                return;
            }
            // 前一个是编辑框时，将当前编辑框的文本合并到前一个编辑框
            if (!(view instanceof MediaView) && view instanceof EditText) {
                SpannableStringBuilder ssb = new SpannableStringBuilder();
                Editable currentText = editText.getText();
                EditText previousEdit = (EditText) view;
                CharSequence previousText = previousEdit.getText();
                // Removed from both the container and mInputViews to keep them in step.
                mContainer.removeView(editText);
                mInputViews.remove(editText);

                ssb.append(previousText);
                ssb.append(currentText);
                // The SpannableStringBuilder carries spans such as face images from both parts
                // into the merged text.
                previousEdit.setText(ssb);
                previousEdit.requestFocus();
                previousEdit.setSelection(previousText.length(), previousText.length());
                mLastFocusEdit = previousEdit;
            }
        }
    }

    /**
     * index is a child position, and the same index is used for mInputViews, which relies on both
     * holding the same sequence. Requesting focus lets the focus listener make the new field
     * mLastFocusEdit.
     */
    private EditText insertEditAtIndex(final int index, boolean requestFocus) {
        EditText editText = createEditText();
        mInputViews.add(index, editText);
        mContainer.addView(editText, index);
        if (requestFocus) {
            editText.requestFocus();
        }
        return editText;
    }

    /**
     * Wires the block's callbacks. Preview opens a photo pager for a PhotoBean or the video player
     * for a VideoBean. Delete removes the block. Cover click hands the bean, cast to VideoBean, to
     * the cover listener.
     */
    private MediaView insertMediaAtIndex(final MediaBean mediaBean, final int index) {
        MediaView mediaView = createMediaView();
        mediaView.setMediaBean(mediaBean);
        mInputViews.add(index, mediaView);
        mediaView.setOnEditListener(new MediaView.OnEditListener() {
            @Override
            public void onPreViewClick(MediaBean mediaBean) {
              if (mediaBean instanceof PhotoBean) {
                  PhotoBean photoBean = (PhotoBean) mediaBean;
                  ArrayList<PhotoBean> imgList = new ArrayList<>();
                  imgList.add(photoBean);
                  // The context is cast to Activity, so the editor must be created with an
                  // Activity context.
                  GalleryHelper.openImagePagerActivity((Activity) getContext(),0,imgList);
              }
              if (mediaBean instanceof VideoBean) {
                  VideoBean videoBean = (VideoBean) mediaBean;
                  ActivitySkipUtils.startVideoPlayActivity(getContext(),videoBean.videoPath);
              }
            }

            @Override
            public void onDeleteClick(MediaBean bean, MediaView view) {
                removeMediaView(mediaView, bean);
            }

            @Override
            public void onEditorCoverClick() {
                if (mOnEditorCoverClickListener != null) {
                    mOnEditorCoverClickListener.onChangeCover(mediaView, (VideoBean) mediaBean);
                }
            }

        });
        mContainer.addView(mediaView, index);
        return mediaView;
    }

    public interface OnEditorClickListener {
        void onEditorClick();
    }

    public void setOnEditorClickListener(OnEditorClickListener l) {
        mOnEditorClickListener = l;
    }

    public EditText getLastFocusEdit() {
        return mLastFocusEdit;
    }

    public interface OnEditorFocusChangeListener {
        void onEditFocusChanged(EditText editText, boolean hasFocus);
    }

    public void setOnEditorFocusChangeListener(OnEditorFocusChangeListener l) {
        mOnEditorFocusChangeListener = l;
    }

    public interface OnEditorCoverClickListener {
        void onChangeCover(MediaView view, VideoBean bean);
    }

    public void setOnEditorCoverClickListener(OnEditorCoverClickListener l) {
        mOnEditorCoverClickListener = l;
    }


    /**
     * Splits the focused field at its cursor into subText (before) and subText1 (after), then
     * picks one of four layouts depending on which part is empty; i is that field's child index.
     * Each insertion shifts later children, so the order of the insert calls decides the final
     * arrangement. mLastFocusEdit must already be a child of the container.
     */
    public MediaView insertMediaView(final MediaBean mediaBean) {
        MediaView mediaView = null;
        final int i = mContainer.indexOfChild(mLastFocusEdit);
        Editable editable = mLastFocusEdit.getText();
        int lastFocusEditStart = mLastFocusEdit.getSelectionStart();

        CharSequence subText = editable.subSequence(0, lastFocusEditStart);
        CharSequence subText1 = editable.subSequence(lastFocusEditStart, editable.length());
        int index = -1;


        //当前EditText没有文本时，在其后添加ImageView
        if (editable.length() == 0) {
            index = i + 1;
            insertEditAtIndex(index, true);
            mediaView = insertMediaAtIndex(mediaBean, index);
        }
        //往当前EditText的首部添加ImageView
        else if (subText.length() == 0) {

            int firstIndex = mContainer.indexOfChild(mLastFocusEdit);
            int previousView = firstIndex - 1;
            View preV = mContainer.getChildAt(previousView);
            mediaView = insertMediaAtIndex(mediaBean, i);
            insertEditAtIndex(i + 1, false);

            if (preV == null) {
                insertEditAtIndex(i, false);
            }
        }

        //往当前EditText的尾部添加ImageView
        else if (subText1.length() == 0) {
            index = i + 1;
            insertEditAtIndex(index, true);
            mediaView = insertMediaAtIndex(mediaBean, index);


        }
        //往当前EditText的中间添加ImageView
        else {
            mLastFocusEdit.setText(subText);
            index = i + 1;
            EditText edit2 = insertEditAtIndex(index, true);
            //将editText2中的文本替换为subText1
            edit2.setText(subText1);
            insertEditAtIndex(index, false);
            mediaView = insertMediaAtIndex(mediaBean, index);

        }

        addEditorChangeListener();
        return mediaView;
    }


    public void setUpLoadProgress(int progress, MediaView mediaView) {
        mediaView.setProgress(progress);
    }

    public void setUpLoadVideoFail(MediaView mediaView) {
        mediaView.setVideoFail();
    }

    public String buildEditData() {
        return buildEditData(false);
    }

    /**
     * Concatenates blocks in mInputViews order: the plain text of each EditText, and
     * MediaView.getContent for each media block with clearUuid passed through. toString drops text
     * spans.
     */
    public String buildEditData(boolean clearUuid) {
        StringBuilder content = new StringBuilder();

        for (View imageView : mInputViews) {
            if (imageView instanceof EditText) {
                content.append(((EditText) imageView).getText().toString());
            }
            if (imageView instanceof MediaView) {
                content.append(((MediaView) imageView).getContent(clearUuid));
            }
        }
        Logger2.debug("buildEditData", content.toString());
        return content.toString();
    }

    public HashMap<String, MediaView> getVideoViewMap() {
        return videoViewMap;
    }

    public void showData(String data) {
        // Two alternatives: an image tag with two captured fields (groups 1 and 2), and a video
        // tag capturing uuid, cover and file name (groups 3 to 5), whose downloadable flag must be
        // 0 to match.
        String regular = "\\[img::::(.*?):::(.*?)::\\]|\\[::::video::uuid\\|:\\|(.*?)\\|::\\|cover\\|:\\|(.*?)\\|::\\|videoFileName\\|:\\|(.*?)\\|::\\|isDownloadable\\|:\\|0::::\\]";
        // Null or empty data adds nothing.
        if (TextUtils.isEmpty(data)) {
            return;
        }
        Pattern pattern = Pattern.compile(regular);
        Matcher matcher = pattern.matcher(data);

        //如果匹配到的字符串
        if (matcher.find()) {
            //上一个匹配成功的尾就是当前匹配的首
            int start = matcher.start();
            int end = matcher.end();
            if (start > 0) {
                parseText(data.subSequence(0, start));
            }
            String group = matcher.group();
            // Group 1 is non-null only when the image alternative matched.
            if (matcher.group(1) != null) {
                parseImage(group, pattern);
            }
            // The video branch is chosen by the literal word in the matched text, not by a group,
            // and is checked independently of the image branch.
            if (matcher.group().contains("video")) {
                parseVideo(group, pattern);
            }
            if (end < data.length()) {
                showData(data.substring(end));
            }
        } else {
            parseText(data);
        }
    }

    /**
     * Reuses the anchor field if it is empty; otherwise inserts a new focused field right after it
     * so later blocks follow in order. Face markup becomes spans before setText, and the cursor
     * moves to the end.
     */
    private void parseText(CharSequence charSequence) {
        EditText editText;
        int editIndex = mContainer.indexOfChild(mLastFocusEdit);
        if (mLastFocusEdit.getText().length() > 0) {
            editText = insertEditAtIndex(editIndex + 1, true);
        } else {
            editText = mLastFocusEdit;
        }

        charSequence = ExpressionManager.handleFaceSpannable(editText, charSequence);

        editText.setText(charSequence);
        editText.setSelection(charSequence.length());
    }

    /**
     * Runs the full pattern again on the matched tag to read its groups; group 5 serves as the
     * video path. The tag is dropped unless both cover and path are non-empty. The created view is
     * recorded in videoViewMap under that path.
     */
    private void parseVideo(String group, Pattern pattern) {
        Matcher matcher;
        matcher = pattern.matcher(group);

        //如果匹配到的字符串
        if (matcher.find()) {
            String cover = matcher.group(4);
            String videoPath = matcher.group(5);


            if (!TextUtils.isEmpty(cover) && !TextUtils.isEmpty(videoPath)) {
                VideoBean mediaBean = new VideoBean(new File(videoPath), new File(videoPath));
                MediaView mediaView = insertMediaView(mediaBean);
                videoViewMap.put(videoPath, mediaView);
            }
        }
    }

    /**
     * Runs the pattern again on the matched tag; only group 1 is used, as the photo path. The bean
     * is then inserted the same way as a user-picked photo.
     */
    private void parseImage(String group, Pattern pattern) {
        Matcher matcher;
        matcher = pattern.matcher(group);

        //如果匹配到的字符串
        if (matcher.find()) {
            PhotoBean photoBean = new PhotoBean();
            photoBean.path = matcher.group(1);
            insertMediaView(photoBean);
        }
    }

    /**
     * Sets the attach id on every photo block whose path equals the given photo's path, so
     * repeated blocks of one file all get it. photoBean.path must be non-null.
     */
    public void updateAttachId(PhotoBean photoBean, String id) {
        String path = photoBean.path;
        for (View imageView : mInputViews) {
            if (imageView instanceof MediaView) {
                MediaBean mBean = ((MediaView) imageView).getMediaBean();
                if (mBean instanceof PhotoBean) {
                    PhotoBean photo = (PhotoBean) mBean;
                    if (path.equals(photo.path)) {
                        photo.attachId = id;
                    }
                }

            }
        }
    }

    /**
     * Stores the uuid on every video block whose file's absolute path equals videoPath, which must
     * be non-null.
     */
    public void updateUuid(String uuid, String videoPath) {
        for (View imageView : mInputViews) {
            if (imageView instanceof MediaView) {
                MediaBean mBean = ((MediaView) imageView).getMediaBean();
                if (mBean instanceof VideoBean) {
                    XLog.i(TAG, "updateUuid ------------------> outer--->" + uuid);
                    VideoBean video = (VideoBean) mBean;
                    if (videoPath.equals(video.videoPath.getAbsolutePath())) {
                        video.uuid = uuid;
                        XLog.i(TAG, "updateUuid ------------------> inner----");
                    }
                }

            }
        }
    }

    /**
     * 顺序比较两个集合，如果相符产出第一个列表中不符合的，如果不相符直接加入到第一个列表中
     */
    public void setImageList(List<PhotoBean> imageList) {
        //去除不相同的元素
        for (int i = mContainer.getChildCount() - 1; i >= 0; i--) {
            // Keeps photo blocks whose path appears in imageList and removes those entries from
            // the caller's list, every equal one. Other photo blocks, and ones with a null path,
            // are removed. Walking from the last child down keeps the indices of unvisited
            // children valid after a removal. Example: the editor holds a and b and the list is b,
            // c. a is removed, b is kept, and the list shrinks to c.
            View imageView = mContainer.getChildAt(i);
            if (imageView instanceof MediaView) {
                MediaView mediaView = (MediaView) imageView;
                if (mediaView.getMediaBean() instanceof PhotoBean) {

                    String path = ((PhotoBean) mediaView.getMediaBean()).path;
                    if (path == null) {
                        XLog.e(TAG, "The MediaView's path is null");
                        mContainer.removeView(imageView);
                        mInputViews.remove(imageView);
                        continue;
                    }
                    boolean isRemove = true;

                    for (Iterator<PhotoBean> it = imageList.iterator(); it.hasNext(); ) {
                        PhotoBean imageBean = it.next();
                        if (path.equals(imageBean.path)) {
                            it.remove();
                            isRemove = false;
                        }
                    }
                    if (isRemove) {
                        mContainer.removeView(imageView);
                        mInputViews.remove(imageView);
                    }
                }
            }
        }
        //加入新的元素
        for (PhotoBean imageBean : imageList) {
            // Whatever is left in imageList is new and is inserted at the focused field.
            insertMediaView(imageBean);
        }
    }

    /**
     * Shows the progress bar inside the video block for this path; an unknown path does nothing.
     */
    public void startLoading(String videoPath) {
        View view = getMediaView(videoPath);
        if (view == null) return;

        ProgressBar progressBar = view.findViewById(R.id.imgProgress);
        progressBar.setVisibility(VISIBLE);
    }

    public void endLoading(String videoPath) {
        View view = getMediaView(videoPath);
        if (view == null) return;

        view.findViewById(R.id.imgProgress).setVisibility(GONE);
    }

    /**
     * Returns the first video block whose file's absolute path equals videoPath. When nothing
     * matches, child is left at the last visited view, so matchFlag decides between it and null.
     */
    public View getMediaView(String videoPath) {
        boolean matchFlag = false;
        View child = null;

        try {
            // 遍历ViewGroup中所有的view
            int count = mContainer.getChildCount();
            for (int i = 0; i < count; i++) {
                child = mContainer.getChildAt(i);
                if (child instanceof MediaView) {
                    MediaBean bean = ((MediaView) child).getMediaBean();
                    if (bean instanceof VideoBean) {
                        if (videoPath.equals(((VideoBean) bean).videoPath.getAbsolutePath())) {
                            matchFlag = true;
                            break;
                        }
                    }

                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (matchFlag) {
            return child;
        }
        return null;
    }

    /**
     * 替换封面，只适合视频
     */
    public void changeCover(VideoBean videoBean) {
        // Finds the block by the bean's video path and copies the new capture path and cover id
        // onto the bean that block holds. It then loads the capture file into the block's image,
        // with the same drawable as placeholder and error image. No matching block means no
        // change.
        View mediaView = getMediaView(videoBean.videoPath.getAbsolutePath());
        if (mediaView != null) {

            ImageView imageView = mediaView.findViewById(R.id.image);
            MediaBean mediaBean = ((MediaView) mediaView).getMediaBean();
            VideoBean v = (VideoBean) mediaBean;
            v.videoCapturePath = videoBean.videoCapturePath;
            v.coverId = videoBean.coverId;

            Glide.with(getContext()).load(Uri.fromFile(new File(videoBean.videoCapturePath.getAbsolutePath())))
                    .error(getResources().getDrawable(z.td.R.drawable.icon_common_loadimg_error7emptry))
                    .placeholder(getResources().getDrawable(z.td.R.drawable.icon_common_loadimg_error7emptry))
                    .into(imageView);


        }
    }

    /**
     * Collects the photo beans of the media blocks in block order; video blocks are skipped.
     */
    public ArrayList<PhotoBean> getImages() {
        ArrayList<PhotoBean> photoList = new ArrayList<>();
        for (View view : mInputViews) {
            if (view instanceof MediaView) {
                MediaBean mediaBean = ((MediaView) view).getMediaBean();
                if (mediaBean instanceof PhotoBean) {
                    photoList.add((PhotoBean) mediaBean);
                }
            }

        }
        return photoList;

    }

    /**
     * 统计所有编辑框中的字数
     */
    public int getWordNumber() {
        // Sums the character counts of every field's editable; media blocks add nothing.
        int number = 0;
        for (View view : mInputViews) {
            if (view instanceof EditText) {

                number += ((EditText) view).getEditableText().length();
            }

        }
        return number;

    }

    /**
     * Removes the block from both the container and mInputViews.
     */
    private void removeMediaView(MediaView mediaView, MediaBean mediaBean) {
        mContainer.removeView(mediaView);
        mInputViews.remove(mediaView);
    }
}
