/*
 * Converts between LDAP-style attribute maps and the user and group beans, and picks directory DNs
 * and settings for a user or group type. Map values come as either a single String or an
 * ArrayList, so the getters turn both shapes into one String, an array or a list.
 * getUserInfoBeanFromMap and getGroupInfoBeanFromMap fill a bean from a map, and the two
 * getMapFrom methods write a bean back into a caller-supplied map. DN and authority lookups read
 * keys of the form "prefix.name" from UMParas.
 */
package com.huawei.it.support.usermanage.util;

import com.huawei.it.support.usermanage.helper.GroupInfoBean;
import com.huawei.it.support.usermanage.helper.UserInfoBean;

import java.util.ArrayList;
import java.util.HashMap;

/**
* 此类用于共用方法的实现
*/

  
public class PubConvertion
{
    /**
     * Checks that a non-empty member URL is an LDAP search URL
     * (ldap:///...??sub?... or ldap:///...??one?...).
     */


  private boolean checkURLSyntax(String url) {

	  // A null or blank URL counts as valid, so callers may leave the member URL empty.
	  if( url == null || url.trim().equals("") ){

		  return true;

	  }
	  // Lowercasing only the local copy makes the scope check case-insensitive without changing
	  // what the caller stores.
	  url = url.toLowerCase();

	  if( !url.startsWith("ldap:///") ){
		  throw new IllegalArgumentException("Ldap Syntax Error");
	  }

	  // indexOf gives -1 when a scope is absent, so the test below throws only when neither
	  // "??sub?" nor "??one?" appears.
	  int subScopeIndex = url.indexOf("??sub?");
      int oneScopeIndex = url.indexOf("??one?");
      if( (subScopeIndex <= 0) && (oneScopeIndex <= 0) ) {
    	  throw new IllegalArgumentException("Ldap Syntax Error");
    	  }
     if( (subScopeIndex+6) == url.length() || (oneScopeIndex+6) == url.length() ){
    	  throw new IllegalArgumentException("Ldap Syntax Error");	  }
          return true;
      }

  public String[] getArrayFromResult(HashMap item, String key)
  {
     Object obj = item.get(key);
     if(obj == null)
     {
      // A missing key gives an empty array rather than null, so callers can loop over the result
      // directly.
      return new String[0];
     }
     if(obj instanceof String)
     {
     return new String[] {((String)obj)};
     }
     if(obj instanceof ArrayList)
    {
      ArrayList list = (ArrayList)obj;
      String[] ret = new String[list.size()];
      for(int i=0; i<list.size(); i++)
      {
          Object value = list.get(i);
          if(value != null)
          {
              // A null list element leaves a null slot, so the array keeps the list's size and
              // order.
              ret[i] = value.toString();
          }
      }
      return ret;
     }
      // Any other value type is treated like a missing key.
      return new String[0];
  }

  public ArrayList getArrayListFromResult(HashMap item, String key) {
      Object obj = item.get(key);
      if (obj == null) {
          return null;
      } else if ( obj instanceof String ) {
           ArrayList list = new ArrayList(1);
           list.add(obj);
           return list;
      } else if ( obj instanceof ArrayList){
          // The map's own list is returned, not a copy, so changes to it show up in the map.
          return (ArrayList) obj;
      }
      return null;
  }
  public String getBaseDN(String userType) throws IllegalArgumentException
  {
      if(userType == null || userType.trim().length() <= 0)
          throw new IllegalArgumentException("userType无效的参数类型");
      // The match is by prefix, so "INTRANET_CORP_USER" selects key "intranet.baseDN".
      if(userType.startsWith("INTRANET"))
          return UMParas.getPara("intranet.baseDN");
      else if(userType.startsWith("INTERNET"))
          return UMParas.getPara("internet.baseDN");
      else
          throw new IllegalArgumentException("userType无效的参数类型");
  }

    /**
     *
     * @param values String[]
     * @return String[]
     */

