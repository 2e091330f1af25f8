/*
 * Shows a card's attachment thumbnails as a one-column grid of square images. The square's side
 * comes from the screen width minus fixed spacings, and it is smaller when the view is not in host
 * mode, so setHost should be called before setPhotoAdapter. setPhotoAdapter copies the given list
 * into mDatas, builds the adapter on the first call and only notifies it on later calls. The grid
 * measures itself at the full height of its content, and item clicks go to the listener set
 * through setItemClickListener.
 */
package com.huawei.it.xinsheng.lib.publics.widget.carddetail.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.GridView;

import com.huawei.it.xinsheng.lib.publics.R;
import com.huawei.it.xinsheng.lib.publics.publics.base.ScreenManager;
import com.huawei.it.xinsheng.lib.publics.publics.xsutils.XsViewUtil;
import com.huawei.it.xinsheng.lib.publics.widget.carddetail.bean.CardAttachBean;

import java.util.ArrayList;
import java.util.List;

import z.td.component.manager.commonadapter.abslistview.CommonAdapter;
import z.td.component.manager.commonadapter.abslistview.ViewHolder;
import com.huawei.it.xinsheng.main.manager.image.loader.ImageLoader;
import app.utils.ResourceUtils;

public class FeedGridView extends GridView implements AdapterView.OnItemClickListener {

    private AdapterView.OnItemClickListener mItemClickListener;

    private int mColumnNum;
    private boolean isHost;
    private List<CardAttachBean> mDatas = new ArrayList<>();
    private CommonAdapter<CardAttachBean> photoAdapter;
    private int mItemWidth;

    public FeedGridView(Context context) {
        super(context);
    }


    public FeedGridView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public FeedGridView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setHost(boolean host) {
        isHost = host;
    }

    @SuppressLint("NewApi")
    private int calculateColumnWidth(){
        // Despite the local name, the result is the side of each square thumbnail: screen width
        // less two spacing_small gaps, and less card_marging_left when not host. With a 1080
        // screen, 16 spacing and 40 margin, a host gets 1048 and a non-host gets 1008.
        int totalPadding = (int) (ScreenManager.getWidth(this.getContext()) -
                ResourceUtils.getDimension(R.dimen.spacing_small) * 2.0F);
        if (!isHost){
            totalPadding -= ResourceUtils.getDimension(R.dimen.card_marging_left);
        }
        return totalPadding;
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Let the grid expand to the full height of its content
        int expandSpec = MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2, MeasureSpec.AT_MOST);
        // The size is shifted right by two because a MeasureSpec keeps its mode in the top two
        // bits. AT_MOST with this large size lets the grid report the height of all its rows
        // instead of a clipped height.
        super.onMeasure(widthMeasureSpec, expandSpec);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Clicks are dropped when no listener has been set.
        if (mItemClickListener != null){
            mItemClickListener.onItemClick(parent, view, position, id);

        }
    }

    public void setItemClickListener(OnItemClickListener onItemClickListener) {
        mItemClickListener = onItemClickListener;
    }

    public void setPhotoAdapter(List<CardAttachBean> mPhotoDatas, boolean single){
        mDatas.clear();
        mDatas.addAll(mPhotoDatas);
        mColumnNum = mDatas.size();

        // A single column is set on every call, so thumbnails stack vertically whatever their
        // count.
        setNumColumns(1);
        // Recomputed on every call so a setHost change takes effect on the next refill.
        mItemWidth = calculateColumnWidth();
        // The adapter is built once over mDatas; later calls refill that same list object and only
        // notify.
        if (photoAdapter == null){
            photoAdapter = new CommonAdapter<CardAttachBean>(getContext(), mDatas, R.layout.item_grid_image) {
                @Override
                public void convert(ViewHolder helper, final CardAttachBean item, int position) {
                    final AttachImageView imageView = (AttachImageView) helper.getView(R.id.iv_image);
                    ViewGroup.LayoutParams layoutParams = imageView.getLayoutParams();
                    // Each image view is forced to a square of mItemWidth, overriding the size
                    // given in the item layout.
                    layoutParams.width = mItemWidth;
                    layoutParams.height = mItemWidth;
                    imageView.setLayoutParams(layoutParams);
                    final String url = item.thumb_url;
                    // The actual ImageLoader load of thumb_url is wrapped in a Runnable and handed
                    // to XsViewUtil.loadImgUseUserSet rather than run directly.
                    XsViewUtil.loadImgUseUserSet(FeedGridView.this.getContext(), imageView, new Runnable() {
                        @Override
                        public void run() {
                            ImageLoader.getInstance().loadImage(FeedGridView.this.getContext(), imageView, url);
                        }
                    });
                }
            };
            setAdapter(photoAdapter);
            // Registers this view's own onItemClick, which forwards to mItemClickListener.
            setOnItemClickListener(this);
        } else {
            photoAdapter.notifyDataSetChanged();
        }

    }
}
