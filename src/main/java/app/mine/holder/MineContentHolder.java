package app.mine.holder;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.fragment.app.Fragment;

import app.utils.JsonUtils;
import app.utils.ResourceUtils;

import com.huawei.his.uem.sdk.UemTracker;
import com.huawei.it.xinsheng.app.mine.R;
import com.huawei.it.xinsheng.app.mine.activity.AdministratorActivity;
import com.huawei.it.xinsheng.app.mine.activity.DownLoadManagerActivity;
import com.huawei.it.xinsheng.app.mine.activity.HistoryActivity;
import com.huawei.it.xinsheng.app.mine.bean.ExamineEntryBean;
import com.huawei.it.xinsheng.app.mine.decoding.QrCodeCaptureActivity;
import com.huawei.it.xinsheng.app.mine.draft.MineDraftActivity;
import com.huawei.it.xinsheng.app.mine.setting.FeedBackNewActivity;
import com.huawei.it.xinsheng.app.mine.setting.MineSettingActivity;
import com.huawei.it.xinsheng.app.mine.setting.NickListActivity;
import com.huawei.it.xinsheng.lib.publics.app.publics.ConfigInfoManager;
import com.huawei.it.xinsheng.lib.publics.publics.bean.LineBean;
import com.huawei.it.xinsheng.lib.publics.publics.config.NickInfo;
import com.huawei.it.xinsheng.lib.publics.publics.config.UrlManager;
import com.huawei.it.xinsheng.lib.publics.publics.config.UserInfo;
import com.huawei.it.xinsheng.lib.publics.publics.permission.XsPermission;
import com.huawei.it.xinsheng.lib.publics.publics.xsutils.ActivitySkipUtils;
import com.huawei.it.xinsheng.lib.publics.publics.xsutils.XsPage;
import com.huawei.it.xinsheng.lib.publics.request.Requester;
import com.huawei.it.xinsheng.lib.publics.widget.commonhodler.SimpleImgTextViewHolder;
import com.huawei.it.xinsheng.lib.publics.widget.commonhodler.list.LineHolder;
import com.huawei.it.xinsheng.lib.publics.widget.web.ShowWebActivity;

import toast.ToastUtils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

import z.td.component.holder.base.BoxBaseHolder;
import app.component.protocol.publics.callback.impl.HttpResponseCallback;
import z.td.component.utils.Logger2;

public class MineContentHolder extends BoxBaseHolder {
    public final String tag = getClass().getSimpleName();
    // 是否是访客
    public boolean isVisitor;
    // 管理员模式
    public boolean isAdmin;
    // view
    public LinearLayout containerLayout;
    public ViewGroup myCircleContainer;
    /**
     * Filled only by the to-do response. It is emptied whenever the user is a visitor, is not an
     * admin, or has the admin switch off.
     */
    public ViewGroup todoContainer; // 我要管的
    public Fragment fragment;
    /**
     * A raw list of the SimpleImgTextViewHolder rows built by the last refreshView.
     * updateDynamicTip casts each entry back, so only that type may be added.
     */
    public List holders = new ArrayList();

    public MineContentHolder(Fragment fragment) {
        // The fragment's activity becomes the holder's context, so the fragment needs to be
        // attached when this is constructed.
        super(fragment.getActivity());
        this.fragment = fragment;
    }

    @Override
    public View initView() {
        View view = inflateByLayoutId(R.layout.holder_xs_mine_content_layout);
        myCircleContainer = (ViewGroup) view.findViewById(R.id.my_circle_container);
        todoContainer = (ViewGroup) view.findViewById(R.id.todo_container);
        containerLayout = (LinearLayout) view.findViewById(R.id.ll_contain);
        return view;
    }

    @Override
    public void refreshView() {
        // Both containers are emptied before rebuilding, so repeated refreshes (one on every
        // onResume) do not duplicate rows.
        myCircleContainer.removeAllViews();
        containerLayout.removeAllViews();
        // 更新审核列表
        loadAdminTodo();
        // Cleared together with containerLayout, so that holders lists exactly the menu rows now
        // on screen.
        holders.clear();
        List<SimpleImgTextViewHolder.ISimpleImgTextViewItemBean> data = buildMenuItems();
        for (SimpleImgTextViewHolder.ISimpleImgTextViewItemBean bean : data) {
            SimpleImgTextViewHolder itemView = createItemView(bean, containerLayout);
            itemView.setItemClickListener(itemClickListener);
            holders.add(itemView);
        }
    }

