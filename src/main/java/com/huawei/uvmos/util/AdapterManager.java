/*
 * Keeps an in-memory registry of per-player state records, one AdapterInfo per player id, behind a
 * lazily created shared instance. Callers register records with addAdapterInfo, then read or
 * update single fields through paired get/set methods that each find the record by player id with
 * a linear scan. When no record matches, getters fall back to a fixed default and setters return
 * false. Every public instance method locks the manager, and the private lookup relies on that
 * lock already being held. removeAdapterInfo drops the records for one player, and
 * destroyAdapterInfoList discards the whole list.
 */
package com.huawei.uvmos.util;

import android.util.Log;

import java.util.ArrayList;
import java.util.List;

public class AdapterManager {
    private static final String TAG = "AdapterManager";

    /**
     * 播放器对象列表
     */
    public List<AdapterInfo> mAdapterInfoList;

    /**
     * 单例对象
     */
    private static AdapterManager mAdapterManager = null;

    /**
     * Public, so separate managers with their own lists can still be built; only getInstance hands
     * out the shared one.
     */
    public AdapterManager() {
        // Starts empty and keeps insertion order, which decides which duplicate entry a lookup
        // finds.
        mAdapterInfoList = new ArrayList<>();
    }

    /**
     * 获取播放器对象列表
     * @return mAdapterInfoList
     */
    public synchronized List<AdapterInfo> getAdapterInfoList() {
        // Returns the live list, not a copy, so changes made through it skip this manager's lock
        // and are seen by every later lookup; after destroyAdapterInfoList it returns null.
        return mAdapterInfoList;
    }

    /**
     * 添加一个播放器对象
     * @param adapterInfo
     */
    public synchronized void addAdapterInfo(AdapterInfo adapterInfo) {
        // There is no check for an existing record with the same player id, so duplicates are
        // allowed: lookups only ever see the earliest one, while removeAdapterInfo drops them all.
        mAdapterInfoList.add(adapterInfo);
    }

    /**
     * 删除 adapterInfoList
     */
    public synchronized void destroyAdapterInfoList() {
        // Leaves the field null rather than emptying it, so any later add, lookup or removal on
        // this manager throws NullPointerException; getInstance keeps returning this same manager,
        // so this has to be the last call made on it.
        mAdapterInfoList = null;
    }

    /**
     * 获取单例对象
     * @return  mAdapterManager
     */
    public synchronized static AdapterManager getInstance() {
        // The static synchronized method locks the class object, not the instance that the other
        // methods lock. The first call creates the manager, and every later call returns that same
        // one.
        if (mAdapterManager == null) {
            mAdapterManager = new AdapterManager();
        }
        return mAdapterManager;
    }

    /**
     * 通过playerId查找播放器对象，返回adapterInfo/null
     * @param playerId playerId
     * @return adapterInfo
     */
    private AdapterInfo getAdapterInfo(int playerId) {
        // Private and not synchronized itself; every caller is a synchronized method, so the list
        // cannot change during the scan. Returns null when no record has this id.
        AdapterInfo adapterInfo = null;
        for (AdapterInfo adapterInfoItem : mAdapterInfoList) {
            if (playerId== adapterInfoItem.getPlayerID()) {
                adapterInfo = adapterInfoItem;
                // Stops at the first match, so among duplicate ids the earliest added record wins.
                break;
            }
        }
        Log.d(TAG, "getAdapterInfo = " + adapterInfo);
        return adapterInfo;
    }

    /**
     *获取业务id，返回businessId
     * @param playerId playerId
     * @return businessId
     */
    public synchronized int getBusinessId(int playerId) {
        // The fallback 0 equals AdapterInfo.INVALID_BUSINESS_ID and a record's initial value, so a
        // missing player cannot be told apart from a record whose business id was never set.
        int businessId = 0;
        AdapterInfo adapterInfo = getAdapterInfo(playerId);
        if (adapterInfo != null) {
            businessId = adapterInfo.getBusinessId();
        }
        Log.d(TAG, "getBusinessId = " + businessId + " playerId = " + playerId);
        return businessId;
    }

