/*
 * Routes STBHandler callbacks onward. Playback-control calls go to one VideoControlListener,
 * result strings go to a UvmosManager.RespondListener, and issued task lists go to an
 * IssueTaskListener. Device data is serialized to JSON with fastjson and sent through the
 * UvmosManager singleton. The Handler and the listeners are supplied after construction through
 * setters, each keeping only the latest value. setSTBTaskID posts a merge request to the Handler,
 * then sends three action logs tagged with the same task id.
 */
package com.huawei.uvmos.socket.impl;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;

import com.alibaba.fastjson.JSON;
import com.huawei.uvmos.bean.ActionLog;
import com.huawei.uvmos.bean.ActionResult;
import com.huawei.uvmos.bean.IssueTask;
import com.huawei.uvmos.manage.UvmosManager;
import com.huawei.uvmos.socket.STBHandler;
import com.huawei.uvmos.util.SystemPropertyUtil;

import java.util.List;

public class STBHandlerImpl implements STBHandler
{
  private static final String TAG = "STBHandlerImpl";

  private Context mContext;

  private int mDeviceType = -1;

  /**
   * setSTBTaskID obtains its message from this Handler, so setUvmosHandler must be called before
   * any task id arrives.
   */
  private Handler mUvmosHandler = null;

  /**
   * The what code of the message built in setSTBTaskID; the receiving Handler dispatches on it.
   */
  private static final int MSG_MERGE_TASKID = 2;

  public STBHandlerImpl(Context context, int deviceType)
  {
    mContext = context;
    mDeviceType = deviceType;
  }

  public void setUvmosHandler(Handler uvmosHandler)
  {
    mUvmosHandler = uvmosHandler;
  }

  public interface VideoControlListener
  {
    void stopPlay();

    void pausePlay();

    void seekPlay();
  }

  private VideoControlListener mVideoControlListener;

  /**
   * Replaces any listener added earlier, because only one is held.
   */
  public void addVideoControlListener(VideoControlListener videoControlListener)
  {
    mVideoControlListener = videoControlListener;
  }

  private UvmosManager.RespondListener mRespondListener;

  public void setRespondListener(UvmosManager.RespondListener respondListener)
  {
    mRespondListener = respondListener;
  }

  private UvmosManager.IssueTaskListener mIssueTaskListener;

  public void setIssueTaskListener(UvmosManager.IssueTaskListener issueTaskListener)
  {
    this.mIssueTaskListener = issueTaskListener;
  }

  @Override
  public ActionResult startPlay(String uRL)
  {
    return null;
  }

  @Override
  public ActionResult stopPlay()
  {
    // addVideoControlListener must have been called first, because the listener is used here
    // without a null check; the same holds for pausePlay and seekPlay.
    mVideoControlListener.stopPlay();
    return null;
  }

  @Override
  public ActionResult pausePlay()
  {
    mVideoControlListener.pausePlay();
    return null;
  }

  @Override
  public ActionResult seekPlay(int position)
  {
    mVideoControlListener.seekPlay();
    return null;
  }

  /**
   * 通过UvmosManager发送机顶盒基本信息
   */
  @Override
  public void sendBasicInfo() throws Exception
  {
    // Collects the system values, serializes the returned object to JSON and sends it as message
    // type 500, with an empty string and 0 as the remaining arguments.
    Object systemValue = SystemPropertyUtil.getSystemValue(mContext);
    String content = JSON.toJSONString(systemValue);
    Log.d(TAG, "sendBasicInfo(), info = " + content);

    UvmosManager.getInstance().sendMessage(500, content, "", 0);
  }

  /**
   * 向UvmosManager的handle发送消息，进行收取本次任务所有数据的指令
   *
   * @param url
   * @param taskID
   */
  @Override
  public void setSTBTaskID(String url, long taskID, int playerId)
  {
    Log.d(TAG, "url=" + url + ", taskID=" + taskID + ", playerId=" + playerId);
    // The url, task id and player id travel in a Bundle stored as msg.obj rather than through
    // setData, so the receiving handler must cast obj to read them.
    Message msg = mUvmosHandler.obtainMessage(MSG_MERGE_TASKID);
    Bundle data = new Bundle();
    data.putString("url", url);
    data.putLong("taskId", taskID);
    data.putInt("playerId", playerId);
    msg.obj = data;
    // The merge request is queued rather than run inline, so the Handler processes it on its own
    // looper turn while the logs below are sent from the calling thread.
    mUvmosHandler.sendMessage(msg);

    //上传屏幕尺寸、HDMI信息及使用SDK的应用
    uploadInfo(taskID);

  }

