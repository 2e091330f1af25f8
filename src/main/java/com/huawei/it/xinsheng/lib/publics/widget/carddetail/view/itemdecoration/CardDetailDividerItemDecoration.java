/*
 * Draws dividers, background rectangles and coloured side bars for the rows of a vertical
 * RecyclerView showing card details. It picks what to draw for each row from that row's view type
 * in the shared list of part definitions, and often from the view type of the row just before or
 * after it. getItemOffsets reserves gaps for a few view types, sized by each drawable's intrinsic
 * height, and onDraw paints under the child views through drawVertical and its private helpers.
 * The list is held by reference and indexed by layout position, so it must stay in step with the
 * adapter's data. The constructor builds the paints and drawables once, and the helpers reuse the
 * same drawables, resetting their bounds before each draw.
 */
package com.huawei.it.xinsheng.lib.publics.widget.carddetail.view.itemdecoration;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.huawei.it.xinsheng.lib.publics.R;
import com.huawei.it.xinsheng.lib.publics.widget.carddetail.ThreadSource;
import com.huawei.it.xinsheng.lib.publics.widget.carddetail.base.BaseCardBean;
import com.huawei.it.xinsheng.lib.publics.widget.carddetail.base.BasePartDefinition;
import com.huawei.it.xinsheng.lib.publics.widget.carddetail.bean.CardCommentBean;
import com.huawei.it.xinsheng.lib.publics.widget.carddetail.bean.CardContentBean;
import com.huawei.it.xinsheng.lib.publics.widget.carddetail.bean.CardFooterBean;
import com.huawei.it.xinsheng.lib.publics.widget.carddetail.bean.CardHeaderBean;
import com.huawei.it.xinsheng.lib.publics.widget.carddetail.bean.CardHotRecommendBean;
import com.huawei.it.xinsheng.lib.publics.widget.carddetail.bean.MoreCommentBean;
import com.huawei.it.xinsheng.lib.publics.widget.carddetail.bean.ReplyCommentBean;
import com.huawei.it.xinsheng.lib.publics.widget.carddetail.bean.ReplyFooterBean;
import com.huawei.it.xinsheng.lib.publics.widget.carddetail.bean.ReplyHeaderBean;

import app.utils.ResourceUtils;

import java.util.List;

public class CardDetailDividerItemDecoration extends RecyclerView.ItemDecoration {

    /**
     * The only orientation setOrientation accepts; it equals RecyclerView.VERTICAL.
     */
    public static final int VERTICAL_LIST = RecyclerView.VERTICAL;
    private boolean isDrawWaterMark = true;

    /**
     * Side-bar paint used by drawPkItemDecoration. Its colour is replaced per row, and it keeps
     * the last colour set when a row's pk value is neither "1" nor "2".
     */
    private Paint mLinePaint;
    private Paint mPkLinePaint;

    /**
     * Drawables are loaded in initDividerDrawable and are public, so callers can swap them after
     * construction.
     */
    public Drawable mDrawPaint;
    public Drawable mLineDivider;
    public Drawable mRectDivider;
    public Drawable mCommentDivider;
    public Drawable mRectDivider_transparent;
    /**
     * Pixel paddings cast down from dimension resources; leftLinePadding is button_height_short
     * plus spacing_small, e.g. 48 + 8 = 56.
     */
    private int RightLinePadding;
    private int leftLinePadding;
    /**
     * Indexed by each child's layout position in both drawing and offsets; a null or empty list
     * disables every decoration.
     */
    private List<BasePartDefinition> mDatas;
    private Paint mPaint;

    //    分割线的方向:只支持 LinearLayoutManager.VERTICAL(垂直)
    private int mOrientation;
    private Bitmap waterBitmap;

    /**
     * Delegates with the last flag fixed to true.
     */
    public CardDetailDividerItemDecoration(Context context, List<BasePartDefinition> datas, int orientation, boolean drawWaterMark) {
        //默认启用水印
        this(context, datas, orientation, drawWaterMark, true);
    }