    /**
     *设置业务id，返回true
     * @param playerId playerId
     * @param businessId businessId
     * @return true/false
     */
    public synchronized boolean setBusinessId(int playerId, int businessId) {
        // Setters never create a record: false means no record has this player id and nothing
        // changed, and true means the field was overwritten.
        boolean result = false;
        AdapterInfo adapterInfo = getAdapterInfo(playerId);
        if (adapterInfo != null) {
            adapterInfo.setBusinessId(businessId);
            result = true;
        }
        Log.d(TAG, "setBusinessId result = " + result + " playerId = " + playerId);
        return result;
    }


    /**
     * 是否已上传缓冲时间，返回true/false
     * @param playerId playerId
     * @return true/false
     */
    public synchronized boolean isUploadBufferTime(int playerId) {
        // False covers both a missing player and a record whose flag is still at its default of
        // false.
        boolean uploaded = false;
        AdapterInfo adapterInfo = getAdapterInfo(playerId);
        if (adapterInfo != null) {
            uploaded = adapterInfo.isUploadBufferTime();
        }
        Log.d(TAG, "isUploadBufferTime = " + uploaded + " playerId = " + playerId);
        return uploaded;
    }

    /**
     * 设置是否已上传缓冲时间，返回true
     * @param playerId playerId
     * @param uploaded true/false
     * @return true/false
     */
    public synchronized boolean setUploadBufferTimeStatus(int playerId, boolean uploaded) {
        boolean status = false;
        AdapterInfo adapterInfo = getAdapterInfo(playerId);
        if (adapterInfo != null) {
            adapterInfo.setUploadBufferTime(uploaded);
            status = true;
        }
        Log.d(TAG, "setUploadBufferTimeStatus result = " + status + " playerId = " + playerId);
        return status;
    }

    /**
     * 判断播放器是否重新计算，返回true/false
     * @param playerId playerId
     * @return true/false
     */
    public synchronized boolean isCalculated(int playerId) {
        boolean val = false;
        AdapterInfo adapterInfo = getAdapterInfo(playerId);
        if (adapterInfo != null) {
            // Reads the record's isCalculate flag, which starts false, so the fallback and a fresh
            // record give the same answer.
            val = adapterInfo.isCalculate();
        }
        Log.d(TAG, "isCalculated = " + val + " playerId = " + playerId);
        return val;
    }

    /**
    * 设置计算播放器状态，返回true
    * @param playerId playerId
    * @param calculated true/false
    * @return true/false
    */
    public synchronized boolean setCalculatedStatus(int playerId, boolean calculated) {
        boolean status = false;
        AdapterInfo adapterInfo = getAdapterInfo(playerId);
        if (adapterInfo != null) {
            adapterInfo.setCalculate(calculated);
            status = true;
        }
        Log.d(TAG, "setCalculatedStatus result = " + status + " playerId = " + playerId);
        return status;
    }

    /**
    * 获取播放的比特率，返回bitrate/0
    * @param playerId playerId
    * @return bitrate/0
    */
    public synchronized int getLastBitrate(int playerId) {
        // Unlike most accessors here, this one and the frame-rate pair do not log. The fallback 0
        // is also the record's initial bitrate.
        int bitrate = 0;
        AdapterInfo adapterInfo = getAdapterInfo(playerId);
        if (adapterInfo != null) {
            bitrate = adapterInfo.getLastBitrate();
        }
        return bitrate;
    }

    /**
     * 设置上次的比特率，成功返回true
     * @param playerId playerId
     * @param bitrate bitrate
     * @return true/false
     */
    public synchronized boolean setLastBitrate(int playerId, int bitrate) {
        boolean result = false;
        AdapterInfo adapterInfo = getAdapterInfo(playerId);
        if (adapterInfo != null) {
            adapterInfo.setLastBitrate(bitrate);
            result = true;
        }
        return result;
    }


    /**
     * 获取播放的帧率，返回frameRate/0
     * @param playerId playerId
     * @return frameRate/0
     */
    public synchronized int getLastFrameRate(int playerId) {
        // The fallback 0 is also the record's initial frame rate.
        int frameRate = 0;
        AdapterInfo adapterInfo = getAdapterInfo(playerId);
        if (adapterInfo != null) {
            frameRate = adapterInfo.getLastFrameRate();
        }
        return frameRate;
    }

    /**
     * 设置上次的帧率，成功返回true
     * @param playerId playerId
     * @param framerate framerate
     * @return true/false
     */
    public synchronized boolean setLastFrameRate(int playerId, int framerate) {
        boolean result = false;
        AdapterInfo adapterInfo = getAdapterInfo(playerId);
        if (adapterInfo != null) {
            adapterInfo.setLastFrameRate(framerate);
            result = true;
        }
        return result;
    }

