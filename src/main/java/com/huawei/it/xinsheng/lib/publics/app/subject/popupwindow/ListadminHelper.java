/*
 * Builds and shows the moderation menu for one piece of content in a subject list, using
 * GridPopupWindow under an author view. Content and subject ids come from an ISubjectListAdminer.
 * Each category in cateList yields one recommend or cancel-recommend entry, followed by fixed
 * shield-user and shield-card entries. Tapping an entry shows a shared progress dialog and sends
 * the matching SubjectRequest call. The response callback hides the dialog, shows a toast on
 * error, and on success hands a message to IRefreshList so the caller can reload.
 */
package com.huawei.it.xinsheng.lib.publics.app.subject.popupwindow;

import android.content.Context;
import android.view.View;

import com.huawei.it.xinsheng.lib.publics.R;
import com.huawei.it.xinsheng.lib.publics.app.subject.bean.SubjectCategoryBean;
import com.huawei.it.xinsheng.lib.publics.app.subject.http.SubjectRequest;
import com.huawei.it.xinsheng.lib.publics.widget.carddetail.bean.CardMenuItem;
import com.huawei.it.xinsheng.lib.publics.widget.carddetail.interfaces.ICardMenuItem;
import com.huawei.it.xinsheng.lib.publics.widget.dialog.ProgressDialog;

