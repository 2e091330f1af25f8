/*
 * Shows the user's followed posts as a paged, pull-to-refresh list that opens a post's jump URL
 * when a row or one of its images is tapped. initContentView builds the list holder and picks a
 * row holder for each item type through MyAttentionHelper. initViewData then creates the request
 * protocol and a paging callback: before each request it sets the URL, and after each response it
 * parses the "result" array into MyAttentionBean rows in mData and passes them to the list holder.
 * mData is shared by the adapter, both click listeners and the paging cursor. initContentView must
 * run before initViewData, initDayOrNight and the refresh receiver, because all of them use
 * mListHolder.
 */
package com.huawei.it.xinsheng.lib.publics.app.myattention;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;

import com.huawei.it.xinsheng.lib.publics.R;
import com.huawei.it.xinsheng.lib.publics.app.myattention.bean.MyAttentionBean;
import com.huawei.it.xinsheng.lib.publics.app.myattention.utils.MyAttentionHelper;
import com.huawei.it.xinsheng.lib.publics.publics.base.AppBaseFragment;
import com.huawei.it.xinsheng.lib.publics.publics.base.ScreenManager;
import com.huawei.it.xinsheng.lib.publics.publics.config.DiskLogUtils;
import com.huawei.it.xinsheng.lib.publics.publics.config.ParseUtils;
import com.huawei.it.xinsheng.lib.publics.publics.history.HistoryType;
import com.huawei.it.xinsheng.lib.publics.publics.xsutils.XsPage;
import com.huawei.it.xinsheng.lib.publics.widget.carddetail.bean.PersonalResult;
import com.huawei.it.xinsheng.lib.publics.widget.commonhodler.Attach7ImgListHodler;
import com.huawei.it.xinsheng.lib.publics.widget.commonhodler.IAttachListable;
import com.huawei.it.xinsheng.lib.publics.widget.commonhodler.list.ListHolder;

import protocol.ProtocolFactory;
import app.component.protocol.publics.callback.impl.PullRefreshAdapterCallback;
import protocol.DataProtocol;
import app.utils.JsonUtils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

import z.td.component.constant.Broadcast;
import z.td.component.holder.PullNestedlListViewHolder;
import z.td.component.holder.base.BaseHolder;

/**
 * 我的关注
 */
public class MyAttentionFragment extends AppBaseFragment
{
    /**
     * Created in initContentView and null before it, which is why onResume checks it.
     */
    private PullNestedlListViewHolder<ListHolder.IListHolderable> mListHolder;
    /**
     * Backing rows for the list. The first page's response clears them and later pages append to
     * them. Click positions index into this list, and its last row supplies the paging cursor.
     */
    private final List<ListHolder.IListHolderable> mData = new ArrayList<>();
    private DataProtocol<JSONObject> mProtocol;
    private PullRefreshAdapterCallback mPageCallImpl;
    /**
     * Created once and kept across view recreations. It is registered in initViewListener and
     * unregistered in onDestroyView.
     */
    private BroadcastReceiver mRefreshReceiver;
    
    /**
     * The listener keeps the row's holder and looks up mData only when an image is clicked, at the
     * position the holder shows at click time, so a recycled holder opens the row it now shows.
     */
    private Attach7ImgListHodler.Attach7ImgListener getAttach7ImgListener(final BaseHolder holder)
    {
        return new Attach7ImgListHodler.Attach7ImgListener()
        {
            @Override
            public void onAttach7ImgItemClick(View v, int pos, IAttachListable iAttachListable)
            {
                ListHolder.IListHolderable iListHolderable = mData.get(holder.getCurrentPosition());
                // The holder type is used as an index into ItemType.values(), so type numbers must
                // follow the enum's declaration order.
                MyAttentionHelper.ItemType type = MyAttentionHelper.ItemType.values()[iListHolderable.getHolderType()];
                switch (type)
                {
                    // For these types the row data is cast to MyAttentionBean and its jumpUrl is
                    // opened; an image click on any other type does nothing.
                    case list_item_vote:
                    case list_item_pkinfo:
                    case list_item_activity:
                    case list_item:
                    case list_item2:
                    case list_item2_video:
                    case list_recommend:
                    {
                        MyAttentionBean bean = (MyAttentionBean) iListHolderable.getHolderData();
                        String url = bean.jumpUrl;
                        XsPage.Companion.skip(mContext, url);
                    }
                    break;
                    default:
                        break;
                }
            }
        };
    }
    
