/*
 * Shows the signed-in user's stored email history as a checkable list and returns the picked
 * addresses to the caller. Tapping a row toggles its selected flag and adds or removes its address
 * in emailDatas, so emailDatas holds the picks in the order they were made. The complete button
 * sends that list back with result code 234 and finishes. The search row opens a
 * FindEmailAddressPopu below the title and slides the content view up. initLayout and
 * initListeners use the views that initContent looks up, so they depend on it having run first.
 */
package com.huawei.it.xinsheng.main.share;

import android.animation.FloatEvaluator;
import android.animation.ObjectAnimator;
import android.annotation.TargetApi;
import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.ListView;
import android.widget.TextView;

import com.huawei.it.xinsheng.R;
import com.huawei.it.xinsheng.main.base.BaseActivity;
import com.huawei.it.xinsheng.main.db.EmailAddressHIstoryDao;
import com.huawei.it.xinsheng.lib.publics.publics.manager.hwa.HwaTracker;
import com.huawei.it.xinsheng.news.popup.FindEmailAddressPopu;
import com.huawei.it.xinsheng.news.util.ToastUtil;
import com.huawei.it.xinsheng.news.util.UserSession;

import java.util.ArrayList;
import java.util.List;

public class FriendEmailAddressActivity extends BaseActivity implements
        View.OnClickListener, AdapterView.OnItemClickListener {
    private View findEmailView;
    private ListView listView;
    private FindEmailAddressPopu findEmailPopu;
    /**
     * One entry per history address, in load order; list row positions index straight into this
     * list.
     */
    List<EmailItem> emailItems = new ArrayList<FriendEmailAddressActivity.EmailItem>();
    /**
     * Addresses picked so far, in pick order; sent back as the "emaildatas" extra.
     */
    ArrayList<String> emailDatas = new ArrayList<String>();

    private EmailAdapter adapter;
    
    private boolean isEnChange;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
       // Read before super.onCreate so the flag is already set if the base class consults
       // shouldUseEnglish while it is creating.
       isEnChange = getIntent().getBooleanExtra("isEnChange", false);
        super.onCreate(savedInstanceState);
    }
    @Override
    protected boolean shouldUseEnglish() {
        if (isEnChange) {
            return true;
        }else {
            return super.shouldUseEnglish();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    protected void applyTitleBarTheme(boolean isnight) {
        super.applyTitleBarTheme(isnight);
        setTitleRes(R.string.share_add_friend);
        // The cast selects the View.OnClickListener overload so that null can be passed.
        setLeftClickListener((View.OnClickListener) null);
        rightTwoButton.setText(R.string.email_add_complete);
    }

    @Override
    protected void updateOverlay(boolean isnight) {
        super.updateOverlay(isnight);
        if (isnight) {
            rightTwoButton.setTextColor(Color.WHITE);
         }else {
             rightTwoButton.setTextColor(getResources().getColor(skinManager.getSkinTextId("night_dark_black")));
         }
        if (findEmailPopu != null) {
            findEmailPopu.applySkin();
        }
    }

    @TargetApi(Build.VERSION_CODES.HONEYCOMB)
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
        case R.id.ll_findemail:
            /**
             * 搜索邮箱
             */
            View contentView = getWindow().getDecorView().findViewById(
                    android.R.id.content);

            // Action bar height plus status bar height; the content view starts at this y offset
            // for the slide, and the same value goes to the dismiss listener.
            final int marginTop = getActionBarSafe().getHeight()
                    + ToastUtil.getStatusBarHeight(this);

            /**
             * 创建查找邮箱弹出框
             */
            findEmailPopu = new FindEmailAddressPopu(this);

            // 修改输入框的hint值
            findEmailPopu.getEditText().setHint(R.string.news_sharefriend_email);
            findEmailPopu.showAtBottom(titleView);
            findEmailPopu.setOnDismissListener(new FindEmailDismissListener(this,
                    contentView, marginTop));
            
            // Animates the content view's y from marginTop down to 0, moving it up by marginTop
            // pixels.
            ObjectAnimator.ofObject(contentView, "y", new FloatEvaluator(),
                    marginTop, 0f).start();
            break;
        case R.id.btn_right_two:
            Intent intent = new Intent();
            intent.putStringArrayListExtra("emaildatas", emailDatas);
            // The caller receives result code 234 with the "emaildatas" extra; the list is sent as
            // it stands, so it may be empty.
            setResult(234, intent);
            finish();
            // Logged after finish(), which only schedules closing, so this line still runs.
            HwaTracker.getInstance().onEvent(R.id.addfriend_ps_tok, R.string.done_eve,
                    emailDatas.toString(), new String[0]);
            break;
        default:
            break;
        }

    }

    @Override
    protected void initLayout() {
        // 加载email地址历史
        EmailAddressHIstoryDao historyDao = new EmailAddressHIstoryDao(
                getApplicationContext());

        // The user id must parse as an integer, or Integer.valueOf throws NumberFormatException
        // and the list is never filled.
        List<String> emailString = historyDao.loadEmails(Integer.valueOf(UserSession.getUserId(this)));
        for (String emailSt : emailString) {
            EmailItem item = new EmailItem();
            item.email = emailSt;
            item.selected = false;
            emailItems.add(item);
        }
        adapter = new EmailAdapter();
        listView.setAdapter(adapter);

    }

    @Override
    protected void initListeners() {
        this.clearInputMethodViews(this);
        findEmailView.setOnClickListener(this);
        listView.setOnItemClickListener(this);
        // The title bar's complete button hands the addresses picked back.
        setRightTwoClickListener(this);


    }

    @Override
    protected void initContent(Bundle savedInstanceState) {
        
        setContentView(ToastUtil.isDayMode(getApplicationContext()) ? R.layout.share_email_scout : R.layout.share_email_night_scout);
        findEmailView = findViewById(R.id.ll_findemail);
        listView = (ListView) findViewById(R.id.mlv);

    }

    /**
     * Binds emailItems to rows of R.layout.emailhistory_item, each holding a check box and the
     * address text.
     */
    public class EmailAdapter extends BaseAdapter {
        private LayoutInflater inflater;

        @Override
        public int getCount() {
            if (emailItems != null) {
                return emailItems.size();
            } else {
                return 0;
            }
        }

        @Override
        public Object getItem(int position) {
            if (emailItems != null) {
                return emailItems.get(position);
            } else {
                return null;
            }
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        /**
         * Shared across calls and overwritten on each getView, so it only holds the holder of the
         * row bound last.
         */
        EmailViewHolder viewHolder;

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
           
            // A row is inflated only when no recycled view is offered; recycled rows carry their
            // holder in the tag.
            if (convertView == null) {
                inflater = LayoutInflater.from(getApplicationContext());
                convertView = inflater.inflate(R.layout.emailhistory_item, null);
                viewHolder = new EmailViewHolder();
                viewHolder.checkBox = (CheckBox) convertView.findViewById(R.id.mcb);
                viewHolder.emailText = (TextView) convertView.findViewById(R.id.mtv);
                convertView.setTag(viewHolder);

            } else {
                viewHolder = (EmailViewHolder) convertView.getTag();
            }

            // A fresh listener is attached on every bind so a recycled check box acts on the
            // position it now shows, not the one it was first made for.
            viewHolder.checkBox.setOnClickListener(new EmailCheckListener(this, viewHolder, position));
            // Check state is always taken from the item, so a recycled row never keeps a stale
            // tick.
            viewHolder.checkBox.setChecked(emailItems.get(position).selected);
            viewHolder.emailText.setText(emailItems.get(position).email);

            return convertView;
        }

    }

    public class EmailViewHolder {
        private TextView emailText;
        CheckBox checkBox;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // emailDatas and the item's flag change together so they stay in step; List.remove(Object)
        // drops only the first equal address.
        if (emailItems.get(position).selected) {
            emailDatas.remove(emailItems.get(position).email);
            emailItems.get(position).selected = false;

        } else {
            emailDatas.add(emailItems.get(position).email);
            emailItems.get(position).selected = true;
        }
        // Redraws the rows so the check boxes show the new flags.
        adapter.notifyDataSetChanged();
    }

    class EmailItem {

        String email;

        boolean selected;
    }

    @Override
    protected void initViewsExtra() {
        super.initViewsExtra();

        // Logs the page view under the same id that the completion event uses.
        HwaTracker.getInstance().onPageShow(R.id.addfriend_ps_tok, new String[0]);
    }
}
