/*
 * Card for an activity that shows its time span and its signup counts, each with an icon. The
 * constructors inflate the layout into this view and pick day or night icons once, from the mode
 * at construction time. bind recolors the two text lines for the current mode on every call and
 * fills them from an ActiveResult. A line is written only when both of its values are non-empty;
 * otherwise it keeps its earlier text.
 */
package com.huawei.it.xinsheng.ui;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.huawei.it.xinsheng.R;
import com.huawei.it.xinsheng.circle.bean.ActiveResult;
import com.huawei.it.xinsheng.news.util.ToastUtil;

public class ActiveLayout extends RelativeLayout {

    private TextView activeTimeView;

    private TextView peopleView;

    private TextView contentView;

    private ImageView timeIcon;

    private ImageView peopleIcon;

    private Context context;

    public ActiveLayout(Context context) {
        super(context);
        this.context = context;
        initView();
    }

    public ActiveLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        initView();
    }

    public ActiveLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        initView();
    }

    private void initView() {
        // Inflating with this view as root attaches the layout's views to it, so the findViewById
        // calls below find them.
        inflate(context, R.layout.active_layout,this);
        activeTimeView = (TextView) findViewById(R.id.tvw_active_time);
        peopleView = (TextView) findViewById(R.id.tvw_active_people);
        contentView = (TextView) findViewById(R.id.tvw_content);
        timeIcon = (ImageView) findViewById(R.id.iv_time);
        peopleIcon = (ImageView) findViewById(R.id.iv_people);
        if(ToastUtil.isDayMode(context)) {
            timeIcon.setImageResource(R.drawable.active_time);
            peopleIcon.setImageResource(R.drawable.active_people);
        }else {
            timeIcon.setImageResource(R.drawable.icon_activity_time_night);
            peopleIcon.setImageResource(R.drawable.icon_activity_number_night);
        }
    }

    public void bind(ActiveResult data) {
        applyTheme();
        String startTime = data.getS_time();
        String endTime = data.getE_time();
        String currentNumber = data.getNum_entry();
        String maxNumber = data.getFull_entry();
        // Example: start "09:00" and end "18:00" give "09:00 至 18:00".
        if (!TextUtils.isEmpty(startTime) && !TextUtils.isEmpty(endTime)) {
            activeTimeView.setText(startTime.concat(" 至 ").concat(endTime));
        }
        if (!TextUtils.isEmpty(currentNumber) && !TextUtils.isEmpty(maxNumber)) {
            // Example: "12" signed up out of "50" gives "已报名12人/限50人报名".
            peopleView.setText("已报名".concat(currentNumber).concat("人/").concat("限").concat(maxNumber).concat("人报名"));
        }

    }



    /**
     * Runs on every bind, so the text follows the current day or night mode even though the icons
     * were fixed in initView.
     */
    private void applyTheme() {
        if (ToastUtil.isDayMode(context)) {
            activeTimeView.setTextColor(getResources().getColor(R.color.night));
            peopleView.setTextColor(getResources().getColor(R.color.night));
        } else {
            activeTimeView.setTextColor(getResources().getColor(R.color.white));
            peopleView.setTextColor(getResources().getColor(R.color.white));
        }
    }
}