    /**
     * 是否已上传媒体分辨率，返回true/false
     * @param playerId playerId
     * @return true/false
     */
    public synchronized boolean isUploadedMediaResolution(int playerId) {
        boolean uploaded = false;
        AdapterInfo adapterInfo = getAdapterInfo(playerId);
        if (adapterInfo != null) {
            uploaded = adapterInfo.isUploadedMediaResolution();
        }
        Log.d(TAG, "isUploadedMediaResolution = " + uploaded + " playerId = " + playerId);
        return uploaded;
    }

    /**
     * 设置是否已上传媒体分辨率，返回true
     * @param playerId playerId
     * @param uploaded true/false
     * @return true/false
     */
    public synchronized boolean setUploadedMediaResolutionStatus(int playerId, boolean uploaded) {
        boolean status = false;
        AdapterInfo adapterInfo = getAdapterInfo(playerId);
        if (adapterInfo != null) {
            // The manager's method name says Status, but the call goes to the record's
            // setUploadMediaResolution, which writes the same flag that isUploadedMediaResolution
            // reads.
            adapterInfo.setUploadMediaResolution(uploaded);
            status = true;
        }
        Log.d(TAG, "setUploadedMediaResolutionStatus result = " + status + " playerId = " + playerId);
        return status;
    }

    /**
     * getStallingEventCount
     * @param playerId playerId
     * @return adapterInfo.getStallingEventCount()/0
     */
    public synchronized int getStallingEventCount(int playerId) {
        AdapterInfo adapterInfo = getAdapterInfo(playerId);
        // The count field has no initializer, so a fresh record also reports 0, the same as a
        // missing player.
        return adapterInfo != null ? adapterInfo.getStallingEventCount() : 0;
    }

    /**
     * setStallingEventCount，返回true
     * @param playerId playerId
     * @param stallingEventCount stallingEventCount
     * @return true/false
     */
    public synchronized boolean setStallingEventCount(int playerId, int stallingEventCount) {
        boolean result = false;
        AdapterInfo adapterInfo = getAdapterInfo(playerId);
        if (adapterInfo != null) {
            adapterInfo.setStallingEventCount(stallingEventCount);
            result = true;
        }
        return result;
    }

    /**
     * getPeriodLastStallingSize
     * @param playerId playerId
     * @return lastSize
     */
    public synchronized int getPeriodLastStallingSize(int playerId) {
        // A missing player and a fresh record both give 0 here.
        int lastSize = 0;
        AdapterInfo adapterInfo = getAdapterInfo(playerId);
        if (adapterInfo != null) {
            lastSize = adapterInfo.getPeriodLastStallingSize();
        }
        Log.d(TAG, "getPeriodLastStallingSize = " + lastSize + " playerId = " + playerId);
        return lastSize;
    }

    /**
     * setPeriodLastStallingSize，返回true
     * @param playerId playerId
     * @param lastSize lastSize
     * @return true/false
     */
    public synchronized boolean setPeriodLastStallingSize(int playerId, int lastSize) {
        boolean result = false;
        AdapterInfo adapterInfo = getAdapterInfo(playerId);
        if (adapterInfo != null) {
            adapterInfo.setPeriodLastStallingSize(lastSize);
            result = true;
        }
        Log.d(TAG, "setPeriodLastStallingSize result = " + result + " playerId = " + playerId);
        return result;
    }

    /**
     * getTaskId
     * @param playerId playerId
     * @return taskId
     */
    public synchronized long getTaskId(int playerId) {
        // The id is a long; the fallback 0 is also the field's default before setTaskId is called.
        long taskId = 0;
        AdapterInfo adapterInfo = getAdapterInfo(playerId);
        if (adapterInfo != null) {
            taskId = adapterInfo.getTaskId();
        }
        Log.d(TAG, "getTaskId = " + taskId + " playerId = " + playerId);
        return taskId;
    }

    /**
     * setTaskId
     * @param playerId playerId
     * @param taskId taskId
     * @return true/false
     */
    public synchronized boolean setTaskId(int playerId, long taskId) {
        boolean result = false;
        AdapterInfo adapterInfo = getAdapterInfo(playerId);
        if (adapterInfo != null) {
            adapterInfo.setTaskId(taskId);
            result = true;
        }
        Log.d(TAG, "setTaskId result = " + result + " playerId = " + playerId);
        return result;
    }

