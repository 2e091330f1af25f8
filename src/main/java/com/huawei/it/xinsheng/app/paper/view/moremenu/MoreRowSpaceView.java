/*
 * Builds a row-spacing picker of four options that reuses the skin layout's view ids. It tints its
 * root with the current skin's colour and marks the stored spacing with a coloured label and a
 * filled ring frame. The constructor inflates the layout, initViews finds the children and applies
 * the initial state, and bindClickListeners then wires the four rows to onClick. A tap resets all
 * options, marks the tapped one, tells the listener the spacing code 1 to 4 and saves it. menuType
 * picks the store: "6" reads and writes the LanJun row space in ModeInfo, and any other value uses
 * the general paper row space.
 */
package com.huawei.it.xinsheng.app.paper.view.moremenu;

import android.content.Context;
import android.util.SparseArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.huawei.it.xinsheng.app.paper.R;
import com.huawei.it.xinsheng.lib.publics.publics.config.ModeInfo;

import app.paper.view.more.menu.event.listener.PaperRowSpaceSetListener;

import app.utils.ResourceUtils;

public class MoreRowSpaceView extends RelativeLayout implements View.OnClickListener {
    /**
     * context
     */
    public Context context;

    /**
     * 监听器
     */
    public PaperRowSpaceSetListener paperRowSpaceListener = null;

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
     * Ring frame of the first option; its background switches between the filled and empty ring
     * drawables to show whether spacing code 1 is selected.
     */
    public FrameLayout rowSpaceOuter1;

    /**
     * skin night layout
     */
    public RelativeLayout skinNightLayout = null;
    /**
     * Ring frame of the second option, filled when the spacing code is 2.
     */
    public FrameLayout rowSpaceOuter2;

    /**
     * skin save ear layout
     */
    public RelativeLayout skinSaveEarLayout = null;
    /**
     * Ring frame of the third option, filled when the spacing code is 3.
     */
    public FrameLayout rowSpaceOuter3;

    /**
     * skin clear layout
     */
    public RelativeLayout skinClearLayout = null;
    /**
     * Ring frame of the fourth option, filled when the spacing code is 4.
     */
    public FrameLayout rowSpaceOuter4;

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
     * skinType和背景色的映射
     */
    public SparseArray<Integer> colorMap = new SparseArray<Integer>(4);

    /**
     * constructor
     *
     * @param context
     */
    public MoreRowSpaceView(Context context, String menuType) {
        // Inflation must come before initViews, which finds children by id. bindClickListeners
        // runs after it because the rows are null until then.
        super(context);
        this.context = context;
        this.menuType = menuType;
        ResourceUtils.inflate(context, R.layout.paper_row_space_layout, this);

        this.initViews();
        this.bindClickListeners();
    }