    /**
     * setOrientation runs first, so a non-vertical orientation throws before any resource is
     * loaded. mPaint and mLinePaint must exist before initDividerDrawable, because that method
     * sets their colours.
     */
    public CardDetailDividerItemDecoration(Context context, List<BasePartDefinition> datas, int orientation, boolean drawWaterMark, boolean isDrawWaterMark) {
        this.isDrawWaterMark = isDrawWaterMark;
        this.mDatas = datas;
        setOrientation(orientation);
        // The cast truncates fractional pixels from the dimension value.
        RightLinePadding = (int) ResourceUtils.getDimension(R.dimen.spacing_small);
        leftLinePadding = (int) ResourceUtils.getDimension(R.dimen.button_height_short) + this.RightLinePadding;
        mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        mPaint.setStyle(Paint.Style.STROKE);
        mPaint.setStrokeWidth(1);

        mLinePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        mPkLinePaint = new Paint(Paint.ANTI_ALIAS_FLAG);

        // The blue set here is overwritten with white_dark by initDividerDrawable, which the
        // constructor calls at its end.
        mLinePaint.setStrokeWidth(10);
        mLinePaint.setColor(Color.BLUE);
        mLinePaint.setStyle(Paint.Style.FILL);

        initDividerDrawable(context, drawWaterMark);


    }

    /**
     * Calling this again replaces every drawable and resets both paint colours, which also clears
     * any pk colour left on mLinePaint. Resources.getDrawable(int) loads each drawable without a
     * theme.
     */
    public void initDividerDrawable(Context context, boolean drawWaterMark) {
        mDrawPaint = context.getResources().getDrawable(R.drawable.comment_detail_gray);
        mLineDivider = context.getResources().getDrawable(R.drawable.line_gray);
        mRectDivider = context.getResources().getDrawable(R.drawable.rect_gray);
        mRectDivider_transparent = context.getResources().getDrawable(R.drawable.rect_transparent_rect);
        mCommentDivider = context.getResources().getDrawable(R.drawable.rect_comment_gray);
        mPaint.setColor(context.getResources().getColor(R.color.white_dark));
        mLinePaint.setColor(context.getResources().getColor(R.color.white_dark));
    }

    /**
     * ItemDecoration.onDraw runs before the children are drawn, so everything painted here sits in
     * the gaps or behind the rows.
     */
    @Override
    public void onDraw(Canvas canvas, RecyclerView parent, RecyclerView.State state) {
        drawVertical(canvas, parent);
    }

