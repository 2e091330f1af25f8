/*
 * Binds a paper list entry that has up to three thumbnails to a list row. initView inflates the
 * layout once and looks up the title, counts, divider and three image views. When the holder's
 * sortId is "4" it makes the title bold. It also arranges for a font-size receiver to be
 * registered only while the row is attached to a window. refreshView needs initView to have run
 * first. It reads the current PaperListResult, sets the sub-line, colours, flagged title, time and
 * counts line, then splits imgUrl on "|". It fills the three slots in order with showImages, or
 * clears them with hideImages when pictures are off or no URL is left.
 */
package paper.ui;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.huawei.it.xinsheng.app.paper.R;
import com.huawei.it.xinsheng.app.paper.bean.PaperListResult;
import com.huawei.it.xinsheng.lib.publics.publics.config.FontMode;
import com.huawei.it.xinsheng.lib.publics.publics.config.SettingInfo;
import com.huawei.it.xinsheng.lib.publics.publics.history.HistoryType;
import com.huawei.it.xinsheng.lib.publics.publics.xsutils.XsViewUtil;

import app.utils.ImageUtils2;
import app.utils.ResourceUtils;
import app.utils.Resolution;
import app.utils.StringUtils2;
import app.utils.TimeUtils;

import com.huawei.it.xinsheng.main.manager.image.loader.ImageLoader;

import z.td.component.holder.base.BaseHolder;
import z.td.component.utils.TimeFormat;

public class PaperThreeImgHolder extends BaseHolder {

    public ImageView imageOne;
    public ImageView imageTwo;
    public ImageView imageThree;

    public View itemView;
    public TextView titleView;
    public TextView summaryView;
    public TextView tipInfoView;
    public View listLine;
    public View listLineNight;
    public TextView dingNumView;
    public TextView commentNumView;
    public TextView visitorNumView;
    /**
     * Assigned at the start of each refresh. buildCountText and applyBrowsedStyle read it, so they
     * must run only after that assignment.
     */
    public PaperListResult paperResult;
    public View itemSubline;
    /**
     * Kept in a field so the attach and detach callbacks register and unregister the same receiver
     * instance.
     */
    public BroadcastReceiver fontReceiver;
    /**
     * initView compares this with equals, so it must not be null.
     */
    public String sortId;

    public PaperThreeImgHolder(Context context, String sortId) {
        super(context);
        this.sortId = sortId;
    }

