/*
 * Shows up to five filter groups for one search module and writes the chosen options back to a
 * filter manager. The manager arrives serialized in the arguments built by newInstance, and
 * fillViewData reads its FilterObj. Each non-empty group among the first five is bound to one grid
 * holder inside a matching container. A tap in one grid can clear another grid through the
 * FilterObj's exclusion map. Reset clears all five grids on screen only, while complete copies
 * their selected positions into the manager by group index and then notifies the FilterCallback.
 */
package com.huawei.it.xinsheng.app.search.fragment;

import android.app.Activity;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.huawei.his.uem.sdk.UemTracker;
import com.huawei.it.xinsheng.app.search.R;
import com.huawei.it.xinsheng.app.search.bean.FilterListBean;
import com.huawei.it.xinsheng.app.search.bean.FilterObj;
import com.huawei.it.xinsheng.app.search.holder.SimpleHeaderGridLayoutHolder;
import com.huawei.it.xinsheng.app.search.util.IFilterManager;

import app.filter.FilterCallback;

import app.utils.ResourceUtils;

import z.td.component.utils.Logger2;

public class SearchFilterFragment extends Fragment implements View.OnClickListener, SimpleHeaderGridLayoutHolder.ItemClickListener {
    private final String TAG = this.getClass().getSimpleName();
    private Activity mContext;
    private View rootView;
    private String type;//搜索类型
    private FilterCallback filterListener;
    /**
     * Filled from filterManager in fillViewData, then read again by setContentHolderData and
     * onItemClick.
     */
    private FilterObj filterObj;
    /**
     * Holds the selected index for each group; it is read when the grids are filled and written
     * when complete is pressed.
     */
    private IFilterManager filterManager;
    
    //view
    private TextView tvFilterTitle;
    private View filterLine;
    private Button btn_left;
    private Button btn_Right;
    /**
     * Holders and containers are paired by number: holder k sits in container k and shows result
     * entry k-1, so contentHolder3 shows result index 2.
     */
    private SimpleHeaderGridLayoutHolder contentHolder1;
    private SimpleHeaderGridLayoutHolder contentHolder2;
    private SimpleHeaderGridLayoutHolder contentHolder3;
    private SimpleHeaderGridLayoutHolder contentHolder4;
    private SimpleHeaderGridLayoutHolder contentHolder5;

    private ViewGroup flContain1;
    private ViewGroup flContain2;
    private ViewGroup flContain3;
    private ViewGroup flContain4;
    private ViewGroup flContain5;
    
    /**
     * Sets the title from the module name, then reveals and fills one container for each usable
     * group.
     */
    private void fillViewData() {
        filterObj = filterManager.getFilterObj();
        tvFilterTitle.setText(String.format(ResourceUtils.getString(R.string.str_search_filter_title), filterObj.getModuleName()));
        
        // Only indexes 0 to 4 have a grid, so a sixth or later group is read but never shown. A
        // group with an empty listData leaves its container untouched; for example, results [A,
        // empty, C] reveal only containers 1 and 3.
        for (int i = 0; i < filterObj.getResult().size(); i++) {
            FilterListBean filterListBean = filterObj.getResult().get(i);
            if (filterListBean.listData.size() == 0) {
                continue;
            }
            if (i == 0) {
                flContain1.setVisibility(View.VISIBLE);
                setContentHolderData(contentHolder1, i);
            } else if (i == 1) {
                flContain2.setVisibility(View.VISIBLE);
                setContentHolderData(contentHolder2, i);
            } else if (i == 2) {
                flContain3.setVisibility(View.VISIBLE);
                setContentHolderData(contentHolder3, i);
            } else if (i == 3) {
                flContain4.setVisibility(View.VISIBLE);
                setContentHolderData(contentHolder4, i);
            } else if (i == 4) {
                flContain5.setVisibility(View.VISIBLE);
                setContentHolderData(contentHolder5, i);
            }
        }
    }
    
