/*
 * Binds a card holding a picture, a title and a description, with the card size computed from the
 * screen width on each refresh. The bound bean writes its own title and description into the given
 * TextViews, reports whether each should show, and supplies the image URL that ImageLoader loads.
 * A click on the root view is passed on as a "click" action through performHolderViewHandle.
 */
package com.huawei.it.xinsheng.lib.publics.widget.commonhodler.list;

import android.content.Context;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.huawei.it.xinsheng.lib.publics.R;
import com.huawei.it.xinsheng.lib.publics.publics.base.ScreenManager;
import com.huawei.it.xinsheng.lib.publics.publics.config.FontMode;

import com.huawei.it.xinsheng.main.manager.image.loader.ImageLoader;
import app.utils.ResourceUtils;

import z.td.component.bean.zinterface.base.BaseBeanAble;
import z.td.component.holder.base.BaseHolder;

public class ListBigPicItemHolder extends BaseHolder<ListBigPicItemHolder.IListBigPicItemable> {

    public interface IListBigPicItemable extends BaseBeanAble {

        boolean zsetTitleStr(Context context, TextView tv_title);

        boolean zsetDesc(Context context, TextView tv_title);

        String zgetImgUrl();
    }

    private TextView tv_desc;
    private View rl_contain;
    private TextView tv_title;
    private ImageView iv_img;

    public ListBigPicItemHolder(Context context) {
        super(context);
    }

    @Override
    public void initListener() {
        super.initListener();
        mRootViewZ.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                performHolderViewHandle("click", mRootViewZ);
            }
        });
    }

    @Override
    public View initView() {
        View view = inflate(R.layout.holder_item_bigpic);
        rl_contain = view.findViewById(R.id.rl_contain);
        tv_title = (TextView) view.findViewById(R.id.tv_title);
        tv_desc = (TextView) view.findViewById(R.id.tv_desc);

        iv_img = (ImageView) view.findViewById(R.id.iv_img);

        // The title size follows the list font size from FontMode, in sp, and is set once when the
        // view is built.
        tv_title.setTextSize(TypedValue.COMPLEX_UNIT_SP, FontMode.getFontMode().getListFontSize());

        return view;
    }

    @Override
    public void refreshView() {
        IListBigPicItemable bean = getData();

        //init title
        if (bean.zsetTitleStr(mContext, tv_title)) {
            tv_title.setVisibility(View.VISIBLE);
        } else {
            // INVISIBLE, not GONE, so an empty title still takes up its space in the layout.
            tv_title.setVisibility(View.INVISIBLE);
        }
        if (bean.zsetDesc(mContext, tv_desc)) {
            tv_desc.setVisibility(View.VISIBLE);
        } else {
            tv_desc.setVisibility(View.INVISIBLE);
        }

        // The card is half the screen width less 40 dp, with height at a 165:93 ratio; at 1080
        // pixels and density 3 that is (1080 - 120) / 2 = 480 wide and 480 / 165 * 93 = 270 high
        // after truncation.
        int width = (ScreenManager.getWidth(mContext) - ResourceUtils.dpToPx(40)) / 2;
        ViewGroup.LayoutParams params = rl_contain.getLayoutParams();
        params.width = width;
        params.height = (int) ((width / 165.0f) * 93);

        //load img
        ImageLoader.getInstance().loadImage(mContext, iv_img, bean.zgetImgUrl());
    }

}
