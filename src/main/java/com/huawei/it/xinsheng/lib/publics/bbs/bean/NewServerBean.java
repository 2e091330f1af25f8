/*
 * Converts a server reply whose data is a flat list of ListItemBean posts into a
 * ModuleResultObject of ModuleResultWapper cards. parse2ModuleResultObject follows much the same
 * field mapping as BoxListBean, but it has no pinned list to merge. It returns an empty result
 * rather than null when data is absent, and passes view and reply counts through unchanged.
 */
package com.huawei.it.xinsheng.lib.publics.bbs.bean;

import com.huawei.it.xinsheng.lib.publics.publics.config.ParseUtils;

import java.util.ArrayList;
import java.util.List;

import app.utils.TimeUtils;

import com.huawei.it.xinsheng.news.bean.BaseBean;

public class NewServerBean extends BaseBean {

    private String status;
    private String message;
    private List<ListItemBean> data;


    public String getStatus() {
        return status;
    }

    public String getMessage() {
        return message;
    }

    public List<ListItemBean> getData() {
        return data;
    }


    /**
     * Builds one card per item in list order; it leaves data unchanged, so calling it again builds
     * fresh cards from the same items.
     */
    public ModuleResultObject parse2ModuleResultObject() {
        ModuleResultObject moduleResultObject = new ModuleResultObject();
        if (data == null) {
            // An absent list gives an empty result object, never null.
            return moduleResultObject;
        }
        for (int i = 0; i < data.size(); i++) {
            ListItemBean result = data.get(i);
            ModuleResultWapper moduleResult = new ModuleResultWapper();
            moduleResult.setTid(result.getPostId());
            moduleResult.setTitle(result.getTitle());
            moduleResult.templateType = result.getTemplateType();
            // View and reply counts are copied as the raw strings, so a null count stays null on
            // the card.
            moduleResult.setViewCount(result.getViewCount());
            moduleResult.setReplyCount(result.getCommentCount());
            moduleResult.setCreateTime(TimeUtils.formatDateString(result.getCreationDate()));
            moduleResult.h5Url = result.getH5Url();
            moduleResult.setUrl(result.getUrl());
            if (result.getAuthor() != null) {
                // Organization authors get the public user flag "1"; other mask types leave it
                // unset.
                if (result.getAuthor().getMaskType().equals("ORGANIZATION")) {
                    moduleResult.setIsPubUser("1");
                }
                moduleResult.setMaskName(result.getAuthor().getMaskName());
                moduleResult.setFaceurl(result.getAuthor().getMaskAvatarUrl());
            }
            if (result.getActivity() != null) {
                ModuleResult.ActivityCardInfo activity = new ModuleResult.ActivityCardInfo();
                activity.setStatus(result.getActivity().getStatus());
                // Activity strings are parsed by ParseUtils into the long times and int entry
                // counts of the card info.
                activity.setEndTime(ParseUtils.parseLong(result.getActivity().getEndTime()));
                activity.setStartTime(ParseUtils.parseLong(result.getActivity().getStartTime()));
                activity.setFullEntry(ParseUtils.parseInt(result.getActivity().getFullEntry()));
                activity.setNumEntry(ParseUtils.parseInt(result.getActivity().getNumEntry()));
                moduleResult.setActivity(activity);
            }
            moduleResult.setVoteCount(result.getVoteCount() + "");
            moduleResult.imageType = result.getImageType();
            // Image type 2 becomes 4; unlike BoxListBean, the video branch below does not reset
            // the type, so a video post keeps 4 or whatever other type it had.
            if (moduleResult.imageType == 2) {
                moduleResult.imageType = 4;
            }
            List<AttachResult> attachResults = new ArrayList<>();
            // Every image yields one attachment with the image URL as both full and thumbnail URL.
            for (int j = 0; j < result.getImages().size(); j++) {
                AttachResult attachResult = new AttachResult();
                attachResult.setExtension(result.getImages().get(j).getExtension());
                attachResult.setUrl(result.getImages().get(j).getUrl());
                attachResult.setThumb_url(result.getImages().get(j).getUrl());
                attachResults.add(attachResult);
            }

            moduleResult.setAttach(attachResults);
            // A video switches the template to "11" and replaces the image attachments with a
            // single cover entry; e.g. three images plus a video leave one attachment.
            if (result.getVideo() != null) {
                moduleResult.templateType = "11";
                attachResults.clear();
                moduleResult.videoLength = result.getVideo().getTotalTime();
                AttachResult videoResult = new AttachResult();
                videoResult.setUrl(result.getVideo().getImgUrl());
                videoResult.setThumb_url(result.getVideo().getImgUrl());
                attachResults.add(videoResult);
                moduleResult.setAttach(attachResults);
            }

            moduleResult.setHide(result.getIsHide() + "");
            moduleResult.expire_status = result.getExpireStatus() + "";
            moduleResult.isSinking = result.isSinking();
            // Dates are concatenated with "", so an absent date becomes the text "null".
            moduleResult.setLastTidcTime(result.getCreationDate() + "");
            moduleResult.setLastTidrTime(result.getLastCommentDate() + "");
            moduleResult.setTopicType(result.getPostType());
            // The class name is set to a single space, not an empty string.
            moduleResult.setTclassName(" ");
            moduleResult.setVoiceUrl(result.getVoiceUrl());
            // Of the two parsers, only this one copies the large image style value onto the card.
            moduleResult.mobilePostListShowLargeImageStyle = result.getMobilePostListShowLargeImageStyle();
            moduleResultObject.result.add(moduleResult);
        }
        return moduleResultObject;
    }


    public void setStatus(String status) {
        this.status = status;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public void setData(List<ListItemBean> data) {
        this.data = data;
    }

}
