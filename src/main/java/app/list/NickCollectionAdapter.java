/*
 * Feeds a list of Nick masks into list rows, showing each mask's avatar, name, type icon, scores
 * and selection state, with a section header above the first mask of each type. getView first
 * walks the whole list and marks the first REALNAME, ORGANIZATION and NICKNAME entry through
 * isNickClassHead, guarded by three per-type counters so that each type is marked at most once.
 * bindItem then reads that flag to call setClassHeader, and fills the name through setNameText.
 * updateNicks is the only place that clears the counters and flags, so it must be used whenever
 * the data changes for the headers to be worked out again.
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

import java.util.List;

import app.mine.holder.ListItemViews;
import com.huawei.it.xinsheng.main.manager.image.loader.ImageLoader;
import app.utils.ResourceUtils;

import z.td.component.manager.image.ImageDaoAble;

/**
 * 我的面具列表使用的Adapter
 */
public class NickCollectionAdapter extends BaseAdapter {

    public Context context;

    /**
     * 数据列表
     */
    public List nicks;

    /**
     * 选定的项目
     */
    public String selectedMaskId;

    /**
     * “个人”分类计数
     */
    public int realNameHeaderCount = 0;

    /**
     * “公众”分类计数
     */
    public int organizationHeaderCount = 0;

    /**
     * “小名”分类计数
     */
    public int nicknameHeaderCount = 0;

    /**
     * 构造函数
     * 
     * @param context
     *            Context
     * @param nicks
     *            面具列表
     * @param selectedMaskId
     *            选中的Mask的id
     * @param maskType
     *            未使用的参数
     */
    public NickCollectionAdapter(Context context, List nicks, String selectedMaskId, String maskType) {
        this.context = context;
        this.nicks = nicks;
        this.selectedMaskId = selectedMaskId;
        // An empty or null id falls back to the mask id held by NickInfo, and bindItem compares
        // each row's mask id against the result.
        if (TextUtils.isEmpty(selectedMaskId)) {
            this.selectedMaskId = NickInfo.getMaskId();
        }
    }

    /**
     * 更新Adapter数据列表
     * 
     * @param newNicks
     *            面具列表数据
     */
    public void updateNicks(List newNicks) {
        // Resets all three counters and every item's header flag to 0. Without this, the next
        // getView would skip marking, because the counters are already non-zero, and the new list
        // would show stale or missing headers. Every item must be a Nick, or the cast throws
        // ClassCastException.
        this.nicks = newNicks;
        realNameHeaderCount = 0;
        organizationHeaderCount = 0;
        nicknameHeaderCount = 0;
        for (Object singleNick : newNicks) {
            ((Nick) singleNick).isNickClassHead = 0;
        }
        // The refresh leads to getView calls, and the first of these marks the first item of each
        // type in the new list.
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
        // Looks up the row's child views once, so recycled rows reach them through the view tag
        // instead of searching again on each bind.
        ListItemViews viewHolder = new ListItemViews();
        viewHolder.avatar = (RoundView) view.findViewById(R.id.item_imageView);
        viewHolder.title = (TextView) view.findViewById(R.id.item_nickname);
        viewHolder.icon = (ImageView) view.findViewById(R.id.nick_item_truename_mark);
        viewHolder.subtitle = (TextView) view.findViewById(R.id.item_sorcer);
        viewHolder.container = (LinearLayout) view.findViewById(R.id.nick_class_head);
        viewHolder.checkBox = (CheckBox) view.findViewById(R.id.item_selected);
        viewHolder.leftView = view.findViewById(R.id.dividing_strip);
        viewHolder.rightView = view.findViewById(R.id.dividing_line);
        viewHolder.badge = (TextView) view.findViewById(R.id.nick_class_name);
        return viewHolder;
    }

    /**
     * 获取展示头像的ImageView控件，此处始终返回null
     * 
     * @return ImageView
     */
    public ImageView getAvatarView() {
        return null;
    }

