/*
 * Wraps bubbles over several rows: a vertical LinearLayout stacks LinearLineView rows. Each added
 * view goes onto the last row if canAddView says it fits, or else onto a new row appended below.
 * viewList holds every added view, extras included, in add order, while each row keeps its own
 * list of regular views. Removals act on the rows first, and dropRemoved then brings viewList in
 * line. The optional IChangeLineListener hears each time the last row changes.
 */
package com.huawei.it.xinsheng.lib.publics.publics.manager.share.bubble;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import java.util.ArrayList;
import java.util.List;

public class MatrixView implements ILineViewAble {
    private List<ILineViewAble> viwAbleList = new ArrayList<>();
    private LinearLayout linearLayout;
    private Context mContext;
    private LinearLayout.LayoutParams params;
    private List<View> viewList = new ArrayList<>();
    private int margins;
    /**
     * Ids for rows as they are made, counting up from 1000; removeAllView does not reset it.
     */
    private int lineId = 1000;
    private IChangeLineListener changeLineListener;

    public MatrixView(Context context) {
        mContext = context;
        linearLayout = new LinearLayout(context);
        linearLayout.setOrientation(LinearLayout.VERTICAL);
        // One params object is shared by every row: full width, wrapped height.
        params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        params.gravity = Gravity.CENTER_VERTICAL;
    }

    @Override
    public void addView(View view) {
        if (view == null) {
            return;
        }
        // The first row is made on the first add, and the listener gets null as the old row.
        if (viwAbleList.isEmpty()) {
            // 初始化
            ILineViewAble iLineViewAble = new LinearLineView(mContext);
            iLineViewAble.getViewGroup().setId(lineId++);
            linearLayout.addView(iLineViewAble.getViewGroup(), params);
            viwAbleList.add(iLineViewAble);
            if (null != changeLineListener) {
                changeLineListener.onChangeLine(null, iLineViewAble);
            }
        }
        ILineViewAble iLineViewAble = viwAbleList.get(viwAbleList.size() - 1);
        if (iLineViewAble.canAddView(view)) {
            iLineViewAble.addView(view);
        } else {
            // 新增行
            ILineViewAble newLine = new LinearLineView(mContext);
            newLine.getViewGroup().setId(lineId++);
            // The listener hears of the new row before the view is put in it and before the row
            // joins the layout.
            viwAbleList.add(newLine);
            if (null != changeLineListener)
                changeLineListener.onChangeLine(iLineViewAble, newLine);
            newLine.addView(view);
            linearLayout.addView(newLine.getViewGroup(), params);
        }
        viewList.add(view);
    }

    @Override
    public void addViewExtra(View view) {
        if (view == null) {
            return;
        }
        if (viwAbleList.isEmpty()) {
            // 初始化
            LinearLineView iLineViewAble = new LinearLineView(mContext);
            // Only rows created in addViewExtra get margins; rows created by addView keep
            // LinearLineView's default of 2 dp.
            iLineViewAble.setMargin(margins);
            iLineViewAble.getViewGroup().setId(lineId++);
            linearLayout.addView(iLineViewAble.getViewGroup(), params);
            viwAbleList.add(iLineViewAble);
            if (null != changeLineListener) {
                changeLineListener.onChangeLine(null, iLineViewAble);
            }
        }
        ILineViewAble iLineViewAble = viwAbleList.get(viwAbleList.size() - 1);
        if (iLineViewAble.canAddView(view)) {
            iLineViewAble.addViewExtra(view);
        } else {
            // 新增行
            LinearLineView newLine = new LinearLineView(mContext);
            newLine.setMargin(margins);
            newLine.getViewGroup().setId(lineId++);
            viwAbleList.add(newLine);
            if (null != changeLineListener)
                changeLineListener.onChangeLine(iLineViewAble, newLine);
            newLine.addViewExtra(view);
            linearLayout.addView(newLine.getViewGroup(), params);
        }
        viewList.add(view);
    }

    /**
     * 获取最后一行
     */
    public ILineViewAble getLastLineView() {
        // Throws IndexOutOfBoundsException while no row exists yet.
        return viwAbleList.get(viwAbleList.size() - 1);
    }

    @Override
    public ViewGroup getViewGroup() {
        return linearLayout;
    }

    @Override
    public List<View> getViewList() {
        return viewList;
    }

    @Override
    public void removeAllView() {
        for (ILineViewAble lineViewAble : viwAbleList) {
            lineViewAble.removeAllView();
        }
        viewList.clear();
        viwAbleList.clear();
        linearLayout.removeAllViews();
    }

    @Override
    public boolean canAddView(View view) {
        // The matrix can always take a view, since it opens new rows as needed.
        return true;
    }

    @Override
    public void removeLastView() {
        // Needs at least one row, or get throws.
        ILineViewAble lineViewAble = viwAbleList.get(viwAbleList.size() - 1);
        // The last row has no regular views left, for example after earlier removals. If other
        // rows exist, it is dropped and the last regular view of the row before it goes instead; a
        // single empty row is left as is.
        if (lineViewAble.getViewList().isEmpty()) {
            if (viwAbleList.size() > 1) {
                linearLayout.removeView(lineViewAble.getViewGroup());
                viwAbleList.remove(viwAbleList.size() - 1);

                ILineViewAble lastLineView = viwAbleList.get(viwAbleList.size() - 1);
                if (null != changeLineListener)
                    changeLineListener.onChangeLine(lineViewAble, lastLineView);

                // Snapshot of the row's list before removal, so dropRemoved can tell which view
                // went.
                List<View> before = new ArrayList<>(lastLineView.getViewList());
                lastLineView.removeLastView();
                dropRemoved(before, lastLineView);
            }
        } else {
            List<View> before = new ArrayList<>(lineViewAble.getViewList());
            lineViewAble.removeLastView();
            dropRemoved(before, lineViewAble);
        }
    }

    private void dropRemoved(List<View> before, ILineViewAble line) {
        // What the row held before but not after is the removed view. With before [a, b, c] and
        // after [a, b], c is taken out of viewList.
        before.removeAll(line.getViewList());
        viewList.removeAll(before);
    }

    @Override
    public void removeView(View view) {
        if (view == null) {
            return;
        }
        viewList.remove(view);
        // Every row is asked; rows that don't hold the view leave their lists and extra counts
        // unchanged.
        for (ILineViewAble lineViewAble : viwAbleList) {
            lineViewAble.removeView(view);
        }
    }

    @Override
    public void removeView4Position(int p) {
        // p counts regular views across rows. With rows of 3 and 2 views, p = 4 passes the first
        // row (count 3) and lands in the second (count 5) at index 4 - 3 = 1.
        int count = 0;
        for (ILineViewAble lineViewAble : viwAbleList) {
            int lineSize = lineViewAble.getViewList().size();
            count += lineSize;
            if (count > p) {
                // position within this line
                List<View> before = new ArrayList<>(lineViewAble.getViewList());
                lineViewAble.removeView4Position(p - (count - lineSize));
                dropRemoved(before, lineViewAble);
                break;
            }
        }
    }

    /**
     * @param listener
     * @function 设置自动换行监听
     */
    public void setIChangeLineListener(IChangeLineListener listener) {
        this.changeLineListener = listener;
    }

    public void setMargins(int margins) {
        // Read only when addViewExtra makes a new row, so it must be set before those adds.
        this.margins = margins;
    }

    public interface IChangeLineListener {
        /**
         * 换行
         *
         * @param oldLineView 旧行
         * @param newLineView 新行
         */
        void onChangeLine(ILineViewAble oldLineView, ILineViewAble newLineView);
    }

}
