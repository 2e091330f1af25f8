/*
 * Feeds a list of Nick masks into list rows with avatar, name, type icon, scores and selection
 * state, and places section headers by fixed row positions rather than by flags on the items.
 * getView binds each row in turn. setClassHeader decides from headerMode and headerPosition
 * whether the row carries a real-name, public or nickname header. bindAvatar chooses between
 * loading the avatar URL and a default picture, and setNameText fills the title. nameMode changes
 * both the avatar rule and the recently-used suffix. updateData swaps the list together with the
 * header settings, which must match where each type begins in the new list.
 */
package app.list;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.huawei.it.xinsheng.app.mine.R;
import com.huawei.it.xinsheng.lib.publics.publics.config.NickInfo;
import com.huawei.it.xinsheng.lib.publics.publics.manager.db.bean.Nick;
import com.huawei.it.xinsheng.lib.publics.widget.roundview.RoundView;

import java.util.ArrayList;

import app.mine.holder.ListItemViews;
import com.huawei.it.xinsheng.main.manager.image.loader.ImageLoader;
import app.utils.ResourceUtils;

/**
 * 我的面具列表使用的Adapter
 */
public class NickListAdapter extends BaseAdapter {

    /**
     * 数据列表
     */
    public ArrayList nicks;

    /**
     * Context
     */
    public Context context;

    /**
     * 选定的项目
     */
    public String selectedMaskId;

    /**
     * 名字显示模式标识
     */
    public int nameMode = 0;

    /**
     * 昵称列表从第几个位置开始算分类
     */
    public int headerPosition;

    /**
     * 模式，1：个人、公众、小名，其他：公众、小名
     */
    public int headerMode;

    /**
     * 构造函数
     * 
     * @param context
     *            Context
     * @param nicks
     *            面具列表
     * @param selectedMaskId
     *            选中的Mask的id
     * @param includeRealName
     *            未使用的参数
     * @param headerPosition
     *            昵称列表从第几个位置开始算分类
     * @param nameMode
     *            名字显示模式标识
     * @param headerMode
     *            模式，1：个人、公众、小名，其他：公众、小名
     */
    public NickListAdapter(Context context, ArrayList nicks, String selectedMaskId, boolean includeRealName,
        int headerPosition, int nameMode, int headerMode) {
        this.context = context;
        this.nicks = nicks;
        this.selectedMaskId = selectedMaskId;
        this.nameMode = nameMode;
        this.headerPosition = headerPosition;
        this.headerMode = headerMode;
        // An empty or null selected id falls back to NickInfo's current mask id before any row is
        // compared against it.
        if (TextUtils.isEmpty(selectedMaskId)) {
            this.selectedMaskId = NickInfo.getMaskId();
        }
    }

    /**
     * 更新Adapter数据列表
     * 
     * @param newNicks
     *            面具列表数据
     * @param headerPosition
     *            昵称列表从第几个位置开始算分类
     * @param headerMode
     *            模式，1：个人、公众、小名，其他：公众、小名
     */
    public void updateData(ArrayList newNicks, int headerPosition, int headerMode) {
        // The header position and mode are replaced together with the list because setClassHeader
        // reads them on every bind. Values that do not match the new list's order put headers on
        // the wrong rows.
        this.nicks = newNicks;
        this.headerPosition = headerPosition;
        this.headerMode = headerMode;
        notifyDataSetChanged();
    }

    /**
     * 创建ViewHolder
     * 
     * @param view
     *            convertView
     * @return ListItemViews
     */
    public final ListItemViews createViewHolder(View view) {
        // Caches the row's child views, including the bottom line that setClassHeader shows on
        // rows without a header.
        ListItemViews viewHolder = new ListItemViews();
        viewHolder.subtitle = (TextView) view.findViewById(R.id.item_sorcer);
        viewHolder.title = (TextView) view.findViewById(R.id.item_nickname);
        viewHolder.icon = (ImageView) view.findViewById(R.id.nick_item_truename_mark);
        viewHolder.avatar = (RoundView) view.findViewById(R.id.item_imageView);
        viewHolder.checkBox = (CheckBox) view.findViewById(R.id.item_selected);
        viewHolder.leftView = view.findViewById(R.id.dividing_strip);
        viewHolder.rightView = view.findViewById(R.id.dividing_line);
        viewHolder.bottomView = view.findViewById(R.id.bottom_line);
        viewHolder.container = (LinearLayout) view.findViewById(R.id.nick_class_head);
        viewHolder.badge = (TextView) view.findViewById(R.id.nick_class_name);
        return viewHolder;
    }

