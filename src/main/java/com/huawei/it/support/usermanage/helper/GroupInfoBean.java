/*
 * A serializable value holder for one group. It carries the dn, cn, description, two member
 * arrays, member URL and owner, plus a groupType that is set at construction and can be changed
 * later. The string constants name attribute keys and the two group types; GroupManageDelegate
 * compares groupType against INTERNET_GROUP when it picks a scope. equals covers all eight fields.
 */
package com.huawei.it.support.usermanage.helper;

import com.huawei.it.support.usermanage.util.UMConverter;

import java.io.Serializable;

public class GroupInfoBean implements Serializable {
	public static final String KEY_DESC = "description";
	public static final String KEY_MEMBER = "member";
	public static final String KEY_ALLMEMBERS = "ibm-allmembers";
	public static final String KEY_CN = "cn";
	public static final String KEY_MEMBERURL = "memberurl";
	public static final String KEY_OWNER = "owner";
	
	public static final String INTRANET_GROUP = "INTRANET_GROUP";
	public static final String INTERNET_GROUP = "INTERNET_GROUP";

	private String dn;
	private String cn;
	private String description;
	private String[] member;
	private String[] ibmMemberGroup;
	private String memberURL;
	private String groupType;
	private String owner;

	/**
	 * There is no no-argument constructor, so every instance starts with a group type, which may
	 * be null.
	 */
	public GroupInfoBean(String groupType) {
		this.groupType = groupType;
	}

	/**
	 * Compares every field, arrays included, through UMConverter.isEquals, starting with groupType
	 * and stopping at the first mismatch. Any exception raised while comparing makes the result
	 * false instead of propagating.
	 */
	public boolean equals(Object obj) {
		if (obj == null) {
			return false;
		}
		if (!(obj instanceof GroupInfoBean)) {
			return false;
		}
		GroupInfoBean giobj = (GroupInfoBean)obj;
		try {
			if (UMConverter.isEquals(this.groupType,	giobj.groupType) &&
				UMConverter.isEquals(this.dn,  			giobj.dn) &&
				UMConverter.isEquals(this.cn,    		giobj.cn) &&
				UMConverter.isEquals(this.description, 	giobj.description) &&
				UMConverter.isEquals(this.owner, 		giobj.owner) &&
				UMConverter.isEquals(this.memberURL, 	giobj.memberURL) &&
				UMConverter.isEquals(this.member, 	 	giobj.member) &&
				UMConverter.isEquals(this.ibmMemberGroup, giobj.ibmMemberGroup)) {
				return true;
			}
		}
		catch(Exception e)
		{
			return false;
		}
		return false;
	}

	public String getCn() {
		return cn;
	}

	public String getDescription() {
		return description;
	}

	public String getDn() {
		return dn;
	}

	public String getGroupType() {
		return groupType;
	}

	/**
	 * Returns the stored array itself, so changes the caller makes to it show up in this bean;
	 * getMember behaves the same way.
	 */
	public String[] getIbmMemberGroup() {
		return ibmMemberGroup;
	}

	public String[] getMember() {
		return member;
	}

	public String getMemberURL() {
		return memberURL;
	}

	public String getOwner() {
		return owner;
	}

    public void setCn(String cn) {
        this.cn = cn;
    }
    public void setDescription(String description) {
        this.description = description;
    }
    public void setDn(String dn) {
        this.dn = dn;
    }
    public void setGroupType(String groupType) {
        this.groupType = groupType;
    }
    /**
     * Keeps the caller's array reference, so later changes to that array show up here; setMember
     * behaves the same way.
     */
    public void setIbmMemberGroup(String[] ibmMemberGroup) {
        this.ibmMemberGroup = ibmMemberGroup;
    }
    public void setMember(String[] member) {
        this.member = member;
    }
    public void setMemberURL(String memberURL) {
    	this.memberURL = memberURL;
    }
    public void setOwner(String owner) {
        this.owner = owner;
    }


}