    /**
     * bind click listeners
     */
    public final void bindClickListeners() {
        // All four rows share onClick, which tells them apart by the row id.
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
        // For menu type "4" the title becomes a fixed English literal, while the option labels
        // keep their layout text.
        if (menuType.equals("4")) {
            this.titleText.setText("Row Space");
        }
        this.skinDefaultLayout = (RelativeLayout) super.findViewById(R.id.layout_skin_default);
        this.skinDefaultImage = (ImageView) this.skinDefaultLayout.findViewById(R.id.image_skin_default);
        this.skinDefaultText = (TextView) this.skinDefaultLayout.findViewById(R.id.text_skin_default);
        // Each ring frame is looked up inside its own row, so frame n always belongs to row n.
        this.rowSpaceOuter1 = (FrameLayout) this.skinDefaultLayout.findViewById(R.id.row_space_outer_1);
        this.skinNightLayout = (RelativeLayout) super.findViewById(R.id.layout_skin_night);
        this.skinNightImage = (ImageView) this.skinNightLayout.findViewById(R.id.image_skin_night);
        this.skinNightText = (TextView) this.skinNightLayout.findViewById(R.id.text_skin_night);
        this.rowSpaceOuter2 = (FrameLayout) this.skinNightLayout.findViewById(R.id.row_space_outer_2);
        this.skinSaveEarLayout = (RelativeLayout) super.findViewById(R.id.layout_skin_save_ear);
        this.skinSaveEarImage = (ImageView) this.skinSaveEarLayout.findViewById(R.id.image_skin_save_ear);
        this.skinSaveEarText = (TextView) this.skinSaveEarLayout.findViewById(R.id.text_skin_save_ear);
        this.rowSpaceOuter3 = (FrameLayout) this.skinSaveEarLayout.findViewById(R.id.row_space_outer_3);
        this.skinClearLayout = (RelativeLayout) super.findViewById(R.id.layout_skin_clear);
        this.skinClearImage = (ImageView) this.skinClearLayout.findViewById(R.id.image_skin_clear);
        this.skinClearText = (TextView) this.skinClearLayout.findViewById(R.id.text_skin_clear);
        this.rowSpaceOuter4 = (FrameLayout) this.skinClearLayout.findViewById(R.id.row_space_outer_4);
        // Marking the selection and painting backgrounds touch different views and properties, so
        // their order does not change the result.
        this.updateRowSpaceSelection();
        this.refreshBackgrounds();
    }

    /**
     * 刷新背景
     */
    public final void refreshBackgrounds() {
        this.viewLine.setBackgroundResource(R.color.item_subline_bg_color);
        this.titleText.setTextColor(this.getResources().getColor(R.color.content_text_color));
        this.viewLine2.setBackgroundResource(R.color.item_subline_bg_color);
        // The row icons are fixed per row and do not depend on the stored spacing or skin.
        this.skinDefaultImage.setBackgroundResource(R.drawable.icon_huaweiren_multiple_1);
        this.skinNightImage.setBackgroundResource(R.drawable.icon_huaweiren_multiple_2);
        this.skinSaveEarImage.setBackgroundResource(R.drawable.icon_huaweiren_multiple_3);
        this.skinClearImage.setBackgroundResource(R.drawable.icon_huaweiren_multiple_4);
    }

    /**
     * 选择高亮
     */
    public final void updateRowSpaceSelection() {

        // 按当前皮肤设置背景色
        this.initColorMap();
        // The skin code from ModeInfo indexes colorMap, which was filled just before, to get a
        // colour resource. For example, skin 2 gives skin_night_color. This is the same pairing
        // the skin picker uses.
        int skinType = ModeInfo.getPaperSkinMode();
        int bkColor = this.colorMap.get(skinType);
        this.rootLayout.setBackgroundColor(this.getResources().getColor(bkColor));

        int rowSpaceType;
        // onClick must branch on "6" the same way, so a value saved for one store is the one read
        // back here.
        if (menuType.equals("6")) {
            rowSpaceType = ModeInfo.getLanJunPaperRowSpace();
        } else {
            rowSpaceType = ModeInfo.getPaperRowSpace();
        }

        // Resetting first keeps at most one option marked; a spacing code outside 1 to 4 leaves
        // all four unmarked.
        this.resetTextColors();
        switch (rowSpaceType) {
            case 1:
                this.setTextSelectColor(this.skinDefaultText);
                this.rowSpaceOuter1.setBackgroundResource(R.drawable.bg_row_space_btn_outer_ract);
                break;
            case 2:
                this.setTextSelectColor(this.skinNightText);
                this.rowSpaceOuter2.setBackgroundResource(R.drawable.bg_row_space_btn_outer_ract);
                break;
            case 3:
                this.setTextSelectColor(this.skinSaveEarText);
                this.rowSpaceOuter3.setBackgroundResource(R.drawable.bg_row_space_btn_outer_ract);
                break;
            case 4:
                this.setTextSelectColor(this.skinClearText);
                this.rowSpaceOuter4.setBackgroundResource(R.drawable.bg_row_space_btn_outer_ract);
                break;
            default:
                break;
        }
    }

