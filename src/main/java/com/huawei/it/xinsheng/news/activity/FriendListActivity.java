/*
 * Lists the signed-in user's contacts and acts on a tapped contact according to a list type read
 * from the "optype" extra. The action is to open a profile, open a chat, return the contact to the
 * caller, or share content to them. initContent builds the contact list view, and initLayout
 * creates a ContactListProtocol whose ContactListListener fills that list and keeps the whole
 * response in contactResult. The search popup is later built from that stored response. The type
 * lives in a static field that every instance writes on create and resume, and the static
 * isFriendOrAdminList reads it.
 */
package com.huawei.it.xinsheng.news.activity;

import java.util.List;
import java.util.ArrayList;
import com.huawei.it.xinsheng.news.protocol.base.ZSpaceListProtocol;
import com.huawei.it.xinsheng.news.listener.ZListLoadListener;
import com.huawei.it.xinsheng.news.holder.base.BaseHolder;
import com.huawei.it.xinsheng.news.holder.NewsContactItemHolder;
import android.widget.PopupWindow;
import android.content.Context;
import android.animation.FloatEvaluator;
import android.animation.ObjectAnimator;
import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;

import com.huawei.it.xinsheng.R;
import com.huawei.it.xinsheng.main.base.BaseActivity;
import com.huawei.it.xinsheng.lib.publics.publics.manager.hwa.HwaTracker;
import com.huawei.it.xinsheng.main.util.NetworkUtils2;
import com.huawei.it.xinsheng.news.bean.ChatMsgBean;
import com.huawei.it.xinsheng.news.bean.ContactBean;
import com.huawei.it.xinsheng.news.dialog.ShareDialog;
import com.huawei.it.xinsheng.news.holder.base.PullListViewHolder;
import com.huawei.it.xinsheng.news.listener.ContactClickListener;
import com.huawei.it.xinsheng.news.popup.FriendSearchPopup;
import com.huawei.it.xinsheng.news.protocol.base.ZJSONObjectProtocol;
import com.huawei.it.xinsheng.news.util.ToastUtil;
import com.huawei.it.xinsheng.news.util.UserSession;
import com.huawei.it.xinsheng.news.widget.ContactAdapter;

import z.td.component.holder.base.ZShowView;

