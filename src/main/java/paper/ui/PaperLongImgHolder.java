/*
 * Binds a paper list entry that has one large picture to a list row. initView inflates the layout
 * once and looks up the child views. When the holder's sortId is "4" it makes the title bold. It
 * also arranges for a font-size receiver to be registered only while the row is attached to a
 * window. refreshView needs initView to have run first. It reads the current PaperListResult and
 * sets the divider, the browsed or unbrowsed title colour, the flagged title, the time, the counts
 * line and the picture. The counts line uses the item's own sort id, not the holder's.
 */
package paper.ui;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.huawei.it.xinsheng.app.paper.R;
import com.huawei.it.xinsheng.app.paper.bean.PaperListResult;
import com.huawei.it.xinsheng.lib.publics.publics.config.FontMode;
import com.huawei.it.xinsheng.lib.publics.publics.config.SettingInfo;
import com.huawei.it.xinsheng.lib.publics.publics.history.HistoryType;
import com.huawei.it.xinsheng.lib.publics.publics.xsutils.XsViewUtil;
import com.huawei.it.xinsheng.lib.publics.widget.scale.ScaleImageView;

import app.utils.ImageUtils2;
import app.utils.ResourceUtils;
import app.utils.Resolution;
import app.utils.StringUtils2;
import app.utils.TimeUtils;

import com.huawei.it.xinsheng.main.manager.image.loader.ImageLoader;

import z.td.component.holder.base.BaseHolder;
import z.td.component.utils.TimeFormat;

public class PaperLongImgHolder extends BaseHolder {

    public ScaleImageView imageView;
    public View itemView;
    public TextView titleView;
    public TextView summaryView;
    public TextView tipInfoView;
    public TextView visitorNumView;
    public View listLine;
    public View listLineNight;
    public TextView dingNumView;
    public TextView commentNumView;

    public View itemSubline;
    /**
     * Resizes the title when a font mode broadcast arrives. It is kept in a field so the attach
     * and detach callbacks register and unregister the same instance.
     */
    public BroadcastReceiver fontReceiver;
    /**
     * initView compares this with equals, so it must not be null.
     */
    public String sortId;
    public PaperListResult paperResult;

    public PaperLongImgHolder(Context context, String sortId) {
        super(context);
        this.sortId = sortId;
    }

