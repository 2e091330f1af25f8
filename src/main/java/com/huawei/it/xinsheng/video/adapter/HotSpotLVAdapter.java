/*
 * Builds the hot-spot list, where each row is one video category: its name, a ViewPager of grid
 * pages counted at two videos each, and a clickable module area. getCount first strips categories
 * with id "999999" from the caller's list, changing that list in place before every count. getView
 * sizes the pager, then creates a GridView with a HotSpotGridViewAdapter for each page and wires
 * cell clicks to VideoPlay with the video's info id. A click on the module opens ShowListActivity
 * with the matching entry from tLabel. The mode given at construction or by setMode is passed to
 * every grid built afterwards.
 */
package com.huawei.it.xinsheng.video.adapter;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.util.DisplayMetrics;
import android.util.Log;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.huawei.it.xinsheng.R;
import com.huawei.it.xinsheng.video.activity.ShowListActivity;
import com.huawei.it.xinsheng.video.activity.VideoPlay;
import com.huawei.it.xinsheng.video.bean.CateVideoObj;
import com.huawei.it.xinsheng.video.bean.VideoLabel;

import java.util.ArrayList;
import java.util.List;

/**
 * 
 * 视频精彩热点ListView组件Adapter 表项包括频道名称、ViewPager组件显示推荐视频、GridView组件显示各频道推荐视频
 */
public class HotSpotLVAdapter extends BaseAdapter {
    /** 适配器上下文 */
    private Context                 context;
    private static final String     TAG = "HotSpotLVAdapter";
 
    /**
     * Shared with the caller and changed in place by removeVideoLiveData.
     */
    private ArrayList<CateVideoObj> listData;
    /**
     * The module click reads this list one position past the category, so it needs one more entry
     * than there are categories.
     */
    private ArrayList<VideoLabel> tLabel;
    private String dis_mode = "0";
    private DisplayMetrics dis;
    private float density;

    public HotSpotLVAdapter(Context c, ArrayList<CateVideoObj> listData, ArrayList<VideoLabel> tLabel,String mode) {
        context = c;
        this.listData = listData;
        this.tLabel = tLabel;
        dis = context.getResources().getDisplayMetrics();
        density = dis.density;
        dis_mode = mode;
        Log.i(TAG, "the density=" + density);
    }

    @Override
    public int getCount() {
        if (listData == null) {
            return 0;
        }
        // Runs on every count request, so removed categories also vanish from the caller's list,
        // and each call costs a full scan.
        removeVideoLiveData();
        return listData.size();
    }
    
    public void setMode(String mode){
    	// Only grids built after this call get the new mode; rows already bound keep their grids
    	// until getView runs for them again.
    	this.dis_mode = mode;    	
    }
    
    /***删除直播分类数据**/
    public void removeVideoLiveData(){
        // Stepping i back after a removal re-checks the element that shifted into slot i; e.g. ids
        // [1, 999999, 999999, 2] become [1, 2] with none skipped. getCateId must be non-null for
        // every category.
        for (int i=0;i<listData.size();i++){
            if (listData.get(i).getCateId().equals("999999")){
                listData.remove(i);
                i--;
            }
        }        
    }

    @Override
    public Object getItem(int pos) {
        return listData.get(pos);
    }

    @Override
    public long getItemId(int pos) {
        return pos;
    }

