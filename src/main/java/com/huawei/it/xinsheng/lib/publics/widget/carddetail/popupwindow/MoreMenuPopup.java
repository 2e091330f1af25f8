/*
 * Bottom dialog with a grid of card menu items above three font-size buttons. A static show
 * creates the dialog, stores the items and optional listener through init, then shows it;
 * onCreate, run by the first show, inflates the layout and wires the views in a fixed order, so
 * init and skinType must be set before show. A grid tap runs the item's own listener, and a font
 * tap reports 0, 1 or 2 to the listener and saves the matching FontMode. Each tap, and a
 * touch-down on the root, closes the dialog.
 */
package com.huawei.it.xinsheng.lib.publics.widget.carddetail.popupwindow;

import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

import com.huawei.it.xinsheng.lib.publics.R;
import com.huawei.it.xinsheng.lib.publics.publics.base.dialog.BottomDialog;
import com.huawei.it.xinsheng.lib.publics.publics.config.FontMode;
import com.huawei.it.xinsheng.lib.publics.widget.cardcommentinput.WrapGridView;
import com.huawei.it.xinsheng.lib.publics.widget.carddetail.bean.CardMenuItem;
import com.huawei.it.xinsheng.lib.publics.widget.carddetail.interfaces.ICardMenuItem;

import java.util.List;

import app.utils.ResourceUtils;

import app.component.base.BaseActivity;
import app.component.base.SimpleLifeCycle;
import z.td.component.manager.commonadapter.abslistview.CommonAdapter;
import z.td.component.manager.commonadapter.abslistview.ViewHolder;
import z.td.component.utils.Logger2;

public class MoreMenuPopup extends BottomDialog implements View.OnClickListener, DialogInterface.OnDismissListener {
    private final String TAG = getClass().getSimpleName();
    private Context mContext;
    private OnMenuClickListener mMenuClickListener;
    private List<ICardMenuItem> mMenuItems;
    private SimpleLifeCycle iSimpleLifeCycle;
    /**
     * Skin 1 is the default; show(context, items, skinType) overrides it before onCreate reads it
     * in initBackgroundColor.
     */
    private int skinType = 1;
    private TextView mTvFontLarge;
    private TextView mTvFontMiddle;
    private TextView mTvFontSmall;
    private WrapGridView wgvMenu;

    /**
     * Receives 0 for small, 1 for middle and 2 for large font, before the matching FontMode is
     * saved.
     */
    public interface OnMenuClickListener {
        void onChangeFontSizeClick(int i);
    }

    public static void show(Context context, List<ICardMenuItem> menuItems, OnMenuClickListener menuClickListener) {
        MoreMenuPopup dialog = new MoreMenuPopup(context);
        dialog.init(context, menuItems, menuClickListener);
        dialog.show();
    }

    /**
     * No listener is passed here, so the font buttons only close the dialog. skinType is set
     * before show() because onCreate reads it then.
     */
    public static void show(Context context, List<ICardMenuItem> menuItems, int skinType) {
        MoreMenuPopup dialog = new MoreMenuPopup(context);
        dialog.init(context, menuItems, null);
        dialog.skinType = skinType;
        dialog.show();
    }

    private MoreMenuPopup(Context context) {
        super(context);
    }

    /**
     * Only stores the arguments; the views don't exist until onCreate, so nothing here touches
     * them.
     */
    private void init(Context context, List<ICardMenuItem> dataList, OnMenuClickListener menuClickListener) {
        this.mContext = context;
        this.mMenuItems = dataList;
        this.mMenuClickListener = menuClickListener;
    }

    /**
     * Needs the content view set in onCreate. The button matching the saved FontMode turns orange:
     * STANDARD marks small, BIG middle, HUGE large, and any other mode marks none.
     */
    private void initView() {
        this.wgvMenu = (WrapGridView) findViewById(R.id.wgv_menu);
        this.wgvMenu.setSelector(R.drawable.listview_selector);
        this.mTvFontSmall = (TextView) findViewById(R.id.tv_font_small);
        this.mTvFontMiddle = (TextView) findViewById(R.id.tv_font_middle);
        this.mTvFontLarge = (TextView) findViewById(R.id.tv_font_large);
        FontMode fontMode = FontMode.getFontMode();
        if (fontMode == FontMode.STANDARD) {
            this.mTvFontSmall.setTextColor(ResourceUtils.getColor(R.color.orange_light));
        } else if (fontMode == FontMode.BIG) {
            this.mTvFontMiddle.setTextColor(ResourceUtils.getColor(R.color.orange_light));
        } else if (fontMode == FontMode.HUGE) {
            this.mTvFontLarge.setTextColor(ResourceUtils.getColor(R.color.orange_light));
        }
    }

