/*
 * Fetches the user's masks over HTTP and parses each row of a code-1 reply into a TNickListResult.
 * It then reorders the list: the real-name entry first, public-user entries next and ordinary ones
 * last. analyseDatas stores its count in publishUserNum, which is copied into the result
 * afterwards, so the two steps must run in this order on the same instance.
 */
package com.huawei.it.xinsheng.bbs.http.obj;

import android.content.Context;

import com.huawei.it.xinsheng.bbs.bean.TNickListResult;
import com.huawei.it.xinsheng.bbs.bean.TNickListResultObject;
import com.huawei.it.xinsheng.bbs.http.data.HttpRequestServiceClient;
import com.huawei.it.xinsheng.util.MyLog;

import java.util.ArrayList;

import org.codehaus.jettison.json.JSONArray;
import org.codehaus.jettison.json.JSONObject;

public class TNickListResultSearch {

  private static final String TAG = "TNickListResultSearch";
  /**
   * Written by analyseDatas and read right after it in getAllTNickListObj.
   */
  int publishUserNum = 0;

  public TNickListResultObject getAllTNickListObj(Context context, int orguid, String userKey, int userType) {
    TNickListResultObject csrObj = new TNickListResultObject();
    ArrayList<TNickListResult> returndata = new ArrayList<TNickListResult>();

    // get all data by http
    String resultStr = HttpRequestServiceClient.requestTNick(context, orguid, userKey, userType);

    // analyse return String by json formatting
    try {
      JSONObject jo = new JSONObject(resultStr);
      int code = jo.getInt("code");
      if (code == 1) {
        JSONArray rowsArr = jo.getJSONArray("result");
        for (int k = 0, length = rowsArr.length(); k < length; k++) {
          TNickListResult result = new TNickListResult();
          JSONObject rowObj = (JSONObject) rowsArr.getJSONObject(k);
          result.setMaskId(rowObj.getString("maskId"));
          result.setMaskName(rowObj.getString("maskName"));
          result.setCredit_score(rowObj.getString("credit_score"));
          result.setFaceurl(rowObj.getString("faceurl"));
          result.setIsTrueName(rowObj.getString("isTrueName"));
          result.setStatus(rowObj.getString("status"));
          // These three use optString with an empty default, so replies without them still parse.
          // A row with an empty isPubUser then matches neither the "1" nor the "0" check in
          // analyseDatas.
          result.setTrueName(rowObj.optString("trueUserName", ""));
          result.setSwitchMaskBtn(rowObj.optString("nameCn", ""));
          result.setIsPubUser(rowObj.optString("isPubUser", ""));
          returndata.add(result);
        }
      }
    } catch (Exception e) {
      e.printStackTrace();
      MyLog.e(TAG, e.toString());
    }
    // This runs even after a failed parse, on whatever rows were gathered. An empty list gives
    // publishUserNum 0 - 1 = -1.
    returndata = analyseDatas(returndata);
    csrObj.setResultList(returndata);
    csrObj.setPublishUserNum(publishUserNum);

    return csrObj;
  }

  /**
   * Builds a new list in three passes over the input, keeping input order within each group.
   * Example: rows A(trueName 1, pub 0), B(0, 1), C(0, 1) and D(0, 0) give A, B, C, D with
   * publishUserNum 3 - 1 = 2.
   */
  private ArrayList<TNickListResult> analyseDatas(ArrayList<TNickListResult> returndata) {
    ArrayList<TNickListResult> datas = new ArrayList<TNickListResult>();
    for (TNickListResult bean : returndata) {
      if (bean.getIsTrueName().equals("1")) {
        datas.add(bean);
        // Only the first real-name row is taken here. Later real-name rows are kept only if they
        // are public users.
        break;
      }
    }
    for (TNickListResult bean : returndata) {
      if (bean.getIsPubUser().equals("1")) {
        datas.add(bean);
      }
    }
    publishUserNum = datas.size() - 1;
    for (TNickListResult bean : returndata) {

      // Rows with any other value in either flag are not kept.
      if (bean.getIsTrueName().equals("0") && bean.getIsPubUser().equals("0")) {
        datas.add(bean);
      }
    }
    return datas;
  }

}
