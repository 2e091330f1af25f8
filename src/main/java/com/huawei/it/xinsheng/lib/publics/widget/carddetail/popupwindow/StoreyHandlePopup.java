/*
 * Shows a full-width popup of action buttons above an anchor view, with one button per
 * ICardMenuItem showing its icon and name. The constructor inflates the layout and builds rows of
 * at most four buttons. show() then sets the item listener, measures the content so it can be
 * placed above the anchor, and aligns the arrow with the anchor's centre. A tap on a button
 * reports its list index to the listener and then dismisses; a tap elsewhere in the content only
 * dismisses. The anchor cannot be clicked while the popup is up and becomes clickable again
 * shortly after dismissal.
 */
package com.huawei.it.xinsheng.lib.publics.widget.carddetail.popupwindow;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.core.widget.PopupWindowCompat;

import com.huawei.it.xinsheng.lib.publics.R;
import com.huawei.it.xinsheng.lib.publics.publics.base.BasePopupWindow;
import com.huawei.it.xinsheng.lib.publics.publics.base.ScreenManager;
import com.huawei.it.xinsheng.lib.publics.widget.carddetail.interfaces.ICardMenuItem;

import java.util.List;

import app.utils.ResourceUtils;

/**
 * 楼层操作
 */
public class StoreyHandlePopup extends BasePopupWindow implements View.OnClickListener {
    /**
     * Buttons per row; a new horizontal row starts at every index that is a multiple of this.
     */
    private static final int COLUMN_NUMBER = 4;// 显示一行按钮的切割数
    private final LinearLayout mLlRootLaout;
    private final Context mContext;
    private List<ICardMenuItem> mDatas;
    private OnItemClickListener mOnItemClickListener;
    private int mScreenWidth;
    private View mVArrow;
    /**
     * Divisor for each button's minimum width: 4, raised to 5 in initView when there are more than
     * three items.
     */
    private int itemWidth = COLUMN_NUMBER;

    public StoreyHandlePopup(Context context, List<ICardMenuItem> data) {
        super(context);
        mContext = context;
        mDatas = data;
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);

        setAnimationStyle(android.R.style.Animation);
        View view = inflate(R.layout.popup_storey_handle);
        mLlRootLaout = view.findViewById(R.id.ll_container);
        setContentView(view);

        mScreenWidth = ScreenManager.getWidth(context);

        initView();
        initViewListener();
        initViewData();
    }

    private void initViewData() {
    }

    private void initViewListener() {
        getContentView().setOnClickListener(this);
    }

    private void initView() {
        mVArrow = getContentView().findViewById(R.id.v_arrow);
        LinearLayout childLayout = null;
        int size = mDatas.size();
        // Example: on a 1080 px screen, three items get 1080/4 = 270 px each, while five items get
        // 1080/5 = 216 px each.
        if (size > 3) {
            itemWidth = COLUMN_NUMBER + 1;
        }

        for (int i = 0; i < size; i++) {
            // Index 0 always opens a row, so childLayout is set before the first addView below.
            if (i % COLUMN_NUMBER == 0) {
                childLayout = new LinearLayout(mContext);
                childLayout.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams
                        .WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));

                childLayout.setOrientation(LinearLayout.HORIZONTAL);

                int dimension = (int) ResourceUtils.getDimension(R.dimen.spacing_smaller);
                childLayout.setPadding(dimension, dimension, dimension, dimension);
                mLlRootLaout.addView(childLayout);
            }

            View viewItem = ResourceUtils.inflate(mContext, R.layout.item_storey_handle, childLayout, false);
            viewItem.setMinimumWidth(mScreenWidth / itemWidth);

            // The index tag lets onClick tell a button apart from the content view, which has no
            // tag.
            viewItem.setTag(i);

            ImageView ivIcon = viewItem.findViewById(R.id.iv_icon);
            TextView tvName = viewItem.findViewById(R.id.tv_name);

            ivIcon.setImageResource(mDatas.get(i).getIcon());

            tvName.setText(mDatas.get(i).getName());

            viewItem.setOnClickListener(this);
            childLayout.addView(viewItem);
        }

        // Shifts the whole block of button rows 10 dp to the right.
        mLlRootLaout.setTranslationX(ResourceUtils.dpToPx(10.0F));
    }

    @Override
    public void onClick(View v) {
        if (v.getTag() != null) {
            // The tag holds the list index set in initView and is passed on unchanged.
            int position = (int) v.getTag();
            mOnItemClickListener.onItemClick(position);
        }
        dismiss();
    }

    /**
     * 展示
     *
     * @param v                     显示popup的对象
     * @param datas                 数据源
     * @param onItemClickListener 回调监听
     */
    public static void show(final View v, List<ICardMenuItem> datas, OnItemClickListener onItemClickListener) {
        final StoreyHandlePopup popupWindow = new StoreyHandlePopup(v.getContext(), datas);
        popupWindow.mOnItemClickListener = onItemClickListener;

        // Blocks repeat taps on the anchor while the popup is showing; the dismiss listener below
        // restores them.
        v.setClickable(false);
        int[] location = new int[2];

        View contentView = popupWindow.getContentView();
        // Measuring without constraints gives the popup's natural height before it is shown, which
        // the upward offset needs.
        contentView.measure(View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED),
                View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        int height = contentView.getMeasuredHeight();
        v.getLocationOnScreen(location);
        // A drop-down sits below the anchor, so shifting it up by the popup height plus the anchor
        // height puts it above; e.g. height 200 and anchor 60 give -260.
        int offsetY = -(height + v.getHeight());

        // Passes the anchor's horizontal centre on screen.
        popupWindow.setIndicatePosition(location[0] + v.getWidth() / 2);

        PopupWindowCompat.showAsDropDown(popupWindow, v, 0, offsetY, Gravity.CENTER);
        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                v.postDelayed(new Runnable() {
                                  @Override
                                  public void run() {
                                      v.setClickable(true);
                                  }
                              },
                        20);
            }
        });
    }

    /**
     * 设置三角形指示的位置（保证箭头在按钮的中间）
     *
     * @param left 按钮左侧距离屏幕左侧的距离
     */
    public void setIndicatePosition(int left) {
        ViewGroup.MarginLayoutParams layoutParam = (ViewGroup.MarginLayoutParams) mVArrow.getLayoutParams();
        // The right margin is the distance from the anchor's centre to the screen's right edge;
        // e.g. a 1080 px screen and a centre at 900 give 180.
        layoutParam.setMargins(0, 0, mScreenWidth - left, 0);
        // Only lists of one or two items get the quarter-screen left padding; e.g. a 1080 px
        // screen gives 270 px.
        if (mDatas.size() <= 2) {
            getContentView().setPadding(mScreenWidth / 4, 0, 0, 0);
        }
    }

    public interface OnItemClickListener {
        void onItemClick(int position);
    }

}
