/*
 * Runs pre-publish checks against the server and reduces each outcome to one boolean sent through
 * RequestCallback. The three check methods build different URLs but share doCheckBeforeReq, which
 * reads raw JSON flags; requestBeforePost reads a BeforePostBean instead. When the server reports
 * a restriction, a PromptDialogNew asks the user whether to cancel or continue, and that answer
 * becomes the boolean. setRequestCallback has to be called before a response arrives, because
 * every result path calls mRequestCallback.
 */
package com.huawei.it.xinsheng.lib.publics.publics.request;

import android.content.Context;

import com.huawei.hae.mcloud.bundle.log.XLog;
import com.huawei.it.xinsheng.lib.publics.R;
import com.huawei.it.xinsheng.lib.publics.publics.base.dialog.simple.PromptDialogNew;
import com.huawei.it.xinsheng.lib.publics.publics.bean.BeforePostBean;
import com.huawei.it.xinsheng.lib.publics.publics.config.UrlManager;
import com.huawei.it.xinsheng.lib.publics.request.Requester;

import java.util.Locale;
import java.util.Map;

import org.json.JSONObject;

import toast.ToastUtils;
import app.utils.TimeUtils;

import app.component.protocol.publics.callback.impl.HttpResponseCallback;
import z.td.component.utils.TimeFormat;

public class BeforePostRequest {
    /**
     * Used for the requests, for resource strings and as the owner of every prompt dialog.
     */
    private Context mContext;
    /**
     * Receives the final yes/no for a check: true means publishing may go on.
     */
    private RequestCallback mRequestCallback;

    public BeforePostRequest(Context context) {
        mContext = context;
    }

    public void checkBeforePost(String boardId, String topicId) {
        String url = UrlManager.getPostPreCheckUrl(boardId, topicId);
        doCheckBeforeReq(url);
    }

    public void checkBeforeReply(String boardId, String topicId) {
        String url = UrlManager.getReplyPreCheckUrl(boardId, topicId);
        doCheckBeforeReq(url);
    }

    public void checkBeforeComments(String boardId, String articleId) {
        String url = UrlManager.getCommentsPreCheckUrl(boardId, articleId);
        doCheckBeforeReq(url);
    }

    /**
     * All three pre-checks end here. Server failures, missing data and user choices are all turned
     * into a single onCallback call.
     */
    private void doCheckBeforeReq(String url) {
        Requester.req(mContext, url, JSONObject.class, new HttpResponseCallback<JSONObject>(JSONObject.class) {
            @Override
            public void onResponseClass(JSONObject response) {
                super.onResponseClass(response);
                // optString turns a numeric 0 into "0", so a status sent as the number 0 or as the
                // string "0" both count as success.
                if ("0".equals(response.optString("status"))) {
                    JSONObject result = response.optJSONObject("data");
                    XLog.i("checkBeforePost", "result:" + result);
                    // A success response with no data object is treated as "do not publish".
                    if (result != null) {
                        // Both flags default to 0 when absent, so a missing flag means that
                        // restriction does not apply.
                        int estopFlag = result.optInt("estopFlag", 0);
                        int maskStringsFlag = result.optInt("maskStringsFlag", 0);
                        String estopDate = result.optString("estopDate", "");

                        // The estop check comes first. If both flags are 1, only the estop dialog
                        // is shown and the mask check is skipped.
                        if (estopFlag == 1) {
                            // estopDate is read as a long timestamp and formatted into the tip
                            // text. The two buttons offer cancel publish and continue publish.
                            PromptDialogNew pdn = new PromptDialogNew(mContext, 3,
                                    String.format(Locale.getDefault(), mContext.getString(R.string.befroe_board_estop_tip), TimeUtils.formatTimestampWith(Long.parseLong(estopDate), TimeFormat.yyyy_MM_dd_HH_mm_ss)), mContext.getString(R.string.str_cancel_publish), mContext.getString(R.string.str_continue_publish));
                            pdn.setOnPromptClickListener(new PromptDialogNew.OnPromptClickListener() {
                                @Override
                                public void onReplyClick(boolean isOK) {
                                    // The user's button choice is the final result: continue gives
                                    // true, cancel gives false.
                                    mRequestCallback.onCallback(isOK);
                                }
                            });
                            pdn.show();
                        } else if (maskStringsFlag == 1) {
                            PromptDialogNew pdn = new PromptDialogNew(mContext, 3,
                                    mContext.getString(R.string.str_befroe_post_mask_tip), mContext.getString(R.string.cancel), mContext.getString(R.string.str_continue_publish));
                            pdn.setOnPromptClickListener(new PromptDialogNew.OnPromptClickListener() {
                                @Override
                                public void onReplyClick(boolean isOK) {
                                    mRequestCallback.onCallback(isOK);
                                }
                            });
                            pdn.show();
                        } else {
                            // Neither flag is set, so publishing goes on without any prompt.
                            mRequestCallback.onCallback(true);
                        }
                    } else {
                        mRequestCallback.onCallback(false);
                    }
                } else {
                    // A non-zero status shows the server's message and blocks the post.
                    ToastUtils.showToast(response.optString("message"));
                    mRequestCallback.onCallback(false);
                }
            }

            @Override
            public void onErrorResponse(int status, String msg) {
                super.onErrorResponse(status, msg);
                XLog.w("checkBeforePost onErrorResponse", "msg:" + msg);
                // A transport or HTTP failure blocks the post; the caller is told before the toast
                // appears.
                mRequestCallback.onCallback(false);
                ToastUtils.showToast(msg);
            }
        });
    }

