/*
 * Builds a pull-to-refresh list where each row's view is chosen by the holder type its own data
 * item reports. getHolderType and getHolderTypeCount tell the base list which row type each
 * position has and how many types exist. getHolder then wraps the matching item holder in a
 * ListHolder built on the stored activity. The object passed in as canReferObject is attached as a
 * listener only to regular list-head rows, and isLive reaches only the event operation row.
 */
package com.huawei.it.xinsheng.app.video.holder;

import android.app.Activity;
import android.content.Context;
import android.view.ViewGroup;

import com.huawei.it.xinsheng.app.video.R;
import com.huawei.it.xinsheng.lib.publics.widget.commonhodler.list.ListCommentItemHolder;
import com.huawei.it.xinsheng.lib.publics.widget.commonhodler.list.ListHolder;
import com.huawei.it.xinsheng.lib.publics.widget.commonhodler.list.ListItemHolder;
import com.huawei.it.xinsheng.lib.publics.widget.commonhodler.list.ListMulItemHolder;
import com.huawei.it.xinsheng.lib.widget.pulltorefresh.PullToRefreshBase;

import java.util.List;

import z.td.component.holder.PullListViewHolder;
import z.td.component.holder.base.BaseHolder;

public class VideoInfosPListViewHolder extends PullListViewHolder<ListHolder.IListHolderable> {

    /**
     * These values are what an item's getHolderType() may return. getHolderTypeCount reports
     * HOLDER_TYPENUM as the number of types, so a new type needs a new value below it and
     * HOLDER_TYPENUM raised to match.
     */
    public static final int HOLDER_TYPE_DETAILINFO = 0;
    public static final int HOLDER_TYPE_DETAILINFO_LIVE = 1;
    public static final int HOLDER_TYPE_EVENTOPERATER = 2;
    public static final int HOLDER_TYPE_LISTHEAD = 3;
    public static final int HOLDER_TYPE_LIVE_LISTHEAD = 4;
    public static final int HOLDER_TYPE_VOTEITEM = 5;
    public static final int HOLDER_TYPE_VIDEOITEM = 6;
    public static final int HOLDER_TYPE_COMMENT = 7;
    public static final int HOLDER_TYPE_AUTHOR = 8;
    public static final int HOLDER_TYPENUM = 9;

	private boolean isLive;
    /**
     * Kept only so list-head rows can use it as their tab listener, and only when it implements
     * IListMulItemListener.
     */
    private Object target;
    private Activity activity;

	public VideoInfosPListViewHolder(Object canReferObject, Activity activity, Context context, boolean isLive) {
		super(context);
		this.isLive = isLive;
		this.target = canReferObject;
        this.activity = activity;
	}

	@Override
	public BaseHolder<List<ListHolder.IListHolderable>> addSelf2View(ViewGroup viewGroup) {
		BaseHolder<List<ListHolder.IListHolderable>> viewHolder = super.addSelf2View(viewGroup);
		// The transparent selector means tapped rows show no pressed highlight; it is set after
		// the superclass has attached the view.
		getAbsListView().setSelector(R.color.transparent);
		return viewHolder;
	}


	@Override
	public BaseHolder<ListHolder.IListHolderable> getHolder(int position) {
		BaseHolder<ListHolder.IListHolderable> holder;
		// The row type comes from the item at this position, so the item list and the positions
		// must agree, or List.get throws.
		int holderType = getData().get(position).getHolderType();
		switch (holderType) {
			// The live list head uses the same tabbed holder as HOLDER_TYPE_LISTHEAD but gets no
			// listener.
			case HOLDER_TYPE_LIVE_LISTHEAD:
				holder = new ListHolder(activity,new ListMulItemHolder(activity));
				break;
			case HOLDER_TYPE_DETAILINFO_LIVE:
				holder = new ListHolder(activity,new LiveVideoDetailInfoHolder(activity));
				break;
			case HOLDER_TYPE_VOTEITEM:
				holder = new ListHolder(activity,new VideoVoteHolder(activity));
				break;
			// Any type not listed also lands here; an item reporting 42 gets a
			// VideoDetailInfoHolder.
			case HOLDER_TYPE_DETAILINFO:
			default:
				holder = new ListHolder(activity,new VideoDetailInfoHolder(activity));
				break;
			case HOLDER_TYPE_EVENTOPERATER:
				// The live flag is passed only to this holder; the null and 0 arguments are passed
				// as they stand.
				VideoEventOperationHolder videoEventOperationHolder = new VideoEventOperationHolder(activity, mContext, null, 0, isLive);
				holder = new ListHolder(activity,videoEventOperationHolder);
				break;
			case HOLDER_TYPE_VIDEOITEM:
				holder = new ListHolder(activity,new ListItemHolder(activity));
				break;
			case HOLDER_TYPE_COMMENT:
			// Comment rows and author rows share one item holder.
			case HOLDER_TYPE_AUTHOR:
				holder = new ListHolder(activity,new ListCommentItemHolder(activity));
				break;
			case HOLDER_TYPE_LISTHEAD:
				ListMulItemHolder listMulTabsHolder = new ListMulItemHolder(activity);
				// The listener is set only when target implements the interface; otherwise tab
				// clicks in this head have no listener set here.
				if (target != null && target instanceof ListMulItemHolder.IListMulItemListener) {
					listMulTabsHolder.setiListMulItemListener((ListMulItemHolder.IListMulItemListener) target);
				}
				holder = new ListHolder(activity,listMulTabsHolder);
				break;
		}
		return holder;
	}

	@Override
	public int getHolderType(int position) {
		int holderType = getData().get(position).getHolderType();
		return holderType;
	}
	
	
	public void setPullModeDisabled() {
		// Turns off pulling entirely, so neither pull-down nor pull-up refresh can start.
		getViewHolderIntance().getPullView().setMode(PullToRefreshBase.Mode.DISABLED);
	}

    @Override
    public int getHolderTypeCount() {
        return HOLDER_TYPENUM;
    }
}