    /**
     * Updates only the flags; the menu keeps its old entries until the next refreshView.
     */
    public void onAccountChanged() {
        refreshUserState();
    }

    public void onResume() {
        // Flags must come first because buildMenuItems and loadAdminTodo read isVisitor and
        // isAdmin. In the reverse order the page would be built for the previous user state.
        refreshUserState();
        refreshView();
    }

    public void onDestroy() {
    }

    public void updateDynamicTip(boolean show, String tip) {
        for (Object object : holders) {
            SimpleImgTextViewHolder holder = (SimpleImgTextViewHolder) object;
            SimpleImgTextViewHolder.ISimpleImgTextViewItemBean bean = holder.getData();
            // Stops at the first row whose index equals R.string.mine_dynamic; if no row has that
            // index, nothing changes.
            if (bean.index == R.string.mine_dynamic) {
                holder.refreshMessageTip(show, tip);
                break;
            }
        }
    }

    /**
     * 通用点击事件监听,实现Item点击
     */
    public SimpleImgTextViewHolder.OnItemClickListener itemClickListener = new SimpleImgTextViewHolder.OnItemClickListener() {
        @Override
        public void onItemClick(SimpleImgTextViewHolder.ISimpleImgTextViewItemBean bean) {
            Logger2.debug(tag, "onItemClick bean.index:" + bean.index);
            // Favorites is handled here rather than in handleItemClick, and it requires a
            // logged-in user.
            if (bean.index == R.string.mine_collection) {  // 收藏
                if (checkLogin()) {
                    ShowWebActivity.start(mContext, ConfigInfoManager.Companion.getMyFavoriteUrl());
                }
            } else {
                handleItemClick(bean);
            }
        }
    };

    private boolean checkLogin() {
        // Visitors are sent to the login flow, and the caller skips its action because this
        // returns false.
        if (UserInfo.isVisitor()) {
            ActivitySkipUtils.customerLoginSkipVisitor(mContext);
            return false;
        }
        return true;
    }

    public final SimpleImgTextViewHolder createItemView(SimpleImgTextViewHolder.ISimpleImgTextViewItemBean bean, ViewGroup viewGroup) {
        SimpleImgTextViewHolder itemHolder = new SimpleImgTextViewHolder(mContext);
        // Each item is followed by its own separator LineHolder, so every bean adds two views to
        // the container in that order.
        itemHolder.addSelf2View(viewGroup);
        itemHolder.setData(bean);
        LineHolder holder = new LineHolder(mContext);
        holder.addSelf2View(viewGroup);
        holder.setData(new LineBean(bean.lineType));
        // A lineType of -1 also recolors the item's own background, which applies to the three
        // trailing empty beans from buildMenuItems.
        if (bean.lineType == -1) {
            itemHolder.getRootView().setBackgroundResource(R.color.common_line_height_8dp);
        }
        return itemHolder;
    }

