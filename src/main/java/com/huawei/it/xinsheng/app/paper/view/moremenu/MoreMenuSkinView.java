/*
 * Builds a skin-picker panel with four options. It highlights the option stored in ModeInfo, and
 * on a tap it re-highlights, notifies the listener and stores the new choice. The constructor
 * inflates the layout into this view. initViews then finds the child views, applies English labels
 * when menuType is "4", marks the current skin and paints the fixed backgrounds. Only after that
 * are the click handlers bound. Skin codes 1 to 4 pair with a root background colour resource, and
 * this pairing appears in both updateSkinSelection and onClick, so the two must be kept in step.
 */
package com.huawei.it.xinsheng.app.paper.view.moremenu;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.huawei.it.xinsheng.app.paper.R;
import com.huawei.it.xinsheng.lib.publics.publics.config.ModeInfo;

import app.paper.view.more.menu.event.listener.PaperEventListener;

import app.utils.ResourceUtils;

/**
 * Acts as the click handler for all four option rows and tells them apart by the tapped row's id.
 */
public class MoreMenuSkinView extends RelativeLayout implements View.OnClickListener {
    /**
     * context
     */
    public Context context;

    /**
     * 监听器
     */
    public PaperEventListener paperListener = null;

    /**
     * root layout
     */
    public RelativeLayout rootLayout;

    /**
     * line view
     */
    public View viewLine;

    /**
     * tilte text
     */
    public TextView titleText;

    /**
     * line view 2
     */
    public View viewLine2;

    /**
     * skin default layout
     */
    public RelativeLayout skinDefaultLayout = null;

    /**
     * skin night layout
     */
    public RelativeLayout skinNightLayout = null;

    /**
     * skin save ear layout
     */
    public RelativeLayout skinSaveEarLayout = null;

    /**
     * skin clear layout
     */
    public RelativeLayout skinClearLayout = null;

    /**
     * skin default image
     */
    public ImageView skinDefaultImage;

    /**
     * skin night image
     */
    public ImageView skinNightImage;

    /**
     * skin save ear iamge
     */
    public ImageView skinSaveEarImage;

    /**
     * skin clear image
     */
    public ImageView skinClearImage;

    /**
     * skin default text
     */
    public TextView skinDefaultText = null;

    /**
     * skin night text
     */
    public TextView skinNightText = null;

    /**
     * skin save ear text
     */
    public TextView skinSaveEarText = null;

    /**
     * skin clear text
     */
    public TextView skinClearText = null;

    /**
     * 菜单类型
     */
    public String menuType;

    /**
     * constructor
     *
     * @param context
     */
    public MoreMenuSkinView(Context context, String menuType) {
        // Inflation must come before initViews, which looks up children by id. bindClickListeners
        // runs last because the option layouts stay null until initViews has found them.
        super(context);
        this.context = context;
        this.menuType = menuType;
        ResourceUtils.inflate(context, R.layout.paper_more_skin_layout, this);

        this.initViews();
        this.bindClickListeners();
    }

    /**
     * bind click listeners
     */
    public final void bindClickListeners() {
        // One handler serves every row, so adding a fifth option also needs a matching branch in
        // onClick.
        this.skinDefaultLayout.setOnClickListener(this);
        this.skinNightLayout.setOnClickListener(this);
        this.skinSaveEarLayout.setOnClickListener(this);
        this.skinClearLayout.setOnClickListener(this);
    }

    /**
     * 初始化
     */
    public final void initViews() {
        this.rootLayout = (RelativeLayout) this.findViewById(R.id.rly_root);
        this.viewLine = super.findViewById(R.id.view_line);
        this.titleText = (TextView) super.findViewById(R.id.text_title);
        this.viewLine2 = super.findViewById(R.id.view_line2);
        this.skinDefaultLayout = (RelativeLayout) super.findViewById(R.id.layout_skin_default);
        // Each image and label is searched inside its own row rather than the whole view, so it
        // belongs to that option.
        this.skinDefaultImage = (ImageView) this.skinDefaultLayout.findViewById(R.id.image_skin_default);
        this.skinDefaultText = (TextView) this.skinDefaultLayout.findViewById(R.id.text_skin_default);
        this.skinNightLayout = (RelativeLayout) super.findViewById(R.id.layout_skin_night);
        this.skinNightImage = (ImageView) this.skinNightLayout.findViewById(R.id.image_skin_night);
        this.skinNightText = (TextView) this.skinNightLayout.findViewById(R.id.text_skin_night);
        this.skinSaveEarLayout = (RelativeLayout) super.findViewById(R.id.layout_skin_save_ear);
        this.skinSaveEarImage = (ImageView) this.skinSaveEarLayout.findViewById(R.id.image_skin_save_ear);
        this.skinSaveEarText = (TextView) this.skinSaveEarLayout.findViewById(R.id.text_skin_save_ear);
        this.skinClearLayout = (RelativeLayout) super.findViewById(R.id.layout_skin_clear);
        this.skinClearImage = (ImageView) this.skinClearLayout.findViewById(R.id.image_skin_clear);
        this.skinClearText = (TextView) this.skinClearLayout.findViewById(R.id.text_skin_clear);
        // Only menu type "4" replaces the labels with the e_ strings; any other type keeps the
        // text from the layout.
        if (menuType.equals("4")) {
            this.titleText.setText(ResourceUtils.getString(R.string.e_paper_more_skin_option));
            this.skinDefaultText.setText(ResourceUtils.getString(R.string.e_skin_default));
            this.skinNightText.setText(ResourceUtils.getString(R.string.e_skin_night));
            this.skinSaveEarText.setText(ResourceUtils.getString(R.string.e_skin_save_ear));
            this.skinClearText.setText(ResourceUtils.getString(R.string.e_skin_clear));
        }
        // Highlighting and refreshBackgrounds touch different properties, so their order does not
        // change the result. The first sets label colours and the root background; the second sets
        // the lines, the title colour and the images.
        this.updateSkinSelection();
        this.refreshBackgrounds();
    }

