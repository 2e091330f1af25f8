/*
 * Runs a bottom navigation bar made of four radio tabs and a send button. Checking a tab recolours
 * the tabs and picks a dark or light theme. It also logs a click and sets a title, then either
 * broadcasts a module switch or jumps to the home screen. Tapping the tab that is already current
 * sends a refresh broadcast instead; per-tab flags tell a tap that caused the check apart from a
 * repeat tap. While attached, a receiver turns the headline tab into a spinning refresh state,
 * toggles a message badge on the "me" tab, or selects a tab; initListener relies on the views
 * found in initView, so it must run after it.
 */
package com.huawei.it.xinsheng.lib.publics.widget.commonhodler;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.RotateDrawable;
import android.os.Handler;
import android.os.Message;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.huawei.it.xinsheng.lib.publics.R;
import com.huawei.it.xinsheng.lib.publics.bbs.activity.ThreadActivity;
import com.huawei.it.xinsheng.lib.publics.publics.base.ScreenManager;
import com.huawei.it.xinsheng.lib.publics.publics.manager.sensors.SensorsHelper;
import com.huawei.it.xinsheng.lib.publics.publics.xsutils.ActivitySkipUtils;

import app.utils.ResourceUtils;

import z.td.component.constant.Broadcast;
import z.td.component.holder.base.BoxBaseHolder;
import z.td.component.utils.Logger2;

public class XsBottomBarHolder extends BoxBaseHolder implements RadioGroup.OnCheckedChangeListener, View.OnClickListener {

    private RadioButton rb_mainz_index;
    private RadioButton rb_mainz_find;
    private RadioButton rb_mainz_me;
    private RadioGroup mainz;
    private ImageView mSendBt;

    /**
     * Each flag is set when onCheckedChanged moves to that tab. Android toggles a RadioButton
     * before calling its click listener, so the click that follows sees the flag, clears it and
     * skips the refresh.
     */
    private boolean isHeadLineRBChangeToChecked;
    private boolean isFindRBChangeToChecked;
    private boolean isMineRBChangeToChecked;
    private boolean isSpecialRBChangeToChecked;
    private Animation scaleUpAnimation;

    /**
     * True while the headline tab shows its refresh spinner. It blocks repeat headline refreshes
     * and lets onViewAttachedToWindow restore the spinner.
     */
    private boolean isHeadLineReflushing = false ;
    private View view_line;
    private RadioButton rb_mainz_special;
    private RotateDrawable rotateDrawable ;
    private View rootView;
    /**
     * When the special tab is checked, 0 selects the dark theme and any other value selects the
     * light one.
     */
    private int videoIndex=0;
    /**
     * Id of the last handled tab. It starts at 0, which no resource id uses, so the first real
     * check is never ignored.
     */
    private int oldCheckId;
    /**
     * Chooses between broadcasting MODULE_SWITCH and restarting the home activity when a tab
     * changes.
     */
    private boolean isprimaryXsBottomHolder =false;
    /**
     * Remembers the badge state so theme redraws pick the matching "me" icon.
     */
    private boolean meMsgStatus;

    public interface ItemClickListener {
        void onItemClick();
    }

    ItemClickListener mItemClickListener;

    public void setmItemClickListener(ItemClickListener listener) {
        this.mItemClickListener = listener;
    }

    private BroadcastReceiver mainBroadcastReceiver;

    public XsBottomBarHolder(Context context) {
        super(context);
    }