    public final List buildMenuItems() {
        // The order of the adds is the display order. A logged-in admin with donation allowed gets
        // donation, history, draft, favorites, download, feedback, admin settings and settings,
        // then three empty beans. A visitor gets only settings and the three empty beans.
        List dataList = new ArrayList();

        // 游客无捐献
        if (!isVisitor && UserInfo.isAllowDOnation()) {
            dataList.add(new SimpleImgTextViewHolder.ISimpleImgTextViewItemBean(true, R.drawable.icon_me_donation_normal, ResourceUtils.getString(R.string.mine_donation), R.string.mine_donation, 3));
        }

        //非游客可用 -- 历史
        if (!isVisitor) {
            dataList.add(new SimpleImgTextViewHolder.ISimpleImgTextViewItemBean(true, R.drawable.icon_me_history_normal, ResourceUtils.getString(R.string.scan_history), R.string.scan_history, 3));
        }

        //非游客可用 -- 草稿箱
        if (!isVisitor) {
            dataList.add(new SimpleImgTextViewHolder.ISimpleImgTextViewItemBean(true, R.drawable.icon_me_draft_normal, ResourceUtils.getString(R.string.personal_draft), R.string.personal_draft, 3));
        }

        //非游客可用 -- 收藏
        if (!isVisitor) {
            dataList.add(new SimpleImgTextViewHolder.ISimpleImgTextViewItemBean(true, R.drawable.icon_me_like_normal, ResourceUtils.getString(R.string.mine_collection), R.string.mine_collection, 3));
        }

        if (!isVisitor) {
            //非游客可用 -- 下载管理
            dataList.add(new SimpleImgTextViewHolder.ISimpleImgTextViewItemBean(true, R.drawable.icon_me_download_normal, ResourceUtils.getString(R.string.download_manage), R.string.download_manage, 2));

            //非游客可用 -- 反馈
            dataList.add(new SimpleImgTextViewHolder.ISimpleImgTextViewItemBean(true, R.drawable.icon_me_feedback_normal, ResourceUtils.getString(R.string.module_setting_suggest_feedback), R.string.module_setting_suggest_feedback, 3));
        }

        //管理员可用 -- 管理员设置
        if (isAdmin) {
            dataList.add(new SimpleImgTextViewHolder.ISimpleImgTextViewItemBean(true, R.drawable.icon_me_administrator_normal, ResourceUtils.getString(R.string.module_setting_suggest_fucadmin), R.string.module_setting_suggest_fucadmin, 3));
        }

        //全部可用 -- 设置
        dataList.add(new SimpleImgTextViewHolder.ISimpleImgTextViewItemBean(true, R.drawable.icon_me_settings_normal, ResourceUtils.getString(R.string.common_setting), R.string.common_setting, 0));

        // These empty beans use index -1, which is not a resource id, so they match no click
        // branch.
        dataList.add(new SimpleImgTextViewHolder.ISimpleImgTextViewItemBean(false, 0, "", -1, -1));
        dataList.add(new SimpleImgTextViewHolder.ISimpleImgTextViewItemBean(false, 0, "", -1, -1));
        dataList.add(new SimpleImgTextViewHolder.ISimpleImgTextViewItemBean(false, 0, "", -1, -1));

        return dataList;
    }

    public final void handleItemClick(SimpleImgTextViewHolder.ISimpleImgTextViewItemBean bean) {
        // Dispatch compares string resource ids, so a row reaches its branch only if its bean's
        // index is that same id. Unmatched ids fall through to handleSettingItemClick.
        if (bean.index == R.string.news_addfriend_scanning) {
            openQrScanner();
        } else if (bean.index == R.string.mine_space) { // 我的空间
            if (checkLogin()) {
                ActivitySkipUtils.friendSpaceSkip(mContext, NickInfo.getMaskId());
            }
        } else if (bean.index == R.string.my_nickname) { // 我的昵称
            if (checkLogin()) {
                Intent intent = new Intent(mContext, NickListActivity.class);
                mContext.startActivity(intent);
            }
        } else if (bean.index == R.string.mine_donation) { //捐献
            // Donation does not call checkLogin; buildMenuItems offers it only to non-visitors.
            XsPage.Companion.skip(mContext, ConfigInfoManager.Companion.getMyDonationUrl());
        } else {
            handleSettingItemClick(bean);
        }
    }

    /**
     * 打开 二维码扫描
     */
    public final void openQrScanner() {
        // The activity comes from the fragment when there is one, otherwise from mContext if that
        // is an Activity. With neither, the method does nothing.
        Activity activity = null;
        Context ctx = mContext;
        if (fragment != null) {
            activity = fragment.getActivity();
        } else if (ctx instanceof Activity) {
            activity = (Activity) ctx;
        }
        if (activity != null) {
            final Activity finalActivity = activity;
            // Devices without any camera get a toast and never reach the permission check.
            if (!activity.getPackageManager().hasSystemFeature(PackageManager.FEATURE_CAMERA_ANY)) {
                ToastUtils.showToast(com.huawei.it.xinsheng.lib.publics.R.string.device_not_camera_tip);
                return;
            }
            // The scan screen is started from the runnable handed to the camera permission check.
            // With a fragment, the result returns to the fragment under request code 1300;
            // otherwise it returns to the activity.
            XsPermission.CAMERA.check(activity, new Runnable() {
                @Override
                public void run() {
                    Intent it = new Intent();
                    it.setClass(mContext, QrCodeCaptureActivity.class);
                    if (fragment != null) {
                        fragment.startActivityForResult(it, 1300);
                    } else {
                        finalActivity.startActivityForResult(it, 1300);
                    }
                }
            });
        }
    }