    /**
     * Decorations span the full parent width from x = 0, ignoring parent padding, and only
     * attached children are visited.
     */
    public void drawVertical(Canvas canvas, RecyclerView parent) {
        final int left = 0;
        final int right = parent.getWidth();

        final int childSize = parent.getChildCount();
        for (int i = 0; i < childSize; i++) {
            final View child = parent.getChildAt(i);
            RecyclerView.LayoutParams layoutParams = (RecyclerView.LayoutParams) child.getLayoutParams();

            int position = layoutParams.getViewLayoutPosition();

            // This stops the whole loop rather than skipping one child, so the children after the
            // first out-of-range position get no decoration either.
            if (mDatas == null || mDatas.isEmpty() || position > mDatas.size() - 1) {
                break;
            }

            //position == -1 的时候适配器设置的空view
            if (position > -1) {
                BasePartDefinition itemDecorationData = mDatas.get(position);
                int itemViewType = itemDecorationData.getViewType();

                // Each case draws for the current child only, but several cases look at the view
                // type of the neighbouring positions in mDatas.
                switch (itemViewType) {
                    case 13:
//                        热门回复和普通回复之间的分割线(主题详情)
                        int topPosition = position - 1;
                        // A row draws when the row before it is type 13 or 12 and its own data is
                        // a CardHotRecommendBean. For example, types [12, 13, 13] draw a bottom
                        // line at positions 1 and 2 when both hold that bean.
                        if (topPosition >= 0 && ((mDatas.get(topPosition).getViewType() == 13) || (mDatas.get(topPosition).getViewType() == 12)) && (itemDecorationData.getViewType() == 13) && (itemDecorationData.data instanceof CardHotRecommendBean)) {
                            drawLostBottomLine(canvas, left, right, child, layoutParams, position);
                        }
                        break;
                    case 11:
                        // drawTopLineCommentClass only moves mLineDivider's bounds; the visible
                        // part comes from drawTopRectComment, which fills the strips on both sides
                        // of the child.
                        drawTopLineCommentClass(canvas, left, right, child, layoutParams, position);
//                        热门回复和第一条普通回复之间的矩形分割线(主题详情)
                        drawTopRectComment(canvas, left, right, child, layoutParams, position);
                        break;
                    case 194:
                        //评论内容背景
                        drawCommentRect(canvas, left, right, child, layoutParams, position);
                        break;
                    case 3:
                        // Footers flagged as comment detail get a line just below them.
                        if (itemDecorationData.data instanceof CardFooterBean) {
                            if (((CardFooterBean) itemDecorationData.data).extra.isCommentDetail) {
                                drawCommentFootBottomLine(canvas, left, right, child, layoutParams, position);
                            }
                        }
                        int bottomPosition = position + 1;
                        // A footer directly followed by a type 193 row gets a line under it that
                        // starts at the child's left edge instead of x = 0.
                        if (bottomPosition < mDatas.size() && mDatas.get(bottomPosition).getViewType() == 193) {
                            drawBottomFooterRect(canvas, left, right, child, layoutParams, position);
                        }
                        Object commentObject = itemDecorationData.data;
                        if (commentObject instanceof ReplyFooterBean) {//回复底部
                            // Any pk value that is non-empty and not "0" triggers the side bar.
                            // The same test recurs for the header, content, more-comment and
                            // reply-comment rows.
                            if (!TextUtils.isEmpty(((ReplyFooterBean) commentObject).pkYesOrNo) && !"0".equals(((ReplyFooterBean) itemDecorationData.data).pkYesOrNo)) {
                                drawPkItemDecoration(canvas, child, layoutParams, itemDecorationData);
                            }
                        }
                        break;

                    case 6:
                    case 36:
                    case 37:
//                        问题事件分割线
                        drawBottomLine(canvas, left, right, child, layoutParams, position);
                        break;
                    case 50:
                        drawTopRect(canvas, left, right, child, layoutParams, position);
                        break;
                    case 12:
//                        资源配置区域的最上面的矩形分割线(主题详情)
                        if (itemDecorationData.data instanceof BaseCardBean && (ThreadSource.FORUM.match(((BaseCardBean) itemDecorationData.data).syncType))) {
                            drawTopLineCommentClass(canvas, left, right, child, layoutParams, position);
//                            热门回复和第一条普通回复之间的矩形分割线(主题详情)
                            drawTopRectComment(canvas, left, right, child, layoutParams, position);
                        }
                        break;
                    case 1:
                    case 10:
                    case 51:
                        if (itemDecorationData.data instanceof ReplyHeaderBean) {//回复标题
                            if (!TextUtils.isEmpty(((ReplyHeaderBean) itemDecorationData.data).pkYesOrNo) && !"0".equals(((ReplyHeaderBean) itemDecorationData.data).pkYesOrNo)) {
                                drawPkItemDecoration(canvas, child, layoutParams, itemDecorationData);
                            }
                        }
                        // Nothing is drawn when the data is a CardHeaderBean that is the host and
                        // not a reply, when the type is 10, when the previous row is type 11, or
                        // when the header is a comment detail. Otherwise, a type 1 row holding a
                        // CardHeaderBean takes drawLostTopLine through either of the first two
                        // branches, and every other row takes drawTopLine. For example, [193, 1]
                        // with a non-host header draws the lost top line, and [11, 1] draws
                        // nothing.
                        if (!(itemDecorationData.data instanceof CardHeaderBean) || ((CardHeaderBean) itemDecorationData.data).isReply() || !((CardHeaderBean) itemDecorationData.data)
                                .isHost()) {
                            if (10 != itemDecorationData.getViewType()) {
                                // This reuses topPosition, which was declared in case 13, because
                                // all switch cases share one scope.
                                topPosition = position - 1;
                                if (topPosition < 0 || mDatas.get(topPosition).getViewType() != 11) {
                                    if (!(itemDecorationData.data instanceof CardHeaderBean) || !((CardHeaderBean) itemDecorationData.data).isCommentDetail) {
                                        if (topPosition >= 0 && mDatas.get(topPosition).getViewType() == 193 && (itemDecorationData.getViewType() == 1) && (itemDecorationData.data instanceof CardHeaderBean)) {
                                            drawLostTopLine(canvas, left, right, child, layoutParams, position);
                                        } else if (itemDecorationData.getViewType() == 1 && (itemDecorationData.data instanceof CardHeaderBean)) {
                                            drawLostTopLine(canvas, left, right, child, layoutParams, position);
                                        } else {
                                            drawTopLine(canvas, left, right, child, layoutParams, position);
                                        }
                                    }
                                }

                            }
                        }
                        break;
                    case 53:
                        if (itemDecorationData.data instanceof CardContentBean) {
                            if (!TextUtils.isEmpty(((CardContentBean) itemDecorationData.data).pkYesOrNo) && !"0".equals(((CardContentBean) itemDecorationData.data).pkYesOrNo)) {
                                drawPkItemDecoration(canvas, child, layoutParams, itemDecorationData);
                            }
                        }
                        break;
                    case 192:
                        // The side bar here also requires isReplay to be true.
                        if (itemDecorationData.data instanceof MoreCommentBean) {//更多评论标题
                            if (!TextUtils.isEmpty(((MoreCommentBean) itemDecorationData.data).pkYesOrNo) && !"0".equals(((MoreCommentBean) itemDecorationData.data).pkYesOrNo) && (((MoreCommentBean) itemDecorationData
                                    .data).isReplay)) {
                                drawPkItemDecoration(canvas, child, layoutParams, itemDecorationData);
                            }
                        }
                        // This runs for every type 192 row, whether or not the side bar was drawn.
                        drawTopFooterRect(canvas, left, right, child, layoutParams, position);
                        break;
                    case 193:
                        // The transparent gap is considered only when the pk side bar is not
                        // drawn. It is drawn when the next row is type 1 or 50.
                        if (itemDecorationData.data instanceof ReplyCommentBean//回复内容信息
                                && !TextUtils.isEmpty(((ReplyCommentBean) itemDecorationData.data).pkYesOrNo) && !"0".equals(((ReplyCommentBean) itemDecorationData.data).pkYesOrNo)) {
                            drawPkItemDecoration(canvas, child, layoutParams, itemDecorationData);
                        } else {
                            bottomPosition = position + 1;
                            if (bottomPosition < mDatas.size() && ((mDatas.get(bottomPosition).getViewType() == 1) || (mDatas.get(bottomPosition).getViewType() == 50))) {
                                drawBottomRectTransparent(canvas, left, right, child, layoutParams, position);
                            }
                        }
                        break;
                    default:
                        break;
                }
            }
        }
    }