    /**
     * Reads the type and the manager back from the arguments, and an absent or empty type becomes
     * "all". The manager is only assigned when arguments exist.
     */
    private void getExtraData() {
        if (getArguments() != null) {
            type = getArguments().getString("type");
            filterManager = (IFilterManager) getArguments().getSerializable("manage");
        }
        if (TextUtils.isEmpty(type)) {
            type = "all";
        }
    }
    
    /**
     * Packs the type and the manager into the arguments so both come back through getExtraData
     * when the fragment is recreated; the Serializable cast there undoes putSerializable here.
     */
    public static SearchFilterFragment newInstance(String type,IFilterManager filterManager) {
        SearchFilterFragment fragment = new SearchFilterFragment();
        Bundle bundle = new Bundle();
        bundle.putString("type", type);
        bundle.putSerializable("manage", filterManager);
        fragment.setArguments(bundle);
        return fragment;
    }
    
    /**
     * Passes the group's header title, its option list and the index the manager holds for that
     * group, so a choice completed earlier is handed back to the grid.
     */
    private void setContentHolderData(SimpleHeaderGridLayoutHolder contentHolder, final int position) {
        contentHolder.updateData(filterObj.getResult().get(position).headerTitle,
                filterObj.getResult().get(position).listData,
                filterManager.getFilterIndex(position));
    }
    
    /**
     * Applies fixed colors whatever the theme: a white background, a title-colored left button and
     * white text on orange for the right button.
     */
    public void initDayOrNight() {
        rootView.setBackgroundColor(ResourceUtils.getColor(R.color.white));
        tvFilterTitle.setTextColor(ResourceUtils.getColor(R.color.common_title));
        filterLine.setBackgroundColor(ResourceUtils.getColor(R.color.send_post_subline_color));
        btn_left.setTextColor(ResourceUtils.getColor(R.color.common_title));
        btn_left.setBackgroundResource(R.color.white);
        btn_Right.setTextColor(ResourceUtils.getColor(R.color.white));
        btn_Right.setBackgroundResource(R.color.xsorange);
    }
    
    public void initViewData() {
        btn_left.setText(ResourceUtils.getString(R.string.str_button_reset));
        btn_Right.setText(ResourceUtils.getString(R.string.str_button_complete));
        fillViewData();
    }
    
    /**
     * Each grid is registered with its own index from 0 to 4, the same index setFilterIndex uses
     * for it in onClick.
     */
    public void initViewListener() {
        btn_left.setOnClickListener(this);
        btn_Right.setOnClickListener(this);
        contentHolder1.setClickListener(this, 0);
        contentHolder2.setClickListener(this, 1);
        contentHolder3.setClickListener(this, 2);
        contentHolder4.setClickListener(this, 3);
        contentHolder5.setClickListener(this, 4);
    }
    
    
    @Override
    public void onClick(View view) {

        UemTracker.trackEvent(view);
        int id = view.getId();
        if (id == R.id.btn_menu_left) {
            Logger2.info(TAG, "View onClick: btn_menu_left");
            // Reset only changes the grids. The manager keeps its old indexes until the complete
            // button copies the grid state.
            contentHolder1.selectPosition(-1);
            contentHolder2.selectPosition(-1);
            contentHolder3.selectPosition(-1);
            contentHolder4.selectPosition(-1);
            contentHolder5.selectPosition(-1);
        } else if (id == R.id.btn_menu_Right) {
            Logger2.info(TAG, "View onClick: btn_menu_Right");
            // Group index k receives the selection of contentHolder k+1, the same pairing
            // fillViewData used when filling the grids.
            filterManager.setFilterIndex(0, contentHolder1.getSelectedPosition());
            filterManager.setFilterIndex(1, contentHolder2.getSelectedPosition());
            filterManager.setFilterIndex(2, contentHolder3.getSelectedPosition());
            filterManager.setFilterIndex(3, contentHolder4.getSelectedPosition());
            filterManager.setFilterIndex(4, contentHolder5.getSelectedPosition());

            // The listener is optional; without one the indexes are still stored in the manager.
            if (null != filterListener) {
                filterListener.filterComplete();
            }
        }
    }
    