    @Override
    public View getView(int cur_position, View convertView, ViewGroup parent) {

        // Kept final so the anonymous click listeners can read it; every bind creates new
        // listeners tied to that row's position.
        final int catePosition=cur_position;
        ViewHolder mHolder;
        if (convertView==null){
            mHolder=new ViewHolder();
            convertView=LayoutInflater.from(context).inflate(R.layout.hotspot_list_item, null);
            mHolder.tv=(TextView)convertView.findViewById(R.id.hotspot_item_title);

            mHolder.vp=(ViewPager)convertView.findViewById(R.id.viewpage);
            mHolder.module=(LinearLayout)convertView.findViewById(R.id.module);
            convertView.setTag(mHolder);
        }else{
            mHolder=(ViewHolder)convertView.getTag();
        }
        
        /**动态计算ViewPager组件高度**/
        float height=context.getResources().getDimension(R.dimen.hp_item_height)*2/density;
        // Same formula as the grid thumbnail: twice the dp value of hp_item_height, scaled to a
        // 1280-pixel reference screen height.
        int mHeight=(int)((height*dis.heightPixels)/1280);
        mHolder.vp.getLayoutParams().height=mHeight;
        
        mHolder.tv.setText(listData.get(cur_position).getCateName());        
        float textSize;
        // On a screen exactly 1080 pixels wide the size becomes twice its dp figure, used as
        // pixels; other widths use the dimension's plain pixel value.
        if (dis.widthPixels==1080) {
            textSize=context.getResources().getDimension(R.dimen.textsize_20)*2/density;
        }else{
            textSize=context.getResources().getDimension(R.dimen.textsize_20);
        }
        
        mHolder.tv.setTextSize(TypedValue.COMPLEX_UNIT_PX,textSize);

        /**动态添加GridView组件**/
        List<View> lists=new ArrayList<View>();
        int size=listData.get(cur_position).getResultList().size();
        int page=0;
        // Rounds up to whole pages of two; e.g. 5 videos give 3 pages, 4 give 2, and 0 give none,
        // leaving the pager empty.
        if (size%2==0){
            page=size/2;
        }else{
            page=size/2+1;
        }
       
        
        for (int i=0;i<page;i++){
            // The page index is kept final for the click listener so the tapped cell can be mapped
            // back into the full result list.
            final int listPosition=i;
        	GridView gv=(GridView)LayoutInflater.from(context).inflate(R.layout.hotspot_gridview, null);
        	gv.setOnItemClickListener(new GridView.OnItemClickListener(){
        		 public void onItemClick(AdapterView<?> parent, View view,
		                        int position, long id) {
        			
		                Intent intent = new Intent();
		                intent.setClass(context, VideoPlay.class);
		                intent.putExtra("video_type", 0);
		                // The index into the full result list assumes two videos per page: page 1,
		                // second cell (position = 1) maps to index 3.
		                intent.putExtra("id", listData.get(catePosition).getResultList().get(listPosition*2+position).getInfoId());
		                context.startActivity(intent);

        		 }
        	});
                       
            // Every bind makes a fresh grid adapter for each page, fed that page's slice of the
            // result list and the current mode.
            HotSpotGridViewAdapter mAdapter=new HotSpotGridViewAdapter(context, listData.get(cur_position).getResultListByIndex(i), dis_mode);
            gv.setAdapter(mAdapter);
            // Grids with no items are left out, so the pager can hold fewer views than the
            // computed page count.
            if (gv.getCount()!=0) {
                lists.add(gv);
            }
            
        }
        // Each bind gives the pager a new adapter, which replaces the pages of whichever category
        // the recycled row showed before.
        HotSpotPagerAdapter hspAdapter=new HotSpotPagerAdapter(lists);
        mHolder.vp.setAdapter(hspAdapter);

        
        /*** 点击查看每个模块的更多内容  ***/        
        mHolder.module.setOnClickListener(new LinearLayout.OnClickListener(){

            @Override
            public void onClick(View v) {
                Intent intent=new Intent();				
				intent.setClass(context, ShowListActivity.class);
				Bundle bundle=new Bundle();
				// Reads the label at catePosition + 1, so category 0 opens label 1; the labels
				// must hold one leading entry ahead of the categories.
				bundle.putSerializable("CateVideoTag",(VideoLabel)tLabel.get(catePosition+1));
				intent.putExtras(bundle);
			    
				context.startActivity(intent);
				
            }
            
        });
        

        
        return convertView;
    }

    /* 表项Holder */
    class ViewHolder {

        TextView  tv;
        ViewPager vp;

        LinearLayout module;

    }

}