    /**
     * 初始化皮肤类型与背景色的映射
     */
    public final void initColorMap() {
        // Fills the map only when it is empty, so repeated calls from updateRowSpaceSelection add
        // nothing. Keys 1 to 4 are skin codes and values are colour resource ids, not colours.
        if (this.colorMap.size() == 0) {
            this.colorMap.put(1, R.color.skin_default_color);
            this.colorMap.put(2, R.color.skin_night_color);
            this.colorMap.put(3, R.color.skin_save_ear_color);
            this.colorMap.put(4, R.color.skin_clear_color);
        }
    }

    /**
     * 重置文本色
     */
    public final void resetTextColors() {
        // Resets both the label colours and the ring frames, so callers only need to mark the
        // chosen option.
        this.skinDefaultText.setTextColor(this.context.getResources().getColor(R.color.paper_voise_time_color));
        this.skinNightText.setTextColor(this.context.getResources().getColor(R.color.paper_voise_time_color));
        this.skinSaveEarText.setTextColor(this.context.getResources().getColor(R.color.paper_voise_time_color));
        this.skinClearText.setTextColor(this.context.getResources().getColor(R.color.paper_voise_time_color));

        // 单选按钮颜色重置
        this.rowSpaceOuter1.setBackgroundResource(R.drawable.bg_row_space_btn_outer_ract_empty);
        this.rowSpaceOuter2.setBackgroundResource(R.drawable.bg_row_space_btn_outer_ract_empty);
        this.rowSpaceOuter3.setBackgroundResource(R.drawable.bg_row_space_btn_outer_ract_empty);
        this.rowSpaceOuter4.setBackgroundResource(R.drawable.bg_row_space_btn_outer_ract_empty);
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
        // Defaults to spacing 1. For an id matching no row, every option stays reset and unmarked,
        // yet 1 is still reported and saved.
        int rowSpaceType = 1;
        int id = v.getId();

        this.resetTextColors();
        if (id == R.id.layout_skin_default) {
            rowSpaceType = 1;
            this.setTextSelectColor(this.skinDefaultText);
            this.rowSpaceOuter1.setBackgroundResource(R.drawable.bg_row_space_btn_outer_ract);
        } else if (id == R.id.layout_skin_night) {
            rowSpaceType = 2;
            this.setTextSelectColor(this.skinNightText);
            this.rowSpaceOuter2.setBackgroundResource(R.drawable.bg_row_space_btn_outer_ract);
        } else if (id == R.id.layout_skin_save_ear) {
            rowSpaceType = 3;
            this.setTextSelectColor(this.skinSaveEarText);
            this.rowSpaceOuter3.setBackgroundResource(R.drawable.bg_row_space_btn_outer_ract);
        } else if (id == R.id.layout_skin_clear) {
            rowSpaceType = 4;
            this.setTextSelectColor(this.skinClearText);
            this.rowSpaceOuter4.setBackgroundResource(R.drawable.bg_row_space_btn_outer_ract);
        }
        // 回调事件处理
        if (this.paperRowSpaceListener != null) {
            // The listener gets only the spacing code. It runs before the save below, so ModeInfo
            // still holds the previous spacing during the callback.
            this.paperRowSpaceListener.onRowSpaceChanged(rowSpaceType);
        }

        // 保存设置
        if (menuType.equals("6")) {
            // This mirrors the read branch in updateRowSpaceSelection; the root background is not
            // changed on a click.
            ModeInfo.setLanJunPaperRowSpace(rowSpaceType);
        } else {
            ModeInfo.setPaperRowSpace(rowSpaceType);
        }
    }

    /**
     * 设置行间距监听器
     *
     * @param paperRowSpaceListener
     */
    public void setPaperRowSpaceSetListener(PaperRowSpaceSetListener paperRowSpaceListener) {
        // Replaces any earlier listener. With null, clicks still mark and save the spacing but
        // notify no one.
        this.paperRowSpaceListener = paperRowSpaceListener;
    }
}
