/*
 * Draws a coloured vertical bar beside list items whose card records a PK stance. For each
 * attached child, onDraw looks up the item at its layout position in the shared data list. It
 * skips host cards, cards without a stance, and every item while the temp value "view_patrol_only"
 * is true. It draws at x 0 in the support colour for "1", or at the list's right edge in the
 * oppose colour for "2".
 */
package com.huawei.it.xinsheng.lib.publics.widget.carddetail.view.itemdecoration;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.huawei.it.xinsheng.lib.publics.R;
import com.huawei.it.xinsheng.lib.publics.publics.base.AppPublicsManager;
import com.huawei.it.xinsheng.lib.publics.widget.carddetail.base.BaseCardBean;
import com.huawei.it.xinsheng.lib.publics.widget.carddetail.base.BasePartDefinition;

import java.util.List;

import app.utils.ResourceUtils;

/**
 * pk 对方表态的推荐分隔线管理
 *
 */
public class PKItemDecoration extends RecyclerView.ItemDecoration {
    private Paint mLinePaint;
    /**
     * Kept by reference, so later changes to the list show on the next draw.
     */
    private List<BasePartDefinition> mDatas;

    public PKItemDecoration(Context context, List<BasePartDefinition> list, boolean isHaveHost) {
        this.mDatas = list;
        mLinePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        // The 10 px stroke is centred on the x the bar is drawn at.
        mLinePaint.setStrokeWidth(10);
        // Replaced per item in onDraw before any bar is drawn.
        mLinePaint.setColor(Color.BLUE);
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        // Reserves 1 px on the left of every item.
        outRect.left = 1;
    }

    @Override
    public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
        super.onDraw(c, parent, state);
        int right = parent.getWidth();
        int childCount = parent.getChildCount();
        for (int i = 0; i < childCount; i++) {
            View child = parent.getChildAt(i);
            RecyclerView.LayoutParams lp = (RecyclerView.LayoutParams) child.getLayoutParams();
            int position = lp.getViewLayoutPosition();
            // break ends the whole pass, not just this child, for a missing position or one beyond
            // the data list.
            if (position < 0) {
                break;
            }
            if (mDatas == null || mDatas.isEmpty() || position > mDatas.size() - 1) {
                break;
            }
            BasePartDefinition baseCardBean = mDatas.get(position);
            BaseCardBean cardBean = null;
            if (baseCardBean.data instanceof BaseCardBean) {
                cardBean = (BaseCardBean) baseCardBean.data;
            }
            if (cardBean == null || cardBean.isHost) {
                continue;
            }
            if (TextUtils.isEmpty(cardBean.pkYesOrNo)) {
                continue;
            }
            //底部仅可见是不需要绘制的
            if ((Boolean) AppPublicsManager.get().getTempData("view_patrol_only")) {
                continue;
            }
            int left = 0;
            //1 支持
            if ("1".equals(cardBean.pkYesOrNo)) {
                mLinePaint.setColor(ResourceUtils.getColor(R.color.pk_yes_color));
                left = 0;
            } else if ("2".equals(cardBean.pkYesOrNo)) {
                //2 反对
                mLinePaint.setColor(ResourceUtils.getColor(R.color.pk_no_color));
                left = right;
            } else {
                continue;
            }

            ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) child
                    .getLayoutParams();
            // The bar spans the child plus its top and bottom margins.
            int top = child.getTop() - params.topMargin;
            int bottom = child.getBottom() + params.bottomMargin;
            // Forces full opacity, overriding any alpha carried by the resource colour set above.
            mLinePaint.setAlpha(255);
            c.drawLine(left, top, left, bottom, mLinePaint);
        }
    }
}
