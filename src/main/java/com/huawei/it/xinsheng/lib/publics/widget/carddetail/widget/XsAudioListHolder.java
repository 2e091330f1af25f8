/*
 * Shows a list of audio items in a fixed-height ScrollView, with a separator line after each item,
 * and lets the user switch to another item or cancel. The caller sets the current index and
 * playing flag with setIndex7Status, then the data; refreshView rebuilds every row from those.
 * Only the row at index shows the playing drawable, and the view then scrolls to centre that row.
 * Clicking a different row updates the index, reports the chosen bean to the listener and
 * rebuilds. Clicking the current row, the cancel text or the other background view reports
 * onCancel.
 */
package com.huawei.it.xinsheng.lib.publics.widget.carddetail.widget;

import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.huawei.it.xinsheng.lib.publics.R;
import com.huawei.it.xinsheng.lib.publics.publics.bean.LineBean;
import com.huawei.it.xinsheng.lib.publics.widget.carddetail.widget.bean.XsAudioPlayerBean;
import com.huawei.it.xinsheng.lib.publics.widget.commonhodler.LineAble;
import com.huawei.it.xinsheng.lib.publics.widget.commonhodler.SimpleImgTextViewHolder;
import com.huawei.it.xinsheng.lib.publics.widget.commonhodler.list.LineHolder;

import io.reactivex.Observable;
import io.reactivex.functions.BiFunction;
import io.reactivex.functions.Consumer;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.NoSuchElementException;

import app.utils.ResourceUtils;

import z.td.component.holder.base.BaseHolder;
import z.td.component.utils.Logger2;

/**
 * des:音频播放器 列表 视图
 */
public class XsAudioListHolder extends BaseHolder<List<XsAudioPlayerBean>> implements View.OnClickListener, SimpleImgTextViewHolder.OnItemClickListener {
    private final String TAG = getClass().getSimpleName();
    private View view;
    private TextView tv_cancel;
    private LinearLayout ll_contain;
    private int index;
    private boolean isPlaying;
    private List<SimpleImgTextViewHolder.ISimpleImgTextViewItemBean> targetData = new ArrayList<>();
    private IXsAudioListSelectListener iXsAudioListSelectListener;

    public XsAudioListHolder(Context pContext) {
        super(pContext);
    }

    /**
     * des: 平滑滚动到指定item 使其在 ScrollView 中间
     */
    private void smoothScrollTo() {
        // Adds up the measured heights of children 0 through 2*index. Rows and separator lines
        // alternate, so child 2*index is the selected row. The total therefore reaches the bottom
        // of that row.
        final ScrollView scrollView = mRootViewZ.findViewById(R.id.scrollView);
        Observable.fromIterable(new Iterable<View>() {

            @Override
            public Iterator<View> iterator() {
                return new Iterator<View>() {
                    int position = 0;

                    @Override
                    public boolean hasNext() {
                        // The bound is inclusive. For index 2 it yields children 0 to 4: row,
                        // line, row, line, row.
                        return position <= index * 2;
                    }

                    @Override
                    public View next() {
                        if (!hasNext()) {
                            throw new NoSuchElementException();
                        }
                        // ViewGroup.getChildAt returns null past the last child, and the reducer
                        // counts a null as zero height.
                        return ll_contain.getChildAt(position++);
                    }
                };
            }
        })
                .reduce(0, new BiFunction<Integer, View, Integer>() {
                    @Override
                    public Integer apply(Integer pInteger, View pView) {
                        int soupHeight = 0;
                        if (pView != null) {
                            // A measure spec of 0 is UNSPECIFIED, so each view reports the height
                            // it wants rather than a constrained height.
                            pView.measure(0, 0);
                            soupHeight = pView.getMeasuredHeight();
                        }
                        return pInteger + soupHeight;
                    }
                })
                .subscribe(new Consumer<Integer>() {
                               @Override
                               public void accept(Integer pInteger) {
                                   // Subtracting half the viewport height centres the selected
                                   // row's bottom edge. For example, a 182 px sum and a 466 px
                                   // viewport give -51, which is clamped to 0.
                                   int needMoveHeight = pInteger - scrollView.getHeight() / 2;
                                   needMoveHeight = Math.max(0, needMoveHeight);
                                   scrollView.smoothScrollTo(scrollView.getScrollX(), needMoveHeight);
                               }
                           }, new Consumer<Throwable>() {
                               @Override
                               public void accept(Throwable pThrowable) {
                                   // Failures are only logged, and no scroll happens.
                                   Logger2.error("XsAudioListHolder", pThrowable.toString());
                               }
                           }
                );
    }

