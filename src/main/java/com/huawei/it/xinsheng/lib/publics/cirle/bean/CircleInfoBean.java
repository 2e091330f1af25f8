/*
 * Holds a circle's profile, permission entries, plug-in entries and posting identity as mutable
 * beans extending BaseBean. CircleInfoBean groups these parts. CircleInfo carries the profile text
 * and the join state, from which its join helpers derive booleans. CircleInfoWarpperBean wraps one
 * CircleInfoBean and forwards its getters and join checks to result.info and result's lists,
 * reading those fields directly. CirclePostInfo links to a CircleMask, and CirclePlugInfo
 * describes one plug-in.
 */
package com.huawei.it.xinsheng.lib.publics.cirle.bean;

import java.util.ArrayList;
import java.util.List;

import com.huawei.it.xinsheng.news.bean.BaseBean;

public class CircleInfoBean extends BaseBean {

    /**
     * Starts non-null, as do both lists, so the wrapper's forwarding getters work before any data
     * is set; allowPostInfo alone starts null.
     */
    private CircleInfo info = new CircleInfo();
    private List<CirclePopedomsResult> popedoms = new ArrayList<>();
    private List<CirclePlugInfo> plug = new ArrayList<>();
    /**
     * Null until setAllowPostInfo is called.
     */
    private CirclePostInfo allowPostInfo;

    public CirclePostInfo getAllowPostInfo() {
        return allowPostInfo;
    }

    public CircleInfo getInfo() {
        return info;
    }

    /**
     * Returns the live list, so changes made by callers show up in this bean.
     */
    public List<CirclePlugInfo> getPlug() {
        return plug;
    }

    public List<CirclePopedomsResult> getPopedoms() {
        return popedoms;
    }

    public void setAllowPostInfo(CirclePostInfo allowPostInfo) {
        this.allowPostInfo = allowPostInfo;
    }

    public void setInfo(CircleInfo info) {
        this.info = info;
    }

    /**
     * Replaces the list reference; the wrapper reads this field directly, so getPlugInfo then sees
     * the new list.
     */
    public void setPlug(List<CirclePlugInfo> plug) {
        this.plug = plug;
    }

    /**
     * The wrapper's getListPopedom returns whatever list is stored here.
     */
    public void setPopedoms(List<CirclePopedomsResult> popedoms) {
        this.popedoms = popedoms;
    }

    public static class CircleInfo extends BaseBean {
        private String description;//圈子综合简介
        private String isAttention;// 加入状态：0：未加入 1：已加入 2：未审核 3：实名认证用户显示匿名身份
        private String isTrueName;// 用户身份

        private String logoBig;
        private String logoSmall;
        private String name;
        private String simpleDescription;// 圈子简介
        private String style;
        private String visitType;

        public String getDescription() {
            return description;
        }

        public String getIsAttention() {
            return isAttention;
        }

        public String getIsTrueName() {
            return isTrueName;
        }

        public String getLogoBig() {
            return logoBig;
        }

        public String getLogoSmall() {
            return logoSmall;
        }

        public String getName() {
            return name;
        }

        public String getSimpleDescription() {
            return simpleDescription;
        }

        public String getStyle() {
            return style;
        }

        public String getVisitType() {
            return visitType;
        }

        /**
         * A state of "1" or "3" counts as joined, while "2" and "0" do not. Any other value,
         * including null, makes all four join checks return false.
         */
        public boolean isJoinCircle() {
            return "1".equals(isAttention) || "3".equals(isAttention);
        }

        public boolean isNeedExamine() {
            return "2".equals(isAttention);
        }

        public boolean isNotJoinCircle() {
            return "0".equals(isAttention);
        }

        /**
         * Overlaps isJoinCircle: a state of "3" makes both return true.
         */
        public boolean isOtherMaskNameJoin() {
            return "3".equals(isAttention);
        }

        /**
         * Only style "1" marks a special circle; null or any other value gives false.
         */
        public boolean isSpecialCircle() {
            return "1".equals(style);
        }

        public void setDescription(String description) {
            this.description = description;
        }

        public void setIsAttention(String isAttention) {
            this.isAttention = isAttention;
        }

        public void setIsTrueName(String isTrueName) {
            this.isTrueName = isTrueName;
        }

        public void setLogoBig(String logoBig) {
            this.logoBig = logoBig;
        }

        public void setLogoSmall(String logoSmall) {
            this.logoSmall = logoSmall;
        }

