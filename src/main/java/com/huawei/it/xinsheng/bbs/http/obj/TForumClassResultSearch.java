/*
 * Fetches forum class settings over HTTP and turns the JSON reply into a ForumClassResultObject.
 * That object holds a list of image types and one ForumHeadClassResult per forum, and each forum
 * carries its per-group permissions. Parsing runs only when the reply's code is 1. Any exception
 * stops parsing and is logged, and whatever was gathered before the failure is still attached, so
 * the returned lists may be empty or partial.
 */
package com.huawei.it.xinsheng.bbs.http.obj;

import android.content.Context;

import com.huawei.it.xinsheng.bbs.bean.ForumPermission;
import com.huawei.it.xinsheng.bbs.bean.ForumClassResultObject;
import com.huawei.it.xinsheng.lib.publics.bbs.bean.ForumHeadClassResult;
import com.huawei.it.xinsheng.bbs.http.data.HttpRequestServiceClient;
import com.huawei.it.xinsheng.util.MyLog;

import java.util.ArrayList;
import java.util.Iterator;

import org.codehaus.jettison.json.JSONArray;
import org.codehaus.jettison.json.JSONObject;

public class TForumClassResultSearch {

  private static final String TAG = "TForumClassResultSearch";

  public ForumClassResultObject getAllTForumClassObj(Context context, int orguid, String userKey, int userType) {
    ForumClassResultObject csrObj = new ForumClassResultObject();
    ArrayList<ForumHeadClassResult> returndata = new ArrayList<ForumHeadClassResult>();
    ArrayList<String> imageTypes = new ArrayList<String>();
    // get all data by http
    String resultStr = HttpRequestServiceClient.requestTForumClass(context, orguid, userKey, userType);

    // analyse return String by json formatting
    try {
      JSONObject jo = new JSONObject(resultStr);
      int code = jo.getInt("code");
      // Any other code leaves both lists empty without raising an error.
      if (code == 1) {
        JSONArray imageType = jo.getJSONArray("img_type");
        for (int i = 0; i < imageType.length(); i++) {
          String type = imageType.getString(i);
          imageTypes.add(type);
        }
        JSONArray rowsArr = jo.getJSONArray("result");
        for (int k = 0, length = rowsArr.length(); k < length; k++) {
          ForumHeadClassResult result = new ForumHeadClassResult();
          JSONObject rowObj = rowsArr.getJSONObject(k);
          String tfid = rowObj.getString("fid");
          result.setFid(tfid);
          result.setName(rowObj.getString("name"));
          int parent_id = 0;
          // parent_id is read in its own try so that a missing or non-integer value falls back to
          // 0 instead of ending the whole parse.
          try {
            parent_id = rowObj.getInt("parent_id");
          } catch (Exception e) {
            e.printStackTrace();
          }
          result.setParent_id(parent_id);
          // These four fields use getString, so one missing key throws and ends parsing of this
          // row and every later row.
          result.setAttach_maxNum(rowObj.getString("attach_maxNum"));
          result.setTitleLength(rowObj.getString("titleLength"));
          result.setAttach_maxSize(rowObj.getString("attach_maxSize"));
          result.setAttach_allowType(rowObj.getString("attach_allowType"));
          // auth maps each group id to its rights object. Each key becomes one ForumPermission
          // tied to this forum's fid, in the order keys() yields them.
          JSONObject authObj = rowObj.getJSONObject("auth");
          ArrayList<ForumPermission> resultList = new ArrayList<ForumPermission>();
          for (Iterator<?> it = authObj.keys(); it.hasNext();) {
            String key = it.next().toString();
            JSONObject permissionObj = authObj.getJSONObject(key);
            ForumPermission classResult = new ForumPermission();
            classResult.setGid(key);
            classResult.setFid(tfid);
            classResult.setAllowPost(permissionObj.getString("allow_post"));
            classResult.setAllowPostAttach(permissionObj.getString("allow_post_attach"));
            classResult.setAllowRead(permissionObj.getString("allow_read"));
            classResult.setAllowBrowser(permissionObj.getString("allow_browser"));
            classResult.setAllowReadAttach(permissionObj.getString("allow_read_attach"));
            classResult.setAllowReadImage(permissionObj.getString("allow_read_image"));
            classResult.setAllowReply(permissionObj.getString("allow_reply"));
            classResult.setAllowEdite(permissionObj.getString("allow_edite"));
            classResult.setAllowSearch(permissionObj.getString("allow_search"));
            classResult.setAllowDelete(permissionObj.getString("allow_delete"));
            classResult.setAllowPostHide(permissionObj.getString("allow_post_hide"));
            classResult.setAllowReadHide(permissionObj.getString("allow_read_hide"));
            classResult.setAllowPostClose(permissionObj.getString("allow_post_close"));
            classResult.setAttachNeedAuditing(permissionObj.getString("attach_need_auditing"));
            classResult.setAllowPostVote(permissionObj.getString("allow_post_vote"));
            classResult.setAllowPostNoRely(permissionObj.getString("allow_post_noRely"));
            // The last three rights use optString, so replies without them still parse.
            // allowPostShare is assigned to the field directly rather than through a setter.
            classResult.allowPostShare = permissionObj.optString("allow_post_share");
            classResult.setAllowTransmit(permissionObj.optString("allow_transmit"));
            classResult.setAllowPostQuestion(permissionObj.optString("allow_post_question"));
            resultList.add(classResult);
          }
          result.setResultList(resultList);
          returndata.add(result);
        }
      }
    } catch (Exception e) {
      e.printStackTrace();
      MyLog.e(TAG, e.toString());
    }
    csrObj.setResultList(returndata);
    csrObj.setImageType(imageTypes);
    return csrObj;
  }

}
