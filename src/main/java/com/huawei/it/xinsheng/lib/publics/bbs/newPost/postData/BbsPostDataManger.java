/*
 * Caches the forum posting configuration and the user's nick list in static fields, and answers
 * section and tag lookups from that cache. requestBBsPostData stores the server response in
 * sBBsPostRequestBean. For sections where a tag is optional, it first adds a leading no-category
 * tag. The getters read that field, so they only give results after a response has arrived.
 * reqMyNickList replaces the stored Nick rows and keeps the REALNAME nick in sRealNick. Both
 * requests run asynchronously, and an error response leaves the cache unchanged.
 */
package com.huawei.it.xinsheng.lib.publics.bbs.newPost.postData;

import android.content.Context;

import com.huawei.hae.mcloud.bundle.log.MLog;
import com.huawei.it.xinsheng.lib.publics.R;
import com.huawei.it.xinsheng.lib.publics.bbs.bean.IdNameBean;
import com.huawei.it.xinsheng.lib.publics.publics.bean.TNickListResultObject;
import com.huawei.it.xinsheng.lib.publics.publics.config.UrlManager;
import com.huawei.it.xinsheng.lib.publics.publics.manager.db.DBService;
import com.huawei.it.xinsheng.lib.publics.publics.manager.db.bean.Nick;
import com.huawei.it.xinsheng.lib.publics.publics.xsutils.Parsers;

