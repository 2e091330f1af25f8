package com.huawei.it.ssows.util;

import java.io.Serializable;

/** A group as the group-management web service sends it (see GIBean_Helper for the wire names). */
public class GIBean implements Serializable {
    private String groupType;
    private String dn;
    private String cn;
    private String description;
    private String[] member;
    private String[] ibmMemberGroup;
    private String memberURL;
    private String owner;

    public GIBean() {
    }

    public GIBean(String groupType) {
        this.groupType = groupType;
    }

    public String getGroupType() {
        return groupType;
    }

    public void setGroupType(String groupType) {
        this.groupType = groupType;
    }

    public String getDn() {
        return dn;
    }

    public void setDn(String dn) {
        this.dn = dn;
    }

    public String getCn() {
        return cn;
    }

    public void setCn(String cn) {
        this.cn = cn;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String[] getMember() {
        return member;
    }

    public void setMember(String[] member) {
        this.member = member;
    }

    public String[] getIbmMemberGroup() {
        return ibmMemberGroup;
    }

    public void setIbmMemberGroup(String[] ibmMemberGroup) {
        this.ibmMemberGroup = ibmMemberGroup;
    }

    public String getMemberURL() {
        return memberURL;
    }

    public void setMemberURL(String memberURL) {
        this.memberURL = memberURL;
    }

    public String getOwner() {
        return owner;
    }

    public void setOwner(String owner) {
        this.owner = owner;
    }
}
