/*
 * Binds one joined circle to a list row. initView inflates the row and sets the round avatar type
 * once. refreshView then shows the title, loads the icon and sets the click action for the circle
 * currently bound.
 */
package com.huawei.it.xinsheng.app.mine.holder;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.huawei.it.xinsheng.app.mine.R;
import com.huawei.it.xinsheng.lib.publics.publics.bean.AppInfoBean;
import com.huawei.it.xinsheng.lib.publics.publics.xsutils.ActivitySkipUtils;
import com.huawei.it.xinsheng.lib.publics.widget.roundview.RoundView;

import com.huawei.it.xinsheng.main.manager.image.loader.ImageLoader;

import z.td.component.holder.base.BaseHolder;

public class MyCircleListItemHolder extends BaseHolder<AppInfoBean> {

    public View itemView;
    public RoundView headView;
    public TextView usernameView;
    public AppInfoBean appInfo;

    public MyCircleListItemHolder(Context context) {
        super(context);
    }

    @Override
    public View initView() {
        itemView = inflate(R.layout.my_circle_list_item);
        usernameView = (TextView) itemView.findViewById(R.id.username);
        headView = (RoundView) itemView.findViewById(R.id.head_img);
        // 圆角
        headView.setType(1);
        return itemView;
    }

    @Override
    public void refreshView() {
        appInfo = getData();
        usernameView.setText(appInfo.getTitle());
        ImageLoader.getInstance().loadImage(mContext, headView, appInfo.getIcon(), R.drawable.face_visitor, R.drawable.face_visitor);
        // The click listener is replaced on each refresh, so a reused row acts on the circle it
        // currently shows.
        itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Placeholder entries lead to the circle recommendation page. Real entries lead to
                // the circle home, using the param data and the title.
                if(appInfo.isEmptyData()){
                    ActivitySkipUtils.circleRecommendFragmentSkip(mContext);
                }else{
                    ActivitySkipUtils.circleHomeSkip(mContext, appInfo.getParam().data, appInfo.getTitle(), "");
                }
            }
        });
    }
}