    private AdapterView.OnItemClickListener mOnItemClickListener = new AdapterView.OnItemClickListener()
    {
        
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id)
        {
            try
            {
                // Rows whose holder type is 2 are not opened.
                if (mData.get(position).getHolderType() == 2)
                    return;
                MyAttentionBean bean = (MyAttentionBean) mData.get(position).getHolderData();
                // In a magic window, the post is recorded in browse history before navigating: as
                // FORUM when it has a fid, otherwise as CIRCLE. noChild is false only for the
                // "special" topic type.
                if (ScreenManager.isInMagicWindow(mContext))
                {
                    PersonalResult result = PersonalResult.create(bean);
                    boolean noChild = !"special".equals(bean.getTopicType());
                    if (!TextUtils.isEmpty(result.getFid()))
                        HistoryType.FORUM.setBrowser(result, noChild);
                    else
                        HistoryType.CIRCLE.setBrowser(result, noChild);
                }
                XsPage.Companion.skip(mContext, bean.jumpUrl);
                
                // Redraws the rows after navigating, so the history entry just recorded can change
                // how rows are drawn, such as the title colour chosen in MyAttentionBean.
                if (ScreenManager.isInMagicWindow(mContext))
                {
                    mListHolder.notifyDataSetChanged();
                }
            } catch (Exception e)
            {
                // Any failure in the click, such as a bad cast or index, is logged and the click
                // is ignored.
                DiskLogUtils.write(e);
            }
        }
    };
    
    @Override
    public boolean isPaddingLR()
    {
        return true;
    }
    
    @Override
    public View initContentView(Bundle savedInstanceState)
    {
        (mListHolder = new PullNestedlListViewHolder<ListHolder.IListHolderable>(mContext)
        {
            @Override
            public BaseHolder<ListHolder.IListHolderable> getHolder(int position)
            {
                // Each row gets a new ListHolder wrapping the holder for its type; the wrapper is
                // what the image listener reads its position from.
                int type = getData().get(position).getHolderType();
                BaseHolder root = MyAttentionHelper.getHolderByType(mContext, type);
                ListHolder holder = new ListHolder(mContext, root);
                if (root instanceof Attach7ImgListHodler)
                {
                    ((Attach7ImgListHodler)root).setAttach7ImgListener(getAttach7ImgListener(holder));
                }
                return holder;
            }
            
            @Override
            public int getHolderType(int position)
            {
                return getData().get(position).getHolderType();
            }
            
            @Override
            public int getHolderTypeCount()
            {
                // The count is the number of ItemType constants, so every holder type a row
                // reports must be below it.
                return MyAttentionHelper.ItemType.values().length;
            }
        }).setOnItemClickListener(mOnItemClickListener);
        return mListHolder.getRootView();
    }
    
    @Override
    public void initDayOrNight(boolean isChange, boolean day)
    {
        super.initDayOrNight(isChange, day);
        // The forced redraw is passed isChange so rows restyle after a theme switch; the
        // background is set to white either way.
        mListHolder.notifyDataSetChangedForce(isChange);
        mListHolder.getRootView().setBackgroundResource(R.color.white);
    }
    
    @Override
    public void initViewData()
    {
        super.initViewData();
        // The list shows a loading state until the first response arrives.
        mListHolder.setStateLoading();
        mProtocol = ProtocolFactory.getInstance().createProtocol(mContext);
        mProtocol.setMethod(1);
        mPageCallImpl = new PullRefreshAdapterCallback<JSONObject>(mContext, mProtocol, JSONObject.class, mListHolder, 2)
        {
            @Override
            public void onRequestPre()
            {
                super.onRequestPre();
                // The first page uses the base URL. Later pages pass the last loaded row's
                // getLastTidcTime to getRequestUrl as the cursor.
                if (mPageCallImpl.isFirstPage())
                {
                    mProtocol.setUrl(MyAttentionHelper.getRequestUrl());
                }
                else
                {
                    // On any page after the first, mData must be non-empty and its last row must
                    // hold a MyAttentionBean.
                    MyAttentionBean bean = (MyAttentionBean) mData.get(mData.size() - 1)
                            .getHolderData();
                    String time = bean.getLastTidcTime();
                    mProtocol.setUrl(MyAttentionHelper.getRequestUrl(time));
                }
            }
            
            @Override
            public int curDataSize(JSONObject jsonBean, int cur, int total, int pageNum)
            {
                // Returns the number of beans parsed from "result"; it returns 0 if the array is
                // missing or parsing yields null.
                JSONArray array = jsonBean.optJSONArray("result");
                if (array != null)
                {
                    List<MyAttentionBean> list =
                            JsonUtils.parseArray(array.toString(), MyAttentionBean.class);
                    if (list != null)
                    {
                        return list.size();
                    }
                }
                return 0;
            }
            
            @Override
            public void onResponse(JSONObject jsonBean, int cur, int total, int pageNum)
            {
                // On the first page, old rows are cleared before appending, so a refresh replaces
                // the list instead of extending it.
                super.onResponse(jsonBean, cur, total, pageNum);
                if (mPageCallImpl.isFirstPage())
                    mData.clear();
                JSONArray array = jsonBean.optJSONArray("result");
                if (array != null)
                {
                    List<MyAttentionBean> list =
                            JsonUtils.parseArray(array.toString(), MyAttentionBean.class);
                    if (list != null && list.size() > 0)
                    {
                        for (MyAttentionBean bean : list)
                        {
                            ListHolder.IListHolderable holderable = ListHolder.createIListHoderable(MyAttentionHelper.getType(bean), bean);
                            mData.add(holderable);
                        }
                        // Only a positive parsed time is stored; 0 or a negative result leaves the
                        // stored time unchanged.
                        long time = ParseUtils.parseLong(list.get(0).getLastTidcTime());//取第一条的时间
                        if (time > 0)
                            MyAttentionHelper.setLastTidcTime(time);
                    }
                    // The list holder receives mData only when "result" is present.
                    mListHolder.setData(mData);
                }
            }
        };
        mProtocol.setListener(mPageCallImpl);
        mProtocol.execute();
    }
    
    @Override
    public void initViewListener()
    {
        super.initViewListener();
        if (mRefreshReceiver == null)
        {
            mRefreshReceiver = new BroadcastReceiver()
            {
                @Override
                public void onReceive(Context context, Intent intent)
                {
                    // Refreshes only while the fragment is visible to the user, passing whether
                    // any rows are already loaded.
                    if (getUserVisibleHint())
                        mListHolder.setRefresh(mData.size() != 0);
                }
            };
        }
        // Runs each time initViewListener is called, always registering the same receiver
        // instance.
        Broadcast.REFRESH_HEADLINE.registerReceiver(mRefreshReceiver);
    }
    
    @Override
    public void onDestroyView()
    {
        super.onDestroyView();
        if (mRefreshReceiver != null)
        {
            // Undoes the registration made in initViewListener, so the receiver does not outlive
            // the view.
            Broadcast.unregisterReceiver(mRefreshReceiver);
        }
    }
    
    @Override
    public void onResume()
    {
        super.onResume();
        if (mListHolder != null)
        {
            // Redraws the rows on return to the fragment; the null check covers a resume before
            // the view is built.
            mListHolder.notifyDataSetChanged();
        }
    }
}
