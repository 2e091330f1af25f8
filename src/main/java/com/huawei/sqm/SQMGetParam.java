/*
 * Enumerates the parameters that can be queried, pairing each constant with an integer key and the
 * Java type its value is read as: int, char, double or Object. The enum holds only data. getKey
 * returns the numeric identifier and getValueClass returns the type tag, and the constructor fixes
 * both when the enum class is initialized. Keys are not unique: every constant from
 * EOP_GET_SQM_INFO to the end uses -1, so a search by key cannot pick one of those out, while each
 * constant above that point has its own key.
 */
package com.huawei.sqm;

public enum SQMGetParam
{
    /**
     * Declaration order does not follow key order, so ordinal() and getKey() are unrelated. The
     * keys from 100 to 118 mix int switches and thresholds with char report and event entries.
     */
    SQM_STATISTICS_CYCLE(103, int.class),
    SQM_REPORT_LOG_SWITCH(100, int.class),
    SQM_CRASH_LOG_SWITCH(102, int.class),
    SQM_ERROR_LOG_SWITCH(101, int.class),
    SQM_REPORT_PARAM(105, char.class),
    SQM_ERROR_EVENT_PARA(109, char.class),
    SQM_ERROR_EVENT_TYPE(107, char.class),
    SQM_FROZEN_PIC_TRIGER(112, int.class),//卡顿告警阀值
    SQM_ARTEFACT_TRIGER(111, int.class),//花屏告警阀值
    SQM_LIPSYNC_TRIGER(110, int.class),//唇同步告警阀值
    SQM_THRESHOLD_PROGRAMDURATION(118, int.class),//累计播放时常阀值
    /**
     * Keys 0 to 7 form an unbroken low block of slice-download counts and their histograms, and
     * all of them are typed char.class.
     */
    DOWNLOADED_SLICE_NUMBER(0, char.class),//下载成功的分段数
    EXPECTED_DOWNLOAD_SLICE_NUMBER(1, char.class),//播放过程中应该下载的分段数数
    DOWNLOAD_INTERRUPT_SLICE_NUMBER(2, char.class),//下载中断的分段数量
    DON_NOT_DOWNLOAD_SLICE_NUMBER(3, char.class),//未下载的分段数量
    SQM_OFFLINE_CHUNCK_RECEIVED_HISTOGRAM(4, char.class),
    SQM_OFFLINE_CHUNCK_EXPECTED_HISTOGRAM(5, char.class),
    SQM_OFFLINE_CHUNCK_ABORTED_HISTOGRAM(6, char.class),
    SQM_OFFLINE_CHUNCK_NONE_AVAILABLE_HISTOGRAM(7, char.class),
    LAST_SLICE_IP_ADDRESS(23, char.class),
    SQM_SUBSCIBER_SWITCH(113, int.class),
    SQM_DEVICE_SWITCH(114, int.class),
    SQM_MOS_TRIGER(117, int.class),
    SQM_SIGNALSTRENGTH_HISTOGRAM(13, char.class),//tr069透传参数
    SQM_CPUUSAGR_HISTOGRAGE(11, char.class),//tr069透传参数
    SQM_RAMUSAGE_HISTOGRAM(12, char.class),//tr069透传参数
    SQM_REALTIME_SWITCH(115, int.class),
    SQM_ALARM_SWITCH(116, int.class),
    KEY_INDEX_REQUEST(27, int.class),//tr069透传参数
    KEY_INDEX_REQUEST_SUCCESSED(28, int.class),//tr069透传参数
    KEY_INDEX_AVG_DELAY(29, int.class),//tr069透传参数
    KEY_INDEX_DELAY(18, char.class),
    KEY_CHUNK_REQUEST(40, int.class),
    KEY_CHUNK_REQUEST_SUCCESSED(41, int.class),
    KEY_CHUNK_AVG_DELAY(30, int.class),
    KEY_CHUNK_DELAY(19, char.class),
    KEY_AVERAGE_DOWNLOAD_SPEED_VALUE(25, int.class),
    SECONDS_WITHOUT_ERROR(24, int.class),
    RECDATION_DELAY_HISTOGRAM(42, char.class),//tr069透传参数
    KEY_SEARCH_DELAY_HISTOGRAM(35, char.class),//tr069透传参数
    KEY_HOMEPAGE_DELAY_HISTOGRAM(36, char.class),
    KEY_TVGUIDE_DElAY_HISTOGRAM(37, char.class),
    KEY_VODLIST_DELAY_HISTOGRAM(38, char.class),
    KEY_VODDETAIL_DELAY_HISTOGRAM(39, char.class),
    UP_BAND_WIDTH_HISTOGRAM(16, char.class),
    DOWN_BAND_WIDTH_HISTOGRAM(17, char.class),
    MEDIA_CHANGED_DELAY_HISTOGRAM(9, char.class),
    REALTIME_HAS_INFO(45, char.class),//tr069透传参数
    RECEIVER_IP(47, char.class),
    RECEIVER_PORT(48, int.class),
    ERROR_CHUNCK_PORT(44, int.class),
    /**
     * This is the only constant typed Object.class and the first of the -1 block, so its value
     * class gives no narrower type for what a query returns.
     */
    EOP_GET_SQM_INFO(-1, Object.class),
    AGM_PLAYLIST_CONTENT(-1, char.class),
    AGM_FRIST_TS_URI(-1, char.class),
    AGM_REQUEST_TS_ALL_NUMBER(-1, char.class),
    AGM_RECEIVED_TS_NUMBER(-1, char.class),
    AGM_HTTP_REQUEST_FAILED_NUMBER(-1, char.class),
    AGM_RECEIVED_BYTE_NUMBER(-1, char.class),
    SQM_GET_RESULT_CYCLE(-1, int.class),//tr069透传参数 统计周期
    SQM_GET_RESULT(-1, int.class), //tr069透传参数
    /**
     * From here to the end the constants come in pairs: each base constant is followed by an _ONCE
     * counterpart with the same value class and the same key of -1.
     */
    SQM_STALLINGDURATION_TIME(-1, int.class),//tr069透传参数 卡顿时常
    SQM_STALLINGDURATION_TIME_ONCE(-1, int.class),//tr069透传参数 卡顿时常
    SQM_STALLINGCOUNT_NUMBER(-1, int.class),//tr069透传参数 卡顿次数
    SQM_STALLINGCOUNT_BUNBER_ONCE(-1, int.class),//tr069透传参数 卡顿次数
    SQM_DOWNLOAD_SPEED_HISTOGRAM(-1, char.class),//tr069透传参数 下载速率(K)
    SQM_DOWNLOAD_SPEED_HISTOGRAM_ONCE(-1, char.class),//tr069透传参数 下载速率(K)
    SQM_REDIRECTIMES(-1, int.class),//tr069透传参数 重定向次数
    SQM_REDIRECTIOMES_ONCE(-1, int.class),//tr069透传参数 重定向次数
    SQM_DOWNLOAD_SPEED_AVG(-1, int.class),//tr069透传参数 平均下载速率
    SQM_DOWNLOAD_SPEED_AVG_ONCE(-1, int.class),//tr069透传参数 平均下载速率
    SQM_MOS_HISTOGRAM(-1, char.class),//tr069透传参数 下行带宽(每秒匹配的MOS个数）
    SQM_MOS_HISTOGRAM_ONCE(-1, char.class),//tr069透传参数 下行带宽(每秒匹配的MOS个数）
    SQM_PLAYDURATION(-1, int.class),//tr069透传参数 播放时长
    SQM_PLAYDURATION_ONCE(-1, int.class),//tr069透传参数 播放时长
    SQM_NODATA_HISTOGRAM(-1, char.class),//tr069透传参数
    SQM_NODATA_HISTOGRAM_ONCE(-1, char.class),//tr069透传参数
    BITRATE_INCREASE_NUMBER(-1, int.class),//tr069透传参数 码率上扬事件数
    BITRATE_INCREASE_NUMBER_ONCE(-1, int.class),//tr069透传参数 码率上扬事件数
    BITRATE_REDUCE_NUMBER(-1, int.class),//tr069透传参数 	码率下降事件数
    BITRATE_REDUCE_NUMBER_ONCE(-1, int.class),//tr069透传参数 	码率下降事件数
    PROFILE_STREAN_NUMBER(-1, char.class),//tr069透传参数 所有码流命中的次数
    PROFILE_STREAN_NUMBER_ONCE(-1, char.class),//tr069透传参数 所有码流命中的次数
    /**
     * This pair is the only one typed double.class; every other constant is int, char or Object.
     */
    SQM_MOS_AVERAGE(-1, double.class),//tr069透传参数 MOS平均值
    SQM_MOS_AVERAGE_ONCE(-1, double.class);//tr069透传参数 MOS平均值
    /**
     * Assigned once in the constructor from the first constant argument and never changed
     * afterwards.
     */
    private int key;
    
    /**
     * Holds int.class, char.class, double.class or Object.class, depending on the constant.
     */
    private Class<?> valueClass;
    
    /**
     * For any constant in the -1 block this value is shared, so it cannot be mapped back to a
     * single constant.
     */
    public int getKey()
    {
        return key;
    }
    
    public Class<?> getValueClass()
    {
        return valueClass;
    }
    
    /**
     * Enum constructors are implicitly private and run once for each constant while the enum class
     * initializes.
     */
    private SQMGetParam(int key, Class<?> valueClass)
    {
        this.key = key;
        
        this.valueClass = valueClass;
    }
}