  public String[] getEntryValue(String[] values)
  {
      String[] retValue = null;
      retValue = new String[values.length];
      int headIndex;
      int TailIndex;
      for(int i=0; i<retValue.length; i++)
      {
          if(values[i] == null)
              continue;
          // Takes the text between the first "=" and the first ",": "cn=admins,ou=groups,o=x"
          // gives "admins"; values lacking either sign stay null in the result.
          headIndex = values[i].indexOf("=");
          if(headIndex == -1)
              continue;
          TailIndex = values[i].indexOf(",");
          if(TailIndex == -1)
              continue;
          retValue[i] = values[i].substring(headIndex+1, TailIndex);
      }
      return retValue;
  }
    public String getGroupDN(String groupType)
    {
        String groupDN = null;
        // Only the two exact group types are accepted; any other value, null included, throws.
        if("INTERNET_GROUP".equals(groupType))
        {
            groupDN = UMParas.getPara("internet.groupDN");
        }
        else if("INTRANET_GROUP".equals(groupType))
        {
            groupDN = UMParas.getPara("intranet.groupDN");
        }
        else
             throw new IllegalArgumentException("groupType无效的参数类型");
        return groupDN;
    }
  public GroupInfoBean getGroupInfoBeanFromMap(HashMap item, GroupInfoBean groupInfo)
  {
        // A null map or bean returns the bean unchanged with nothing copied.
        if(item == null || groupInfo == null)
            return groupInfo;
        groupInfo.setCn(this.getStringFromResult(item, "cn"));
        groupInfo.setDescription(this.getStringFromResult(item,"description"));
        groupInfo.setOwner(this.getStringFromResult(item,"owner"));
        groupInfo.setMemberURL(this.getStringFromResult(item, "memberurl"));
        // Members stay full values here, unlike user groups, which getUserInfoBeanFromMap cuts
        // down with getEntryValue.
        groupInfo.setMember(this.getArrayFromResult(item,"member"));
        return groupInfo;
  }

  public ArrayList getListFromResult(HashMap item, String key)
  {
      Object obj = item.get(key);
      if(obj == null)
          return null;
      else if(obj instanceof String)
      {
          ArrayList list = new ArrayList(1);
          // A single String is wrapped in a one-element list, giving one shape for both forms of a
          // value.
          list.add((String)obj);
          return list;
      }
      else if(obj instanceof ArrayList)
          return (ArrayList)obj;
      else
          return null;
  }

  public HashMap getMapFromGroupInfoBean(GroupInfoBean groupInfo, HashMap item) throws Exception
  {
        if(item == null || groupInfo == null)
            return item;
        // These three keys are written before the URL check, so if checkURLSyntax throws, the map
        // is left partly updated.
        item.put("cn", groupInfo.getCn());
        item.put("description", groupInfo.getDescription());
        item.put("owner", groupInfo.getOwner());

        String url = groupInfo.getMemberURL();

        if(url == null||url.trim().length() <= 0)  {
        // A blank URL is stored as an empty string instead of being skipped, which clears any
        // earlier value under that key.
        item.put("memberurl","");

        }
        else {
            if(this.checkURLSyntax(url)) {

        item.put("memberurl", groupInfo.getMemberURL());

            }

        }
        String[] members = groupInfo.getMember();
        // With no members the "member" key is not touched, so a value already in the map stays.
        if(members != null && members.length > 0)
        {
           ArrayList memberList = null;
           memberList = new ArrayList(members.length);
           for(int i=0; i<members.length; i++)
           {
               memberList.add(members[i]);
           }
           item.put("member", memberList);
        }
        return item;
  }

  public HashMap getMapFromUserInfoBean(UserInfoBean userInfo, HashMap item)
  {
      if(item == null || userInfo == null)
          return item;
      // The bean's full property map is copied first, so the named fields written after it win
      // over any same-named keys.
      HashMap allProperties = userInfo.getAllProperties();
      if(allProperties != null)
            item.putAll(allProperties);
      item.put("uid", userInfo.getUid());
      item.put("cn", userInfo.getCn());
      item.put("sn", userInfo.getSn());
      item.put("givenname", userInfo.getGivenName());
      item.put("employeetype", userInfo.getEmployeeType());
      item.put("employeenumber", userInfo.getEmployeeNumber());
      item.put("departmentname", userInfo.getDepartmentName());
      item.put("mail", userInfo.getEmailList());
      item.put("displayname", userInfo.getDisplayName());
      item.put("departmentnumber", userInfo.getDepartmentNumber());
      item.put("preferredlanguage", userInfo.getPreferredlanguage());
      String[] groups = userInfo.getGroups();
      ArrayList groupList = null;
      // When the bean has no groups, groupList stays null and "ibm-allgroups" is set to null.
      if(groups.length>0){
      	 groupList = new ArrayList();
      }
      for(int i=0; i<groups.length; i++)
      {
           groupList.add(groups[i]);
      }
      item.put("ibm-allgroups", groupList);
      return item;
  }

