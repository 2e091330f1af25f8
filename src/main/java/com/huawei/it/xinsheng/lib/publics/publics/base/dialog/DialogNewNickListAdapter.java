/*
 * Backs a list of selectable nicknames. Each row shows an avatar, the name, point totals and a
 * checkbox ticked when the row's mask id equals curNickId; rows at group boundaries also show a
 * section header. The list is read as an optional real-name entry, then publishUserNum
 * organization entries, then ordinary nicknames, and realNum and publishUserNum locate those
 * boundaries. changeData swaps the list and both counts before refreshing. getView recycles rows
 * through a NickNameHolder kept as the view tag and fills it via setViewHolder, setImg and
 * setName, with nickReqType switching between comment and post behaviour.
 */
package com.huawei.it.xinsheng.lib.publics.publics.base.dialog;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.huawei.it.xinsheng.lib.publics.R;
import com.huawei.it.xinsheng.lib.publics.publics.config.NickInfo;
import com.huawei.it.xinsheng.lib.publics.publics.manager.db.bean.Nick;
import com.huawei.it.xinsheng.lib.publics.widget.roundview.RoundView;

import com.huawei.it.xinsheng.main.manager.image.loader.ImageLoader;

import java.util.ArrayList;
import java.util.List;

import org.jetbrains.annotations.NotNull;

import app.utils.ResourceUtils;

/**
 * 选择昵称对话框的Adapter
 */

public class DialogNewNickListAdapter extends BaseAdapter {

    /**
     * Values for nickReqType: comment mode adds the recently-used marker to names, and post mode
     * always loads avatars from their URL.
     */
    public static final int NICK_REQ_TYPE_COMMENT = 1;
    public static final int NICK_REQ_TYPE_POST = 2;
    /**
     * Key under which getView stores each row's position on its avatar view.
     */
    public static final int IMAGEVIEW_TAG_KEY = -6324;

    private Context context;
    private List<Nick> nicks;
    /**
     * 当前选中的昵称id
     */
    private String curNickId;
    /**
     * 标识该Adapter是在评论中还是发帖中被调用，1：评论中，2：发帖中
     */
    private int nickReqType;

    //我的发布中用户数量
    private int publishUserNum;
    //是否实名1实名0未实名
    private int realNum;

    /**
     * nickId picks the initially checked row; a null or empty id falls back to
     * NickInfo.getMaskId().
     */
    public DialogNewNickListAdapter(Context context, List<Nick> nicks, String nickId, int publishUserNum, int nickReqType, int realNum) {
        this.context = context;
        this.nicks = nicks;
        this.curNickId = nickId;
        this.nickReqType = nickReqType;
        this.publishUserNum = publishUserNum;
        this.realNum = realNum;
        if (TextUtils.isEmpty(nickId)) {
            this.curNickId = NickInfo.getMaskId();
        }
    }

    /**
     * Keeps the given list reference, and the two counts must match the new list's ordering or the
     * section headers land on the wrong rows.
     */
    public void changeData(ArrayList<Nick> newList, int publishUserNum, int realNum) {
        this.nicks = newList;
        this.publishUserNum = publishUserNum;
        this.realNum = realNum;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return nicks.size();
    }

    @Override
    public Object getItem(int position) {
        return nicks.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Ids come from Nick.hashCode(), so two nicks with equal hash codes share an id.
        return nicks.get(position).hashCode();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        NickNameHolder holder;
        if (convertView == null) {
            convertView = ResourceUtils.inflate(context, R.layout.dialog_nick_name_item);
            holder = getNickNameHolder(convertView);
            // 把viewHolder对象跟view给绑定起来
            convertView.setTag(holder);
        } else {
            // A recycled row already carries the holder set in the inflate branch, so the view
            // lookups are not repeated.
            holder = (NickNameHolder) convertView.getTag();
        }

        Nick nick = nicks.get(position);
        setViewHolder(position, holder, nick);

        holder.nickNamePic.setTag(IMAGEVIEW_TAG_KEY, position);
        setImg(holder, nick);
        setName(holder, nick);

        //设置昵称显示积分

        if (nick.getMaskType().equals("ORGANIZATION")) {
            // Organization accounts show only community points, and every other mask type shows
            // community and civilization points. getMaskType() must be non-null here, since equals
            // is called on it.
            holder.tvScore.setText(context.getResources().getString(R.string.str_mine_score, nick.getCommunityPoints()));
        } else {
            holder.tvScore.setText(context.getResources().getString(R.string.str_nickname_sorcers, nick.getCommunityPoints(), nick.getCivilizationPoints()));
        }

        // 选择的昵称样式
        if (this.curNickId.equals(nick.getMaskId())) {
            holder.selectedMark.setChecked(true);
        } else {
            holder.selectedMark.setChecked(false);
        }

        return convertView;
    }

    @NotNull
    private NickNameHolder getNickNameHolder(View convertView) {
        NickNameHolder holder = new NickNameHolder();
        holder.tvScore = (TextView) convertView.findViewById(R.id.tv_score);
        holder.tvName = (TextView) convertView.findViewById(R.id.tv_nickname);
        //公众账号标示
        holder.ivLogoV = (ImageView) convertView.findViewById(R.id.iv_logo_v);
        holder.nickNamePic = (RoundView) convertView.findViewById(R.id.item_imageView);
        holder.selectedMark = (CheckBox) convertView.findViewById(R.id.cb_selected);
        holder.dividingLine = convertView.findViewById(R.id.dividing_line);
        holder.bottomLine = convertView.findViewById(R.id.bottom_line);
        holder.nickClassHead = (LinearLayout) convertView.findViewById(R.id.nick_class_head);
        holder.nickClassName = (TextView) convertView.findViewById(R.id.nick_class_name);
        return holder;
    }