    /**
     * 刷新背景
     */
    public final void refreshBackgrounds() {
        // Applies fixed colours and icons that do not depend on the current skin, so calling it
        // again gives the same look.
        this.viewLine.setBackgroundResource(R.color.item_subline_bg_color);
        this.titleText.setTextColor(this.getResources().getColor(R.color.content_text_color));
        this.viewLine2.setBackgroundResource(R.color.item_subline_bg_color);
        this.skinDefaultImage.setBackgroundResource(R.drawable.paper_skin_default);
        this.skinNightImage.setBackgroundResource(R.drawable.paper_skin_night);
        this.skinSaveEarImage.setBackgroundResource(R.drawable.paper_skin_save_ear);
        this.skinClearImage.setBackgroundResource(R.drawable.paper_skin_clear);
    }

    /**
     * 选择高亮
     */
    public final void updateSkinSelection() {
        // bkColor starts at the default colour, so a mode outside 1 to 4 leaves every label
        // unhighlighted but still paints the default background. For example, mode 3 highlights
        // the save-ear label and paints skin_save_ear_color.
        int skinType = ModeInfo.getPaperSkinMode();
        int bkColor = R.color.skin_default_color;

        // Clearing all four labels first keeps at most one label highlighted.
        this.resetTextColors();
        switch (skinType) {
            case 1:
                this.setTextSelectColor(this.skinDefaultText);
                break;
            case 2:
                bkColor = R.color.skin_night_color;
                this.setTextSelectColor(this.skinNightText);
                break;
            case 3:
                bkColor = R.color.skin_save_ear_color;
                this.setTextSelectColor(this.skinSaveEarText);
                break;
            case 4:
                bkColor = R.color.skin_clear_color;
                this.setTextSelectColor(this.skinClearText);
                break;
            default:
                break;
        }
        this.rootLayout.setBackgroundColor(ResourceUtils.getColor(bkColor));
    }

    /**
     * 重置文本色
     */
    public final void resetTextColors() {
        // Restores every label to the unselected colour; callers then highlight the chosen one.
        this.skinDefaultText.setTextColor(this.context.getResources().getColor(R.color.paper_voise_time_color));
        this.skinNightText.setTextColor(this.context.getResources().getColor(R.color.paper_voise_time_color));
        this.skinSaveEarText.setTextColor(this.context.getResources().getColor(R.color.paper_voise_time_color));
        this.skinClearText.setTextColor(this.context.getResources().getColor(R.color.paper_voise_time_color));
    }

    /**
     * 文本选择时的颜色
     *
     * @param view
     */
    private void setTextSelectColor(View view) {
        // The type check lets any View be passed, and a view that is not a TextView is left
        // unchanged.
        if (view instanceof TextView) {
            TextView textView = (TextView) view;
            textView.setTextColor(this.context.getResources().getColor(R.color.tab_text_color_selected));
        }
    }

    /**
     * 点击事件
     *
     * @param v
     */
    @Override
    public void onClick(View v) {
        // Starts as skin 1 with the default colour. A click from a view matching none of the four
        // ids therefore reports and stores skin 1, while all labels stay reset.
        int bkColor = R.color.skin_default_color;
        int skinType = 1;
        int id = v.getId();

        this.resetTextColors();
        if (id == R.id.layout_skin_default) {
            skinType = 1;
            this.setTextSelectColor(this.skinDefaultText);
        } else if (id == R.id.layout_skin_night) {
            skinType = 2;
            bkColor = R.color.skin_night_color;
            this.setTextSelectColor(this.skinNightText);
        } else if (id == R.id.layout_skin_save_ear) {
            skinType = 3;
            bkColor = R.color.skin_save_ear_color;
            this.setTextSelectColor(this.skinSaveEarText);
        } else if (id == R.id.layout_skin_clear) {
            skinType = 4;
            bkColor = R.color.skin_clear_color;
            this.setTextSelectColor(this.skinClearText);
        }
        // 回调事件处理
        if (this.paperListener != null) {
            this.paperListener.onSkinSelected(skinType, bkColor);
            this.paperListener.onSkinApplied();
        }
        // The mode is written after the callbacks, so a listener that reads
        // ModeInfo.getPaperSkinMode inside them still sees the previous skin.
        ModeInfo.setPaperSkinMode(skinType);
    }

    /**
     * 设置监听器
     *
     * @param paperListener
     */
    public void setOnPaperEventListener(PaperEventListener paperListener) {
        // Replaces any earlier listener. Passing null stops the callbacks, but onClick still
        // highlights and stores the choice.
        this.paperListener = paperListener;
    }
}
