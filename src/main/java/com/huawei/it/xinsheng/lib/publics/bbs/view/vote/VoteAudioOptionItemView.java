/*
 * Vote option row that pairs a short caption with an audio clip and an optional cover image. Its
 * state is two URL fields: setAudio fills audioUrl, setImage fills imageUrl, and setValue can fill
 * both. getValue builds a VoteItemBean from the trimmed caption and both URLs. isEmpty treats the
 * row as incomplete until it has a non-blank caption and an audio URL. Picking audio or a cover
 * and counting words are left to the OnEditListener given to setEditListener.
 */
package com.huawei.it.xinsheng.lib.publics.bbs.view.vote;

import android.content.Context;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.huawei.it.xinsheng.lib.publics.R;
import com.huawei.it.xinsheng.lib.publics.bbs.bean.VoteItemBean;
import com.huawei.it.xinsheng.lib.publics.bbs.view.vote.interfaces.OnEditListener;
import com.huawei.it.xinsheng.lib.publics.publics.xsutils.EditUtils;
import com.huawei.it.xinsheng.lib.publics.widget.audioselect.AudioBean;
import com.huawei.it.xinsheng.lib.publics.widget.picselect.PhotoBean;

import com.huawei.it.xinsheng.main.manager.image.loader.ImageLoader;
import app.utils.ResourceUtils;

import z.td.component.constant.Broadcast;
import z.td.component.utils.Logger2;

/**
 * 添加音频投票项
 */
public class VoteAudioOptionItemView extends VoteOptionItem {
    private final String TAG = this.getClass().getSimpleName();

    /**
     * Caption length cap, enforced on the EditText and reported with every word count.
     */
    private static final int MAX_WORD_NUMBER = 16;
    private Context context;
    private EditText content;
    private ImageView delete;
    private ImageView ivVoteAudio;
    private ImageView ivAddAudio;
    private TextView tvChangeCover;
    private String imageUrl;
    private String audioUrl;

    public VoteAudioOptionItemView(Context context) {
        super(context);
        this.context = context;
        initView(context);
    }

    public VoteAudioOptionItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        initView(context);
    }

    public VoteAudioOptionItemView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        initView(context);
    }

    /**
     * Inflates into this view itself. The delete button starts hidden and appears only once
     * setListener supplies a click handler.
     */
    private void initView(Context context) {
        ResourceUtils.inflate(context, R.layout.vote_audio_item, this);
        content = (EditText) findViewById(R.id.et_option);
        EditUtils.setMaxLength(content, MAX_WORD_NUMBER);
        delete = (ImageView) findViewById(R.id.btn_delete);
        delete.setVisibility(View.GONE);
        ivVoteAudio = (ImageView) findViewById(R.id.iv_vote_audio);
        ivAddAudio = (ImageView) findViewById(R.id.iv_add_audio);
        tvChangeCover = (TextView) findViewById(R.id.tv_change_cover);
    }

    @Override
    public VoteItemBean getValue() {
        // The value uses trimmed text, and isEmpty checks the trimmed text too.
        VoteItemBean itemBean = VoteItemBean.createAudioOption(content.getText().toString().trim(), imageUrl, audioUrl);
        // imageUrl may still be null here when no cover was picked.
        itemBean.setImageId(VoteItemBean.getId(imageUrl));
        itemBean.setAudioId(VoteItemBean.getId(audioUrl));
        return itemBean;
    }

    @Override
    public boolean isEmpty() {
        // A caption of three spaces counts as empty even with audio attached, and a caption
        // without audio is empty too.
        return TextUtils.isEmpty(content.getText().toString().trim()) || TextUtils.isEmpty(audioUrl);
    }

    @Override
    public void setAudio(AudioBean audio) {
        // Choosing audio swaps the add icon for the change-cover label and overwrites the caption
        // with the file name, replacing whatever was typed. The cover becomes the default audio
        // image.
        audioUrl = audio.getFileUrl();
        ivAddAudio.setVisibility(View.GONE);
        tvChangeCover.setVisibility(View.VISIBLE);
        content.setText(audio.getFileName());
        ivVoteAudio.setImageDrawable(ResourceUtils.getDrawable(R.drawable.audio_default_cover));
    }

    /**
     * Each call adds another text watcher, so call it once per row or every edit notifies the
     * listener more than once.
     */
    public void setEditListener(final OnEditListener listener) {
        content.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // On every keystroke the listener refreshes the send button, then gets the current
                // length against the cap, for example 5 of 16.
                listener.onSendBtnUpdate();
                listener.onWordNumberShow(s.length(), MAX_WORD_NUMBER);
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        tvChangeCover.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Logger2.debug(TAG, "View onClick: tvChangeCover");
                // Asks the listener to pick a cover for this row; the result can come back through
                // setImage.
                listener.onSelectPicture(VoteAudioOptionItemView.this);
            }
        });
        ivVoteAudio.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Logger2.debug(TAG, "View onClick: ivVoteAudio");
                // The cover image doubles as the audio picker. The current URL is passed along and
                // is null while nothing is chosen.
                listener.onSelectAudio(VoteAudioOptionItemView.this, audioUrl);
            }
        });
        content.setOnFocusChangeListener(new OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                // Focus changes in either direction report the count again; gaining focus also
                // broadcasts HIDE_AT_ICON.
                listener.onWordNumberShow(content.getText().length(), MAX_WORD_NUMBER);
                if (hasFocus) Broadcast.HIDE_AT_ICON.send();
            }
        });
    }

    @Override
    public void setHint(String hint) {
        content.setHint(hint);
    }

    @Override
    public void setImage(PhotoBean image) {
        // Only the cover changes here; the add icon and change-cover label are left as they are.
        imageUrl = image.path;
        ImageLoader.getInstance().loadImage(context, ivVoteAudio, image.path);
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
        // Media state is restored only when the bean has an audio URL, and an image URL without
        // audio is ignored. The text is always restored.
        if (bean.getAudioUrl() != null) {
            audioUrl = bean.getAudioUrl();
            ivAddAudio.setVisibility(View.GONE);
            tvChangeCover.setVisibility(View.VISIBLE);
            ivVoteAudio.setImageDrawable(ResourceUtils.getDrawable(R.drawable.audio_default_cover));
            if (bean.getImageUrl() != null) {
                imageUrl = bean.getImageUrl();
                ImageLoader.getInstance().loadImage(context, ivVoteAudio, imageUrl);
            }
        }
    }
}