    /**
     * 设置昵称头像：头像可用或发帖时加载网络头像，否则使用默认头像
     *
     * @param holder
     * @param nick
     */
    private void setImg(NickNameHolder holder, Nick nick) {
        holder.nickNamePic.setType(0);

        // AVAILABLE avatars, and in post mode every avatar, load from getAvatarUrl with the
        // default face drawable passed for both image arguments. Comment mode with any other
        // status shows the default drawable directly.
        if ("AVAILABLE".equals(nick.getAvatarStatus())) {
            ImageLoader.getInstance().loadImageResized(context, holder.nickNamePic, nick.getAvatarUrl(),
                    R.drawable.icon_common_userface_default, R.drawable.icon_common_userface_default);
        } else if (nickReqType == NICK_REQ_TYPE_POST) {
            ImageLoader.getInstance().loadImageResized(context, holder.nickNamePic, nick.getAvatarUrl(),
                    R.drawable.icon_common_userface_default, R.drawable.icon_common_userface_default);
        } else {
            holder.nickNamePic.setImageResource(R.drawable.icon_common_userface_default);
        }
    }

    /**
     * 设置昵称：公众号显示徽章，实名制用户不显示
     * 评论时，最近使用的昵称追加 最近使用 标识
     *
     * @param holder
     * @param nick
     */
    private void setName(NickNameHolder holder, Nick nick) {
        // Real-name entries show the name untrimmed and never get the badge or the recently-used
        // suffix.
        if (nick.getMaskType().equals("REALNAME")) {
            holder.tvName.setText(nick.getMaskName());
            holder.ivLogoV.setVisibility(View.GONE);
        } else {
            if (nickReqType == NICK_REQ_TYPE_COMMENT) {
                // Example: a recently used nickname " abc " in comment mode shows as "abc"
                // followed by the is_used string. When the nickname is not recently used, an empty
                // string is appended.
                holder.tvName.setText(nick.getMaskName().trim().concat(nick.isRecentlyUsed() ? ResourceUtils.getString(R.string.is_used) : ""));
            } else {
                holder.tvName.setText(nick.getMaskName().trim());
            }

            if (nick.getMaskType().equals("ORGANIZATION")) {
                holder.ivLogoV.setVisibility(View.VISIBLE);
            } else {
                holder.ivLogoV.setVisibility(View.GONE);
            }
        }
    }

    /**
     * 根据位置显示昵称分类标题和底部分割线
     */
    private void setViewHolder(int position, NickNameHolder holder, Nick nick) {
        // With realNum 1, the real name sits at 0, organizations at 1 to publishUserNum, and
        // nicknames after them. Example with publishUserNum 2: position 0 gets the real-name
        // header and no bottom line. Position 1 gets the public-account header and a visible line,
        // since 1 is not 2. Position 2 hides its line as the last of the group. Position 3 equals
        // 2 + 1 and opens the nickname header.
        if (realNum == 1) {
            if ("REALNAME".equals(nick.getMaskType()) && position == 0) {
                holder.nickClassHead.setVisibility(View.VISIBLE);
                holder.nickClassName.setText(R.string.str_news_real_name_account);
                holder.bottomLine.setVisibility(View.GONE);
            } else if (position == 1 && "ORGANIZATION".equals(nick.getMaskType())) {
                holder.nickClassHead.setVisibility(View.VISIBLE);
                holder.nickClassName.setText(R.string.str_news_public_account);
                holder.bottomLine.setVisibility(position == (publishUserNum + realNum) - 1 ? View.GONE : View.VISIBLE);
            } else if (position == publishUserNum + realNum) {
                holder.nickClassHead.setVisibility(View.VISIBLE);
                holder.nickClassName.setText(R.string.str_news_nick_name);
                holder.bottomLine.setVisibility(View.VISIBLE);
            } else {
                holder.nickClassHead.setVisibility(View.GONE);
                if (position == (publishUserNum + realNum) - 1) {
                    holder.bottomLine.setVisibility(View.GONE);
                } else {
                    holder.bottomLine.setVisibility(View.VISIBLE);
                }

            }
        } else {
            // Without a real-name entry, organizations start at 0 and nicknames start at
            // publishUserNum. If publishUserNum is 0 and the first item is not an organization,
            // position 0 takes the nickname header through the second branch.
            if (position == 0 && "ORGANIZATION".equals(nick.getMaskType())) {
                holder.nickClassHead.setVisibility(View.VISIBLE);
                holder.nickClassName.setText(R.string.str_news_public_account);
            } else if (position == publishUserNum) {
                holder.nickClassHead.setVisibility(View.VISIBLE);
                holder.nickClassName.setText(R.string.str_news_nick_name);
            } else {
                holder.nickClassHead.setVisibility(View.GONE);
                holder.bottomLine.setVisibility(View.VISIBLE);
            }
        }
    }
}
