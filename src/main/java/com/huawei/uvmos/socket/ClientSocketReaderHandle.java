/*
 * Turns each decoded frame from the server into a call on the registered STBHandler, using a new
 * thread per message so handler work runs off the socket-reading thread. Type codes 0 to 3 drive
 * playback, 255 updates the shared heartbeat interval, and the other known codes pass scores,
 * award info, task ids, records, operate values or parsed task lists to the handler. When a
 * handler returns a result with code 1, a JSON log holding the type, time, description and code is
 * sent back under the same type. registerClient delegates the first outgoing message to the
 * handler.
 */
package com.huawei.uvmos.socket;

import android.util.Log;

import com.alibaba.fastjson.JSON;
import com.huawei.uvmos.bean.ActionLog;
import com.huawei.uvmos.bean.ActionResult;
import com.huawei.uvmos.bean.IssueTask;

import java.util.List;

public class ClientSocketReaderHandle extends SocketReaderHandle {
    private static final String TAG = "ClientSocketReaderHandle";
    /**
     * Must be set before frames arrive, because every case except 255, 2000 and the default
     * dereferences it.
     */
    STBHandler stbHandler = null;

    public void setSTBHandlerImpl(STBHandler handler) {

        this.stbHandler = handler;
    }

    @Override
    public void processMessage(final int type, final String message) {
        Log.i(TAG, "Client Receive: " + "type=" + type + ", message=" + message);

        // With one thread per message, handlers for consecutive frames can run at the same time
        // and finish out of order.
        new Thread() {

            @Override
            public void run() {

                ActionResult result = null;

                switch (type) {
                    case 0:
                        result = stbHandler.startPlay(message);
                        break;
                    case 1:
                        result = stbHandler.stopPlay();
                        break;
                    case 2:
                        result = stbHandler.pausePlay();
                        break;
                    case 3:
                        try {
                            // A seek value that is not a number falls back to 15; for example, the
                            // message "abc" seeks with 15.
                            int seekTime = Integer.valueOf(message);
                            result = stbHandler.seekPlay(seekTime);
                        } catch (Exception e) {
                            result = stbHandler.seekPlay(15);
                        }
                        break;
                    case 255:

                        // Sets the interval, in seconds, that HeartBeatThread reads at the start
                        // of its next wait. A non-numeric value throws here, which ends this
                        // thread and leaves the interval unchanged.
                        SocketUtils.heartBeat = Integer.valueOf(message);

                        break;
                    case 400:

                        Log.e(TAG, "400 scores  result2==" + message);

                        stbHandler.setAverageScore(message);

                        break;
                    case 401:

                        Log.e(TAG, "401 awardInfo==" +message);
                        stbHandler.setAwardInfo(message);
                        break;
                    case 1000:

                        ActionLog actionLog = JSON.parseObject(message, ActionLog.class);

                        stbHandler.setSTBTaskID(actionLog.getDes(), actionLog.getStbTaskId(), actionLog.getCode());

                        Log.e(TAG, "actionLog.getStbTaskId()==" + actionLog.getStbTaskId());

                        break;

                    case 2000:

                        Log.e(TAG, "2000 upload result ");

                        break;
                    case 2001:

                        Log.e(TAG, "2001 history records, result1==" + message);

                        stbHandler.setUvMOSRecords(message);

                        break;
                    case 2002:

                        Log.e(TAG, "2002 operate values, result1==" + message);
                        stbHandler.setOperateValue(message);

                        break;
                    case 3000:

                        Log.e(TAG, "3000 issueTask==" + message);


                        // Trimmed first so that whitespace around the JSON array does not reach
                        // the parser.
                        List<IssueTask> issueTaskList = JSON.parseArray(message.trim(), IssueTask.class);
                        stbHandler.setIssueTask(issueTaskList);

                        break;

                    default:
                        break;
                }

                // Only results with code 1 get a reply; the cases that leave result null send
                // nothing.
                if (result != null && result.getCode() == 1) {
                    ActionLog log = new ActionLog();

                    log.setType(type);
                    log.setTime(System.currentTimeMillis());

                    // The handler's error text, when present, replaces the original message as the
                    // description.
                    if (result.getError() != null) {
                        log.setDes(result.getError());
                    } else {
                        log.setDes(message);
                    }

                    log.setCode(1);

                    try {
                        // Goes through the handle's synchronized send, so this reply cannot
                        // interleave with heartbeat frames or other sends.
                        send(type, JSON.toJSONString(log));
                    } catch (Exception e) {
                        e.printStackTrace();
                        Log.e(TAG, "");
                    }
                }

            }
        }.start();

    }

    @Override
    public void registerClient() throws Exception {
        // Called by ClientSocketManage right after the connect completes; if it throws, the handle
        // is marked disconnected and that attempt fails.
        stbHandler.sendBasicInfo();
    }

}