    /**
     * Draws a vertical line at x = 0 covering the child plus its top and bottom margins. The
     * stroke of 10 is centred on x = 0, so about 5 pixels fall inside the canvas. Data that is not
     * a BaseCardBean draws nothing.
     */
    private void drawPkItemDecoration(Canvas canvas, View child, RecyclerView.LayoutParams layoutParams, BasePartDefinition basePartDefinition) {

        if (basePartDefinition.data instanceof BaseCardBean) {
            BaseCardBean data = (BaseCardBean) (basePartDefinition.data);

            if ("1".equals(data.pkYesOrNo)) {
                mLinePaint.setColor(ResourceUtils.getColor(R.color.pk_yes_color));
            } else if ("2".equals(data.pkYesOrNo)) {
                mLinePaint.setColor(ResourceUtils.getColor(R.color.pk_no_color));
            }

            canvas.drawLine(0, child.getTop() - layoutParams.topMargin, 0, child.getBottom() + layoutParams.bottomMargin, mLinePaint);
        }
    }

    /**
     * The background runs from the child's top minus both of its margins down to the child's
     * bottom, across the full width.
     */
    private void drawCommentRect(Canvas canvas, int left, int right, View child, RecyclerView.LayoutParams layoutParams, int position) {
        try {
            if (mDatas.get(position).data instanceof CardCommentBean) {
                boolean isFirst = ((CardCommentBean) mDatas.get(position).data).isFirst;
            }
        } catch (Exception e) {
        }
        mDrawPaint.setBounds(left, child.getTop() - layoutParams.topMargin - layoutParams.bottomMargin, right, child.getBottom());
        // Alpha 100 out of 255 is set on the shared drawable and stays on it for later draws.
        mDrawPaint.setAlpha(100);
        mDrawPaint.draw(canvas);
    }

