/*
 * Shows the user's joined circles as a small grid with loading, empty and error states. initView
 * builds the layout, wraps the grid in a ZShowView state view and starts loadMyCircles right away.
 * The response callback stores the list through setData and switches the state view, and
 * refreshView fills the grid with at most five circles through CircleAdapter. Reloads come from
 * the state view's retry actions and from the join/quit broadcast receiver, which
 * registerRefreshReceiver attaches and onDestroy detaches. Tapping the whole block opens either a
 * web page or the native list of joined circles.
 */
package com.huawei.it.xinsheng.app.mine.holder;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.TextView;

import com.huawei.it.xinsheng.app.mine.R;
import com.huawei.it.xinsheng.app.mine.activity.MyCircleActivity;
import com.huawei.it.xinsheng.lib.publics.app.publics.ConfigInfoManager;
import com.huawei.it.xinsheng.lib.publics.publics.bean.AppInfoBean;
import com.huawei.it.xinsheng.lib.publics.publics.bean.MoreMainResultObject;
import com.huawei.it.xinsheng.lib.publics.publics.config.UrlManager;
import com.huawei.it.xinsheng.lib.publics.publics.xsutils.ActivitySkipUtils;
import com.huawei.it.xinsheng.lib.publics.widget.roundview.RoundView;
import com.huawei.it.xinsheng.lib.publics.widget.web.ShowWebActivity;

import com.huawei.it.xinsheng.main.manager.image.loader.ImageLoader;
import protocol.ProtocolFactory;
import protocol.DataProtocol;
import app.component.protocol.publics.callback.impl.HttpResponseCallback;
import z.td.component.holder.base.StateView;

import java.util.ArrayList;
import java.util.List;

import z.td.component.constant.Broadcast;
import z.td.component.holder.base.BaseHolder;
import z.td.component.holder.base.ZShowView;

/**
 * 我加入的圈子布局Holder类
 */
public class MyCircleHolder extends BaseHolder<List<AppInfoBean>> {

    /**
     * 查看更多
     */
    public View moreCircleView;

    /**
     * 大线
     */
    public View bigLineView;

    /**
     * 圈儿标题
     */
    public TextView subjectMarkTitle;

    /**
     * 显示圈子图标的GridView
     */
    public GridView gridView;

    /**
     * 处理状态的视图
     */
    public StateView stateView;

    /**
     * 构造方法
     *
     * @param context 上下文
     */
    public MyCircleHolder(Context context) {
        super(context);
    }