    /**
     * removeAdapterInfo，true
     * @param playerId playerId
     * @return result
     */
    public synchronized boolean removeAdapterInfo(int playerId) {
        boolean result = false;
        // Scans the whole list instead of stopping at the first match, so every record with this
        // player id goes, not only the one that lookups return.
        for (int i = 0; i < mAdapterInfoList.size(); i++) {
            if (playerId == mAdapterInfoList.get(i).getPlayerID()) {
                mAdapterInfoList.remove(i);
                // remove shifts later elements left by one, so the index is stepped back to
                // re-check the slot. For ids [5, 5, 7], removing 5 goes: i=0 removes, i becomes -1
                // and then 0, the second 5 now sits at index 0 and is removed, then 7 is kept,
                // leaving [7] with result true.
                i--;
                result = true;
            }
        }
        Log.d(TAG, "removeAdapterInfo result = " + result + " playerId = " + playerId);
        return result;
    }

    /**
     * getPlayerStatus
     * @param playerId playerId
     * @return status
     */
    public synchronized int getPlayerStatus(int playerId) {
        // The fallback 1000 equals the record's initial status, so an unknown player and a record
        // whose status was never set report the same value.
        int status = 1000;
        AdapterInfo adapterInfo = getAdapterInfo(playerId);
        if (adapterInfo != null) {
            status = adapterInfo.getStatus();
        }
        Log.d(TAG, "getPlayerStatus = " + status + " playerId = " + playerId);
        return status;
    }

    /**
     * setPlayerStatus
     * @param playerId playerId
     * @param status status
     * @return true/false
     */
    public synchronized boolean setPlayerStatus(int playerId, int status) {
        boolean result = false;
        AdapterInfo adapterInfo = getAdapterInfo(playerId);
        if (adapterInfo != null) {
            adapterInfo.setStatus(status);
            result = true;
        }
        Log.d(TAG, "setPlayerStatus result = " + result + " playerId = " + playerId);
        return result;
    }

    /**
     * getUvMOSPlayStatus，uvMOSPlayStatus/0
     * @param playerId playerId
     * @return uvMOSPlayStatus
     */
    public synchronized int getUvMOSPlayStatus(int playerId) {
        // The fallback 0 is also the record's initial value.
        int uvMOSPlayStatus = 0;
        AdapterInfo adapterInfo = getAdapterInfo(playerId);
        if (adapterInfo != null) {
            uvMOSPlayStatus = adapterInfo.getUvMOSPlayStatus();
        }
        Log.d(TAG, "getUvMOSPlayStatus = " + uvMOSPlayStatus + " playerId = " + playerId);
        return uvMOSPlayStatus;
    }

    /**
     * setUvMOSPlayStatus 返回true
     * @param playerId playerId
     * @param uvMOSPlayStatus uvMOSPlayStatus
     * @return true/false
     */
    public synchronized boolean setUvMOSPlayStatus(int playerId, int uvMOSPlayStatus) {
        boolean result = false;
        AdapterInfo adapterInfo = getAdapterInfo(playerId);
        if (adapterInfo != null) {
            adapterInfo.setUvMOSPlayStatus(uvMOSPlayStatus);
            result = true;
        }
        Log.d(TAG, "setUvMOSPlayStatus result = " + result + " playerId = " + playerId);
        return result;
    }

    /**
     * getRedressPeriodLength
     * @param playerId playerId
     * @return segmentLength
     */
    public synchronized long getRedressPeriodLength(int playerId) {
        // Despite the local name, this returns the record's redress period length; the field has
        // no initializer, so a fresh record gives 0 as well.
        long segmentLength = 0;
        AdapterInfo adapterInfo = getAdapterInfo(playerId);
        if (adapterInfo != null) {
            segmentLength = adapterInfo.getRedressPeriodLength();
        }
        Log.d(TAG, "getRedressPeriodLength = " + segmentLength + " playerId = " + playerId);
        return segmentLength;
    }