    @Override
    public void initListener() {
        super.initListener();
        // Both the background view and the cancel text use the same onClick, which only cancels.
        view.setOnClickListener(this);
        tv_cancel.setOnClickListener(this);
    }

    @Override
    public View initView() {
        View inflate = inflateByLayoutId(R.layout.holder_player_audio_list);
        view = inflate.findViewById(R.id.view);
        ll_contain = inflate.findViewById(R.id.ll_contain);
        tv_cancel = inflate.findViewById(R.id.tv_cancel);
        tv_cancel.setBackgroundResource(R.color.white);
        View viewById = inflate.findViewById(R.id.scrollView);
        // Fixes the scroll area's height at 233dp, whatever the number of items.
        viewById.getLayoutParams().height = ResourceUtils.dpToPx(233);
        viewById.setBackgroundResource(R.color.white);
        return inflate;
    }

    @Override
    public void onClick(View view) {
        Logger2.debug(TAG, "View onClick: ");
        if (iXsAudioListSelectListener != null)
            iXsAudioListSelectListener.onCancel();
    }

    @Override
    public void onItemClick(SimpleImgTextViewHolder.ISimpleImgTextViewItemBean pISimpleImgTextViewItemBean) {
        Logger2.debug(TAG, "onItemClick:" + pISimpleImgTextViewItemBean);
        // Only the current row is given a drawable in refreshView, so a row with no drawable is
        // another item. Selecting it keeps the current playing flag.
        if (pISimpleImgTextViewItemBean.drawableId == 0 && pISimpleImgTextViewItemBean.drawable == null) {
            //ani_common_play_selected 这个标识了它是播放状态
            setIndex7Status(pISimpleImgTextViewItemBean.index, isPlaying);
            if (iXsAudioListSelectListener != null) {
                // Read after setIndex7Status, so this is the newly chosen bean. An item index of
                // -1 has already become 0.
                iXsAudioListSelectListener.onSelectSwitch(getData().get(index));
            }
            refreshView();
        } else {
            //当前播放项  表示点击了关闭
            if (iXsAudioListSelectListener != null)
                iXsAudioListSelectListener.onCancel();
        }
    }

    @Override
    public void refreshView() {
        // Old rows and beans are cleared first, so repeated refreshes do not duplicate children.
        ll_contain.removeAllViews();
        targetData.clear();
        getRootView().findViewById(R.id.line).setBackgroundResource(R.color.common_line_height_1dp);
        List<XsAudioPlayerBean> data = getData();
        for (int i = 0; i < data.size(); i++) {
            XsAudioPlayerBean xsAudioPlayerBean = data.get(i);
            // Each item bean carries its position i, which comes back through onItemClick to pick
            // the new index.
            targetData.add(new SimpleImgTextViewHolder.ISimpleImgTextViewItemBean(xsAudioPlayerBean.getName()
                    , index == i ? ResourceUtils.getDrawable(R.drawable.ani_common_play_selected) : null
                    , isPlaying
                    , i));
        }


        for (SimpleImgTextViewHolder.ISimpleImgTextViewItemBean targetDatum : targetData) {
            SimpleImgTextViewHolder viewHolder = new SimpleImgTextViewHolder(mContext);
            ll_contain.addView(viewHolder.getRootView());
            viewHolder.setItemClickListener(this);
            viewHolder.setData(targetDatum);
            // A line holder follows every row, which places row i at child 2*i. smoothScrollTo
            // relies on that layout.
            BaseHolder<LineAble> lineAbleBaseHolder = new LineHolder(mContext);
            lineAbleBaseHolder.addSelf2View(ll_contain);
            lineAbleBaseHolder.setData(new LineBean(0));
        }
        // Runs after all children are added, so the measured heights include the new rows.
        smoothScrollTo();
    }

    public void setIndex7Status(int pIndex, boolean pMPlaying) {
        this.index = pIndex;
        this.isPlaying = pMPlaying;
        // An index of -1 falls back to the first item.
        if (pIndex == -1)
            this.index = 0;
    }

    public void setiXsAudioListSelectListener(IXsAudioListSelectListener pIXsAudioListSelectListener) {
        this.iXsAudioListSelectListener = pIXsAudioListSelectListener;
    }

    /**
     * Callbacks for choosing another audio item and for dismissing the list.
     */
    public interface IXsAudioListSelectListener {
        void onSelectSwitch(XsAudioPlayerBean pXsAudioPlayerBean);

        void onCancel();
    }
}
