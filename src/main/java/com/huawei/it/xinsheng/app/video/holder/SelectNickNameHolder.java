/*
 * Shows a list of nicknames as tappable rows inside a popup and reports which one the user picked.
 * refreshView turns the Nick list into one SelectNickNameItemHolder row per entry and registers
 * itself as each row's listener. A tapped row calls back into onNickChange, which passes the pick
 * and the whole list to the outside listener and then marks only the matching mask id as selected
 * in that list. Tapping the root view outside the rows dismisses the popup if one was supplied.
 */
package com.huawei.it.xinsheng.app.video.holder;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.PopupWindow;

import androidx.legacy.widget.Space;

import com.huawei.it.xinsheng.app.video.R;
import com.huawei.it.xinsheng.lib.publics.publics.manager.db.bean.Nick;
import com.huawei.it.xinsheng.lib.publics.widget.dialog.SimplePopupWindow;

import java.util.List;

import z.td.component.holder.base.BaseHolder;

public class SelectNickNameHolder extends BaseHolder<List<Nick>> implements SelectNickNameItemHolder.ISelectNickNameItemListener, View.OnClickListener {

    private LinearLayout ll_contain;
    /**
     * The list last rendered by refreshView; onNickChange changes the status of these same Nick
     * objects in place.
     */
    private List<Nick> data;
    private SelectNickNameOnclickListener mSelectNickNameOnclickListener;
    private SimplePopupWindow mPopupWindow;
    private Space spaceBottom;
    private Space spaceLeft;

    public interface SelectNickNameOnclickListener {
        void onNickChange(Nick data, List<Nick> users);
    }

    public SelectNickNameHolder(Context context) {
        super(context);
    }

    @Override
    public void initListener() {
        super.initListener();
        getRootView().setOnClickListener(this);
    }

    @Override
    public View initView() {
        final View rootView = inflateByLayoutId(R.layout.holder_video_nickselect);
        ll_contain = (LinearLayout) rootView.findViewById(R.id.ll_contain);
        spaceBottom = (Space) rootView.findViewById(R.id.space_bottom);
        spaceLeft = (Space) rootView.findViewById(R.id.space_left);

        // Runs layout and redraw again 200 ms after inflation, once the posted runnable reaches
        // the view's message queue.
        rootView.postDelayed(new Runnable() {
            @Override
            public void run() {
                rootView.requestLayout();
                rootView.invalidate();
            }
        }, 200);
        return rootView;
    }

    @Override
    public void onClick(View v) {
        // Does nothing until setPopupWindow has supplied a window, and only dismisses one that is
        // showing.
        if (mPopupWindow != null) {
            if (mPopupWindow.isShowing()) {
                mPopupWindow.dismiss();
            }
        }
    }

    @Override
    public void onNickChange(Nick data) {
        // The listener sees the list before statuses change; with no listener set, statuses are
        // left as they were. Example: A has status "1" and B is tapped, so the listener gets B
        // with A still "1", and then A becomes "0" and B "1". The rows on screen are not rebuilt
        // here.
        if (null != mSelectNickNameOnclickListener) {
            mSelectNickNameOnclickListener.onNickChange(data, this.data);
            for (Nick nick : this.data) {
                nick.setStatus(String.valueOf(nick.getMaskId().equals(data.getMaskId()) ? 1 : 0));
            }
        }
    }

    @Override
    public void refreshView() {
        this.data = getData();
        // Clearing first stops a repeated refresh from adding a second copy of every row.
        ll_contain.removeAllViews();
        for (Nick user : data) {
            SelectNickNameItemHolder holder = new SelectNickNameItemHolder(mContext);
            ll_contain.addView(holder.getRootView());
            holder.setiSelectNickNameItemListener(this);
            // Status must parse as an integer, and only 1 marks a row selected; the flag is set
            // before setData so it is in place when the row renders.
            if (Integer.parseInt(user.getStatus()) == 1)
                holder.setSelected(true);
            holder.setData(user);
        }
    }

    public void setModifyFaceMenuOnclickListener(SelectNickNameOnclickListener l) {
        mSelectNickNameOnclickListener = l;
    }

    public void setPopupWindow(SimplePopupWindow popupWindow) {
        mPopupWindow = popupWindow;
    }

    public void setShowBackground(boolean isShowBackground) {
        if (isShowBackground) {
            getRootView().findViewById(R.id.ll_contain_root).setBackgroundColor(Color.parseColor("#44000000"));
        } else {
            getRootView().findViewById(R.id.ll_contain_root).setBackgroundColor(Color.TRANSPARENT);
        }
    }

    /**
     * Height is in pixels; spaceBottom is set in initView, so this only works after the view
     * exists.
     */
    public void setSpaceBottomSize(int bottom){
        spaceBottom.getLayoutParams().height = bottom;
        getRootView().requestLayout();
    }

    public void setSpaceLeftSize(int left){
        spaceLeft.getLayoutParams().width = left;
        getRootView().requestLayout();
    }

    public void setCurrentNick(Nick mCurrentNick) {
    }
}