        public void setName(String name) {
            this.name = name;
        }

        public void setSimpleDescription(String simpleDescription) {
            this.simpleDescription = simpleDescription;
        }

        public void setStyle(String style) {
            this.style = style;
        }

        public void setVisitType(String visitType) {
            this.visitType = visitType;
        }

        /**
         * Has the same effect as setIsAttention; the wrapper calls this one to change the join
         * state after the bean is built.
         */
        public void updateAttention(String isAttention) {
            this.isAttention = isAttention;
        }
    }

    public static class CirclePostInfo extends BaseBean {
        private CircleMask mask;

        public CircleMask getMask() {
            return mask;
        }

        public void setMask(CircleMask mask) {
            this.mask = mask;
        }
    }

    public static class CircleInfoWarpperBean extends BaseBean {
        /**
         * Starts with an empty CircleInfoBean, so every forwarding getter returns null or an empty
         * list rather than failing before setResult is called.
         */
        private CircleInfoBean result = new CircleInfoBean();

        public String getDescription() {
            return result.info.getDescription();
        }

        /**
         * Returns the wrapped bean's own list, not a copy.
         */
        public List<CirclePopedomsResult> getListPopedom() {
            return result.popedoms;
        }

        public String getLogeBig() {
            return result.info.getLogoBig();
        }

        public String getLogeSmall() {
            return result.info.getLogoSmall();
        }

        public String getName() {
            return result.info.getName();
        }

        /**
         * Returns null only when there are no plug-ins; otherwise position must be within 0 to
         * size-1 or List.get throws.
         */
        public CirclePlugInfo getPlugInfo(int position) {
            if (result.plug.size() == 0) {
                return null;
            }
            return result.plug.get(position);
        }

        public CircleInfoBean getResult() {
            return result;
        }

        /**
         * Returns the raw join-state string; the boolean checks below interpret it.
         */
        public String isAttention() {
            return result.info.getIsAttention();
        }

        public boolean isJoinCircle() {
            return result.info.isJoinCircle();
        }

        public boolean isNeedExamine() {
            return result.info.isNeedExamine();
        }

        public boolean isNotJoinCircle() {
            return result.info.isNotJoinCircle();
        }

        public boolean isOtherMaskNameJoin() {
            return result.info.isOtherMaskNameJoin();
        }

        public boolean isSpecialCircle() {
            return result.info.isSpecialCircle();
        }

        /**
         * Returns the raw identity string held by CircleInfo.
         */
        public String isTrueName() {
            return result.info.getIsTrueName();
        }

        /**
         * Changes the join state inside the wrapped bean, so every holder of that same
         * CircleInfoBean sees the change.
         */
        public void setIsAttention(String attention) {
            result.info.updateAttention(attention);
        }

        /**
         * Replaces the wrapped bean; all forwarding methods then read from the new one.
         */
        public void setResult(CircleInfoBean result) {
            this.result = result;
        }
    }

    /**
     * Posting identity made of a mask id, a display name and a face image URL field.
     */
    public static class CircleMask extends BaseBean {
        private String faceurl;
        private String maskId;
        private String maskName;

        public String getFaceurl() {
            return faceurl;
        }

        public String getMaskId() {
            return maskId;
        }

        public String getMaskName() {
            return maskName;
        }

        public void setFaceurl(String faceurl) {
            this.faceurl = faceurl;
        }

        public void setMaskId(String maskId) {
            this.maskId = maskId;
        }

        public void setMaskName(String maskName) {
            this.maskName = maskName;
        }
    }

    /**
     * install is the only numeric field and is 0 until set.
     */
    public static class CirclePlugInfo extends BaseBean {
        private String id;
        private String tpl;
        private String category;
        private String isDefaultItem;
        private String name;
        private int install;

        public String getCategory() {
            return category;
        }

        public String getId() {
            return id;
        }

        public int getInstall() {
            return install;
        }

        public String getIsDefaultItem() {
            return isDefaultItem;
        }

        public String getName() {
            return name;
        }

        public String getTpl() {
            return tpl;
        }

        public void setCategory(String category) {
            this.category = category;
        }

        public void setId(String id) {
            this.id = id;
        }

        public void setInstall(int install) {
            this.install = install;
        }

        public void setIsDefaultItem(String isDefaultItem) {
            this.isDefaultItem = isDefaultItem;
        }

        public void setName(String name) {
            this.name = name;
        }

        public void setTpl(String tpl) {
            this.tpl = tpl;
        }
    }
}
