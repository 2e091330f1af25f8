/*
 * Shows a reply's text and a grid of its image and video attachments. One CommonAdapter is built
 * per holder over mDataList, and each bind refills that same list in place, so the adapter always
 * sees the current attachments. Cell and grid heights both come from getShowHeight, derived from
 * the screen width. Tapping a cell picks the bean at the same index: type 17 opens video playback,
 * any other type opens the picture browser with the bean's thread and access flags.
 */
package com.huawei.it.xinsheng.lib.publics.widget.carddetail.viewholder;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;

import com.huawei.it.xinsheng.lib.publics.R;
import com.huawei.it.xinsheng.lib.publics.publics.base.ScreenManager;
import com.huawei.it.xinsheng.lib.publics.publics.xsutils.ActivitySkipUtils;
import com.huawei.it.xinsheng.lib.publics.publics.xsutils.XsViewUtil;
import com.huawei.it.xinsheng.lib.publics.widget.carddetail.CardDetailAdapter;
import com.huawei.it.xinsheng.lib.publics.widget.carddetail.ThreadSource;
import com.huawei.it.xinsheng.lib.publics.widget.carddetail.base.BaseCardViewHolder;
import com.huawei.it.xinsheng.lib.publics.widget.carddetail.base.BaseView;
import com.huawei.it.xinsheng.lib.publics.widget.carddetail.bean.ReplyExpandleImageBean;
import com.huawei.it.xinsheng.lib.publics.widget.carddetail.contract.ReplyExpandleContentContract;
import com.huawei.it.xinsheng.lib.publics.widget.carddetail.partdefinition.ReplyExpandleContentPartDefinition;
import com.huawei.it.xinsheng.lib.publics.widget.picturebrowser.PictureViewActivity;

import java.util.ArrayList;
import java.util.List;

import z.td.component.manager.commonadapter.abslistview.CommonAdapter;
import z.td.component.manager.commonadapter.abslistview.ViewHolder;
import com.huawei.it.xinsheng.main.manager.image.loader.ImageLoader;
import app.utils.ResourceUtils;

public class ReplyExpandleContentViewHolder extends BaseCardViewHolder<ReplyExpandleContentPartDefinition>
        implements ReplyExpandleContentContract.View, View.OnClickListener, AdapterView.OnItemClickListener {

    private ReplyExpandleContentContract.Presenter mPresenter;
    /**
     * Shared by reference with mAdapter, so onBind must clear and refill it rather than assign a
     * new list; the 5 is only an initial capacity.
     */
    private List<ReplyExpandleImageBean> mDataList = new ArrayList<>(5);

    private BaseAdapter mAdapter;

    public ReplyExpandleContentViewHolder(Context context, ViewGroup itemView) {
        super(context, itemView, R.layout.item_reply_expandle_content);
        mAdapter = new CommonAdapter<ReplyExpandleImageBean>(context, mDataList, R.layout.item_expandle_content_attach) {
            @Override
            public void convert(ViewHolder holder, final ReplyExpandleImageBean imageBean, int position) {
                final ImageView imageView = (ImageView)holder.getView(R.id.iv_attach);
                // Every cell gets the same computed height before its image loads.
                imageView.getLayoutParams().height = getShowHeight();
                // The actual image load runs inside the Runnable passed to
                // XsViewUtil.loadImgUseUserSet.
                XsViewUtil.loadImgUseUserSet(context, imageView, new Runnable() {
                    @Override
                    public void run() {
                        ImageLoader.getInstance().loadImage(context, imageView, imageBean.imageUrl);
                    }
                });

                // Both branches are needed because list adapters reuse cell views, so a flag shown
                // for one bean must be hidden again for the next.
                if (imageBean.type == 17) {
                    holder.getView(R.id.iv_video_flag).setVisibility(View.VISIBLE);
                } else {
                    holder.getView(R.id.iv_video_flag).setVisibility(View.GONE);
                }
            }
        };
    }

    private int getShowHeight() {
        // Screen width minus the button_height_short dimension, split into three columns, then
        // divided by 1.6. Example: width 1080 and dimension 60 give 1020 / 3 = 340, then 340 / 1.6
        // = 212.5, truncated by the cast to 212.
        float height = (ScreenManager.getWidth(context) - ResourceUtils.getDimension(R.dimen.button_height_short)) / 3.0f / 1.6f;
        return (int) height;
    }

    @Override
    public void prepare() {
        ((GridView) retrieveView(R.id.wgv_attach)).setOnItemClickListener(this);
    }

    @Override
    public void onBind(ReplyExpandleContentPartDefinition definition) {
        setText(R.id.tv_content, definition.data.getContent());
        final GridView gridView = (GridView) retrieveView(R.id.wgv_attach);
        mDataList.clear();
        mDataList.addAll(definition.data.getImageS());

        // The first bind attaches the adapter, which reads the refilled list directly; later binds
        // refresh it through a call posted on convertView that runs 50 ms later.
        if (gridView.getAdapter() == null) {
            gridView.setAdapter(mAdapter);
        } else {
            convertView.postDelayed(new Runnable() {
                @Override
                public void run() {
                    mAdapter.notifyDataSetChanged();
                }
            }, 50);
        }
        // The grid is given the height of a single cell.
        gridView.getLayoutParams().height = getShowHeight();
    }

    @Override
    public void setPresenter(ReplyExpandleContentContract.Presenter presenter) {
        mPresenter = presenter;
    }

    @Override
    public BaseView getView() {
        return this;
    }

    @Override
    public CardDetailAdapter getAdatpter() {
        return eCardDetailAdapter;
    }

    @Override
    public int getPositionZ() {
        return getAdapterPosition();
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

        // The click position indexes mDataList directly, matching the order the adapter draws.
        ReplyExpandleImageBean bean = mDataList.get(position);
        if (bean.type == 17) {
            ActivitySkipUtils.videoPlayVodSkip(context, String.valueOf(bean.attachId));
        } else {
            // Topic types that ThreadSource.FORUM matches map to "forum"; all others, including
            // unknown ones, map to "circle".
            String handleCorresType = ThreadSource.FORUM.match(bean.topicType) ? "forum" : "circle";
            PictureViewActivity.skip(context, "" + bean.attachId, bean.tid, handleCorresType, bean.hide, bean.isLock, bean.is_share);
        }
    }

    @Override
    public void onClick(View v) {
    }
}