    /**
     * The line sits 6 pixels above the end of the bottom margin; for example, a bottom of 500 with
     * a margin of 10 gives a top of 504.
     */
    private void drawCommentFootBottomLine(Canvas canvas, int left, int right, View child, RecyclerView.LayoutParams layoutParams, int position) {
        final int bottomMargin = layoutParams.bottomMargin;
        //        下面的分割线
        int top = child.getBottom() + (bottomMargin - 6);

        int bottom = top + mLineDivider.getIntrinsicHeight();
        mLineDivider.setBounds(left, top, right, bottom);
        mLineDivider.draw(canvas);
    }

    /**
     * This writes 17 into the child's bottom margin, which changes the layout on the next pass.
     * The line then ends at the child's bottom plus 17; for example, a bottom of 400 and an
     * intrinsic height of 2 give 415 to 417. The line starts at the child's left edge.
     */
    private void drawLostBottomLine(Canvas canvas, int left, int right, View child, RecyclerView.LayoutParams layoutParams, int position) {
        layoutParams.bottomMargin = 17;
        final int bottomMargin = layoutParams.bottomMargin;
        //下面的分割线
        int bottom = child.getBottom() + bottomMargin;
        int top = bottom - mLineDivider.getIntrinsicHeight();
        mLineDivider.setBounds(child.getLeft(), top, right, bottom);
        mLineDivider.draw(canvas);
    }

    /**
     * Writes 15 into the child's top margin. The line's top is placed at the child's top minus its
     * bottom margin, starting from the child's left edge.
     */
    private void drawLostTopLine(Canvas canvas, int left, int right, View child, RecyclerView.LayoutParams layoutParams, int position) {
//上面的分割线
        layoutParams.topMargin = 15;
        final int bottomMargin = layoutParams.bottomMargin;
        int top = child.getTop() - bottomMargin;

        int bottom = top + mLineDivider.getIntrinsicHeight();

        mLineDivider.setBounds(child.getLeft(), top, right, bottom);
        mLineDivider.draw(canvas);
    }


    /**
     * A full-width line placed just below the child's bottom margin.
     */
    private void drawBottomLine(Canvas canvas, int left, int right, View child, RecyclerView.LayoutParams layoutParams, int position) {
        final int bottomMargin = layoutParams.bottomMargin;
        //        下面的分割线
        int top = child.getBottom() + bottomMargin;

        int bottom = top + mLineDivider.getIntrinsicHeight();
        mLineDivider.setBounds(left, top, right, bottom);
        mLineDivider.draw(canvas);
    }

    /**
     * Same placement as drawBottomLine, but the line starts at the child's left edge.
     */
    private void drawBottomFooterRect(Canvas canvas, int left, int right, View child, RecyclerView.LayoutParams layoutParams, int position) {
        final int bottomMargin = layoutParams.bottomMargin;
        int top = child.getBottom() + bottomMargin;

        int bottom = top + mLineDivider.getIntrinsicHeight();
        mLineDivider.setBounds(child.getLeft(), top, right, bottom);

        mLineDivider.draw(canvas);
    }

    /**
     * Fills the gap that getItemOffsets reserves under a type 193 row, sized by the transparent
     * drawable's intrinsic height.
     */
    private void drawBottomRectTransparent(Canvas canvas, int left, int right, View child, RecyclerView.LayoutParams layoutParams, int position) {
        final int bottomMargin = layoutParams.bottomMargin;
        int top = child.getBottom() + bottomMargin;

        int bottom = top + mRectDivider_transparent.getIntrinsicHeight();
        mRectDivider_transparent.setBounds(left, top, right, bottom);
        mRectDivider_transparent.draw(canvas);
    }

