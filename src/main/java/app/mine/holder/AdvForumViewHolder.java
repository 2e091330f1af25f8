/*
 * Binds one forum result row in a RecyclerView. The constructor receives a list holder that is
 * already built. When type is 2 it keeps that holder as the attachment variant, and otherwise as
 * the plain item variant. setData forwards each result to that same variant. A click on the row
 * opens the result's URL through XsPage. The row background is chosen once, at construction, from
 * either the day selector or the night selector.
 */
package app.mine.holder;

import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.huawei.his.uem.sdk.UemTracker;
import com.huawei.it.xinsheng.app.mine.R;
import com.huawei.it.xinsheng.lib.publics.bbs.bean.AdvForumResult;
import com.huawei.it.xinsheng.lib.publics.publics.config.ModeInfo;
import com.huawei.it.xinsheng.lib.publics.publics.xsutils.XsPage;
import com.huawei.it.xinsheng.lib.publics.widget.commonhodler.list.ListItemAttachHolder;
import com.huawei.it.xinsheng.lib.publics.widget.commonhodler.list.ListItemHolder;

import z.td.component.holder.base.BaseHolder;
import z.td.component.utils.Logger2;

public class AdvForumViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
    public final String tag = getClass().getSimpleName();
    public ListItemAttachHolder attachHolder;
    public ListItemHolder itemHolder;
    public AdvForumResult data;
    public int type;

    public AdvForumViewHolder(@NonNull View itemView, BaseHolder holder, int type) {
        super(itemView);
        this.type = type;
        // Only type 2 casts to ListItemAttachHolder and every other type casts to ListItemHolder,
        // so the holder passed in must match the type or the cast throws ClassCastException.
        if (2 == type) {
            attachHolder = (ListItemAttachHolder) holder;
        } else {
            itemHolder = (ListItemHolder) holder;
        }
        Resources resources = itemView.getResources();
        int resIdDay = R.drawable.listview_admin_selector;   // 白天下颜色
        int resIdNight = R.drawable.night_listview_admin_selector;  // 夜间模式下的颜色
        // ModeInfo.isDay is read only here, so a row built before a day/night switch keeps its
        // earlier background until a new view holder is created.
        Drawable drawable = resources.getDrawable(ModeInfo.isDay() ? resIdDay : resIdNight);
        itemView.setBackgroundDrawable(drawable);
        initClickListener();
    }

    public void setData(AdvForumResult data) {
        this.data = data;
        if (2 == type) {
            attachHolder.setData(data);
        } else {
            itemHolder.setData(data);
        }
    }

    public String getId() {
        // Returns an empty string until setData has stored a result.
        return data != null ? data.id : "";
    }

    public final void initClickListener() {
        itemView.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        UemTracker.trackEvent(v);
        Logger2.debug(tag, "View onClick: skip");
        XsPage.Companion.skip(itemView.getContext(), data.getUrl());
    }

}
