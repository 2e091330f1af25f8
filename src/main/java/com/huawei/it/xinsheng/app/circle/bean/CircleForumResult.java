package com.huawei.it.xinsheng.app.circle.bean;

import org.json.JSONObject;

import com.huawei.it.xinsheng.news.bean.BaseBean;

/**
 * 论坛的输出对象
 */
public class CircleForumResult extends BaseBean {
    /**
     * Fields start as "" rather than null, so a fresh instance equals another fresh one.
     */
    private String gid = "";// 论坛id
    private String name = "";// 论坛名称
    private String logoBig = "";// 论坛的logo大图
    private String logoMiddle = "";// 论坛的logo中图
    private String logoSmall = "";// 论坛的logo小图
    /**
     * logo is left out of equals, hashCode and toString; two results differing only in logo
     * compare equal.
     */
    private String logo = "";// 论坛的logo
    private String members = "";// 论坛的成员个数

    /**
     * @Name: comparePartOne
     * @Description: 比较属性
     * @Params: Object
     * @Return: boolean
     */
    private boolean comparePartOne(Object obj) {
        // The cast holds because equals has already checked for the same class. The checks run
        // gid, logoBig, then comparePartTwo and comparePartThree, and stop at the first mismatch.
        CircleForumResult other = (CircleForumResult) obj;
        if (gid == null) {
            if (other.gid != null) {
                return false;
            }
        } else if (!gid.equals(other.gid)) {
            return false;
        }
        if (logoBig == null) {
            if (other.logoBig != null) {
                return false;
            }
        } else if (!logoBig.equals(other.logoBig)) {
            return false;
        }
        return comparePartTwo(other);
    }

    /**
     * @Name: comparePartThree
     * @Description: 比较属性
     * @Params: CircleForumResult
     * @Return: boolean
     */
    private boolean comparePartThree(CircleForumResult other) {
        if (members == null) {
            if (other.members != null) {
                return false;
            }
        } else if (!members.equals(other.members)) {
            return false;
        }
        if (name == null) {
            if (other.name != null) {
                return false;
            }
        } else if (!name.equals(other.name)) {
            return false;
        }
        return true;
    }

    /**
     * @Name: comparePartTwo
     * @Description: 比较属性
     * @Params: CircleForumResult
     * @Return: boolean
     */
    private boolean comparePartTwo(CircleForumResult other) {
        if (logoMiddle == null) {
            if (other.logoMiddle != null) {
                return false;
            }
        } else if (!logoMiddle.equals(other.logoMiddle)) {
            return false;
        }
        if (logoSmall == null) {
            if (other.logoSmall != null) {
                return false;
            }
        } else if (!logoSmall.equals(other.logoSmall)) {
            return false;
        }
        return comparePartThree(other);
    }

    /**
     * @Name: valueOf
     * @Description: 创建一个obj
     * @Params: JSONObject
     * @Return: CircleForumResult
     */
    public static CircleForumResult valueOf(JSONObject json) {
        CircleForumResult ret = new CircleForumResult();
        // optString gives "" for a missing key, so name is never null here.
        String name = json.optString("name");
        // Entities are removed, not decoded: "A&amp;B" becomes "AB". The loop repeats because a
        // removal can form a new match, e.g. "&&amp;amp;" becomes "&amp;" and then "".
        while (name.contains("&amp;")) {
            name = name.replace("&amp;", "");
        }
        while (name.contains("&quot;")) {
            name = name.replace("&quot;", "");
        }
        ret.setName(name);
        // Logo fields and members are copied as given; a missing key gives "".
        ret.setLogo(json.optString("logo"));
        ret.setMembers(json.optString("members"));
        ret.setGid(json.optString("gid"));
        ret.setLogoBig(json.optString("logoBig"));
        ret.setLogoSmall(json.optString("logoSmall"));
        ret.setLogoMiddle(json.optString("logoMiddle"));
        return ret;
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (obj == null) {
            return false;
        }
        if (getClass() != obj.getClass()) {
            return false;
        }
        return comparePartOne(obj);
    }

    /**
     * @return the gid
     */
    public String getGid() {
        return gid;
    }

    /**
     * @return the logo
     */
    public String getLogo() {
        return logo;
    }

    /**
     * @return the logoBig
     */
    public String getLogoBig() {
        return logoBig;
    }

    /**
     * @return the logoMiddle
     */
    public String getLogoMiddle() {
        return logoMiddle;
    }

    /**
     * @return the logoSmall
     */
    public String getLogoSmall() {
        return logoSmall;
    }

    /**
     * @return the members
     */
    public String getMembers() {
        return members;
    }

    /**
     * 获取论坛名称
     */
    public String getName() {
        return name;
    }

    /**
     * Uses the same six fields as equals; a field added to one must be added to the other.
     */
    @Override
    public int hashCode() {
        final int prime = 31;
        int result = 1;
        result = prime * result + ((gid == null) ? 0 : gid.hashCode());
        result = prime * result + ((logoBig == null) ? 0 : logoBig.hashCode());
        result = prime * result + ((logoMiddle == null) ? 0 : logoMiddle.hashCode());
        result = prime * result + ((logoSmall == null) ? 0 : logoSmall.hashCode());
        result = prime * result + ((members == null) ? 0 : members.hashCode());
        result = prime * result + ((name == null) ? 0 : name.hashCode());
        return result;
    }

    /**
     * @param gid the gid to set
     */
    public void setGid(String gid) {
        this.gid = gid;
    }

    /**
     * @param logo the logo to set
     */
    public void setLogo(String logo) {
        this.logo = logo;
    }

    /**
     * @param logoBig the logoBig to set
     */
    public void setLogoBig(String logoBig) {
        this.logoBig = logoBig;
    }

    /**
     * @param logoMiddle the logoMiddle to set
     */
    public void setLogoMiddle(String logoMiddle) {
        this.logoMiddle = logoMiddle;
    }

    /**
     * @param logoSmall the logoSmall to set
     */
    public void setLogoSmall(String logoSmall) {
        this.logoSmall = logoSmall;
    }

    /**
     * @param members the members to set
     */
    public void setMembers(String members) {
        this.members = members;
    }

    /**
     * @param name the name to set
     */
    public void setName(String name) {
        this.name = name;
    }

    @Override
    public String toString() {
        return "CircleForumResult [gid=" + gid + ", name=" + name + ", logoBig=" + logoBig + ", logoMiddle=" + logoMiddle + ", logoSmall=" + logoSmall
                + ", members=" + members + "]";
    }
}