    @Override
    public View initView() {
        View rootView = inflate(R.layout.my_circle_holder);
        rootView.findViewById(R.id.ll_root);
        moreCircleView = rootView.findViewById(R.id.more_circle);
        // The more link stays hidden until a load returns a non-empty list.
        moreCircleView.setVisibility(View.GONE);
        bigLineView = rootView.findViewById(R.id.big_line);
        subjectMarkTitle = (TextView) rootView.findViewById(R.id.subject_mark_title);
        rootView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A config flag picks the target. When it is on, the H5 myCircle page from
                // UrlManager opens; otherwise MyCircleActivity is started.
                if (ConfigInfoManager.Companion.isOpenCircleSquareH5()) {
                    String myCircleurl = UrlManager.getMAPPUrl("myCircle");
                    // 跳转到 我加入的 圈子 h5页面
                    ShowWebActivity.start(mContext, myCircleurl);
                } else {
                    Intent intent = new Intent(mContext, MyCircleActivity.class);
                    mContext.startActivity(intent);
                }
            }
        });
        // 创建视图并绑定
        View gridViewView = inflate(R.layout.my_circle_holder_grid_view_layout);
        // Both retry actions of this state view start a fresh load. Error retry still runs the
        // base handling first, while empty retry replaces the base handling.
        stateView = new ZShowView(mContext, gridViewView) {
            @Override
            public void onErrorRetry() {
                super.onErrorRetry();
                onRefreshBroadcast();
            }

            public void onEmptyRetry() {
                onRefreshBroadcast();
            }
        };
        ViewGroup gridViewWrapper = (ViewGroup) rootView.findViewById(R.id.grid_view_wrapper);
        View stateRootView = stateView.getRootViewZshow();
        gridViewWrapper.addView(stateRootView);
        // The grid is looked up through the state view's root, which is the view added to the
        // wrapper.
        gridView = (GridView) stateRootView.findViewById(R.id.grid_view);

        // Loading starts only here, after stateView and moreCircleView have been assigned, because
        // the request callbacks write to both.
        loadMyCircles();

        return rootView;
    }

    /**
     * 加载我加入的圈子列表数据
     */
    public final void loadMyCircles() {
        DataProtocol request = ProtocolFactory.getInstance().createProtocol(mContext);
        HttpResponseCallback callback = new HttpResponseCallback<MoreMainResultObject>(MoreMainResultObject.class) {
            @Override
            public void onRequestPre() {
                super.onRequestPre();
                stateView.setStateLoading(true);
            }

            @Override
            public void onResponseClass(MoreMainResultObject result) {
                super.onResponseClass(result);
                // The data is first reset to an empty list, so the previous circles do not remain
                // after a response. It is replaced only when the new list has entries.
                setData(new ArrayList<AppInfoBean>());
                stateView.setStateSuccess();
                ArrayList<AppInfoBean> arrayList = result.result.getMyCircle();
                // For example, three circles keep the success state and show the more link, while
                // zero circles switch to the empty state and hide the link.
                if(arrayList.size() > 0){
                    setData(arrayList);
                    stateView.setStateSuccess();
                    moreCircleView.setVisibility(View.VISIBLE);
                }else{
                    stateView.setStateEmpty();
                    moreCircleView.setVisibility(View.GONE);
                }
            }

            @Override
            public void onErrorResponse(int errorCode, String errorMsg) {
                super.onErrorResponse(errorCode, errorMsg);
                // The error state appears only when no circles are held. With circles already
                // loaded, the state returns to success so the old grid stays visible.
                if (getData() == null || getData().isEmpty()) {
                    stateView.setStateError(errorMsg);
                } else {
                    stateView.setStateSuccess();
                }
            }
        };
        // Requests AppCommend/apps with p set to 1 and limit set to 9999. The circles are read
        // from result.result.getMyCircle().
        request.setUrl(UrlManager.phpUrlMobile("AppCommend", "apps", "p", "1", "limit", "9999"));
        request.setListener(callback);
        request.execute();
    }

    /**
     * 创建接收器 接收加入和退出圈子的广播
     */
    public BroadcastReceiver refreshReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            onRefreshBroadcast();
        }
    };

    /**
     * 在销毁Holder的时候调用，注销广播接收器
     */
    public void onDestroy() {
        // This pairs with registerRefreshReceiver and is meant for when the holder is torn down,
        // so reload broadcasts stop reaching it.
        Broadcast.unregisterReceiver(refreshReceiver);
    }

    /**
     * 注册加入和退出圈子接的广播
     */
    public void registerRefreshReceiver() {
        Broadcast.JOIN_QUIT_GROUP.registerReceiver(refreshReceiver);
    }

    /**
     * 重新加载最新的我加入的圈子列表数据
     */
    public void onRefreshBroadcast() {
        loadMyCircles();
    }

    @Override
    public void refreshView() {
        // These colors are reapplied with fixed hex values on every refresh.
        bigLineView.setBackgroundColor(Color.parseColor("#e8e8e8"));
        subjectMarkTitle .setTextColor(Color.parseColor("#333333"));

        List<AppInfoBean> circles = getData();
        // A null list leaves the grid as it was, while an empty list hides it.
        if (circles == null) {
        } else if (circles.size() == 0) {
            gridView.setVisibility(View.GONE);
        } else {
            // 设置是否显示GridView视图
            gridView.setVisibility(View.VISIBLE);
            // 设置适配器
            CircleAdapter adapter = new CircleAdapter(mContext);
            // Only the first five circles are shown. With eight circles, subList(0, 5) keeps
            // indices 0 to 4; a list of five or fewer passes through whole.
            adapter.setCircles(circles.size() > 5 ? circles.subList(0, 5) : circles);
            gridView.setAdapter(adapter);
        }
    }

    /**
     * 我加入的圈子列表数据适配器
     */
    public class CircleAdapter extends BaseAdapter {
        public Context context;
        public List<AppInfoBean> circles;

        public CircleAdapter(Context context) {
            this.context = context;
        }

        public void setCircles(List<AppInfoBean> circles) {
            this.circles = circles;
        }

        @Override
        public int getCount() {
            return circles.size();
        }

        @Override
        public Object getItem(int position) {
            return circles.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            CircleItemViewHolder holder;
            // A new row inflates circle_item and stores its holder in the row's tag. A recycled
            // row gets its holder back from that tag.
            if (convertView == null) {
                // 创建视图、视图控制类、绑定
                holder = new CircleItemViewHolder();
                convertView = inflate(R.layout.circle_item);
                holder.titleView = (TextView) convertView.findViewById(R.id.tv_name);
                holder.iconView = (RoundView) convertView.findViewById(R.id.iv_header);
                convertView.setTag(holder);
            } else {
                // 获取要复用的视图控制类
                holder = (CircleItemViewHolder) convertView.getTag();
            }
            // 设置圆角类型
            holder.iconView.setType(1);
            // 复用视图重新赋值数据
            final AppInfoBean appInfo = circles.get(position);
            holder.titleView.setText(appInfo.getTitle());
            ImageLoader.getInstance().loadImage(context, holder.iconView, appInfo.getIcon());
            // The listener is set again on every bind because a recycled row may now show another
            // circle. Each listener captures the appInfo at its own position.
            convertView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Placeholder entries (isEmptyData) open the circle recommendation page. Real
                    // entries open the circle home with the param data and the title.
                    if (appInfo.isEmptyData()) {
                        ActivitySkipUtils.circleRecommendFragmentSkip(context);
                    } else {
                        ActivitySkipUtils.circleHomeSkip(
                                context
                                , appInfo.getParam().data
                                , appInfo.getTitle()
                                , "");
                    }
                }
            });
            return convertView;
        }

        /**
         * 优化复用的视图控制类
         */
        public class CircleItemViewHolder {

            /**
             * 文本控件
             */
            public TextView titleView;

            /**
             * 图标
             */
            public RoundView iconView;
        }
    }

}
