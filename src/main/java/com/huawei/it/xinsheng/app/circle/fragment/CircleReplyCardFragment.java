/*
 * Runs the reply screen for a circle post on top of the shared BBS reply fragment, from loading
 * limits through sending to returning the result. onCreate loads circle-wide settings that cap
 * attachments. initDraftData reads the group id and reply flag from the launching intent into the
 * shared result object. initViewData fills the sender name and quoted text, hides entry icons for
 * comment or PK replies, and fetches group permissions, closing the activity if that fails.
 * onConfirm runs a pre-post check before sending. requestData posts the reply and stores the
 * returned pid and attachments, which onSucceed hands back to the caller or uses to open the post
 * details.
 */
package com.huawei.it.xinsheng.app.circle.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.huawei.his.uem.sdk.UemTracker;
import com.huawei.it.xinsheng.app.circle.R;
import com.huawei.it.xinsheng.app.circle.bean.CircleGlobalInfoBean;
import com.huawei.it.xinsheng.app.circle.bean.CircleInfoBean;
import com.huawei.it.xinsheng.lib.publics.app.cache.CircleCache;
import com.huawei.it.xinsheng.lib.publics.bbs.fragment.BBSReplyCardFragment;
import com.huawei.it.xinsheng.lib.publics.bbs.util.PostType;
import com.huawei.it.xinsheng.lib.publics.mine.bean.DraftResult;
import com.huawei.it.xinsheng.lib.publics.publics.config.NickInfo;
import com.huawei.it.xinsheng.lib.publics.publics.config.ParseUtils;
import com.huawei.it.xinsheng.lib.publics.publics.config.SystemInfo;
import com.huawei.it.xinsheng.lib.publics.publics.config.UserInfo;
import com.huawei.it.xinsheng.lib.publics.publics.request.BeforePostRequest;
import com.huawei.it.xinsheng.lib.publics.publics.xsutils.EditUtils;
import com.huawei.it.xinsheng.lib.publics.publics.xsutils.IntegralManager;
import com.huawei.it.xinsheng.lib.publics.request.Requester;
import com.huawei.it.xinsheng.lib.publics.widget.face.ExpressionManager;

import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

import app.circle.request.CircleTypeLoader;
import app.circle.request.CircleUrls;

import app.utils.StringUtils2;
import app.utils.JsonUtils;

import toast.ToastUtils;

import app.component.protocol.publics.callback.impl.HttpResponseCallback;
import z.td.component.utils.Logger2;

/**
 * 圈子帖子回复
 *
 */

public class CircleReplyCardFragment extends BBSReplyCardFragment
{
    /**
     * Filled only by the requestCircleTypeList response; stays null until that arrives or if
     * parsing yields null, and then no attachment limits are applied.
     */
    private CircleGlobalInfoBean circleGlobalInfoBean; // 全局的分类信息
    /**
     * Read from the "gid" intent extra; used when sending, when opening the nick list and when
     * opening the post details after a draft-box reply.
     */
    protected String groupId;
    /**
     * Only the value "1" has an effect: it hides the @, attachment and photo icons.
     */
    private String isReply;//是否为回复

    public CircleReplyCardFragment()
    {
        // Written into saved drafts as their type.
        ttype = 1;
    }

    /**
     * Snapshots the attachment paths and clears attachArray, so onSucceed reports only the attach
     * array set by this send's response.
     */
    private void performhandleConfirmEvent()
    {
        attachList = fileContainer.getAttachPathArray();
        attachArray = null;
        sendPost("group", groupId);
    }

    @Override
    public String getContent()
    {
        // With input "ok" and adduction "\nquote" (the newline added by initAdductionView) the
        // result is "ok\nquote"; this full text goes into the result intent.
        String content = EditUtils.getText(contentInput);
        if (!TextUtils.isEmpty(adduction))
        {
            content += adduction;
        }
        return content;
    }

    @Override
    public int getLayoutId()
    {
        return R.layout.fragment_circle_replycard;
    }

    @Override
    public Map<String, String> getParams(List<String> idList)
    {
        // Builds the same text as getContent, then URL-encodes it for the reply URL.
        StringBuilder content = new StringBuilder(EditUtils.getText(contentInput));
        if (!TextUtils.isEmpty(adduction))
        {
            content.append(adduction);
        }
        Map<String, String> params = new HashMap<>();
        params.put("attachId", getAttachInfo(idList));
        params.put("content", StringUtils2.encodeUrl(content.toString()));
        params.put("tid", result.getTid());
        // The device label is derived from the current mask id.
        params.put("mModel", SystemInfo.getDeviceName(result.getMaskId()));
        params.put("maskId", result.getMaskId());
        params.put("maskName", result.getMaskName());
        // Carries the PK flag; a non-empty value also hides the extra input icons in initViewData.
        params.put("pk",mPkYesOrNo);
        return params;
    }