    /**
     * 绑定面具对象
     * 
     * @param viewHolder
     *            ListItemViews
     * @param nick
     *            面具对象
     * @param position
     *            面具对象所在的列表位置
     */
    public final void bindItem(ListItemViews viewHolder, final Nick nick, int position) {
        // Hides the header first because rows are recycled: a view that last showed a header must
        // not keep it when bound to an ordinary item.
        viewHolder.container.setVisibility(View.GONE);
        if (nick.isNickClassHead == 1) {
            // 分类标志
            setClassHeader(viewHolder, nick);
        }

        // 显示头像
        viewHolder.avatar.setTag(R.id.mynikenamevirsul_img_id, position);
        ImageDaoAble imageLoader = ImageLoader.getInstance();
        imageLoader.loadImageSimple(context, viewHolder.avatar, nick.getAvatarUrl());

        // 显示昵称
        setNameText(viewHolder, nick);

        // 显示分数
        if ("ORGANIZATION".equals(nick.getMaskType())) {
            viewHolder.subtitle.setText(context.getResources().getString(R.string.mine_score,
                nick.getCommunityPoints()));
        } else {
            viewHolder.subtitle.setText(context.getResources().getString(
                R.string.nickname_sorcers, nick.getCommunityPoints(),
                nick.getCivilizationPoints()));
        }

        // The selected mask gets the orange title and a checked box. All others are set back to
        // the normal color and unchecked, which recycled rows need. selectedMaskId must be
        // non-null here, since equals is called on it.
        if (selectedMaskId.equals(nick.getMaskId())) {
            viewHolder.title.setTextColor(context.getResources()
                .getColor(R.color.common_xs_orange_new));
            viewHolder.checkBox.setChecked(true);
        } else {
            viewHolder.title.setTextColor(context.getResources().getColor(R.color.common_title));
            viewHolder.checkBox.setChecked(false);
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
        // Uses the element's hashCode as the row id, so two equal elements report the same id.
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
    public View getView(int position, View convertView, ViewGroup parent) {
        ListItemViews viewHolder;
        // Inflates a row and caches its holder only for new rows; recycled rows reuse the holder
        // stored in their tag.
        if (convertView == null) {
            convertView = ResourceUtils.inflate(context, R.layout.en_my_nick_name_collection_item);
            viewHolder = createViewHolder(convertView);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ListItemViews) convertView.getTag();
        }

        // The selection box is hidden on every row of this list, but bindItem still updates its
        // checked state.
        viewHolder.checkBox.setVisibility(View.GONE);
        // 将每个分类的第一个面具标记为分类标题
        Nick singleNick;
        // Runs over the whole list on every getView call. Once a type's counter reaches 1, its
        // branch no longer matches, so each type is marked only once until updateNicks. Example:
        // [REALNAME a, ORGANIZATION b, ORGANIZATION c, NICKNAME d] marks a, b and d, and c stays
        // 0.
        for (int i = 0; i < nicks.size(); i++) {
            singleNick = (Nick) nicks.get(i);
            if ("REALNAME".equals(singleNick.getMaskType()) && realNameHeaderCount == 0) {
                singleNick.isNickClassHead = 1;
                realNameHeaderCount++;
                continue;
            }
            if ("ORGANIZATION".equals(singleNick.getMaskType()) && organizationHeaderCount == 0) {
                singleNick.isNickClassHead = 1;
                organizationHeaderCount++;
                continue;
            }
            if ("NICKNAME".equals(singleNick.getMaskType()) && nicknameHeaderCount == 0) {
                singleNick.isNickClassHead = 1;
                nicknameHeaderCount++;
            }
        }

        // The flags for the whole list are set before binding, so the row at this position sees
        // its header flag even when it is the first row drawn.
        Nick nick = (Nick) nicks.get(position);
        bindItem(viewHolder, nick, position);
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
        // getMaskType() is called on directly, so a null mask type throws. REALNAME names are
        // shown untrimmed with the real-name mark and never get the recently-used suffix. Other
        // names are trimmed, and the is_used text is appended when isRecentlyUsed() is true.
        if (itemNick.getMaskType().equals("REALNAME")) {
            viewHolder.title.setText(itemNick.getMaskName());
            viewHolder.icon.setImageResource(R.drawable.truename);
            viewHolder.icon.setVisibility(View.VISIBLE);
        } else {
            viewHolder.title.setText(itemNick.getMaskName().trim()
                + (itemNick.isRecentlyUsed() ? ResourceUtils.getString(R.string.is_used) : ""));
            // Only ORGANIZATION shows the authentication mark. Any other non-real-name type hides
            // the icon, so a recycled row does not keep one.
            if (itemNick.getMaskType().equals("ORGANIZATION")) {
                viewHolder.icon.setImageResource(R.drawable.authentication_publish);
                viewHolder.icon.setVisibility(View.VISIBLE);
            } else {
                viewHolder.icon.setVisibility(View.GONE);
            }
        }
    }

    /**
     * 设置面具分类标题
     * 
     * @param viewHolder
     *            ListItemViews
     * @param singleNick
     *            面具对象
     */
    public final void setClassHeader(ListItemViews viewHolder, Nick singleNick) {
        // Each of the three types shows the header container with its own label; the real-name
        // header hides the left strip, and the other two show it. A type outside these three
        // leaves the container hidden, as bindItem set it.
        if ("REALNAME".equals(singleNick.getMaskType())) {
            viewHolder.leftView.setVisibility(View.GONE);
            viewHolder.rightView.setVisibility(View.VISIBLE);
            viewHolder.container.setVisibility(View.VISIBLE);
            viewHolder.badge.setText(R.string.news_real_name_account);
        } else if ("ORGANIZATION".equals(singleNick.getMaskType())) {
            viewHolder.leftView.setVisibility(View.VISIBLE);
            viewHolder.rightView.setVisibility(View.VISIBLE);
            viewHolder.container.setVisibility(View.VISIBLE);
            viewHolder.badge.setText(R.string.news_public_account);
        } else if ("NICKNAME".equals(singleNick.getMaskType())) {
            viewHolder.leftView.setVisibility(View.VISIBLE);
            viewHolder.rightView.setVisibility(View.VISIBLE);
            viewHolder.container.setVisibility(View.VISIBLE);
            viewHolder.badge.setText(R.string.news_nick_name);
        }
    }
}
