/*
 * Describes one vote subject: its title, its option type (one of the three type constants), how
 * many options may be chosen, and the option list. audioPaths and voteImages walk the options to
 * collect the non-empty audio and image addresses, each filtered by the type. toString serializes
 * the whole bean to JSON.
 */
package com.huawei.it.xinsheng.lib.publics.bbs.bean;

import android.text.TextUtils;

import com.huawei.it.xinsheng.lib.publics.widget.picselect.PhotoBean;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import app.utils.JsonUtils;

public class VoteSubjectBean implements Serializable {
    private static final long serialVersionUID = 1487219496590003191L;

    public final static String VOTE_TYPE_TEXT = "TEXT";
    public final static String VOTE_TYPE_IMAGE = "IMAGE";
    public final static String VOTE_TYPE_AUDIO = "AUDIO";

    //主题名称
    private String subject;

    //投票类型（ TEXT，IMAGE，AUDIO）
    private String type;

    //可选数
    private int optionNum;

    //选项列表
    private List<VoteItemBean> options;

    public VoteSubjectBean() {
    }

    public VoteSubjectBean(String type, String subject, int optionNum, List<VoteItemBean> options) {
        this.subject = subject;
        this.optionNum = optionNum;
        this.options = options;
        this.type = type;
    }

    /**
     * Copies the array into a fresh ArrayList, so later changes to the array do not reach the
     * bean; the List overload below keeps the caller's own list instead.
     */
    public void setOptions(VoteItemBean[] options) {
        this.options = new ArrayList<>();
        for (VoteItemBean ib : options)
            this.options.add(ib);
    }

    public void setOptions(List<VoteItemBean> options) {
        this.options = options;
    }

    /**
     * Returns an empty list unless type is AUDIO. Both type and options must be non-null here, or
     * the calls on them throw NullPointerException. Example: audio URLs "a", "" and null give just
     * ["a"].
     */
    public List<String> audioPaths() {
        List<String> pathList = new ArrayList<>();
        if (type.equals(VOTE_TYPE_AUDIO)) {
            int len = options.size();
            for (int i = 0; i < len; i++) {
                VoteItemBean vb = options.get(i);
                String path = vb.getAudioUrl();
                if (!TextUtils.isEmpty(path))
                    pathList.add(path);
            }
        }
        return pathList;
    }

    public int getOptionNum() {
        return optionNum;
    }

    public List<VoteItemBean> getOptions() {
        return options;
    }

    public String getSubject() {
        return subject;
    }

    public String getType() {
        return type;
    }

    public void setOptionNum(int optionNum) {
        this.optionNum = optionNum;
    }

    public void setSubject(String subject) {
        this.subject = subject;
    }

    public void setType(String type) {
        this.type = type;
    }

    @Override
    public String toString() {
        return JsonUtils.toJsonFast(this);
    }

    /**
     * TEXT subjects give an empty list. For IMAGE and AUDIO, each non-empty image URL becomes a
     * new PhotoBean in option order, with the same null rules as audioPaths.
     */
    public List<PhotoBean> voteImages() {
        List<PhotoBean> pathList = new ArrayList<>();
        if (type.equals(VOTE_TYPE_IMAGE) || type.equals(VOTE_TYPE_AUDIO)) {// 带语音的投票主题可能也带有图片
            int len = options.size();
            for (int i = 0; i < len; i++) {
                VoteItemBean vb = options.get(i);
                String path = vb.getImageUrl();
                if (!TextUtils.isEmpty(path))
                    pathList.add(new PhotoBean(path));
            }
        }
        return pathList;
    }

}