    @Override
    public void initAdductionView()
    {
        // The quote is displayed with face spans first, then gets a leading newline, so the view
        // shows no blank line while the sent content places the quote on its own line.
        if (!TextUtils.isEmpty(adduction))
        {
            TextView adductionView = root.findViewById(R.id.tv_sadduction);
            adductionView.setText(ExpressionManager.handleFaceSpannable(adductionView, adduction));
            adductionView.setVisibility(View.VISIBLE);
            adduction = TextUtils.concat("\n", adduction).toString();
        }
    }

    @Override
    public View initContentView(Bundle savedInstanceState)
    {
        root = inflate(getLayoutId());
        sendByView = root.findViewById(R.id.send_by);
        contentInput = root.findViewById(R.id.input_content_send_post_bbs);
        // Runs once contentInput has been looked up, since it checks that view.
        checkContentInput();
        fileContainer = root.findViewById(R.id.file_container);
        fileContainer.setFragment(this);
        keyBoardView = root.findViewById(R.id.face_layout);
        keyBoardView.setEditTextView(contentInput);
        // Focus is requested 100 ms later instead of immediately.
        contentInput.postDelayed(new Runnable()
        {
            @Override
            public void run()
            {
                contentInput.requestFocus();
            }
        }, 100);
        return root;
    }

    @Override
    public void initDraftData()
    {
        Intent intent = getActivity().getIntent();
        groupId = intent.getStringExtra("gid");
        // Seeds the shared result with the card, forum, topic class, group and current mask; the
        // tid and mask set here feed getParams and the pre-post check.
        result.setTid(cardId);
        result.setFid(defaultFid);
        result.setTclass(defaultTClass);
        result.setGid(groupId);
        result.setMaskId(NickInfo.getMaskId());
        result.setMaskName(NickInfo.getMaskName());
        isReply = intent.getStringExtra("isReply");
    }

    @Override
    public void initViewData()
    {
        super.initViewData();
        String faceUrl = NickInfo.getMaskIcon();
        // Real-name posting shows the true name; otherwise the current nickname is shown.
        if (isTrueName || realNameReply)
        {
            sendByView.setValue(NickInfo.queryTrueName());
        } else
        {
            //匿名回复
            sendByView.setValue(NickInfo.getCurNick());
        }

        this.faceUrl = faceUrl;
        adduction = getActivity().getIntent().getStringExtra("adduction_content");
        // Must follow the layout setup, since it acts on fileContainer.
        updateAuthority();
        //回复评论或PK回复时 隐藏@、附件和图片入口
        if ("1".equals(isReply) || !TextUtils.isEmpty(mPkYesOrNo))
        {
            keyBoardView.setAtIconVisible(View.GONE);
            keyBoardView.setAttachIconVisible(View.GONE);
            keyBoardView.setPhotoIconVisible(View.GONE);
        }
        // Uses the gid stored by initDraftData.
        requestGroupInfo(result.getGid());
    }

    @Override
    public boolean isValid(boolean showToast)
    {
        return isContentValid(showToast);
    }

    @Override
    public void onConfirm()
    {
        // Validation failure stops here; otherwise the pre-post check with type "2" runs, and
        // sending starts only if it allows posting.
        if (!isValid(true)) return;
        final BeforePostRequest.RequestCallback beforePostCallback = new BeforePostRequest.RequestCallback()
        {
            @Override
            public void onCallback(boolean allowPost)
            {
                if (!allowPost) return;
                performhandleConfirmEvent();
            }
        };
        BeforePostRequest request = new BeforePostRequest(getContext());
        request.setRequestCallback(beforePostCallback);
        Map<String, String> params = new HashMap<>();
        params.put("actionApp", "group");
        params.put("actionType", "reply");
        params.put("maskId", result.getMaskId());
        params.put("tid", result.getTid());
        params.put("type", "2");
        request.requestBeforePost(params);
    }

    /**
     * 获取分类
     */
    private void requestCircleTypeList()
    {
        CircleTypeLoader.load(getActivity(), new HttpResponseCallback<JSONObject>()
        {
            @Override
            public void onResponseClass(JSONObject rootObj)
            {
                super.onResponseClass(rootObj);
                // Reads the "global" object of the response.
                circleGlobalInfoBean = CircleGlobalInfoBean.valueOf(rootObj.optJSONObject("global"));
                if (circleGlobalInfoBean != null)
                {
                    fileContainer.setMaxNum(circleGlobalInfoBean.getAttach_limit());
                    // The allowed size is multiplied by 1024 before use, so 2048 becomes 2097152.
                    setFaceListener(circleGlobalInfoBean.getAttach_limit(),
                            circleGlobalInfoBean.getBbs_attach_allow(),
                            circleGlobalInfoBean.getAttach_allow_size() * 1024);
                }
            }

            @Override
            public void onErrorResponse(int statusCode, String metaError)
            {
                super.onErrorResponse(statusCode, metaError);
                // A failure only shows the server message; the screen stays open without limits.
                ToastUtils.showToast(metaError);
            }
        });
    }

