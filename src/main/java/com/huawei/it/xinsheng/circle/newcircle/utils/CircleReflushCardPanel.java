/*
 * Builds the filter bar above the circle's file list: a drop-down selector with an arrow icon,
 * three "mine" tabs, and day or night colours. Tapping a tab sends a type string such as "myfile"
 * to the CircleFilterListener, while a pick from the ArrowController drop-down sends the chosen
 * position as text. The highlighted label and the arrow icon follow each choice. The expanded flag
 * is set after a tab and cleared after a drop-down pick, and it decides whether a selector tap
 * re-applies the last position or opens the drop-down. initView must run before any other method,
 * since it fills every view field and creates the drop-down.
 */
package com.huawei.it.xinsheng.circle.newcircle.utils;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.List;

import com.huawei.it.xinsheng.R;
import com.huawei.it.xinsheng.circle.listener.CircleEventListener;
import com.huawei.it.xinsheng.news.util.ToastUtil;

import z.td.component.holder.base.BoxBaseHolder;

/**
 * Serves as both the click handler for its own views and the drop-down's event listener.
 */
public class CircleReflushCardPanel extends BoxBaseHolder implements
        View.OnClickListener, CircleEventListener {

    private Context hostContext;
    private LinearLayout selectLayout;
    private LinearLayout mineCardLayout;
    private LinearLayout mineReplyLayout;
    private LinearLayout mineFileLayout;
    private TextView selectText;
    private TextView replyText;
    private TextView cardText;
    private TextView fileText;
    private View lineView;
    private View panelView;
    private LinearLayout titleLayout;
    private View firstLine;
    private View secondLine;
    /**
     * "0" means day. setNightMode writes it and updateHighlight reads it.
     */
    private String nightMode = "0";
    /**
     * The position last picked in the drop-down, 0 until a pick is made. It is resent when the
     * selector is tapped after a tab.
     */
    private int selectedIndex = 0;
    /**
     * True after a tab is chosen. False after a drop-down pick, or after a selector tap that
     * re-applied the position.
     */
    private boolean expanded = false;
    private CircleFilterListener listener;
    private ArrowController collapseHelper;
    private String selectedName ="全部";
    private int selectedViewId;

    public CircleReflushCardPanel(Context context) {
        super(context);
        this.hostContext = context;
    }

    @Override
    public View initView() {
        panelView = View.inflate(mContext,
                R.layout.layout_reflushcircle_view, null);
        selectLayout = (LinearLayout) panelView.findViewById(R.id.circle_select);

        mineCardLayout = (LinearLayout) panelView.findViewById(R.id.circle_mine_card);

        mineReplyLayout = (LinearLayout) panelView.findViewById(R.id.circle_mine_reply);

        mineFileLayout = (LinearLayout) panelView.findViewById(R.id.circle_mine_file);

        selectText = (TextView) panelView.findViewById(R.id.circle_select_text);

        replyText = (TextView) panelView.findViewById(R.id.circle_mine_reply_text);

        cardText = (TextView) panelView.findViewById(R.id.circle_mine_card_text);

        fileText = (TextView) panelView.findViewById(R.id.circle_mine_file_text);

        titleLayout = (LinearLayout) panelView.findViewById(R.id.lly_top_title);
        firstLine = panelView.findViewById(R.id.circle_pane_line_1);
        secondLine = panelView.findViewById(R.id.circle_pane_line_2);
        lineView = panelView.findViewById(R.id.lly_view_line);

        // Read before setNightMode is applied at the end of initView, and before the first
        // dropdown opens.
        nightMode = ToastUtil.getNightModeFlag(mContext);
        // The selector is the view highlighted at start, so applyInitialHighlight takes its first
        // branch.
        selectedViewId = selectText.getId();

        setArrowDrawable(hostContext.getResources().getDrawable(
                R.drawable.circle_arrow_collapse));

        applyInitialHighlight();
        initCollapseHelper();
        // Applies the backgrounds for the flag just read.
        setNightMode(nightMode);
        return panelView;
    }

    @Override
    public void initListener() {
        super.initListener();
        selectLayout.setOnClickListener(this);
        mineCardLayout.setOnClickListener(this);
        mineReplyLayout.setOnClickListener(this);
        mineFileLayout.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        // setListener must have been called before any click, because each branch except the
        // selector's opening path calls the listener without a check.
        switch (view.getId()) {
            case R.id.circle_select:
                // After a tab, the first selector tap re-sends the last drop-down position, such
                // as "2", and highlights the selector. Only a second tap opens the drop-down.
                if (expanded) {
                    expanded = false;
                    listener.onCircleIdChanged(""
                            + selectedIndex);
                    updateHighlight(view.getId());
                } else {
                    if (collapseHelper != null) {
                        collapseHelper.show();
                        // The drop-down is given the current colour flag each time it opens. The
                        // arrow keeps its pressed icon until resetArrow or updateHighlight
                        // replaces it.
                        collapseHelper.setNightMode(nightMode);
                        Drawable drawable = hostContext.getResources().getDrawable(
                                R.drawable.circle_arrow_pressed);

                        setArrowDrawable(drawable);
                    }
                }
                break;
            case R.id.circle_mine_card:
                updateHighlight(view.getId());
                selectTab("mytopic");
                break;
            case R.id.circle_mine_reply:
                updateHighlight(view.getId());
                selectTab("mypost");
                break;
            case R.id.circle_mine_file:
                updateHighlight(view.getId());
                selectTab("myfile");
                break;
            default:
                break;
        }
    }

    /**
     * Marks expanded, so the next selector tap returns to the drop-down filter instead of opening
     * the drop-down.
     */
    private void selectTab(String type) {
        listener.onFilterTypeChanged(type);
        expanded = true;
    }

    private void initCollapseHelper() {
        collapseHelper = new ArrowController(mContext,
                lineView, this);
    }

    /**
     * Only valid after initView, since collapseHelper is built there.
     */
    public void setOnCollapseListener(PanelCallbacks.CollapseListener collapseListener) {
        collapseHelper.setCollapseListener(collapseListener);
    }

    /** The drop-down's choices: the circle's file categories, "all" first. */
    public void setCategories(List<String> names) {
        collapseHelper.setItems(names);
    }

    public void setListener(CircleFilterListener listener) {
        this.listener = listener;
    }

    public LinearLayout getSelectLayout() {
        return selectLayout;
    }

    public LinearLayout getMineCardLayout() {
        return mineCardLayout;
    }

    public LinearLayout getMineFileLayout() {
        return mineFileLayout;
    }

    public TextView getSelectText() {
        return selectText;
    }

    public TextView getMineCardText() {
        return cardText;
    }

    public TextView getMineFileText() {
        return fileText;
    }

    public View getFirstLine() {
        return firstLine;
    }

    /**
     * Resets all four labels to the mode's plain colour and the arrow to its normal icon, then
     * marks the chosen label. Night colours apply only for flag "1", and any other value gets the
     * day grey. Choosing the selector also restores the collapse arrow, so a tab choice leaves the
     * arrow normal.
     */
    private void updateHighlight(int viewid) {
        if (nightMode.equals("1")) {
            selectText.setTextColor(hostContext.getResources().getColor(R.color.night_dark_black));
            replyText.setTextColor(hostContext.getResources().getColor(R.color.night_dark_black));
            cardText.setTextColor(hostContext.getResources().getColor(R.color.night_dark_black));
            fileText.setTextColor(hostContext.getResources().getColor(R.color.night_dark_black));
            setArrowDrawable(hostContext.getResources().getDrawable(
                    R.drawable.circle_arrow_normal));
        } else {
            selectText.setTextColor(hostContext.getResources().getColor(R.color.push_msg_gray_text_color));
            replyText.setTextColor(hostContext.getResources().getColor(R.color.push_msg_gray_text_color));
            cardText.setTextColor(hostContext.getResources().getColor(R.color.push_msg_gray_text_color));
            fileText.setTextColor(hostContext.getResources().getColor(R.color.push_msg_gray_text_color));
            setArrowDrawable(hostContext.getResources().getDrawable(
                    R.drawable.circle_arrow_normal));
        }
        switch (viewid) {
            case R.id.circle_select:
                selectText.setTextColor(hostContext.getResources().getColor(R.color.circle_read));
                setArrowDrawable(hostContext.getResources().getDrawable(
                        R.drawable.circle_arrow_collapse));
                break;
            case R.id.circle_mine_card:
                cardText.setTextColor(hostContext.getResources().getColor(R.color.circle_read));
                break;
            case R.id.circle_mine_reply:
                replyText.setTextColor(hostContext.getResources().getColor(R.color.circle_read));
                break;
            case R.id.circle_mine_file:
                fileText.setTextColor(hostContext.getResources().getColor(R.color.circle_read));
                break;
            default:
                break;
        }
    }

    /**
     * Colours only the chosen label; the others keep their layout colour.
     */
    private void applyInitialHighlight() {
        if (selectedViewId == selectText.getId()) {
            selectText.setTextColor(hostContext.getResources().getColor(R.color.circle_read));
        } else if (selectedViewId == cardText.getId()) {
            cardText.setTextColor(hostContext.getResources().getColor(R.color.circle_read));
        } else if (selectedViewId == replyText.getId()) {
            replyText.setTextColor(hostContext.getResources().getColor(R.color.circle_read));
        }
    }

    // "0" 为日间模式，其余为夜间模式
    public void setNightMode(String flag) {
        nightMode = flag;
        // Only the divider and title row backgrounds change here. Label colours change on the next
        // updateHighlight.
        if (flag.equals("0")) {
            lineView.setBackgroundResource(R.color.tab_indicator_color);
            titleLayout.setBackgroundResource(R.color.white);
        } else {
            lineView.setBackgroundResource(R.color.video_night_bg_color);
            titleLayout.setBackgroundResource(R.color.night_title_top);
        }
    }

    @Override
    public void onItemSelected(int index, String indexValue) {
        expanded = false;
        selectedIndex = index;
        selectedName = indexValue;
        listener.onCircleIdChanged("" + index);
        selectText.setText(indexValue);
    }

    @Override
    public void resetArrow() {
        setArrowDrawable(hostContext.getResources().getDrawable(
                R.drawable.circle_arrow_collapse));
    }

    /**
     * setCompoundDrawables draws a drawable only within its bounds, so each icon first gets a 30
     * by 30 pixel box. The icon is placed at the end of the selector text.
     */
    private void setArrowDrawable(Drawable drawable) {
        drawable.setBounds(0, 0, 30, 30);
        selectText.setCompoundDrawables(null, null, drawable, null);
    }
}