import app.component.protocol.publics.callback.impl.HttpResponseCallback;
import toast.ToastUtils;
import protocol.ProtocolFactory;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class BbsPostDataManger {
    /**
     * Last posting configuration response. It is null until requestBBsPostData gets a response,
     * and each later response replaces it, even one without data.
     */
    private static BbsPostRequestBean sBBsPostRequestBean;

    /**
     * First nick with mask type REALNAME from the latest non-empty nick list; it stays null until
     * one arrives.
     */
    private static Nick sRealNick;

    /**
     * Returns the section whose id equals the given id, or the first section when none match, so a
     * stale id still yields a usable section. Returns null when no response is cached or the
     * response has no sections. In that second case, status 55004 or 47000 also shows the matching
     * toast, and other statuses show nothing.
     */
    public static SectionBean getSectionById(Context context, long id) {
        if (sBBsPostRequestBean == null) {
            MLog.p("BbsPostDataManger", "getSectionById sBBsPostRequestBean == null");
            return null;
        }
        if (sBBsPostRequestBean.getData() == null || sBBsPostRequestBean.getData().getSectionList() == null ||
                sBBsPostRequestBean.getData().getSectionList().size() == 0) {

            if (sBBsPostRequestBean.getStatus().equals("55004")) {
                ToastUtils.showToast(context.getString(R.string.you_have_no_section_to_post));
            } else if (sBBsPostRequestBean.getStatus().equals("47000")) {
                ToastUtils.showToast(context.getString(R.string.you_have_no_right_to_post));
            }
            return null;
        }
        for (int i = 0; i < sBBsPostRequestBean.getData().getSectionList().size(); i++) {
            SectionBean bean = sBBsPostRequestBean.getData().getSectionList().get(i);
            if (bean.getId() == id) {
                return bean;
            }
        }
        return sBBsPostRequestBean.getData().getSectionList().get(0);
    }

    /**
     * Expects a cached response with a section list and an index within it; no bounds or null
     * checks are made here.
     */
    public static SectionBean getSectionByIndex(int index) {

        return sBBsPostRequestBean.getData().getSectionList().get(index);
    }

    /**
     * Builds one id/name pair per section in list order, turning the long id into a string, e.g.
     * id 12 becomes "12".
     */
    public static List<IdNameBean> getSectionItemIdNames() {
        List<IdNameBean> sectionItems = new ArrayList<>();
        for (SectionBean sectionBean : sBBsPostRequestBean.getData().getSectionList()) {
            sectionItems.add(new IdNameBean(sectionBean.getId() + "", sectionBean.getSectionName()));
        }
        return sectionItems;
    }

    /**
     * Returns one tag list per section, in the same order as getSectionItemIdNames, so outer index
     * i belongs to section i. getTags never returns null, so a section without tags gives an empty
     * inner list. The inner lists are new, but their IdNameBean elements are shared with the
     * cache.
     */
    public static List<List<IdNameBean>> getTagItemIdNames() {
        List<List<IdNameBean>> lists = new ArrayList<>();
        for (SectionBean sectionBean : sBBsPostRequestBean.getData().getSectionList()) {
            List<IdNameBean> tagItems = new ArrayList<>();
            lists.add(tagItems);
            tagItems.addAll(sectionBean.getTags());
        }
        return lists;
    }

    public static Nick getsRealNick() {
        return sRealNick;
    }

    /**
     * The response callback holds only a weak reference to the context, so a pending request does
     * not keep the context alive.
     */
    public static void reqMyNickList(Context context) {
        WeakReference<Context> contextRef = new WeakReference<>(context);
        ProtocolFactory.getInstance().createProtocol(contextRef.get())
                .setUrl(UrlManager.maskListUrl())
                .setListener(new HttpResponseCallback<JSONObject>(JSONObject.class) {
                    @Override
                    public void onResponseClass(JSONObject mJson) {
                        super.onResponseClass(mJson);

                        JSONObject data = mJson.optJSONObject("data");
                        if (data == null) {
                            return;
                        }

                        TNickListResultObject jsonBean = Parsers.getAllTNickListObj(data);
                        // An empty result list leaves both the database and sRealNick as they
                        // were.
                        if (jsonBean.getResultList().size() > 0) {
                            // Deleting before inserting makes the stored Nick rows exactly the
                            // received list.
                            DBService.get().deleteAll(Nick.class);
                            DBService.get().insertInTx(Nick.class, jsonBean.getResultList());
                            List<Nick> allTNickListObj = jsonBean.getResultList();
                            for (int i = 0; i < allTNickListObj.size(); i++) {
                                if (allTNickListObj.get(i).getMaskType().equals("REALNAME")) {
                                    // If the context has been collected, the loop runs to its end
                                    // without storing any REALNAME nick. Otherwise the first match
                                    // is stored and ends the callback.
                                    if (contextRef.get() != null) {
                                        sRealNick = allTNickListObj.get(i);
                                        return;
                                    }
                                }
                            }

                        }

                    }

                    @Override
                    public void onErrorResponse(int errorCode, String errorMsg) {
                        super.onErrorResponse(errorCode, errorMsg);
                    }
                })
                .execute();
    }

    public static void requestBBsPostData(Context context) {
        WeakReference<Context> contextRef = new WeakReference<>(context);
        ProtocolFactory.getInstance().createProtocol(contextRef.get())
                .setUrl(UrlManager.getPostPageUrl())
                .setListener(new HttpResponseCallback<BbsPostRequestBean>(BbsPostRequestBean.class) {
                    @Override
                    public void onResponseClass(BbsPostRequestBean requestBean) {
                        super.onResponseClass(requestBean);
                        // A response without data is still cached, so getSectionById can read its
                        // status and show the right message.
                        if (requestBean.getData() != null) {

                            sBBsPostRequestBean = requestBean;
                            List<SectionBean> sectionList = sBBsPostRequestBean.getData().getSectionList();
                            for (int i = 0; i < sectionList.size(); i++) {
                                List<IdNameBean> tags = sectionList.get(i).getTags();
                                if (tags != null && tags.size() != 0) {
                                    // Sections that require a tag keep only the server tags. For
                                    // example, server tags [A, B] with postTagRequired 0 become
                                    // [no-category, A, B], so index 0 now selects no category and
                                    // each server tag moves up one index.
                                    if (sectionList.get(i).getPostTagRequired() == 0) {//0选填1必填
                                        IdNameBean noType = new IdNameBean("", "无分类");//客户端在首位加入无分类，其余分类由服务端下发
                                        sectionList.get(i).getTags().add(0, noType);
                                    }
                                }
                            }
                        } else {
                            sBBsPostRequestBean = requestBean;
                        }
                    }

                    @Override
                    public void onErrorResponse(int errorCode, String errorMsg) {
                        super.onErrorResponse(errorCode, errorMsg);
                    }
                })
                .execute();
    }

}