    /**
     * 查看圈子成员和权限
     */
    private void requestGroupInfo(final String gid)
    {
        // On success the group's permissions are cached under gid.
        String groupInfoUrl = CircleUrls.groupInfoUrl(gid);
        Requester.reqJson(getContext(), groupInfoUrl, new HttpResponseCallback<JSONObject>()
        {
            @Override
            public void onResponseClass(JSONObject json)
            {
                super.onResponseClass(json);
                CircleInfoBean circleBean = JsonUtils.parseObject(json.optString("result"),
                        CircleInfoBean.class);
                CircleCache.put(gid, circleBean.getPopedoms());
            }

            @Override
            public void onErrorResponse(int statusCode, String metaError)
            {
                super.onErrorResponse(statusCode, metaError);
                ToastUtils.showToast(R.string.failed_to_request_data);
                // Without the group data the reply cannot continue, so the hosting activity is
                // closed.
                getActivity().finish();
            }
        });
    }

    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        // Started at creation so the limits can arrive before the user attaches files.
        requestCircleTypeList();
    }

    @Override
    public void onSucceed(String relMsg, String metaMessage)
    {
        IntegralManager.toast();
        // Draft-box replies open the post details, with the topic type mapped from the saved
        // numeric type; other replies return their data to the caller.
        if (isFromDraftBox)
        {
            String destTclass = PostType.getTopicType(ParseUtils.parseInt(result.getType()));
            openCardDetails(metaMessage, result.getTid(), groupId, destTclass);
        } else
        {
            Intent intent = new Intent();
            intent.putExtra("pid", pid);
            intent.putExtra("content", getContent());
            intent.putExtra("uid", result.getUid());
            intent.putExtra("maskId", result.getMaskId());
            intent.putExtra("maskName", result.getMaskName());
            intent.putExtra("faceUrl", faceUrl);
            intent.putStringArrayListExtra("attach", attachList);
            // hasChoose is added only when the PK flag is non-null.
            if(mPkYesOrNo!= null)
            intent.putExtra("hasChoose",hasChoose);
            // Falls back to an empty string when no attach array was returned.
            intent.putExtra("attachStr", attachArray != null ? attachArray.toString(): "");
            getActivity().setResult(Activity.RESULT_OK, intent);
        }
        // Runs on both paths.
        finish();
    }

    @Override
    public void requestData(List<String> idList)
    {
        HttpResponseCallback<JSONObject> callBack = new HttpResponseCallback<JSONObject>()
        {
            @Override
            public void onResponseClass(JSONObject rootJson)
            {
                super.onResponseClass(rootJson);
                // Stored in fields that onSucceed reads for the result intent.
                pid = rootJson.optString("pid");
                attachArray = rootJson.optJSONArray("attach");
                String relMsg = rootJson.toString();
                // Only non-empty response text goes to handleSuccess.
                if (!TextUtils.isEmpty(relMsg))
                {
                    handleSuccess(relMsg);
                }
            }

            @Override
            public void onErrorResponse(int statusCode, String metaError)
            {
                super.onErrorResponse(statusCode, metaError);
                handleFailed(metaError);
            }
        };
        // The whole parameter map is folded into the reply URL.
        String url = CircleUrls.replyUrl(getParams(idList));
        Requester.reqJson(getContext(), url, callBack);
    }

    @Override
    public void saveTo(DraftResult draftResult)
    {
        // The draft stores only the typed text, without the quoted adduction, so reopening the
        // draft does not duplicate the quote.
        draftResult.setMarkType("1");
        draftResult.setTitle(cardTitle);
        draftResult.setContent(EditUtils.getText(contentInput));
        // "-2" is the fallback user id passed when none is available.
        draftResult.setUid(UserInfo.getUserId("-2"));
        draftResult.setType(String.valueOf(ttype));
        // The creation time is saved in epoch milliseconds.
        draftResult.setcTime(String.valueOf(new Date().getTime()));
        // The mask comes from the sender view, which may differ from the one set in initDraftData
        // after the user switches nicknames.
        draftResult.setMaskId(sendByView.getMaskId());
        draftResult.setMaskName(sendByView.getMaskName());
        fileContainer.saveAttachPaths(draftResult);
    }

    @Override
    public void setFaceListener()
    {
        super.setFaceListener();
        // Re-shows the attachment icon after the base setup; initViewData can still hide it later
        // for comment or PK replies.
        keyBoardView.setAttachIconVisible(View.VISIBLE);
    }

    @Override
    public void setSendByListener()
    {
        sendByView.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                UemTracker.trackEvent(v);
                Logger2.debug(TAG, "View onClick: sendByView");
                // Opens nickname selection scoped to this group and post, starting from the mask
                // currently shown.
                openNickListGroupReply(sendByView.getMaskId(), groupId, result.getTid());
            }
        });
    }

    @Override
    public void updateAuthority()
    {
        // Permission changes only refresh the attachment container's visibility.
        fileContainer.updateVisible();
    }
}