    @Override
    public View initView() {
        itemView = inflate(R.layout.item_paper_list_three_img);
        titleView = (TextView) itemView.findViewById(R.id.tv_title);
        if (sortId.equals("4")) {
            titleView.getPaint().setFakeBoldText(true);
        }
        summaryView = (TextView) itemView.findViewById(R.id.tv_summary);
        tipInfoView = (TextView) itemView.findViewById(R.id.tv_tip_info);
        dingNumView = (TextView) itemView.findViewById(R.id.tv_ding_num);
        commentNumView = (TextView) itemView.findViewById(R.id.tv_comment_num);
        visitorNumView = (TextView) itemView.findViewById(R.id.tv_visitor_num);
        imageOne = (ImageView) itemView.findViewById(R.id.ivw_one);
        imageTwo = (ImageView) itemView.findViewById(R.id.ivw_two);
        imageThree = (ImageView) itemView.findViewById(R.id.ivw_three);
        itemSubline = itemView.findViewById(R.id.item_subline);
        listLine = itemView.findViewById(R.id.ll_list_line);
        listLineNight = itemView.findViewById(R.id.ll_list_line_night);
        fontReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                titleView.setTextSize(FontMode.getFontMode().getListFontSize());
            }
        };
        // The receiver is registered only while the row is attached to a window and removed when
        // it detaches, so title size changes apply only to rows on screen.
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
        // The last row hides its bottom sub-line and every other row shows it. Setting it on each
        // bind keeps a reused row from keeping an old state.
        itemSubline.setVisibility(paperResult.isLastItemPosition() ? View.GONE : View.VISIBLE);
        applyBrowsedStyle();

        // The font size is applied on every bind as well as by fontReceiver, so a change made
        // while the row was detached is still picked up.
        titleView.setTextSize(FontMode.getFontMode().getListFontSize());
        titleView.setText(XsViewUtil.appenXsTitleFlagIcon(
                mContext,
                stripLineBreaks(paperResult.getTitle()),
                titleView,
                paperResult.getIsOpen().equals("0") ? R.drawable.icon_special_invisible_normal : 0));

        // An empty ctime leaves the time view as it was. Otherwise the parsed timestamp is
        // formatted and followed by two spaces.
        if (!TextUtils.isEmpty(paperResult.getCtime())) {
            long time = TimeFormat.yyyy_MM_dd_HH_mm_ss.toLong(paperResult.getCtime());
            String timeText = TimeUtils.formatTimestamp(time) + "  ";
            tipInfoView.setText(timeText);
        }

        visitorNumView.setText(buildCountText());


        String[] images = splitImageUrls(paperResult.getImgUrl());
        // images is null for an empty imgUrl and can be an empty array when imgUrl holds only
        // separators. Both cases hide every slot, as does a disabled picture setting.
        if (SettingInfo.isShowPicture() && images != null && images.length > 0) {
            showImages(images);
        } else {
            hideImages();
        }
    }

    private String stripLineBreaks(String title) {
        if (TextUtils.isEmpty(title)) return "";
        return title.replace("\n", " ").replace("\t", " ").replace("\r", " ");
    }

    /**
     * Item sort id "4" pairs the K formatter with the e_str_ resources; any other id pairs the Wan
     * formatter with the str_ resources. An empty formatted count becomes "0", so the line always
     * has two numbers joined by " • ".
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

        String countText;
        if (paperResult.getSortId().equals("4")) {
            countText = ResourceUtils.getString(R.string.e_str_browseNum, visitCount)
                    + " • " + ResourceUtils.getString(R.string.e_str_replyNum, commentCount);
        } else {
            countText = ResourceUtils.getString(R.string.str_browseNum, visitCount)
                    + " • " + ResourceUtils.getString(R.string.str_replyNum, commentCount);
        }
        return countText;
    }

    private void applyBrowsedStyle() {
        // An item counts as browsed when its infoId is in either the paper history or the other
        // history. Both title branches set a colour, so a rebound row never keeps the previous
        // item's browsed colour.
        boolean isBrowsed = HistoryType.PAPER.isBrowser(paperResult.getInfoId()) || HistoryType.OTHER.isBrowser(paperResult.getInfoId());

        itemView.setBackgroundResource(R.drawable.listview_selector);
        //noinspection deprecation
        if (isBrowsed) {
            titleView.setTextColor(mContext.getResources().getColor(R.color.tips_text_color));
        } else {
            titleView.setTextColor(mContext.getResources().getColor(R.color.common_title));
        }
        listLine.setVisibility(View.VISIBLE);
        listLineNight.setVisibility(View.GONE);

        dingNumView.setTextColor(mContext.getResources().getColor(R.color.common_secondarytext));
        commentNumView.setTextColor(mContext.getResources().getColor(R.color.common_secondarytext));
        summaryView.setTextColor(mContext.getResources().getColor(R.color.common_secondarytext));
        visitorNumView.setTextColor(mContext.getResources().getColor(R.color.common_secondarytext));
    }

    /**
     * Splits on a literal "|". The backslash is needed because split takes a regular expression,
     * and a bare "|" would match the empty string between characters. Returns null for null or
     * empty input. Trailing empty pieces are dropped, so "a|b|" gives two URLs and "|" gives an
     * empty array.
     */
    public final String[] splitImageUrls(String images) {
        if (TextUtils.isEmpty(images))
            return null;
        return images.split("\\" + "|");
    }

    /**
     * Clears the drawables as well as hiding the slots, so a later showImages starts from empty
     * slots.
     */
    public final void hideImages() {
        imageOne.setVisibility(View.GONE);
        imageTwo.setVisibility(View.GONE);
        imageThree.setVisibility(View.GONE);

        imageOne.setImageDrawable(null);
        imageTwo.setImageDrawable(null);
        imageThree.setImageDrawable(null);
    }

    /**
     * All three slots are made visible and cleared before loading. With two URLs, the third slot
     * stays visible but empty instead of showing an earlier picture. Only indices 0 to 2 are
     * loaded; any further URL is resized but then ignored.
     */
    public final void showImages(String[] strings) {
        imageOne.setVisibility(View.VISIBLE);
        imageTwo.setVisibility(View.VISIBLE);
        imageThree.setVisibility(View.VISIBLE);

        imageOne.setImageDrawable(null);
        imageTwo.setImageDrawable(null);
        imageThree.setImageDrawable(null);

        // The bound length - 1 inclusive is the same as i < length, so a one-element array runs
        // once with i = 0.
        for (int i = 0; i <= strings.length - 1; i++) {
            String url = ImageUtils2.buildResizedUrl(strings[i], Resolution.LOW_240P);
            if (i == 0) {
                ImageLoader.getInstance().loadImageSimple(mContext, imageOne, url);
            } else if (i == 1) {
                ImageLoader.getInstance().loadImageSimple(mContext, imageTwo, url);
            } else if (i == 2) {
                ImageLoader.getInstance().loadImageSimple(mContext, imageThree, url);
            }
        }
    }
}
