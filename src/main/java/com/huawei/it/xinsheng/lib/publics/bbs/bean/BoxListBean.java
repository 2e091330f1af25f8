/*
 * Converts a server reply into the ModuleResultObject that the post lists use; the reply's data
 * object holds a pinned list and a regular list. parse2ModuleResultObject puts the pinned entries
 * ahead of the regular ones. It then turns each ListItemBean into a ModuleResultWapper, copying
 * ids, counts, author, activity, image and video data. status and message travel with the reply,
 * but the conversion reads only data.
 */
package com.huawei.it.xinsheng.lib.publics.bbs.bean;

import com.huawei.it.xinsheng.lib.publics.publics.config.ParseUtils;

import java.util.ArrayList;
import java.util.List;

import app.utils.TimeUtils;

import com.huawei.it.xinsheng.news.bean.BaseBean;

public class BoxListBean extends BaseBean {

    private String status;
    private String message;
    private DataDTO data;

    public String getStatus() {
        return status;
    }

    public String getMessage() {
        return message;
    }

    public DataDTO getData() {
        return data;
    }


    /**
     * Returns null when data is absent, and an empty result object when both lists are absent.
     * Otherwise it returns one wrapper per item in list order, with pinned items first.
     */
    public ModuleResultObject parse2ModuleResultObject() {
        ModuleResultObject moduleResultObject = new ModuleResultObject();
        if (getData() == null) {
            return null;
        }

        // pinned posts first, followed by the regular list
        if (getData().topList != null && getData().list != null) {
            // addAll changes the bean's own topList in place, so a second call would append list
            // to it again.
            getData().topList.addAll(getData().list);
        }
        // Picks topList when present, which by now holds both lists if both were set, and list
        // otherwise; e.g. topList [A] and list [B, C] give A, B, C.
        final List<ListItemBean> response = getData().topList != null ? getData().topList : getData().list;
        if (response == null)
            return moduleResultObject;

        for (int i = 0; i < response.size(); i++) {
            ListItemBean result = response.get(i);
            ModuleResultWapper moduleResult = new ModuleResultWapper();
            moduleResult.setTid(result.getPostId());
            moduleResult.setTitle(result.getTitle());
            if (result.getAuthor() != null) {
                // Organization authors are flagged as public users with the string "1"; any other
                // mask type leaves the flag unset here.
                if (result.getAuthor().getMaskType().equals("ORGANIZATION")) {
                    moduleResult.setIsPubUser("1");
                }
                moduleResult.setMaskName(result.getAuthor().getMaskName());
                moduleResult.setFaceurl(result.getAuthor().getMaskAvatarUrl());
            }
            if (result.getActivity() != null) {
                ModuleResult.ActivityCardInfo activity = new ModuleResult.ActivityCardInfo();
                activity.setStatus(result.getActivity().getStatus());
                // Activity times and entry counts arrive as strings and are converted with
                // ParseUtils into the long and int fields of the card info.
                activity.setEndTime(ParseUtils.parseLong(result.getActivity().getEndTime()));
                activity.setStartTime(ParseUtils.parseLong(result.getActivity().getStartTime()));
                activity.setFullEntry(ParseUtils.parseInt(result.getActivity().getFullEntry()));
                activity.setNumEntry(ParseUtils.parseInt(result.getActivity().getNumEntry()));
                moduleResult.setActivity(activity);
            }
            moduleResult.templateType = result.getTemplateType();
            // Concatenating with "" turns the int vote count, and the string view and comment
            // counts, into strings; a null string count becomes the text "null".
            moduleResult.setVoteCount(result.getVoteCount() + "");
            moduleResult.setViewCount(result.getViewCount() + "");
            moduleResult.setReplyCount(result.getCommentCount() + "");
            moduleResult.setCreateTime(TimeUtils.formatDateString(result.getCreationDate()));
            moduleResult.imageType = result.getImageType();
            // Server image type 2 is stored as 4; a post with a video is set to 2 further down, so
            // a video post ends at 2 whatever its image type.
            if (moduleResult.imageType == 2) {
                moduleResult.imageType = 4;
            }
            moduleResult.h5Url = result.getH5Url();
            moduleResult.setUrl(result.getUrl());
            List<AttachResult> attachResults = new ArrayList<>();
            // Each image becomes one attachment whose full and thumbnail URLs are both the image
            // URL.
            for (int j = 0; j < result.getImages().size(); j++) {
                AttachResult attachResult = new AttachResult();
                attachResult.setExtension(result.getImages().get(j).getExtension());
                attachResult.setUrl(result.getImages().get(j).getUrl());
                attachResult.setThumb_url(result.getImages().get(j).getUrl());
                attachResults.add(attachResult);
            }

            moduleResult.setAttach(attachResults);
            // A video overrides the card: it gets template "11" and image type 2. Its image
            // attachments are dropped for one entry that holds the video cover as both URL and
            // thumbnail.
            if (result.getVideo() != null) {
                moduleResult.templateType = "11";
                attachResults.clear();
                moduleResult.videoLength = result.getVideo().getTotalTime();
                moduleResult.imageType = 2;
                AttachResult videoResult = new AttachResult();
                videoResult.setUrl(result.getVideo().getImgUrl());
                videoResult.setThumb_url(result.getVideo().getImgUrl());
                attachResults.add(videoResult);
                moduleResult.setAttach(attachResults);
            }

            moduleResult.setTopicType(response.get(i).getPostType());
            moduleResult.setHide(result.getIsHide() + "");
            moduleResult.expire_status = result.getExpireStatus() + "";
            moduleResult.isSinking = result.isSinking();
            // Creation and last comment dates go through string concatenation, so absent dates are
            // stored as the text "null".
            moduleResult.setLastTidcTime(result.getCreationDate() + "");
            moduleResult.setLastTidrTime(result.getLastCommentDate() + "");
            // The class name is set to a single space, not an empty string.
            moduleResult.setTclassName(" ");
            moduleResult.setVoiceUrl(result.getVoiceUrl());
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

    public void setData(DataDTO data) {
        this.data = data;
    }

    /**
     * Wraps the two item lists the reply carries; either may be null.
     */
    public static class DataDTO extends BaseBean {
        private List<ListItemBean> list;
        private List<ListItemBean> topList;

        public List<ListItemBean> getList() {
            return list;
        }

        public List<ListItemBean> getTopList() {
            return topList;
        }

        public void setList(List<ListItemBean> list) {
            this.list = list;
        }

        public void setTopList(List<ListItemBean> topList) {
            this.topList = topList;
        }


    }
}
