/*
 * Caches one group's posting configuration in a static field and builds category pickers from it.
 * requestBBsPostData fetches the configuration for a group id and stores it only when the response
 * has data. It reports the outcome through RequestCallback, and callers should wait for true
 * before using the getters. getCategoryIdNames and getSubCategoryIdNames produce parallel lists
 * indexed by category.
 */
package com.huawei.it.xinsheng.lib.publics.bbs.newPost.postData;

import android.content.Context;

import com.huawei.it.xinsheng.lib.publics.bbs.bean.IdNameBean;
import com.huawei.it.xinsheng.lib.publics.publics.config.UrlManager;

import app.component.protocol.publics.callback.impl.HttpResponseCallback;
import toast.ToastUtils;
import protocol.ProtocolFactory;

import java.util.ArrayList;
import java.util.List;

public class GroupPostDataManger {

    /**
     * Last response that had data. A failed or empty response leaves the previous group's
     * configuration here.
     */
    private static GroupPostRequestBean sGroupPostRequestBean;

    /**
     * Expects a cached response and an index within its categories; nothing is checked here.
     */
    public static GroupInfoBean.CategoryBean getCategoryByIndex(int index) {
        return sGroupPostRequestBean.getData().getGroupInfo().getCategories().get(index);
    }

    /**
     * Finds the category that owns a subcategory with this id. If none does, the id is tried as a
     * category id, and the first category is the final fallback. Example: categories C1 {s1, s2}
     * and C2 {} give C1 for "s2", C2 for "C2" and C1 for "x". Returns null only when nothing is
     * cached or there are no categories.
     */
    public static GroupInfoBean.CategoryBean getCategoryBySubCategoryId(String id) {
        if (sGroupPostRequestBean == null) {
            return null;
        }
        List<GroupInfoBean.CategoryBean> categories = sGroupPostRequestBean.getData().getGroupInfo().getCategories();
        if (categories == null || categories.size() == 0) {
            return null;
        }
        for (GroupInfoBean.CategoryBean categoryBean : categories) {
            if (categoryBean.getCategories() != null) {
                for (GroupInfoBean.CategoryBean.SubCategoryBean subCategoryBean : categoryBean.getCategories()) {
                    if (subCategoryBean != null && subCategoryBean.getId().equals(id)) {
                        return categoryBean;
                    }
                }
            }
        }

        for (GroupInfoBean.CategoryBean categoryBean : categories) {
            if (categoryBean.getId().equals(id)) {
                return categoryBean;
            }
        }

        return categories.get(0);
    }

    /**
     * Returns null when nothing is cached; otherwise one pair per category, in list order.
     */
    public static List<IdNameBean> getCategoryIdNames() {
        if (sGroupPostRequestBean == null) {
            return null;
        }
        List<GroupInfoBean.CategoryBean> categories = sGroupPostRequestBean.getData().getGroupInfo().getCategories();
        List<IdNameBean> idNameBeans = new ArrayList<>();
        for (GroupInfoBean.CategoryBean category : categories) {
            idNameBeans.add(category.getIdNameBean());
        }

        return idNameBeans;
    }

    public static SectionBean getSection() {
        if (sGroupPostRequestBean == null) {
            return null;
        }
        return sGroupPostRequestBean.getData().getSectionInfo();
    }

    /**
     * Each category gets an inner list even when it has no subcategories, so inner list i always
     * belongs to pair i from getCategoryIdNames.
     */
    public static List<List<IdNameBean>> getSubCategoryIdNames() {
        if (sGroupPostRequestBean == null) {
            return null;
        }
        List<GroupInfoBean.CategoryBean> categories = sGroupPostRequestBean.getData().getGroupInfo().getCategories();
        List<List<IdNameBean>> subs = new ArrayList<>();

        for (GroupInfoBean.CategoryBean category : categories) {
            List<IdNameBean> idNameBeans = new ArrayList<>();
            if (category.getCategories() != null && category.getCategories().size() > 0) {
                for (GroupInfoBean.CategoryBean.SubCategoryBean subCategory : category.getCategories()) {
                    idNameBeans.add(new IdNameBean(subCategory.getId(), subCategory.getCategoryName()));
                }
            }
            subs.add(idNameBeans);
        }
        return subs;
    }

    public static void requestBBsPostData(Context context, String groupId, RequestCallback callback) {
        ProtocolFactory.getInstance().createProtocol(context)
                .setUrl(UrlManager.groupPostsConfigUrl(groupId))
                .setListener(new HttpResponseCallback<GroupPostRequestBean>(GroupPostRequestBean.class) {
                    @Override
                    public void onResponseClass(GroupPostRequestBean requestBean) {
                        super.onResponseClass(requestBean);
                        // When data is missing, the server message is shown, the callback gets
                        // false and the cache is left as it was.
                        if (requestBean.getData() == null) {
                            ToastUtils.showToast(requestBean.getMessage());
                            callback.onCallback(false);
                        } else {
                            sGroupPostRequestBean = requestBean;
                            callback.onCallback(true);
                        }
                    }

                    @Override
                    public void onErrorResponse(int errorCode, String errorMsg) {
                        super.onErrorResponse(errorCode, errorMsg);
                        callback.onCallback(false);
                    }
                })
                .execute();
    }

    /**
     * Receives true only when a response with data was stored.
     */
    public interface RequestCallback {
        void onCallback(boolean success);
    }
}