    /**
     * setRedressPeriodLength 返回true
     * @param playerId playerId
     * @param segmentLength segmentLength
     * @return true/false
     */
    public synchronized boolean setRedressPeriodLength(int playerId, long segmentLength) {
        boolean result = false;
        AdapterInfo adapterInfo = getAdapterInfo(playerId);
        if (adapterInfo != null) {
            adapterInfo.setRedressPeriodLength(segmentLength);
            result = true;
        }
        Log.d(TAG, "setRedressPeriodLength result = " + result + " playerId = " + playerId);
        return result;
    }


    /**
     * A mutable per-player record of plain fields with unvalidated getters and setters. It has no
     * locking of its own, so its fields are guarded only when they are reached through the
     * manager's synchronized methods.
     */
    public static class AdapterInfo {

        /**
         * Used as businessId's initial value, and equal to the manager's fallback for a missing
         * player.
         */
        public static final int INVALID_BUSINESS_ID = 0;
        /**
         * The key the manager matches on. It has no initializer, so a record added without calling
         * setPlayerID answers lookups for player id 0.
         */
        private int playerID;

        private long taskId;

        /**
         * Starts as an empty string; the manager neither reads nor writes it, so only getUrl and
         * setUrl on the record touch it.
         */
        private String url = "";

        private int businessId = INVALID_BUSINESS_ID;

        private int status = 1000;

        private int uvMOSPlayStatus = 0;

        /**
         * The two upload flags have accessor names that differ from the field names:
         * isUploadedMediaResolution/setUploadMediaResolution and
         * isUploadBufferTime/setUploadBufferTime.
         */
        private boolean isUploadMediaResolutionFlag = false;

        private boolean isUploadBufferTimeFlag = false;

        private int lastBitrate = 0;

        private int lastFrameRate = 0;

        private boolean isCalculate = false;

        /**
         * This field and the two stalling fields below have no initializer, so they start at 0.
         */
        private long redressPeriodLength;

        private int stallingEventCount;

        private int periodLastStallingSize;

        public boolean isCalculate() {
            return isCalculate;
        }

        public void setCalculate(boolean calculate) {
            isCalculate = calculate;
        }

        public int getLastBitrate() {
            return lastBitrate;
        }

        public void setLastBitrate(int lastBitrate) {
            this.lastBitrate = lastBitrate;
        }

        public int getLastFrameRate() {
            return lastFrameRate;
        }

        public void setLastFrameRate(int lastFrameRate) {
            this.lastFrameRate = lastFrameRate;
        }

        public boolean isUploadBufferTime() {
            return isUploadBufferTimeFlag;
        }

        public int getPeriodLastStallingSize() {
            return periodLastStallingSize;
        }

        public void setPeriodLastStallingSize(int periodLastStallingSize) {
            this.periodLastStallingSize = periodLastStallingSize;
        }

        public void setUploadBufferTime(boolean uploadBufferTime) {
            isUploadBufferTimeFlag = uploadBufferTime;
        }

        public boolean isUploadedMediaResolution() {
            return isUploadMediaResolutionFlag;
        }

        public void setUploadMediaResolution(boolean uploadMediaResolution) {
            isUploadMediaResolutionFlag = uploadMediaResolution;
        }

        public int getStallingEventCount() {
            return stallingEventCount;
        }

        public void setStallingEventCount(int stallingEventCount) {
            this.stallingEventCount = stallingEventCount;
        }

        public int getPlayerID() {
            return playerID;
        }

        public void setPlayerID(int playerID) {
            this.playerID = playerID;
        }

        public long getTaskId() {
            return taskId;
        }

        public void setTaskId(long taskId) {
            this.taskId = taskId;
        }

        public int getBusinessId() {
            return businessId;
        }

        public void setBusinessId(int businessId) {
            this.businessId = businessId;
        }

        public String getUrl() {
            return url;
        }

        public void setUrl(String url) {
            this.url = url;
        }

        public int getStatus() {
            return status;
        }

        public void setStatus(int status) {
            this.status = status;
        }

        public long getRedressPeriodLength() {
            return redressPeriodLength;
        }

        public void setRedressPeriodLength(long redressPeriodLength) {
            this.redressPeriodLength = redressPeriodLength;
        }

        public int getUvMOSPlayStatus() {
            return uvMOSPlayStatus;
        }

        public void setUvMOSPlayStatus(int uvMOSPlayStatus) {
            this.uvMOSPlayStatus = uvMOSPlayStatus;
        }
    }

}