    public final void handleSettingItemClick(SimpleImgTextViewHolder.ISimpleImgTextViewItemBean bean) {
        // Of these branches only the draft box requires login. An index that matches none of them
        // is ignored.
        if (bean.index == R.string.download_manage) { // 下载管理
            Intent intent = new Intent(mContext, DownLoadManagerActivity.class);
            mContext.startActivity(intent);
        } else if (bean.index == R.string.scan_history) { // 扫一扫历史
            Intent intent = new Intent(mContext, HistoryActivity.class);
            mContext.startActivity(intent);
        } else if (bean.index == R.string.personal_draft) { // 个人草稿箱
            if (checkLogin()) {
                Intent intent = new Intent(mContext, MineDraftActivity.class);
                mContext.startActivity(intent);
            }
        } else if (bean.index == R.string.common_setting) { // 通用设置
            Intent intent = new Intent(mContext, MineSettingActivity.class);
            mContext.startActivity(intent);
        } else if (bean.index == R.string.module_setting_suggest_feedback) { // 反馈
            FeedBackNewActivity.start(mContext);
        } else if (bean.index == R.string.module_setting_suggest_fucadmin) { // 管理员设置
            Intent intent = new Intent(mContext, AdministratorActivity.class);
            mContext.startActivity(intent);
        }
    }

    public final void refreshUserState() {
        // Cached here for menu building and loadAdminTodo, while checkLogin still queries
        // UserInfo.isVisitor directly at click time.
        isVisitor = UserInfo.isVisitor();
        isAdmin = UserInfo.isAdmin(false);
    }

    // 我要管的 模块
    public final void loadAdminTodo() {
        // Visitors, non-admins and admins with the switch off get an empty to-do area, and no
        // request is sent.
        if (isVisitor || !isAdmin || !UserInfo.getOpenAdminSwitch()) {
            todoContainer.removeAllViews();
            return;
        }
        String url = UrlManager.adminTodoList();
        Requester.reqJson(mContext, url, new HttpResponseCallback<JSONObject>() {
            @Override
            public void onResponseClass(JSONObject json) {
                super.onResponseClass(json);
                // data是数组
                JSONArray jsonArray = json.optJSONArray("data");
                // A response without a data array leaves the earlier to-do rows in place. When the
                // array is present, the old rows are removed first, so each refresh replaces them.
                if (jsonArray != null) {
                    // 每次刷新清空todolist
                    todoContainer.removeAllViews();
                    List<ExamineEntryBean> list = JsonUtils.parseArray(jsonArray.toString(), ExamineEntryBean.class);
                    List<SimpleImgTextViewHolder.ISimpleImgTextViewItemBean> itemBeans = buildExamineList(list);
                    int size = itemBeans.size();
                    for (int i = 0; i < size; i++) {
                        SimpleImgTextViewHolder.ISimpleImgTextViewItemBean bean = itemBeans.get(i);
                        // Index i pairs each built bean with the entry it came from, because
                        // buildExamineList produces one bean per entry in the same order. The
                        // click listener is set on the row's root view.
                        createItemView(bean, todoContainer).getRootView().setOnClickListener(examineClickListener(list.get(i)));
                    }
                }
            }
        });
    }

    public final List buildExamineList(List<ExamineEntryBean> list) {
        List<SimpleImgTextViewHolder.ISimpleImgTextViewItemBean> data = new ArrayList<>();
        int size = list.size();
        for (int i = 0; i < size; i++) {
            ExamineEntryBean info = list.get(i);
            // The last entry gets line type 2 and every other entry gets 3; for example, three
            // entries give 3, 3, 2.
            int line = (i == size - 1) ? 2 : 3;
            // The entry's count is passed as the badge value for its row.
            int badge = info.getCount();
            data.add(new SimpleImgTextViewHolder.ISimpleImgTextViewItemBean(info.img, info.name, 0, line, badge));
        }
        return data;
    }

    public final View.OnClickListener examineClickListener(ExamineEntryBean info) {
        return new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                UemTracker.trackEvent(v);
                Logger2.debug(tag, "View onClick: getExamineItemOnClickListener");
                // Entries with an empty URL still record and log the tap but open nothing.
                if (!TextUtils.isEmpty(info.url)) {
                    ShowWebActivity.start(mContext, info.url);
                }
            }
        };
    }
}
