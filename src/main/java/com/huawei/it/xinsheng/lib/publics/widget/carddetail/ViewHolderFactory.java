package com.huawei.it.xinsheng.lib.publics.widget.carddetail;

import android.content.Context;
import android.view.ViewGroup;
import android.widget.Button;

import com.huawei.it.xinsheng.lib.publics.widget.carddetail.viewholder.CardCommentViewHolder;
import com.huawei.it.xinsheng.lib.publics.widget.carddetail.viewholder.CardMoreCommentViewHolder;
import com.huawei.it.xinsheng.lib.publics.widget.carddetail.viewholder.ContentExpandleViewHolder;
import com.huawei.it.xinsheng.lib.publics.widget.carddetail.viewholder.ContentViewHolder;
import com.huawei.it.xinsheng.lib.publics.widget.carddetail.viewholder.DivideLineHolder;
import com.huawei.it.xinsheng.lib.publics.widget.carddetail.viewholder.FooterViewHolder;
import com.huawei.it.xinsheng.lib.publics.widget.carddetail.viewholder.GridImageViewHolder;
import com.huawei.it.xinsheng.lib.publics.widget.carddetail.viewholder.HeaderViewHolder;
import com.huawei.it.xinsheng.lib.publics.widget.carddetail.viewholder.ImageViewHolder;
import com.huawei.it.xinsheng.lib.publics.widget.carddetail.viewholder.ReplyTitleViewHolder;

import z.td.component.manager.commonadapter.recyclerview.RecyclerViewHolder;
import z.td.component.utils.Logger2;

public class ViewHolderFactory {
    /**
     * viewType is the type RecyclerView asks a holder for. These numbers must agree with the item
     * view types the adapter reports. Any value not listed, including a newly added type, becomes
     * a DivideLineHolder instead of failing, so a missing case shows up as a divider line.
     */
    public static RecyclerViewHolder create(Context context, ViewGroup parent, int viewType, Button button) {
        // Logs every holder creation, with its type.
        Logger2.debug("--BaseViewHolder--", " viewType = " + viewType );
        if (viewType == 1) {
            return new HeaderViewHolder(context, parent);
        } else if (viewType == 2) {
            return new ContentViewHolder(context, parent);
        } else if (viewType == 3) {
            return new FooterViewHolder(context, parent);
        }else if(viewType == 4){
            return new ImageViewHolder(context, parent);
        }else if(viewType == 8){
            return new GridImageViewHolder(context, parent);
        }else if (viewType == 50) {
            return new ReplyTitleViewHolder(context, parent);
        }else if (viewType == 53) {
            return new ContentExpandleViewHolder(context,parent);
        }else if (viewType == 192) {
            return new CardMoreCommentViewHolder(context,parent);
        }  else if (viewType == 193) {
            return new CardCommentViewHolder(context,parent);
        } else {
            return new DivideLineHolder(context, parent);
        }
    }

}