    /**
     * Uses the line drawable, not a rectangle, and places its top at the child's top minus the
     * bottom margin.
     */
    private void drawTopFooterRect(Canvas canvas, int left, int right, View child, RecyclerView.LayoutParams layoutParams, int position) {
        //上面的分割线
        final int bottomMargin = layoutParams.bottomMargin;
        int top = child.getTop() - bottomMargin;

        int bottom = top + mLineDivider.getIntrinsicHeight();
        mLineDivider.setBounds(child.getLeft(), top, right, bottom);
        mLineDivider.draw(canvas);
    }

    /**
     * A full-width line whose top is the child's top minus its bottom margin.
     */
    private void drawTopLine(Canvas canvas, int left, int right, View child, RecyclerView.LayoutParams layoutParams, int position) {
//        上面的分割线
        final int bottomMargin = layoutParams.bottomMargin;
        int top = child.getTop() - bottomMargin;

        int bottom = top + mLineDivider.getIntrinsicHeight();
        mLineDivider.setBounds(left, top, right, bottom);
        mLineDivider.draw(canvas);
    }

    // 只设置上方分割线的位置，不绘制
    private void drawTopLineCommentClass(Canvas canvas, int left, int right, View child, RecyclerView.LayoutParams layoutParams, int position) {
        final int bottomMargin = layoutParams.bottomMargin;
        // One pixel higher than drawTopLine would place it.
        int top = child.getTop() - (bottomMargin + 1);

        int bottom = top + mLineDivider.getIntrinsicHeight();
        mLineDivider.setBounds(left, top, right, bottom);
    }

    /**
     * Paints the strips left and right of the child, from above its top margin down to its bottom,
     * leaving the child's own area unpainted.
     */
    private void drawTopRectComment(Canvas canvas, int left, int right, View child, RecyclerView.LayoutParams layoutParams, int position) {
        final int topMargin = layoutParams.topMargin;
        int top = child.getTop() - topMargin;

        // 子视图左侧的区域
        mCommentDivider.setBounds(left, top, child.getLeft(), child.getBottom());
        mCommentDivider.draw(canvas);

        // 子视图右侧的区域
        mCommentDivider.setBounds(child.getRight(), top, right, child.getBottom());
        mCommentDivider.draw(canvas);

    }

    /**
     * Ends exactly at the top of the margin and extends up by the intrinsic height, filling the
     * top gap that getItemOffsets reserves for type 50.
     */
    private void drawTopRect(Canvas canvas, int left, int right, View child, RecyclerView.LayoutParams layoutParams, int position) {
        int bottom = child.getTop() - layoutParams.topMargin;
        int top = bottom - mRectDivider.getIntrinsicHeight();
        mRectDivider.setBounds(left, top, right, bottom);
        mRectDivider.draw(canvas);
    }


    /**
     * Only types 36, 37, 50, 11 and 193 get space; every other type keeps the zero rect that
     * RecyclerView passes in.
     */
    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        int itemPosition = ((RecyclerView.LayoutParams) view.getLayoutParams()).getViewLayoutPosition();

        // Unlike drawVertical, an invalid position here only skips this one view.
        if (mDatas == null || mDatas.isEmpty() || itemPosition > mDatas.size() - 1 || itemPosition <= -1) {
            return;
        }

        int itemViewType = mDatas.get(itemPosition).getViewType();
        switch (itemViewType) {
            case 36:
            case 37:
//                问题事件处底部的分割线
                outRect.set(0, 0, 0, mLineDivider.getIntrinsicHeight());
                break;
            case 50:
//                评论区域的top分割线
                outRect.set(0, mRectDivider.getIntrinsicHeight(), 0, 0);
                break;
            case 11:
//                热门评论区域的分割线
                outRect.set(0, mRectDivider.getIntrinsicHeight(), 0, 0);
                break;
            case 193:
//                回复评论区域的分割线
                int bottomPosition = itemPosition + 1;
                if (bottomPosition < mDatas.size() && (mDatas.get(bottomPosition).getViewType() == 1)) {
                    outRect.set(0, 0, 0, mRectDivider_transparent.getIntrinsicHeight());
                }
                break;
        }

    }

    /**
     * Any orientation other than vertical throws IllegalArgumentException.
     */
    public void setOrientation(int orientation) {
        if (orientation != VERTICAL_LIST) {
            throw new IllegalArgumentException("invalid orientation");
        }
        mOrientation = orientation;
    }
}