    @Override
    public View initView() {
        itemView = inflate(R.layout.item_paper_list_long_img);
        titleView = (TextView) itemView.findViewById(R.id.tv_title);
        if (sortId.equals("4")) {
            titleView.getPaint().setFakeBoldText(true);
        }
        summaryView = (TextView) itemView.findViewById(R.id.tv_summary);
        tipInfoView = (TextView) itemView.findViewById(R.id.tv_tip_info);
        dingNumView = (TextView) itemView.findViewById(R.id.tv_ding_num);
        commentNumView = (TextView) itemView.findViewById(R.id.tv_comment_num);
        visitorNumView = (TextView) itemView.findViewById(R.id.tv_visitor_num);
        imageView = (ScaleImageView) itemView.findViewById(R.id.iv_img);
        imageView.setScaleValue(0.625f);
        itemSubline = itemView.findViewById(R.id.item_subline);

        listLine = itemView.findViewById(R.id.ll_list_line);
        listLineNight = itemView.findViewById(R.id.ll_list_line_night);
        XsViewUtil.setTopViewBigPictureSize(mContext, imageView);
        fontReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                titleView.setTextSize(FontMode.getFontMode().getListFontSize());
            }
        };
        // The receiver is registered only while the row is attached to a window and removed when
        // it detaches, instead of staying registered for the holder's whole life.
        itemView.addOnAttachStateChangeListener(new View.OnAttachStateChangeListener() {
            @Override
            public void onViewAttachedToWindow(View v) {
                FontMode.listen(fontReceiver);
            }

            @Override
            public void onViewDetachedFromWindow(View v) {
                FontMode.unListen(fontReceiver);
            }
        });
        return itemView;
    }

    @Override
    public void refreshView() {
        paperResult = (PaperListResult) getData();
        // The last row hides its bottom sub-line and every other row shows it. Both branches set
        // visibility, so a value from an earlier bind never carries over.
        itemSubline.setVisibility(paperResult.isLastItemPosition() ? View.GONE : View.VISIBLE);

        // Runs before the title text is set and resets every colour on each bind.
        applyBrowsedStyle();

        // The font size is applied on every bind as well as by fontReceiver, so a change made
        // while the row was detached still takes effect.
        titleView.setTextSize(FontMode.getFontMode().getListFontSize());
        // An isOpen of "0" adds the invisible-special flag drawable; any other value passes 0 in
        // place of a drawable id.
        titleView.setText(XsViewUtil.appenXsTitleFlagIcon(mContext, stripLineBreaks(paperResult.getTitle()), titleView,
                paperResult.getIsOpen().equals("0") ? R.drawable.icon_special_invisible_normal : 0));

        // ctime is parsed with the pattern named by the format constant, formatted, and padded
        // with two trailing spaces. An empty ctime leaves the time view untouched.
        if (!TextUtils.isEmpty(paperResult.getCtime())) {
            long time = TimeFormat.yyyy_MM_dd_HH_mm_ss.toLong(paperResult.getCtime());
            String timeText = TimeUtils.formatTimestamp(time) + "  ";
            tipInfoView.setText(timeText);
        }

        visitorNumView.setText(buildCountText());

        // The picture appears only when the picture setting is on and the item has a non-empty
        // URL; otherwise the image view is hidden. The URL is rewritten to the low 240p resolution
        // before loading.
        if (SettingInfo.isShowPicture()) {
            String imgUrl = paperResult.getImgUrl();
            if (TextUtils.isEmpty(imgUrl)) {
                imageView.setVisibility(View.GONE);
            } else {
                imageView.setVisibility(View.VISIBLE);
                String url = ImageUtils2.buildResizedUrl(imgUrl, Resolution.LOW_240P);
                ImageLoader.getInstance().loadImageSimple(mContext, imageView, url);
            }
        } else {
            imageView.setVisibility(View.GONE);
        }
    }

    /**
     * Returns "" for null or empty input. Otherwise each newline, tab and carriage return becomes
     * one space, so "A\r\nB" becomes "A  B" with two spaces.
     */
    private String stripLineBreaks(String title) {
        if (TextUtils.isEmpty(title)) return "";
        return title.replace("\n", " ").replace("\t", " ").replace("\r", " ");
    }

    /**
     * Item sort id "4" uses the K formatter and the e_str_ string resources. Any other id uses the
     * Wan formatter and the str_ resources. An empty formatted value falls back to "0", so if the
     * comment count formats to "" the line still shows 0 for it.
     */
    private String buildCountText() {
        String visitCount;
        String commentCount;
        if (paperResult.getSortId().equals("4")) {
            visitCount = StringUtils2.formatNumber2K(paperResult.getClickNum());
            commentCount = StringUtils2.formatNumber2K(paperResult.getCommentNum());
        } else {
            visitCount = StringUtils2.formatNumber2Wan(paperResult.getClickNum());
            commentCount = StringUtils2.formatNumber2Wan(paperResult.getCommentNum());
        }
        if (TextUtils.isEmpty(visitCount)) {
            visitCount = "0";
        }
        if (TextUtils.isEmpty(commentCount)) {
            commentCount = "0";
        }

        //保持容器顺序依次为[浏览]  •  [评论]
        String countText;
        // This check repeats the earlier one, so the number format and the resource set always
        // come from the same branch.
        if (paperResult.getSortId().equals("4")) {
            countText = ResourceUtils.getString(R.string.e_str_browseNum, visitCount)
                    + " • " + ResourceUtils.getString(R.string.e_str_replyNum, commentCount);
        } else {
            countText = ResourceUtils.getString(R.string.str_browseNum, visitCount)
                    + " • " + ResourceUtils.getString(R.string.str_replyNum, commentCount);
        }
        return countText;
    }

    /**
     * An item counts as browsed when its infoId is in either the paper history or the other
     * history. Both title branches set a colour, so a row rebound from a browsed item to an
     * unbrowsed one loses the browsed colour. The other colours and the day/night line visibility
     * are set to fixed values on every call.
     */
    private void applyBrowsedStyle() {
        boolean isBrowsed = HistoryType.PAPER.isBrowser(paperResult.getInfoId()) || HistoryType.OTHER.isBrowser(paperResult.getInfoId());
        itemView.setBackgroundResource(R.drawable.listview_selector);
        //noinspection deprecation
        if (isBrowsed) {
            titleView.setTextColor(mContext.getResources().getColor(R.color.tips_text_color));
        } else {
            titleView.setTextColor(mContext.getResources().getColor(R.color.common_title));

        }
        summaryView.setTextColor(mContext.getResources().getColor(R.color.award_time_text_color_night));
        visitorNumView.setTextColor(mContext.getResources().getColor(R.color.common_secondarytext));
        dingNumView.setTextColor(mContext.getResources().getColor(R.color.common_secondarytext));
        commentNumView.setTextColor(mContext.getResources().getColor(R.color.common_secondarytext));
        listLineNight.setVisibility(View.GONE);
        listLine.setVisibility(View.VISIBLE);
    }
}
