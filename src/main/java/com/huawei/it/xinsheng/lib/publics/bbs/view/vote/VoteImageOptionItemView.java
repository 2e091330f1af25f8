/*
 * Vote option row that pairs a short caption with a picture. imageUrl is its only media state:
 * setImage and setValue fill it and show the preview frame instead of the add icon, and
 * removeImage clears it and reverses that. getValue and isEmpty read the trimmed caption and
 * imageUrl, so the row is complete only with both. Picking, previewing and word counts are left to
 * the OnEditListener given to setEditListener.
 */
package com.huawei.it.xinsheng.lib.publics.bbs.view.vote;

import android.content.Context;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.huawei.it.xinsheng.lib.publics.R;
import com.huawei.it.xinsheng.lib.publics.bbs.bean.VoteItemBean;
import com.huawei.it.xinsheng.lib.publics.bbs.view.vote.interfaces.OnEditListener;
import com.huawei.it.xinsheng.lib.publics.publics.xsutils.EditUtils;
import com.huawei.it.xinsheng.lib.publics.widget.picselect.PhotoBean;

import com.huawei.it.xinsheng.main.manager.image.loader.ImageLoader;
import app.utils.ResourceUtils;

import z.td.component.constant.Broadcast;
import z.td.component.utils.Logger2;

/**
 * 投票图片选项
 */
public class VoteImageOptionItemView extends VoteOptionItem {
    private final String TAG = this.getClass().getSimpleName();
    private static final int MAX_WORD_NUMBER = 16;

    private Context context;
    private EditText content;
    private ImageView delete;
    private ImageView ivAddPicture;
    private ImageView ivVoteAlbum;
    /**
     * Shown instead of the add icon once a picture is set, and hidden again by removeImage.
     */
    private FrameLayout flImagePreview;
    private String imageUrl;

    public VoteImageOptionItemView(Context context) {
        super(context);
        this.context = context;
        initView(context);
    }

    public VoteImageOptionItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        initView(context);
    }

    public VoteImageOptionItemView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        initView(context);
    }

    private void initView(Context context) {
        ResourceUtils.inflate(context, R.layout.vote_image_item, this);
        content = (EditText) findViewById(R.id.et_option);
        EditUtils.setMaxLength(content, MAX_WORD_NUMBER);
        delete = (ImageView) findViewById(R.id.btn_delete);
        delete.setVisibility(View.GONE);
        ivAddPicture = (ImageView) findViewById(R.id.iv_add_image);
        ivVoteAlbum = (ImageView) findViewById(R.id.iv_vote_photo);
        ivVoteAlbum = (ImageView) findViewById(R.id.iv_vote_photo);
        flImagePreview = (FrameLayout) findViewById(R.id.fl_image_preview);
    }

    /**
     * Wraps the current URL in a new PhotoBean on each call, or returns null when no picture is
     * set, for example right after removeImage.
     */
    public PhotoBean getImage() {
        if (imageUrl == null) {
            return null;
        } else
            return new PhotoBean(imageUrl);
    }

    @Override
    public VoteItemBean getValue() {
        // The value uses trimmed text, and isEmpty checks the trimmed text too.
        VoteItemBean itemBean = VoteItemBean.createImgOption(content.getText().toString().trim(), imageUrl);
        // imageUrl may be null here when no picture has been picked.
        itemBean.setImageId(VoteItemBean.getId(imageUrl));
        return itemBean;
    }

    @Override
    public boolean isEmpty() {
        // For example, " cat " with a picture is complete, but "cat" without one is not.
        return TextUtils.isEmpty(content.getText().toString().trim()) || TextUtils.isEmpty(imageUrl);
    }

    @Override
    public void removeImage() {
        ivAddPicture.setVisibility(View.VISIBLE);
        flImagePreview.setVisibility(View.GONE);
        // Clearing the URL makes isEmpty true and getImage null. Clearing the drawable keeps the
        // old picture from showing if the frame reappears.
        imageUrl = null;
        ivVoteAlbum.setImageDrawable(null);
    }

    /**
     * Each call adds another text watcher, so call it once per row.
     */
    public void setEditListener(final OnEditListener listener) {
        content.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                listener.onSendBtnUpdate();
                listener.onWordNumberShow(s.length(), MAX_WORD_NUMBER);
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        content.setOnFocusChangeListener(new OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                // Unlike the text-only row, losing focus still reports the real count rather than
                // zero.
                listener.onWordNumberShow(content.getText().length(), MAX_WORD_NUMBER);
                if (hasFocus) Broadcast.HIDE_AT_ICON.send();
            }
        });

        flImagePreview.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                Logger2.debug(TAG, "View onClick: flImagePreview");
                // Asks the listener to preview this row's picture, which it can get through
                // getImage.
                listener.onPreviewPicture(VoteImageOptionItemView.this);
            }
        });
        ivVoteAlbum.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                Logger2.debug(TAG, "View onClick: ivVoteAlbum");
                // Tapping the picture asks for a new one; a pick comes back through setImage,
                // which replaces the URL.
                listener.onSelectPicture(VoteImageOptionItemView.this);
            }
        });
    }

    @Override
    public void setHint(String hint) {
        content.setHint(hint);
    }

    @Override
    public void setImage(PhotoBean image) {
        // Sets the URL and switches the add icon for the preview frame before loading, so the
        // frame is visible while the image loads.
        imageUrl = image.path;
        ivAddPicture.setVisibility(View.GONE);
        flImagePreview.setVisibility(View.VISIBLE);
        ImageLoader.getInstance().loadImage(context, ivVoteAlbum, image.path);
    }

    /**
     * Giving the row a delete handler is what makes the delete button visible.
     */
    public void setListener(OnClickListener listener) {
        delete.setVisibility(View.VISIBLE);
        delete.setOnClickListener(listener);
    }


    @Override
    public void setValue(VoteItemBean bean) {
        content.setText(bean.getText());
        // Only a bean with an image URL changes the picture state; otherwise a picture already
        // shown stays.
        if (bean.getImageUrl() != null) {
            imageUrl = bean.getImageUrl();
            ivAddPicture.setVisibility(View.GONE);
            flImagePreview.setVisibility(View.VISIBLE);
            ImageLoader.getInstance().loadImage(context, ivVoteAlbum, imageUrl);
        }
    }
}