    /**
     * 获取RoundView，此处始终返回null
     * 
     * @return RoundView
     */
    public RoundView getAvatarView() {
        return null;
    }

    /**
     * 绑定头像
     * 
     * @param viewHolder
     *            ListItemViews
     * @param itemNick
     *            面具对象
     */
    public final void bindAvatar(ListItemViews viewHolder, Nick itemNick) {
        viewHolder.avatar.setType(0);
        // The avatar URL is loaded when the avatar status is AVAILABLE, and also in nameMode 2
        // whatever the status. Both load calls pass the default face for both image arguments.
        if ("AVAILABLE".equals(itemNick.getAvatarStatus())) {
            ImageLoader.getInstance().loadImageResized(context, viewHolder.avatar, itemNick.getAvatarUrl(),
                R.drawable.icon_common_userface_default, R.drawable.icon_common_userface_default);
        } else if (nameMode == 2) {
            ImageLoader.getInstance().loadImageResized(context, viewHolder.avatar, itemNick.getAvatarUrl(),
                R.drawable.icon_common_userface_default, R.drawable.icon_common_userface_default);
        } else {
            // Setting the default here matters for recycled rows, which would otherwise keep the
            // previous item's avatar.
            viewHolder.avatar.setImageResource(R.drawable.icon_common_userface_default);
        }
    }

    /**
     * 获取面具列表长度
     * 
     * @return int
     */
    @Override
    public int getCount() {
        return nicks.size();
    }

    /**
     * 获取面具
     * 
     * @param position
     *            位置
     * @return Object
     */
    @Override
    public Object getItem(int position) {
        return nicks.get(position);
    }

    /**
     * 获取面具hashCode
     * 
     * @param position
     *            位置
     * @return long
     */
    @Override
    public long getItemId(int position) {
        // The row id is the element's hashCode, so equal elements share an id.
        return nicks.get(position).hashCode();
    }