    @Override
    public void onCreate(Bundle savedInstanceState) {

        UemTracker.onCreate(this);
        super.onCreate(savedInstanceState);
        // mContext must be set here because onCreateView inflates the layout and builds the
        // holders with it. getExtraData must also run first, since fillViewData dereferences
        // filterManager.
        mContext = getActivity();
        getExtraData();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
        Bundle savedInstanceState) {
        // Every holder is attached to its container before the init calls below, because those
        // calls touch all five holders even when a group is empty or missing.
        rootView = ResourceUtils.inflate(mContext, R.layout.fragment_search_filter);
        tvFilterTitle = rootView.findViewById(R.id.tv_filter_title);
        filterLine = rootView.findViewById(R.id.filter_line);
        btn_left = rootView.findViewById(R.id.btn_menu_left);
        btn_Right = rootView.findViewById(R.id.btn_menu_Right);
        
        contentHolder1 = new SimpleHeaderGridLayoutHolder(mContext);
        flContain1 = rootView.findViewById(R.id.fl_contain_1);
        contentHolder1.addSelf2View(flContain1);
        
        contentHolder2 = new SimpleHeaderGridLayoutHolder(mContext);
        flContain2 = rootView.findViewById(R.id.fl_contain_2);
        contentHolder2.addSelf2View(flContain2);
        
        contentHolder3 = new SimpleHeaderGridLayoutHolder(mContext);
        flContain3 = rootView.findViewById(R.id.fl_contain_3);
        contentHolder3.addSelf2View(flContain3);
        
        contentHolder4 = new SimpleHeaderGridLayoutHolder(mContext);
        flContain4 = rootView.findViewById(R.id.fl_contain_4);
        contentHolder4.addSelf2View(flContain4);
        
        contentHolder5 = new SimpleHeaderGridLayoutHolder(mContext);
        flContain5 = rootView.findViewById(R.id.fl_contain_5);
        contentHolder5.addSelf2View(flContain5);
        
        // Order matters: the colors and texts need the views found above, and initViewData fills
        // the grids that initViewListener then wires up.
        initDayOrNight();
        initViewData();
        initViewListener();
        return rootView;
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        UemTracker.onHiddenChanged(this, hidden);
    }

    @Override
    public void onItemClick(int groupId, int position) {
        Logger2.info(TAG, "onItemClick position:" + position);
        // A tap reported under groupId clears the grid whose index the exclusion map gives for
        // that group, so the two groups act as alternatives. For example, an entry 1 -> 3 means
        // picking in group 1 clears contentHolder4. A missing entry or a position of -1 changes
        // nothing.
        Integer groupIndex = filterObj.getExclusionGroupMap().get(groupId);
        if (groupIndex != null && position != -1) {
            if (groupIndex == 0) {
                contentHolder1.selectPosition(-1);
            } else if (groupIndex == 1) {
                contentHolder2.selectPosition(-1);
            } else if (groupIndex == 2) {
                contentHolder3.selectPosition(-1);
            } else if (groupIndex == 3) {
                contentHolder4.selectPosition(-1);
            } else if (groupIndex == 4) {
                contentHolder5.selectPosition(-1);
            }
        }
    }

    @Override
    public void onPause() {

        UemTracker.onPause(this);
        super.onPause();
    }

    @Override
    public void onResume() {

        UemTracker.trackPageView(this,"");
        super.onResume();
    }

    /**
     * Must be set before the complete button is pressed for filterComplete to be delivered.
     */
    public void setFilterListener(FilterCallback filterListener) {
        this.filterListener = filterListener;
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        UemTracker.onSetUserVisibleHint(this, isVisibleToUser);
    }
}
