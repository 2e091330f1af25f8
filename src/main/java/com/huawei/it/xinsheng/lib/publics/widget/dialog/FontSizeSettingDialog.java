/*
 * Shows a full-screen font-size picker with five size buttons and sample list title, content title
 * and body texts whose sizes follow the current FontMode. initView wires the buttons and
 * highlights the one matching the stored mode. Each click stores and broadcasts the new size
 * through FontMode, then re-runs onSelected, which repaints the buttons and resizes the samples.
 * The last chosen index is kept in font_type and reported to the SubmitListener when dismiss is
 * called.
 */
package com.huawei.it.xinsheng.lib.publics.widget.dialog;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.huawei.it.xinsheng.lib.publics.R;
import com.huawei.it.xinsheng.lib.publics.publics.base.dialog.FullScreenDialog;
import com.huawei.it.xinsheng.lib.publics.publics.config.FontMode;

import app.utils.ResourceUtils;

import z.td.component.utils.Logger2;

public class FontSizeSettingDialog extends FullScreenDialog {

    private final String TAG = getClass().getSimpleName();
    private Context context;
    private SubmitListener mSubmitListener;

    private ImageView mBack;

    private TextView tv_font_small, tv_font_big, tv_font_large, tv_font_very_large, tv_font_huge;
    private TextView tv_list_title, tv_content_title, tv_content_content;

    /**
     * Index 0 to 4 of the highlighted button, last set by onSelected. dismiss reports it to the
     * listener.
     */
    private int font_type;

    public FontSizeSettingDialog(Context context, SubmitListener listener) {
        super(context, R.style.MyBackDialog);
        this.context = context;
        this.mSubmitListener = listener;
    }

    private void initView() {
        mBack = findViewById(R.id.iv_back);
        tv_font_small = findViewById(R.id.tv_font_small);
        tv_font_big = findViewById(R.id.tv_font_big);
        tv_font_large = findViewById(R.id.tv_font_large);
        tv_font_very_large = findViewById(R.id.tv_font_very_large);
        tv_font_huge = findViewById(R.id.tv_font_huge);

        tv_list_title = findViewById(R.id.tv_list_title);
        tv_content_title = findViewById(R.id.tv_content_title);
        tv_content_content = findViewById(R.id.tv_content_content);

        ImageView iv_list_left_one = findViewById(R.id.iv_list_left_one);
        ImageView riv_face = findViewById(R.id.riv_face);

        // Preview images load through Glide, which shows the bundled placeholder while loading.
        Glide.with(context).load("https://forum.example/tinyimage/v1/images/a64dc65a781b98b02d2ba33d20dfa90b_120x120.png")
                .placeholder(R.drawable.font_setting_right_pic)
                .into(iv_list_left_one);

        Glide.with(context).load("https://forum.example/tinyimage/v1/images/c60be700fd9d4858400c212d0ef67378_120x120.png")
                .placeholder(R.drawable.font_setting_head)
                .into(riv_face);


        // The stored mode's ordinal is used directly as the button index, so it has to fall in 0
        // to 4 and match the button order. The preview views are already bound above, as
        // onSelected needs them.
        onSelected(FontMode.getFontMode().ordinal());

        mBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Logger2.info(TAG, "View onClick: mBack");
                dismiss();
            }
        });

        TextView[] fonts = {tv_font_small, tv_font_big, tv_font_large, tv_font_very_large, tv_font_huge};

        for (int i = 0; i < 5; i++) {
            // Copied into an effectively final local so each anonymous listener keeps its own
            // index; the loop variable i cannot be captured.
            int size = i;
            fonts[i].setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Logger2.info(TAG, "View onClick: fonts");
                    // The size is stored and broadcast before onSelected runs, because onSelected
                    // reads FontMode.getFontMode() to size the preview, so the preview shows the
                    // new size.
                    FontMode.setFontSize(size);
                    FontMode.notify(size);
                    onSelected(size);
                }
            });
        }
    }

    private void onSelected(int type) {
        this.font_type = type;
        TextView[] fonts = {tv_font_small, tv_font_big, tv_font_large, tv_font_very_large, tv_font_huge};
        // Resets all five buttons to the unselected look before highlighting one, so only the
        // chosen index stays highlighted.
        for (int i = 0; i < 5; i++) {
            TextView tv = fonts[i];
            tv.setBackgroundResource(R.color.white);
            tv.setTextColor(ResourceUtils.getColor(R.color.common_secondarytext));
        }
        fonts[type].setBackgroundResource(R.drawable.bg_corner_rect);
        fonts[type].setTextColor(ResourceUtils.getColor(R.color.white));


        // The preview sizes come from FontMode's current mode, not from type, so they change only
        // once FontMode has been updated.
        tv_list_title.setTextSize(FontMode.getFontMode().getListFontSize());
        tv_content_title.setTextSize(FontMode.getFontMode().getTitleFontSize());
        tv_content_content.setTextSize(FontMode.getFontMode().getTextFontSize());
    }


    @Override
    public void dismiss() {
        // Every dismiss, including the back button, reports font_type, so the listener gets a
        // value even when nothing was changed.
        if (mSubmitListener != null) {
            mSubmitListener.onSubmit(font_type);
        }
        super.dismiss();
    }

    public interface SubmitListener {
        void onSubmit(int type);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // initView has to follow setContentView because it looks up views in this layout.
        View v = inflate(R.layout.font_setting_dialog_layout);
        setContentView(v);
        initView();
    }


}