import toast.ToastUtils;
import app.component.protocol.publics.callback.impl.HttpResponseCallback;
import app.utils.ResourceUtils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class ListadminHelper {

    /**
     * Created lazily by showProgress on first use and then reused. hideProgress does nothing if it
     * was never created or is not showing.
     */
    private ProgressDialog mProgressDialog;

    /**
     * Each entry becomes one menu item unless its id is 0. An id of -1 is sent through the
     * whole-subject recommend calls; any other id goes through the per-category call.
     */
    private List<SubjectCategoryBean> cateList;

    private ISubjectListAdminer mSubjectListAdminer;

    private IRefreshList mRefreshList;

    private View mAuthorView;

    public ListadminHelper(View authorView, List<SubjectCategoryBean> cateList, ISubjectListAdminer adminer,
                           IRefreshList refreshList) {
        this.cateList = cateList;
        this.mSubjectListAdminer = adminer;
        this.mAuthorView = authorView;
        this.mRefreshList = refreshList;
    }

    private void hideProgress() {
        if (mProgressDialog != null && mProgressDialog.isShowing()) {
            mProgressDialog.dismiss();
        }
    }

    private void showRequestProgress() {
        showProgress();
    }

    /**
     * Reads the ids once from the adminer, and the click handlers capture those values. For
     * example, categories with ids -1, 0 and 5 produce four items: two category items (id 0 is
     * skipped), then shield user, then shield card.
     */
    private List<ICardMenuItem> providerData() {
        final Context context = mAuthorView.getContext();
        final long subjectId = mSubjectListAdminer.getSubjectId();
        final String tid = mSubjectListAdminer.getContentRefId();
        final String contentType = mSubjectListAdminer.getContentType();
        String maskId = mSubjectListAdminer.getMaskId();

        List<ICardMenuItem> items = new ArrayList<>();
        for (final SubjectCategoryBean category : cateList) {
            if(category.getId() == 0) {
                continue;
            }
            int recommendIcon = R.drawable.icon_topic_recommend;
            String recommTitle = category.getName() + ResourceUtils.getString(R.string.subject_admin_reommend);
            String cancelRecommTitle = category.getName() + ResourceUtils.getString(R.string.subject_admin_cancel_reommend);
            // Chooses between offering cancel and offering recommend: a category that already
            // contains this content gets a cancel entry, any other gets a recommend entry. Both
            // kinds use the same icon and differ only in title and request.
            if (category.contains(mSubjectListAdminer.getContentRefId())) { // 取消推荐
                CardMenuItem.OnItemClickListener itemClickListener = new CardMenuItem.OnItemClickListener() {
                    @Override
                    public void onItemClick(String title) {
                        showRequestProgress();
                        if (category.getId() == -1) { // 总栏目推荐
                            SubjectRequest.cancelRecommendCard(context, subjectId,
                                    SubjectRequest.getRecommendCardData(tid, contentType),
                                    cancelRecommendListener);
                        } else { // 子栏目推荐
                            // The per-category call takes a flag: 2 here for cancel and 1 in the
                            // recommend branch below. Both branches share cancelRecommendListener
                            // or recommendListener rather than building a callback per item.
                            SubjectRequest.setSubjectCategoryRecommend(context, subjectId, tid,
                                    category.getId(), contentType, 2, cancelRecommendListener);
                        }
                    }
                };
                items.add(new CardMenuItem(recommendIcon, cancelRecommTitle, itemClickListener));
            } else { // 推荐
                CardMenuItem.OnItemClickListener itemClickListener = new CardMenuItem.OnItemClickListener() {
                    @Override
                    public void onItemClick(String title) {
                        showRequestProgress();
                        if (category.getId() == -1) { // 总栏目推荐
                            SubjectRequest.recommendCard(context, subjectId,
                                    SubjectRequest.getRecommendCardData(tid, contentType),
                                    recommendListener);
                        } else { // 子栏目推荐
                            SubjectRequest.setSubjectCategoryRecommend(context, subjectId, tid, category.getId(),
                                    contentType, 1, recommendListener);
                        }
                    }
                };
                items.add(new CardMenuItem(recommendIcon, recommTitle, itemClickListener));
            }
        }

        // The two shield entries are added after every category entry, so the list is never empty
        // even when cateList is.
        int shieldIcon = R.drawable.icon_topic_screen_user;
        String shieldTitle = ResourceUtils.getString(R.string.subject_admin_shield_user);
        CardMenuItem.OnItemClickListener shieldClick = new CardMenuItem.OnItemClickListener() {
            @Override
            public void onItemClick(String title) {
                showProgress();
                // Shielding the user uses the mask id, while shielding the card below uses the
                // content id and type. Unlike the recommend callbacks, the success path here shows
                // no toast and only passes the message to onRefresh.
                SubjectRequest.sheildUser(context, subjectId, SubjectRequest.getShieldUserData(maskId),
                        new HttpResponseCallback<JSONObject>() {
                            @Override
                            public void onErrorResponse(int code, String error) {
                                super.onErrorResponse(code, error);
                                ToastUtils.showToast(error);
                                hideProgress();
                            }

                            @Override
                            public void onResponseClass(JSONObject jsonObject) {
                                super.onResponseClass(jsonObject);
                                hideProgress();
                                // The refresh callback is optional; when it is null, a successful
                                // request only closes the progress dialog.
                                if (mRefreshList != null) {
                                    mRefreshList.onRefresh(ResourceUtils.getString(R.string.subject_shield_user_success));
                                }
                            }
                        });
            }
        };
        items.add(new CardMenuItem(shieldIcon, shieldTitle, shieldClick));

        int shieldCardIcon = R.drawable.icon_topic_shielding_posts;
        String shieldCardTitle = ResourceUtils.getString(R.string.subject_admin_shield_card);
        CardMenuItem.OnItemClickListener shieldCardBlick = new CardMenuItem.OnItemClickListener() {
            @Override
            public void onItemClick(String title) {
                showProgress();
                SubjectRequest.sheildCard(context, subjectId, SubjectRequest.getShieldCardData(tid, contentType),
                        new HttpResponseCallback<JSONObject>() {
                            @Override
                            public void onErrorResponse(int code, String error) {
                                super.onErrorResponse(code, error);
                                ToastUtils.showToast(error);
                                hideProgress();
                            }

                            @Override
                            public void onResponseClass(JSONObject jsonObject) {
                                super.onResponseClass(jsonObject);
                                hideProgress();
                                if (mRefreshList != null) {
                                    mRefreshList.onRefresh(ResourceUtils.getString(R.string.subject_shield_card_success));
                                }
                            }
                        });
            }
        };
        items.add(new CardMenuItem(shieldCardIcon, shieldCardTitle, shieldCardBlick));
        return items;
    }

    /**
     * Field initializers run before the constructor body, so this callback already exists when any
     * menu handler can use it. On success it shows a toast and also passes a title string to the
     * refresh callback.
     */
    private HttpResponseCallback<String> recommendListener = new HttpResponseCallback<String>() {
        @Override
        public void onErrorResponse(int code, String error) {
            super.onErrorResponse(code, error);
            ToastUtils.showToast(error);
            hideProgress();
        }

        @Override
        public void onResponseClass(String response) {
            super.onResponseClass(response);
            hideProgress();
            ToastUtils.showToast(R.string.subject_admin_reommend_success);
            if (mRefreshList != null) {
                mRefreshList.onRefresh(ResourceUtils.getString(R.string.subject_admin_reommend));
            }
        }
    };

    /**
     * Mirrors recommendListener, but its success toast and refresh message are the
     * cancel-recommend strings.
     */
    private HttpResponseCallback<String> cancelRecommendListener = new HttpResponseCallback<String>() {
        @Override
        public void onErrorResponse(int code, String error) {
            super.onErrorResponse(code, error);
            ToastUtils.showToast(error);
            hideProgress();
        }

        @Override
        public void onResponseClass(String response) {
            super.onResponseClass(response);
            hideProgress();
            ToastUtils.showToast(R.string.subject_admin_cancel_reommend_success);
            if (mRefreshList != null) {
                mRefreshList.onRefresh(ResourceUtils.getString(R.string.subject_admin_cancel_reommend));
            }
        }
    };

    private void showProgress() {
        if (mProgressDialog == null) {
            mProgressDialog = ProgressDialog.create(mAuthorView.getContext());
        }
        mProgressDialog.show();
    }

    /**
     * Rebuilds the item list on every call, so a change in category membership or in adminer
     * values since the last call is reflected in the new menu.
     */
    public void show() {
        GridPopupWindow.show(mAuthorView, providerData());
    }

    /**
     * Receives a message string after a successful moderation request, which the implementer can
     * display while reloading the list.
     */
    public interface IRefreshList {
        void onRefresh(String toast);
    }

    /**
     * Supplies the ids the requests need. They are read each time the menu is built, not when the
     * helper is constructed.
     */
    public interface ISubjectListAdminer {
        String getContentRefId();

        long getSubjectId();

        String getContentType();

        String getMaskId();
    }
}