    @Override
    public View initView() {
        rootView = inflate(R.layout.holder_xsbottombar);
        rb_mainz_index = rootView.findViewById(R.id.rb_mainz_index);
        rb_mainz_find = rootView.findViewById(R.id.rb_mainz_find);
        rb_mainz_me = rootView.findViewById(R.id.rb_mainz_me);
        rb_mainz_special = rootView.findViewById(R.id.rb_mainz_special);
        view_line = rootView.findViewById(R.id.view_line);
        mainz = rootView.findViewById(R.id.rg_mainz);
        mSendBt = rootView.findViewById(R.id.iv_mainz_send);
        ScreenManager.setPaddingLR(mainz);
        // Starts the scale animation on every touch event. Returning false lets the normal click
        // handling still run.
        mSendBt.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                mSendBt.startAnimation(scaleUpAnimation);
                return false;
            }
        });

        scaleUpAnimation = AnimationUtils.loadAnimation(mContext,R.anim.post_scale_up);

        return rootView;
    }

    @Override
    public void initListener() {
        super.initListener();
        mainz.setOnCheckedChangeListener(this);
        mainz.setOnClickListener(this);
        mSendBt.setOnClickListener(this);
        rb_mainz_index.setOnClickListener(this);
        rb_mainz_find.setOnClickListener(this);
        rb_mainz_special.setOnClickListener(this);
        rb_mainz_me.setOnClickListener(this);
    }

    /**
     * Applies the light styling; it matches setWhiteBg.
     */
    public void initDayOrNight(){
        view_line.setBackgroundResource(R.color.common_line_height_1dp);
        mainz.setBackgroundResource(R.color.white);
        rb_mainz_index.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.selector_main_logo_index, 0, 0);
        rb_mainz_find.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.selector_main_logo_hot_list, 0, 0);
        rb_mainz_special.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.selector_main_logo_video, 0, 0);
        rb_mainz_me.setCompoundDrawablesWithIntrinsicBounds(0, meMsgStatus ? R.drawable.selector_main_logo_me_msg : R.drawable.selector_main_logo_me, 0, 0);
        mSendBt.setImageResource(R.drawable.icon_main_logo_sumbit);
    }

    @Override
    public void onCheckedChanged(RadioGroup radioGroup, int id) {
        // Ignores a check of the tab already handled. chechRadioById relies on this by setting
        // oldCheckId before it checks a button.
        if (id == oldCheckId) {
            return;
        }
        // oldCheckId is updated only after the click flags are set, so the tab handlers compare
        // against the new tab.
        doSomeOnCheckedChanged(id);
        if (id == R.id.rb_mainz_index) {
            isHeadLineRBChangeToChecked = true;
            sendSwitchContentBroadcast(R.id.rb_mainz_index);
        } else if (id == R.id.rb_mainz_find) {
            isFindRBChangeToChecked = true;
            sendSwitchContentBroadcast(R.id.rb_mainz_find);
        }  else if (id == R.id.rb_mainz_me) {
            isMineRBChangeToChecked = true;
            sendSwitchContentBroadcast(R.id.rb_mainz_me);
        } else if (id == R.id.rb_mainz_special) {
            isSpecialRBChangeToChecked = true;
            sendSwitchContentBroadcast(R.id.rb_mainz_special);
        }
        oldCheckId = id;
    }

    /**
     * Primary bars notify listeners in place; other bars hand the tab id to a home-screen restart.
     */
    private void sendSwitchContentBroadcast(int id) {
        if (isprimaryXsBottomHolder){
            Broadcast.MODULE_SWITCH.send("tag_id", id);
        }else{
            ActivitySkipUtils.appHomeSkipCleanTop7Switch(mContext, id);
        }
    }

    /**
     * Resets all text to the unchecked colour, then applies the theme, then marks the chosen tab.
     * Order matters: setBlackBg overwrites three text colours, and the checked colour is applied
     * afterwards, so the chosen tab still stands out. Example: id is the special tab and
     * videoIndex is 0, so the dark theme is used.
     */
    private void doSomeOnCheckedChanged(int id) {
        int defUnCheckColor = ResourceUtils.getColor(R.color.mainz_textcolor_uncheck);
        rb_mainz_index.setTextColor(defUnCheckColor);
        rb_mainz_find.setTextColor(defUnCheckColor);
        rb_mainz_me.setTextColor(defUnCheckColor);
        rb_mainz_special.setTextColor(defUnCheckColor);
        int defCheckColor = ResourceUtils.getColor(R.color.mainz_textcolor_check);
        if (id == R.id.rb_mainz_special){
            if (videoIndex==0) {
                setBlackBg();
            }else{
                setWhiteBg();
            }
        }else{
            setWhiteBg();
        }

        if (id == R.id.rb_mainz_index) {
            setRadioCheched(rb_mainz_index);
            rb_mainz_index.setTextColor(defCheckColor);
            SensorsHelper.Companion.trackAppClick(rb_mainz_index, rb_mainz_index.getText().toString());
            Broadcast.setTitle(R.string.str_common_modulename_index);
        } else if (id == R.id.rb_mainz_find) {
            setRadioCheched(rb_mainz_find);
            rb_mainz_find.setTextColor(defCheckColor);
            SensorsHelper.Companion.trackAppClick(rb_mainz_find, rb_mainz_find.getText().toString());
            Broadcast.setTitle(R.string.hot_list);
        } else if (id == R.id.rb_mainz_me) {
            setRadioCheched(rb_mainz_me);
            rb_mainz_me.setTextColor(defCheckColor);
            SensorsHelper.Companion.trackAppClick(rb_mainz_me, rb_mainz_me.getText().toString());
            Broadcast.setTitle(R.string.str_common_modulename_mime);
        }  else if (id == R.id.rb_mainz_special) {
            setRadioCheched(rb_mainz_special);
            rb_mainz_special.setTextColor(defCheckColor);
            SensorsHelper.Companion.trackAppClick(rb_mainz_special, rb_mainz_special.getText().toString());
            Broadcast.setTitle(R.string.str_common_modulename_special);
        }

    }


    /**
     * Checks only v and unchecks the other three. This keeps the group consistent when the
     * selection is driven from code.
     */
    private void setRadioCheched(View v) {
        RadioButton[] bts = {rb_mainz_index, rb_mainz_find, rb_mainz_me,  rb_mainz_special};
        for (int i = 0; i < bts.length; i++) {
            bts[i].setChecked((bts[i] == v) ? true : false);
        }
    }


    @Override
    public void onClick(View v) {
        int id = v.getId();
        // The post screen opens only when the scale animation ends. The listener removes itself
        // there, so each run opens the screen once.
        if (id == R.id.iv_mainz_send){
            Logger2.debug("--发帖--","1---开始");
            v.startAnimation(scaleUpAnimation);
            scaleUpAnimation.setAnimationListener(new Animation.AnimationListener() {
                @Override
                public void onAnimationStart(Animation animation) {

                }

                @Override
                public void onAnimationEnd(Animation animation) {
                    scaleUpAnimation.setAnimationListener(null);
                    Logger2.debug("--发帖--","1---开始---");
                    ThreadActivity.post(mContext, "", "", "SECTION");
                }

                @Override
                public void onAnimationRepeat(Animation animation) {

                }
            });

        }else if(id == R.id.rb_mainz_index){
            clickMainZIndex();
        }else if(id == R.id.rb_mainz_find){
            clickMainZFind();
        }else if(id == R.id.rb_mainz_special){
            clickMainZSpecial();
        }else if(id == R.id.rb_mainz_me){
            clickMainZMe();
        }
    }

    /**
     * A repeat tap on the current "me" tab (flag clear, oldCheckId already "me") sends REFRESH_ME.
     * A tap that switched to it only clears the flag.
     */
    private void clickMainZMe() {
        if (!isMineRBChangeToChecked) {
            if (oldCheckId == R.id.rb_mainz_me) {
                Broadcast.REFRESH_ME.send();
            }
        } else {
            isMineRBChangeToChecked = false;
        }
    }

    /**
     * Same repeat-tap rule as the "me" tab, sending REFRESH_SPECIAL.
     */
    private void clickMainZSpecial() {
        if (!isSpecialRBChangeToChecked) {
            if (oldCheckId == R.id.rb_mainz_special) {
                Broadcast.REFRESH_SPECIAL.send();
            }
        } else {
            isSpecialRBChangeToChecked = false;
        }
    }

    /**
     * Example: on the index tab, tapping find checks find and sets its flag, so this clears it
     * without refreshing. Tapping find again then sends REFRESH_FIND.
     */
    private void clickMainZFind() {
        if (!isFindRBChangeToChecked) {
            if (oldCheckId == R.id.rb_mainz_find) {
                Broadcast.REFRESH_FIND.send();
            }
        } else {
            isFindRBChangeToChecked = false;
        }
    }

    /**
     * Like the other tabs, but it also holds back REFRESH_HEADLINE while the spinner is already
     * running.
     */
    private void clickMainZIndex() {
        if (!isHeadLineRBChangeToChecked) {
            if (oldCheckId == R.id.rb_mainz_index && !isHeadLineReflushing) {
                Broadcast.REFRESH_HEADLINE.send();
            }
        } else {
            isHeadLineRBChangeToChecked = false;
        }
    }

    private void setHeadlineRbStatus(boolean isRefresh) {
        // The state is stored before the null check so a later attach can restore the spinner even
        // if the views are not built yet.
        isHeadLineReflushing = isRefresh;
        if (mainz == null) return;
        if (isRefresh) {
            rb_mainz_index.setCompoundDrawablesWithIntrinsicBounds(0,
                    R.drawable.icon_main_logo_headline_refresh, 0, 0);
            rb_mainz_index.setText(ResourceUtils.getString(R.string.str_common_updates));
            //对展示的Drawable进行操作
            rotateDrawable = (RotateDrawable) rb_mainz_index.getCompoundDrawables()[1];
            //开始旋转动画
            Message message = Message.obtain();
            message.what = 0;
            message.arg1 = 0;
            // Starts the rotation loop at level 0.
            rotateHandle.sendMessage(message);
        } else {
            // Removing queued messages and dropping the drawable both stop the loop; the handler
            // only reposts while rotateDrawable is set.
            rotateHandle.removeMessages(0);
            rotateDrawable = null;
            rb_mainz_index.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.selector_main_logo_index, 0, 0);
            rb_mainz_index.setText(ResourceUtils.getString(R.string.str_common_modulename_index));
        }
    }

    /**
     * Each message adds 1000 to the drawable level and reposts itself after 100 ms. A
     * RotateDrawable maps levels 0 to 10000 across its angle range, so one sweep takes 10 steps,
     * about one second.
     */
    private Handler rotateHandle = new Handler(){
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (rotateDrawable!=null){
                int level = msg.arg1;
                level+=1000;
                rotateDrawable.setLevel(level);
                Message message = Message.obtain();
                message.what = 0;
                message.arg1 = level;
                sendMessageDelayed(message,100);
            }
        }
    };

    /**
     * Updates only the light-theme "me" icon. The flag keeps later theme redraws consistent.
     */
    private void setRbStatus(boolean isShow) {
        meMsgStatus=isShow;
        RadioButton me_rb = mainz.findViewById(R.id.rb_mainz_me);
        if (isShow) {
            me_rb.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.selector_main_logo_me_msg, 0, 0);
        } else {
            me_rb.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.selector_main_logo_me, 0, 0);
        }
    }


    @Override
    public void onViewAttachedToWindow(View v) {
        super.onViewAttachedToWindow(v);
        // Detaching stopped the spinner, so it is restarted when the bar returns while a refresh
        // is still running.
        if (isHeadLineReflushing) {
            setHeadlineRbStatus(true);
        }

        // A new receiver is made on each attach and released on detach, so broadcasts reach the
        // bar only while it is on screen.
        mainBroadcastReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                Broadcast broadcast = Broadcast.parse(intent.getAction());
                switch (broadcast){
                    case SET_HEADLINE_BUTTON_STATUS:
                        setHeadlineRbStatus(intent.getBooleanExtra("isRefresh", false));
                        break;

                    case NEW_MSG:
                        setRbStatus(intent.getBooleanExtra("isShow", false));
                        break;
                    case SELECT_MORE_MODULE:
                        // Checking from a broadcast goes through onCheckedChanged like a user tap,
                        // including the switch broadcast.
                        rb_mainz_special.setChecked(true);
                        break;
                    case SELECT_HEADLINE_MODULE:
                        rb_mainz_index.setChecked(true);
                        break;

                    default:
                        break;
                }
            }
        };
        // CHANGE_SEND_PARAMETER is registered too, but the switch above ignores it.
        Broadcast.registerReceiver(mainBroadcastReceiver, Broadcast.SET_HEADLINE_BUTTON_STATUS
                , Broadcast.NEW_MSG, Broadcast.SELECT_MORE_MODULE, Broadcast.SELECT_HEADLINE_MODULE,
                Broadcast.CHANGE_SEND_PARAMETER);
    }

    @Override
    public void onViewDetachedFromWindow(View v) {
        super.onViewDetachedFromWindow(v);
        // Stops the rotation loop so no queued message outlives the view.
        rotateHandle.removeMessages(0);
        rotateDrawable = null;
        // Nulling the receiver makes a second detach a no-op.
        if (mainBroadcastReceiver!=null){
            Broadcast.unregisterReceiver(mainBroadcastReceiver);
            mainBroadcastReceiver=null;
        }
    }

    public void setVisibility(boolean visibility){
        // false uses GONE, so the bar also gives up its layout space.
        rootView.setVisibility(visibility?View.VISIBLE:View.GONE);
    }

    /**
     * Stores the theme choice and restyles the bar with the special tab selected, without a switch
     * broadcast.
     */
    public void setVideoIndex(int index) {
        videoIndex=index;
        chechRadioById(R.id.rb_mainz_special);
    }

    /**
     * Setting oldCheckId first makes the group callback fired by setRadioCheched return early.
     * Only the styling, tracking and title updates run.
     */
    public void chechRadioById(int id){
        oldCheckId = id;
        doSomeOnCheckedChanged(id);
    }




    public View getRadioGroup() {
        return mainz;
    }

    public View getBottomMine() {
        return rb_mainz_me;
    }

    public void setIsprimaryXsBottomHolder(boolean isprimaryXsBottomHolder) {
        this.isprimaryXsBottomHolder = isprimaryXsBottomHolder;
    }
    /**
     * Leaves the special tab's icon and text colour alone; doSomeOnCheckedChanged colours it
     * afterwards as the checked tab.
     */
    private void setBlackBg(){
        view_line.setBackgroundColor(Color.parseColor("#353535"));
        mainz.setBackgroundColor(Color.parseColor("#353535"));

        rb_mainz_index.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.icon_main_logo_index_black, 0, 0);
        rb_mainz_find.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.hot_list_black, 0, 0);
        rb_mainz_me.setCompoundDrawablesWithIntrinsicBounds(0, meMsgStatus ? R.drawable.icon_main_logo_me_msg_black : R.drawable.icon_main_logo_me_black, 0, 0);
        int defUnCheckColor = ResourceUtils.getColor(R.color.mainz_textcolor_black_ground);
        rb_mainz_index.setTextColor(defUnCheckColor);
        rb_mainz_find.setTextColor(defUnCheckColor);
        rb_mainz_me.setTextColor(defUnCheckColor);
    }
    /**
     * Restores light backgrounds and icons but not text colours, which doSomeOnCheckedChanged
     * sets.
     */
    private void setWhiteBg(){
        view_line.setBackgroundResource(R.color.common_line_height_1dp);
        mainz.setBackgroundResource(R.color.white);
        rb_mainz_index.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.selector_main_logo_index, 0, 0);
        rb_mainz_find.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.selector_main_logo_hot_list, 0, 0);
        rb_mainz_special.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.selector_main_logo_video, 0, 0);
        rb_mainz_me.setCompoundDrawablesWithIntrinsicBounds(0, meMsgStatus ? R.drawable.selector_main_logo_me_msg : R.drawable.selector_main_logo_me, 0, 0);
    }


}