public class FriendListActivity extends BaseActivity implements
        View.OnClickListener,
        ContactClickListener<ContactBean.ContactData> {
    private View rootView;
    private View searchView;

    /**
     * Static, so every instance shares it, and each onCreate and onResume sets it to that screen's
     * type. Values used here: 1 friend list, 2 admin list (the default), 3 pick a contact, 4 share
     * to a contact.
     */
    public static int listType;
    /**
     * This instance's own type, kept so onResume can put it back into the shared static after
     * another instance has changed it.
     */
    private int screenListType;
    ContactAdapter<ContactBean.ContactData> adapter;
    ContactBean contactResult;// 搜索的数据结果列表
    private PullListViewHolder<ContactBean.ContactData> listHolder;
    private ZJSONObjectProtocol protocol;
    ZShowView showView;
    private FriendSearchPopup searchPopup;

    /**
     * Opens a pick-mode list (type 3) with request code 153. onContactClick sends the picked
     * contact back as RESULT_OK with "maskName" and "maskId" extras.
     */
    public static void launchForPick(Activity activity) {
        Intent intent = new Intent(activity, FriendListActivity.class);
        intent.putExtra("optype", 3);
        activity.startActivityForResult(intent, 153);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // A missing optype defaults to 2. The static is written before super.onCreate, so anything
        // the base onCreate runs that reads listType sees this screen's type.
        screenListType = getIntent().getIntExtra("optype", 2);
        listType = screenListType;
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void onResume() {
        // Another FriendListActivity, such as one opened by launchForPick, may have overwritten
        // the static while this one was in the background.
        listType = screenListType;
        super.onResume();
    }

    @Override
    protected void applyTitleBarTheme(boolean nightMode) {
        super.applyTitleBarTheme(nightMode);
        // Types 1 and 3 get the friend-list title. Type 2 and every other value, including 4, get
        // the admin-list title.
        if (listType == 2)
            setTitleText(getString(R.string.news_adminlist));
        else if (listType == 1)
            setTitleText(getString(R.string.news_friendlist));
        else if (listType == 3)
            setTitleText(getString(R.string.news_friendlist));
        else
            setTitleText(getString(R.string.news_adminlist));
        setLeftClickListener(null);
        setRightTwoClickListener(this);

        if (nightMode) {
            // The add button's drawable is looked up by name through skinManager, with one name
            // per mode.
            rightTwoButton.setBackgroundResource(skinManager
                    .getSkinDrawableId("action_add_selector"));
        } else {
            rightTwoButton.setBackgroundResource(skinManager
                    .getSkinDrawableId("action_add_night_selector"));
        }
        // The add button stays visible only for types 1 and 2, the only types its click case acts
        // on.
        if (!isFriendOrAdminList()) {
            rightTwoButton.setVisibility(View.GONE);
        }
    }

    @Override
    @SuppressLint("NewApi")
    @TargetApi(Build.VERSION_CODES.HONEYCOMB)
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ll_serach:
                // Without a network the user gets a toast and no popup appears.
                if (!NetworkUtils2.isNetworkAvailable(this)) {
                    ToastUtil.showToastRes(R.string.no_connection_prompt);
                    break;
                }
                final View contentView = getWindow().getDecorView().findViewById(
                        android.R.id.content);
                // For example, a 56px action bar and a 24px status bar give startY 80. The page
                // content slides from y 80 to 0 as the popup opens, and SearchPopupDismissListener
                // slides it back to 80. FloatEvaluator accepts any Number, so the Integer start
                // value and the Float end value can be mixed.
                final int startY = getActionBarSafe().getHeight() + ToastUtil.getStatusBarHeight(this);

                // Only ContactListListener.items sets contactResult. Before the first response, or
                // after one without result.data, the user gets a toast instead of the popup.
                if (contactResult != null && contactResult.result != null && contactResult.result.data != null) {
                    searchPopup = new FriendSearchPopup(this, contactResult);
                    searchPopup.showAtBottom(v);
                    searchPopup.setOnDismissListener(new SearchPopupDismissListener(this, contentView, startY));
                    ObjectAnimator.ofObject(contentView, "y", new FloatEvaluator(),
                            Integer.valueOf(startY), Float.valueOf(0)).start();
                    // 统计（通讯录搜索）：点击弹出搜索框。
                    HwaTracker.getInstance().onEvent(R.id.dflist_ud_tok, R.string.csearch_eve, "1");
                } else {
                    ToastUtil.showToast((CharSequence) "非常抱歉，数据异常，请刷新界面后再试试。");
                }
                break;
            case R.id.btn_right_two:
                if (!NetworkUtils2.isNetworkAvailable(this)) {
                    ToastUtil.showToastRes(R.string.no_connection_prompt);
                    break;
                }
                // Type 1 opens AddUserActivity with optype 0, and type 2 opens AddServiceActivity;
                // any other type does nothing.
                if (listType == 1) {
                    Intent intent = new Intent(this, AddUserActivity.class);
                    if (listType == 1) {
                        intent.putExtra("optype", 0);
                    }
                    startActivity(intent);
                } else if (listType == 2) {
                    startActivity(new Intent(this, AddServiceActivity.class));
                }
                break;
            default:
                break;
        }
    }

    @Override
    public void onContactClick(ContactBean.ContactData t, int position) {
        ToastUtil.showDebugToast("点击位置: " + position + "  " + t.maskName);
        // The service-account entry is matched by its display name and checked before the list
        // type, so it opens ServiceListActivity on every type.
        if ("心声服务号".equals(t.maskName)) {
            startActivity(new Intent(this, ServiceListActivity.class));
        } else if (listType == 3) {
            Intent intent = new Intent();
            intent.putExtra("maskName", t.maskName);
            intent.putExtra("maskId", t.maskId);
            setResult(RESULT_OK, intent);
            finish();
        } else if (listType == 4) {
            Intent intentFrom = getIntent();
            // The share payload arrives as JSON in the "shareData" extra. If ToastUtil.fromJson
            // returns null, the screen closes with a toast instead of opening ShareDialog.
            ChatMsgBean.XsShare share = ToastUtil.fromJson(intentFrom.getStringExtra("shareData"), ChatMsgBean.XsShare.class);
            if (share == null) {
                ToastUtil.showToast((CharSequence) "分享发生异常,请重试!");
                finish();
            } else {
                ShareDialog shareDialog = new ShareDialog(this, share, t);
                shareDialog.show();
            }

        } else if (listType == 1) {
            Intent intent = new Intent(this, FriendDetailActivity.class);
            // FriendDetailActivity needs this extra; without it that screen finishes at once.
            intent.putExtra("contactData", t);
            startActivity(intent);
            // 统计（用户列表页）：点击查看用户个人资料
            HwaTracker.getInstance().onEvent(R.id.dflist_ud_tok, R.string.click_eve, t.maskId);
        } else if (listType == 2) {
            Intent intent = new Intent(this, ChatActivity.class);
            Bundle bundle = ToastUtil.createBundle("targetMaskId", t.maskId,
                    "targetW3Cell", t.userName, "maskName", t.maskName,
                    "faceUrl", t.faceurl, "targetNameType", t.isTrueName);
            intent.putExtras(bundle);
            startActivity(intent);
            // 统计（管理员列表页）：进入聊天界面的次数
            HwaTracker.getInstance().onEvent(R.id.malist_um_tok, R.string.click_eve, t.maskId);
        }
    }

    @Override
    protected void initLayout() {
        // Needs listHolder from initContent, so initContent must run first. Each call, including
        // the one from onDisplayModeChanged, builds a new protocol and listener and loads the list
        // again.
        protocol = new ContactListProtocol(this, this);
        protocol.setListener(new ContactListListener(this, this, protocol, listHolder));
        protocol.loadData();
    }

    @Override
    protected void initListeners() {
        searchView.setOnClickListener(this);
        adapter.setOnContactClickListener(this);
    }

    @Override
    protected void initContent(Bundle savedInstanceState) {
        // The local flag holds ToastUtil.isDayMode's result. When it is true, the first layout is
        // used, FriendListContactAdapter receives true as its dayMode argument, and for types
        // other than 1 and 2 the root gets a white background.
        boolean nightMode = ToastUtil.isDayMode(getApplicationContext());

        setContentView(nightMode ? R.layout.my_news_friendlist_old
                : R.layout.my_news_friendlist_night);

        rootView = findViewById(R.id.root);
        searchView = findViewById(R.id.ll_serach);
        FrameLayout mainView = (FrameLayout) findViewById(R.id.fl_contain);

        adapter = new FriendListContactAdapter(FriendListActivity.this, FriendListActivity.this, nightMode);

        if (!isFriendOrAdminList()) {// 非好友/管理员列表时隐藏搜索框
            searchView.setVisibility(View.GONE);

            if (nightMode) {
                rootView.setBackgroundResource(R.color.white);
            }
        }

        // The adapter is itself a view added to the container. Its list holder is handed to
        // ContactListListener in initLayout.
        listHolder = adapter.getListHolder();
        mainView.addView(adapter);
        // ZShowView sits centred over the list in the same FrameLayout.
        showView = new ZShowView(this);
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT,
                FrameLayout.LayoutParams.WRAP_CONTENT);
        params.gravity = Gravity.CENTER;
        mainView.addView(showView.getRootView(), params);
    }

    /**
     * True only for list types 1 and 2. It reads the static listType, so it reflects the last
     * instance created or resumed.
     */
    public static boolean isFriendOrAdminList() {
        return (listType == 2 || listType == 1);
    }

    @Override
    public void onDisplayModeChanged(boolean nightMode) {
        // Rebuilds the screen in the same order as on first creation, then reapplies the search
        // popup's skin if a popup was ever opened.
        initContent(null);
        initTitleBar();
        initLayout();
        initListeners();
        updateOverlay(isNightMode());
        if (searchPopup != null) searchPopup.applySkin();
    }

    @Override
    protected void initViewsExtra() {
        super.initViewsExtra();
        // Types 2 and 4 are counted as the admin page, and types 1 and 3 as the contacts page.
        if (listType != 3 && listType != 1) {
            // 进入管理员页面
            HwaTracker.getInstance().onPageShow(R.id.malist_um_tok);
        } else {
            // 进入通讯录页面统计
            HwaTracker.getInstance().onPageShow(R.id.dflist_ud_tok);
        }
    }

    /** When the search closes, the page slides back under the title bar. */
    static class SearchPopupDismissListener implements PopupWindow.OnDismissListener {
        private final View contentView;
        private final int startY;

        /**
         * The activity argument is not stored; the listener keeps only the animated view and its
         * offset.
         */
        SearchPopupDismissListener(FriendListActivity activity, View contentView, int startY) {
            this.contentView = contentView;
            this.startY = startY;
        }

        @Override
        public void onDismiss() {
            ObjectAnimator.ofObject(contentView, "y", new FloatEvaluator(), Float.valueOf(0),
                    Integer.valueOf(startY)).start();
        }
    }

    /** The contacts of the signed-in user (Notify/getAdminMaskInfo, as the current version asks). */
    static class ContactListProtocol extends ZSpaceListProtocol {
        ContactListProtocol(FriendListActivity activity, Context context) {
            super(context, "Notify", "getAdminMaskInfo", "maskId", UserSession.getMaskId(context));
        }
    }

    /** Shows the contacts, each sort letter over its first entry, and keeps them for the search. */
    static class ContactListListener extends ZListLoadListener<ContactBean, ContactBean.ContactData> {
        private final FriendListActivity activity;

        ContactListListener(FriendListActivity activity, Context context, ZJSONObjectProtocol protocol,
                PullListViewHolder<ContactBean.ContactData> holder) {
            super(protocol, holder, ContactBean.class, new ArrayList<ContactBean.ContactData>());
            this.activity = activity;
        }

        @Override
        protected List<ContactBean.ContactData> items(ContactBean bean) {
            // The bean is stored before the null checks. A response without data therefore
            // replaces an earlier good one, and the search button then shows its error toast.
            activity.contactResult = bean;
            if (bean.result == null || bean.result.data == null) {
                return null;
            }
            // markFirsts works on the same list that is returned, so the rows see its marks.
            ContactAdapter.markFirsts(bean.result.data);
            return bean.result.data;
        }
    }

    /** The contacts, one row each. */
    static class FriendListContactAdapter extends ContactAdapter<ContactBean.ContactData> {
        FriendListContactAdapter(FriendListActivity activity, Context context, boolean dayMode) {
            super(context, dayMode);
        }

        @Override
        protected BaseHolder<ContactBean.ContactData> createItemHolder(int position) {
            // Every row uses NewsContactItemHolder, whatever its position.
            return new NewsContactItemHolder(getContext());
        }
    }
}
