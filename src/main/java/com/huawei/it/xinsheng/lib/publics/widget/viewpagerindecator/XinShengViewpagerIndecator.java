/*
 * Shows a horizontally scrolling row of tab items that follows a ViewPager: the items sit in a
 * centred LinearLayout and are looked up by position in a SparseArray. As the pager moves,
 * onPageScrolled splits a highlight offset between the two neighbouring items and scrolls so the
 * moving tab stays centred. onPageSelected marks exactly one item selected and records its index.
 * A tap reads the item's Integer tag, logs an analytics event with that title, and then either
 * runs a per-index click listener or switches the pager. The selected index and the titles survive
 * recreation through SavedState.
 */
package com.huawei.it.xinsheng.lib.publics.widget.viewpagerindecator;

import android.content.Context;
import android.os.Parcel;
import android.os.Parcelable;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.util.SparseArray;
import android.view.Gravity;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;

import com.huawei.it.xinsheng.lib.publics.publics.config.AnalysisUtil;
import com.huawei.it.xinsheng.lib.publics.widget.viewpagerindecator.item.IndicatorItem;

import java.util.HashMap;

public class XinShengViewpagerIndecator extends HorizontalScrollView implements View.OnClickListener {
	/**
	* 点击监听器
	*/
	private HashMap<Integer, View.OnClickListener> clickListeners;
	/**存储布局*/
	private LinearLayout container;
	/**所有的item*/
	private SparseArray<IndicatorItem> items;
	/**所有的tab标题*/
	String[] titles;
	/**tab宽度，初始化时由dp换算为px*/
	private int tabWidth=6;
	/**关联viewpager*/
    private ViewPager viewPager;
	/**viewpager相关的监听*/
    ViewPager.OnPageChangeListener pageListener;
    /**当前选中的索引*/
    private int selectedIndex;
    
	public XinShengViewpagerIndecator(Context context) {
		super(context);
		init(context);
	}