  @Override
  public void setUvMOSRecords(String result)
  {
    Log.d(TAG, "in setUvMOSRecords()...result==" + result);
    // The string passes through unchanged; setRespondListener must be called before this and the
    // three setters below, since none of them checks the listener for null.
    mRespondListener.notifyHistoryRecords(result);
  }

  @Override
  public void setAverageScore(String result)
  {
    Log.d(TAG, "in setAverageScore()...result==" + result);
    mRespondListener.notifyScores(result);
  }

  @Override
  public void setOperateValue(String result)
  {
    Log.d(TAG, "in setOperateValue()...result==" + result);
    mRespondListener.notifyOperateValue(result);
  }

  @Override
  public void setAwardInfo(String result)
  {
    Log.d(TAG, "in setAwardInfo()...result==" + result);
    mRespondListener.notifyAwardInfo(result);
  }

  @Override
  public void setIssueTask(List<IssueTask> issueTasks)
  {
    Log.d(TAG, "in setIssueTask()...result==" + issueTasks);
    // This listener is optional: with none set, the list is only logged and dropped.
    if (mIssueTaskListener != null)
    {
      mIssueTaskListener.notifyIssueTask(issueTasks);
    }
  }

  private void uploadInfo(long taskID)
  {
    // Reads screen_size from the app-private SETTING preferences, where getInt gives 0 if the key
    // is missing. The int is held in a float, so the text carries a decimal: a stored 55 becomes
    // "55.0", and a missing key becomes "0.0".
    SharedPreferences pref = mContext.getSharedPreferences("SETTING", Context.MODE_PRIVATE);
    float screenSize = pref.getInt("screen_size", 0);
    Log.d(TAG, "in packageData(), get screenSize from mediaWorkOTT SharedPreference==" + screenSize);

    String hdmiValue = SystemPropertyUtil.getHDMIValue();

    // Each log holds a type, a description, the current time and the task id, and is sent as JSON
    // with its own type as the message type, tying all three logs to one task.
    ActionLog actionLog = new ActionLog();
    actionLog.setType(1053);
    actionLog.setDes(screenSize + "");
    actionLog.setTime(System.currentTimeMillis());
    actionLog.setStbTaskId(taskID);
    Log.d(TAG, "upload ACTION_CODE_SCREEN_SIZE, actionLog==" + actionLog);
    UvmosManager.getInstance().sendMessage(actionLog.getType(), JSON.toJSONString(actionLog), "", 0);

    // The HDMI value read above goes out unchanged as this log's description.
    ActionLog actionLog_hdmi = new ActionLog();
    actionLog_hdmi.setType(1054);
    actionLog_hdmi.setDes(hdmiValue);
    actionLog_hdmi.setTime(System.currentTimeMillis());
    actionLog_hdmi.setStbTaskId(taskID);
    Log.d(TAG, "upload ACTION_CODE_HDMI, actionLog_hdmi==" + actionLog_hdmi);
    UvmosManager.getInstance().sendMessage(actionLog_hdmi.getType(), JSON.toJSONString(actionLog_hdmi), "", 0);
    uploadUseSdkAppName(taskID);
  }

  private void uploadUseSdkAppName(long taskID) {
    ActionLog actionLog = new ActionLog();
    actionLog.setType(1065);
    // The description is the fixed string "4" and does not depend on any input.
    actionLog.setDes("4");
    actionLog.setTime(System.currentTimeMillis());
    actionLog.setStbTaskId(taskID);
    String content = JSON.toJSONString(actionLog);
    Log.d(TAG, "uploadUseSdkAppName, mUseSdkAppName=OTT_STB, content = "+content);

    // The literal 1065 equals actionLog.getType(), which the two logs in uploadInfo pass instead.
    UvmosManager.getInstance().sendMessage(1065, content, "", 0);
  }
}