    /**
     * The caller's params are built into the forum/beforePost mobile URL rather than sent as a
     * body.
     */
    public void requestBeforePost(Map<String, String> params) {
        String posApi = UrlManager.phpUrlMobile("forum", "beforePost", params);
        Requester.req(mContext, posApi, BeforePostBean.class, new HttpResponseCallback<BeforePostBean>(BeforePostBean.class) {
            @Override
            public void onResponseClass(BeforePostBean response) {
                super.onResponseClass(response);
                // A maskStatus of "1" or "2" triggers the mask prompt, and all three of its texts
                // come from the server.
                if (response.result.maskSeries.maskStatus.equals("1") ||
                        response.result.maskSeries.maskStatus.equals("2")) {
                    PromptDialogNew pdn = new PromptDialogNew(mContext, 3,
                            response.result.maskSeries.promptStr, response.result.maskSeries.cancelStr,
                            response.result.maskSeries.submitStr);
                    pdn.setOnPromptClickListener(new PromptDialogNew.OnPromptClickListener() {
                        @Override
                        public void onReplyClick(boolean isOK) {
                            // Confirming the mask prompt while estopStatus is also "1" chains a
                            // second estop prompt, whose answer then decides the result.
                            // Cancelling the mask prompt ends with false right away.
                            if (isOK && response.result.needEstop.estopStatus.equals("1")) {
                                showEstopPromptDialog(response.result.needEstop);
                            } else {
                                mRequestCallback.onCallback(isOK);
                            }
                        }
                    });
                    pdn.show();
                } else if (response.result.needEstop.estopStatus.equals("1")) {
                    showEstopPromptDialog(response.result.needEstop);
                } else {
                    // Neither condition applies, so publishing may go on.
                    mRequestCallback.onCallback(true);
                }
            }

            @Override
            public void onErrorResponse(int status, String msg) {
                super.onErrorResponse(status, msg);
            }
        });
    }

    /**
     * Shows the estop prompt with server-supplied texts and forwards the user's choice as the
     * final result.
     */
    private void showEstopPromptDialog(BeforePostBean.NeedEstop needEstop) {
        PromptDialogNew pdn = new PromptDialogNew(mContext, 3,
                needEstop.promptStr, needEstop.cancelStr,
                needEstop.submitStr);
        pdn.setOnPromptClickListener(new PromptDialogNew.OnPromptClickListener() {
            @Override
            public void onReplyClick(boolean isOK) {
                mRequestCallback.onCallback(isOK);
            }
        });
        pdn.show();
    }

    /**
     * Must be set before any check or request is started, since every outcome is delivered here.
     */
    public void setRequestCallback(RequestCallback requestCallback) {
        mRequestCallback = requestCallback;
    }

    /**
     * Called once per completed check, with the go/no-go decision.
     */
    public interface RequestCallback {
        void onCallback(boolean isOK);
    }
}