    /**
     * 面具列表View渲染
     * 
     * @param position
     *            位置
     * @param convertView
     *            convertView
     * @param parent
     *            parent
     * @return View
     */
    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ListItemViews viewHolder = null;
        // Inflates a row and tags a new holder only for new rows; recycled rows read the holder
        // back from the tag.
        if (convertView == null) {
            convertView = ResourceUtils.inflate(context, R.layout.en_my_nick_name_collection_item);
            viewHolder = createViewHolder(convertView);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ListItemViews) convertView.getTag();
        }

        // 设置分类标题
        final Nick itemNick = (Nick) nicks.get(position);
        // The header depends only on position and the header settings. Every branch of
        // setClassHeader sets the container visibility, so recycled rows never keep a stale
        // header.
        setClassHeader(position, viewHolder, itemNick);

        // 在头像上记录位置
        viewHolder.avatar.setTag(-6324, position);
        // 显示头像
        bindAvatar(viewHolder, itemNick);

        // 显示昵称
        setNameText(viewHolder, itemNick);

        // 显示分数
        if (itemNick.getMaskType().equals("ORGANIZATION")) {
            // ORGANIZATION rows show community points only, and other types show community and
            // civilization points. getMaskType() is called on directly, so it must not be null.
            viewHolder.subtitle.setText(context.getResources().getString(R.string.mine_score,
                itemNick.getCommunityPoints()));
        } else {
            viewHolder.subtitle.setText(context.getResources().getString(
                R.string.nickname_sorcers, itemNick.getCommunityPoints(),
                itemNick.getCivilizationPoints()));
        }

        // The selected mask gets the orange title and a checked box, and the others are set back
        // to the defaults. This adapter never changes the box's visibility, so the box stays as
        // the layout defines it.
        if (selectedMaskId.equals(itemNick.getMaskId())) {
            viewHolder.title.setTextColor(context.getResources()
                .getColor(R.color.common_xs_orange_new));
            viewHolder.checkBox.setChecked(true);
        } else {
            viewHolder.title.setTextColor(context.getResources().getColor(R.color.common_title));
            viewHolder.checkBox.setChecked(false);
        }

        return convertView;
    }

    /**
     * 面具昵称渲染
     * 
     * @param viewHolder
     *            ListItemViews
     * @param itemNick
     *            Nick
     */
    public final void setNameText(ListItemViews viewHolder, Nick itemNick) {
        if (itemNick.getMaskType().equals("REALNAME")) {
            viewHolder.title.setText(itemNick.getMaskName());
            viewHolder.icon.setImageResource(R.drawable.truename);
            viewHolder.icon.setVisibility(View.VISIBLE);
        } else {
            // 仅在nameMode为1时追加最近使用标记
            if (nameMode == 1) {
                viewHolder.title.setText(itemNick.getMaskName().trim() +
                    (itemNick.isRecentlyUsed() ? ResourceUtils.getString(R.string.is_used) : ""));
            } else {
                viewHolder.title.setText(itemNick.getMaskName().trim());
            }
            // Only ORGANIZATION shows the authentication mark; other non-real-name types hide the
            // icon.
            if (itemNick.getMaskType().equals("ORGANIZATION")) {
                viewHolder.icon.setVisibility(View.VISIBLE);
                viewHolder.icon.setImageResource(R.drawable.authentication_publish);
            } else {
                viewHolder.icon.setVisibility(View.GONE);
            }
        }
    }

    /**
     * 设置面具分类标题
     * 
     * @param position
     *            位置
     * @param viewHolder
     *            ListItemViews
     * @param itemNick
     *            面具对象
     */
    public final void setClassHeader(int position, ListItemViews viewHolder, Nick itemNick) {
        // In mode 1, row 0 gets the real-name header if it is REALNAME, and row 1 gets the public
        // header if it is ORGANIZATION. The nickname header goes on row headerPosition +
        // headerMode, which is headerPosition + 1 here. Example: headerPosition 3 puts it on row
        // 4. The branches are tried in order, so a row that matches an earlier test never reaches
        // the nickname test.
        if (headerMode == 1) {
            if ("REALNAME".equals(itemNick.getMaskType()) && position == 0) {
                viewHolder.leftView.setVisibility(View.GONE);
                viewHolder.container.setVisibility(View.VISIBLE);
                viewHolder.badge.setText(R.string.news_real_name_account);
            } else if (position == 1 && "ORGANIZATION".equals(itemNick.getMaskType())) {
                viewHolder.leftView.setVisibility(View.VISIBLE);
                viewHolder.container.setVisibility(View.VISIBLE);
                viewHolder.badge.setText(R.string.news_public_account);
            } else if (position == headerPosition + headerMode) {
                viewHolder.leftView.setVisibility(View.VISIBLE);
                viewHolder.container.setVisibility(View.VISIBLE);
                viewHolder.badge.setText(R.string.news_nick_name);
            } else {
                // Rows without a header hide the container and the left strip, and show the bottom
                // line.
                viewHolder.leftView.setVisibility(View.GONE);
                viewHolder.container.setVisibility(View.GONE);
                viewHolder.bottomView.setVisibility(View.VISIBLE);
            }
        } else {
            // 设置分类标题
            if (position == 0 && "ORGANIZATION".equals(itemNick.getMaskType())) {
                viewHolder.leftView.setVisibility(View.VISIBLE);
                viewHolder.container.setVisibility(View.VISIBLE);
                viewHolder.badge.setText(R.string.news_public_account);
            } else if (position == headerPosition) {
                viewHolder.leftView.setVisibility(View.VISIBLE);
                viewHolder.container.setVisibility(View.VISIBLE);
                viewHolder.badge.setText(R.string.news_nick_name);
            } else {
                viewHolder.leftView.setVisibility(View.GONE);
                viewHolder.container.setVisibility(View.GONE);
                viewHolder.bottomView.setVisibility(View.VISIBLE);
            }
        }
    }
}