    /**
     * Skin 2 maps to the night colour, 3 to skin_save_ear_color and 4 to the clear colour; 1 and
     * any other value keep the default.
     */
    private void initBackgroundColor(int skinType) {
        int i = R.color.skin_default_color;
        if (skinType != 1) {
            if (skinType == 2) {
                i = R.color.skin_night_color;
            } else if (skinType == 3) {
                i = R.color.skin_save_ear_color;
            } else if (skinType == 4) {
                i = R.color.skin_clear_color;
            }
        }
        setOnBackground(i);
    }

    private void setOnBackground(int resId) {
        this.wgvMenu.setBackgroundColor(ResourceUtils.getColor(resId));
    }

    private void initData() {
        // The adapter shows mMenuItems as set by init; the click handler indexes the same list by
        // position, so both see the same order.
        this.wgvMenu.setAdapter(new CommonAdapter<ICardMenuItem>(this.mContext, this.mMenuItems, R.layout.item_card_more_menu) {

            @Override
            public void convert(ViewHolder holder, ICardMenuItem item, int position) {
                int i = R.id.tv_name;
                holder.setText(i, item.getName());
                holder.setTextColorRes(i, R.color.push_msg_header_text_color);
                holder.setImage(R.id.iv_icon, item.getIcon());
            }
        });
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.popup_card_more_menu);
        // initView must find wgvMenu and the font views first, since initData, initListener and
        // initBackgroundColor all use them.
        initView();
        initData();
        initListener();
        initBackgroundColor(this.skinType);
    }

    private void initListener() {
        // Touching the area outside the menu closes the dialog
        findViewById(R.id.ll_root).setOnTouchListener(new View.OnTouchListener() {

            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Every touch is consumed, as both branches return true, and the first down event
                // closes the dialog.
                if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    MoreMenuPopup.this.dismiss();
                    return true;
                }
                return true;
            }
        });
        this.wgvMenu.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
                // position indexes mMenuItems directly, matching the adapter built from the same
                // list.
                ICardMenuItem item = MoreMenuPopup.this.mMenuItems.get(position);
                Logger2.debug(MoreMenuPopup.this.TAG, "onItemClick wgvMenu:" + item);
                CardMenuItem.OnItemClickListener itemClickListener = item.getItemClickListener();
                // An item without its own listener still closes the menu.
                if (itemClickListener != null) {
                    itemClickListener.onItemClick(item.getName());
                }
                MoreMenuPopup.this.dismiss();
            }
        });
        setOnDismissListener(this);
        // The hook is registered only when the context is a BaseActivity and none is registered
        // yet; onDismiss unregisters and clears it, so each dismiss leaves no hook on the
        // activity.
        if ((this.mContext instanceof BaseActivity) && this.iSimpleLifeCycle == null) {
            this.iSimpleLifeCycle = new SimpleLifeCycle() {

                @Override
                public void onDestroyPre() {
                    super.onDestroyPre();
                }
            };
            ((BaseActivity) this.mContext).registerLifeCycle(this.iSimpleLifeCycle);
        }
        this.mTvFontSmall.setOnClickListener(this);
        this.mTvFontMiddle.setOnClickListener(this);
        this.mTvFontLarge.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Without a listener a font tap saves no FontMode; the dialog still closes. With one, the
        // listener is told before the mode is saved.
        if (this.mMenuClickListener != null) {
            if (v.getId() == R.id.tv_font_small) {
                Logger2.debug(this.TAG, "View onClick: tv_font_small");
                this.mMenuClickListener.onChangeFontSizeClick(0);
                FontMode.STANDARD.save();
            } else if (v.getId() == R.id.tv_font_middle) {
                Logger2.debug(this.TAG, "View onClick: tv_font_middle");
                this.mMenuClickListener.onChangeFontSizeClick(1);
                FontMode.BIG.save();
            } else if (v.getId() == R.id.tv_font_large) {
                Logger2.debug(this.TAG, "View onClick: tv_font_large");
                this.mMenuClickListener.onChangeFontSizeClick(2);
                FontMode.HUGE.save();
            }
        }
        // Dismissal happens for any clicked view, whether or not a listener is set.
        dismiss();
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        if ((this.mContext instanceof BaseActivity) && this.iSimpleLifeCycle != null) {
            ((BaseActivity) this.mContext).unRegisterLifeCycle(this.iSimpleLifeCycle);
            this.iSimpleLifeCycle = null;
        }
    }
}