	public XinShengViewpagerIndecator(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context);
	}

	public XinShengViewpagerIndecator(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		init(context);
	}
	/**
	 * Sets up the single child container that holds the tab items. It also converts tabWidth from
	 * dp to px with rounding: at density 3.0, 6 * 3 + 0.5 = 18.5, which truncates to 18 px.
	 */
	private void init(Context context){
		setPadding(5, 0, 5, 0);
		items=new SparseArray<IndicatorItem>();
		setFillViewport(true);
		container=new LinearLayout(getContext());
		container.setGravity(Gravity.CENTER);
		LayoutParams params=new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
		container.setLayoutParams(params);
		addView(container);
		// 计算tab应有的宽度
		tabWidth = (int) (tabWidth * context.getResources().getDisplayMetrics().density + 0.5f);
	}
	/**
	  此方法在viewpager的页面滑动过程中调用
	@param position 左侧页面的下标
	@param positionOffset 右侧页面出现的百分比
	 **/
    public void onPageScrolled(int position, float positionOffset) {
 	   //防止超出边界了
 	   if(position<0||position>=titles.length-1){
 		   return;
 	   }
 	   // The guard above needs titles to be set, and allows position only up to titles.length - 2,
 	   // so that position + 1 is also a valid tab.
 	   IndicatorItem left=items.get(position);
 	   IndicatorItem right=items.get(position+1);
 	   if(left==null||right==null){
 		   return;
 	   }
 	   // The two offsets always add up to 1. For example, positionOffset 0.25 gives the left item
 	   // 0.75 and the right item 0.25.
 	   left.setOffset(1-positionOffset);
 	   right.setOffset(positionOffset);
 	   // 页面移动了多少的距离
 	   float tabDst = left.getItemLeft() + left.getItemWidth() * positionOffset;
 	  // Scrolls so the moving tab's centre lines up with this view's centre. Example: item left
 	  // 200, item width 100, offset 0.5 gives tabDst 250; with a view width of 400 the result is
 	  // 250 - 200 + 50 = 100.
 	  int scrollX=(int) (tabDst - getMeasuredWidth() / 2 + left.getItemWidth() / 2);
 	  scrollTo(scrollX, 0);
    }
	/**当页面选中时调用，此时页面的一些状态需要改变*/
    public void onPageSelected(int position) {
    	 // position下标的tab设置为选中，其余设置为未选中
 	   for(int i=0;i<items.size();i++){
 		   // Treats the loop counter as a SparseArray key, so the items must be keyed 0..size-1
 		   // with no gaps, or get(i) returns null.
 		   boolean isSelected=i==position;
 		   items.get(i).setItemSelected(isSelected);
 	   }
 	   selectedIndex = position;
    }
	@Override
	public void onClick(View v) {
		// Each clickable item must carry its index as an Integer tag, and that index must also be
		// valid in titles.
		int index=(Integer)v.getTag();
		AnalysisUtil.trackEvent(getContext(), titles[index]);  //埋点
		if(clickListeners!=null){
			// A listener registered for this index takes the place of the default page switch.
			if(clickListeners.containsKey(index)){
				clickListeners.get(index).onClick(v);
			}else{
				selectItem(index);
			}
		}else{
			selectItem(index);
		}
	}
	/**选中某一项*/
	private void selectItem(int index){
		// Without a linked pager a tap does nothing. onPageSelected is called directly so the tabs
		// update at once, without waiting for the pager callback.
		if(viewPager!=null){
			viewPager.setCurrentItem(index, false);//false表示不采用动画效果
			onPageSelected(index);
		}
	}
	@Override
    protected boolean overScrollBy(int deltaX, int deltaY, int scrollX, int scrollY, int scrollRangeX, int scrollRangeY, int maxOverScrollX, int maxOverScrollY, boolean isTouchEvent) {
	    // Passes a fixed maxOverScrollX of 133 instead of the incoming value; vertical overscroll
	    // is unchanged.
	    return super.overScrollBy(deltaX, deltaY, scrollX, scrollY, scrollRangeX, scrollRangeY, 133, maxOverScrollY, isTouchEvent);
	  }
	 @Override  
	    protected Parcelable onSaveInstanceState() {  
	        SavedState state=new SavedState(super.onSaveInstanceState());  
	        state.selectedIndex=selectedIndex;  
	    	state.titles=titles;
	    	if (titles != null)
	    	{
	    		// tabCount is written before the array so that reading can size the array first.
	    		state.tabCount=titles.length;
	    	}
	    	else
	    	{
	    		// With no titles, an empty array and a count of 0 are recorded.
	    		state.titles=new String[0];
	    		state.tabCount=0;
	    	}
	        
	        return state;  
	    }  
	  
	    @Override  
	    protected void onRestoreInstanceState(Parcelable state) {  
	        // The cast requires the state to be the one produced by onSaveInstanceState. Only
	        // selectedIndex and titles are restored here; items are not.
	        SavedState savedState=(SavedState) state;  
	        super.onRestoreInstanceState(savedState.getSuperState());  
	        selectedIndex = savedState.selectedIndex;  
	    	titles= savedState.titles;
	    }  
	  
	    /**
	     * The parcel layout is selectedIndex, tabCount, then titles, and the read constructor must
	     * follow that same order.
	     */
	    static class SavedState extends BaseSavedState{  
	        int selectedIndex;  
	        String[] titles; 
	        int tabCount;
	        public SavedState(Parcelable superState) {  
	            super(superState);  
	        }  
	        private SavedState(Parcel in) {  
	            super(in);  
	            selectedIndex = in.readInt();  
	            tabCount = in.readInt();
	            // readStringArray fills an array that already exists, so it is allocated with the
	            // saved count first.
	            titles = new String[tabCount]; 
	            in.readStringArray(titles);  
	        }  
	        @Override    //表明哪些数据需要存储
	        public void writeToParcel(Parcel dest, int flags) {  
	            super.writeToParcel(dest, flags);  
	            dest.writeInt(selectedIndex); 
	            dest.writeInt(tabCount);
	            dest.writeStringArray(titles);  
	        }    
	  
	    
	        /**
	         * Parcelable needs this static CREATOR to rebuild the state from a parcel.
	         */
	        public static final Parcelable.Creator<SavedState> CREATOR = new SavedStateCreator();

	        private static class SavedStateCreator implements Parcelable.Creator<SavedState> {
	            @Override
	            public SavedState createFromParcel(Parcel in) {
	                return new SavedState(in);
	            }

	            @Override
	            public SavedState[] newArray(int size) {
	                return new SavedState[size];
	            }
	        }
	    }  
}