  public String getSecDomail(String userType)
  {
      // Same prefix rule as getBaseDN, choosing the "secAuthority" setting for the network side.
      if(userType.startsWith("INTRANET"))
          return UMParas.getPara("intranet.secAuthority");
      else if(userType.startsWith("INTERNET"))
          return UMParas.getPara("internet.secAuthority");
      else
          throw new IllegalArgumentException("userType无效的参数类型");
  }

  public String getStringFromResult(HashMap item, String key)
  {
      Object obj = item.get(key);
      if(obj == null)
      {
          return null;
      }
      String ret = null;
      if(obj instanceof String)
      {
          ret =(String) obj;
          if(ret != null)
              return ret;
          else
              return null;
      }
      if(obj instanceof ArrayList)
      {
           ArrayList list = null;
           list = (ArrayList)obj;
           // For a list only the first element is used; an empty list gives null.
           if(list.size() > 0 && (String)list.get(0) != null)
           {
               ret = (String)list.get(0);
               return ret;
           }
      }
      return null;
  }

  public String getUserDN(String userType)
  {
      String userDN = null;
      // Four exact types have their own DN; every other type falls back to getBaseDN, which throws
      // unless the type starts with "INTRANET" or "INTERNET".
      if("INTRANET_CORP_USER".equals(userType))
      {
          userDN = UMParas.getPara("intranet.corpUserDN");
      }
      else if("INTRANET_PARTNER_USER".equals(userType))
      {
          userDN = UMParas.getPara("intranet.partnerUserDN");
      }
      else if("INTERNET_CORP_USER".equals(userType))
      {
          userDN = UMParas.getPara("internet.corpUserDN");
      }
      else if("INTERNET_INTER_USER".equals(userType))
      {
          userDN = UMParas.getPara("internet.internetUserDN");
      }
      else
      {
          userDN = this.getBaseDN(userType);
      }
      return userDN;
  }

  public UserInfoBean getUserInfoBeanFromMap(HashMap item, UserInfoBean userInfo)
  {
      if(item == null || userInfo == null)
          return userInfo;
      userInfo.setUid(this.getStringFromResult(item, "uid"));
      userInfo.setCn(this.getStringFromResult(item, "cn"));
      userInfo.setSn(this.getStringFromResult(item, "sn"));
      userInfo.setGivenName(this.getStringFromResult(item, "givenname"));
      userInfo.setEmployeeType(this.getStringFromResult(item, "employeetype"));
      userInfo.setEmployeeNumber(this.getStringFromResult(item, "employeenumber"));
      userInfo.setDepartmentName(this.getListFromResult(item, "departmentname"));
      userInfo.setEmail(this.getListFromResult(item, "mail"));
      userInfo.setDisplayName(this.getListFromResult(item, "displayname"));
      userInfo.setDepartmentNumber(this.getStringFromResult(item,"departmentnumber"));
      // Group DNs are reduced to their first value, e.g. "cn=admins,ou=groups" is stored as
      // "admins".
      userInfo.setGroups(this.getEntryValue(this.getArrayFromResult(item,"ibm-allgroups")));

     userInfo.setPreferredlanguage(this.getStringFromResult(item,"preferredlanguage"));
      // The source map itself is kept as the bean's properties, after the named fields are set.
      userInfo.setProperties(item);
      return userInfo;
  }

 public String getValueFromResult(ArrayList list, int i, String key)

 {
     if(list.size() < i)
     {
         throw new IndexOutOfBoundsException("the value out of bound");
     }
     // Each list element must be a HashMap and the value under the key a String, or the casts
     // throw.
     return (String)((HashMap)list.get(i)).get(key);
 }
}
