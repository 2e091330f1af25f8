/*
 * Watches a directory for changes to files whose names begin with "UvMOS", reads only the lines
 * appended since the last read, and folds key=value lines into one running PlayerParams. onEvent
 * handles MODIFY by calling readFile, which feeds each new line to parseLine; parseLine fills
 * fields, sets bits in mParamState and calls patternDate for time keys. The listener is told only
 * once all seven basic-parameter bits are set. startWatch must run first to reset the line count,
 * params and mask, and stopWatch stops events and drops the params.
 */
package com.huawei.uvmos.util;

import android.os.FileObserver;
import android.util.Log;

import com.huawei.uvmos.bean.PlayerParams;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileReader;
import java.io.IOException;
import java.text.ParseException;
import java.util.Date;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class FileWatch extends FileObserver {

    private static final String TAG = "FileWatch";
    private static final String VIDEO_URL = "VideoURL=";
    private static final String MEDIA_URL = "MediaURL=";
    private static final String VIDEO_RATE = "VideoRate=";
    private static final String LIVE_VIDEO_RATE = "MediaAvgVideoBitrate=";
    private static final String FRAME_RATE = "FrameRate=";
    private static final String ENCODE_TYPE = "EncodeType=";
    private static final String MEDIA_HEIGHT_RESOLUTION = "MediaHeightResolution=";
    private static final String MEDIA_WIDTH_RESOLUTION = "MediaWidthResolution=";
    private static final String PLAYER_NAME = "PlayerType=";
    private static final String PLAYER_VERSION = "PlayerVersion=";
    private static final String BRAND_WIDTH = "BrandWidth=";

    private static final String START_PLAY_TIME = "StartPlayTime=";
    private static final String ZAPPING_STSART_TIME = "ZappingStartTime=";
    private static final String CALLEDON_TIME = "CalledOnTime=";

    private static final String DISPLAY_FIRST_FRAME_TIME = "DisplayFirstFrameTime=";
    private static final String ZAPPING_FINISISH_TIME = "ZappingFinishTime=";
    private static final String PEER_DISPLAY_LOCAL_TIME = "PeerDisplayLocalTime=";

    private static final String PLAY_QUIT_TIME = "PlayQuitTime=";
    private static final String CALLING_QUIT_TIME = "CallingQuitTime=";

    private static final String PAUSING_START_TIME = "PausingStartTime=";
    private static final String PAUSING_END_TIME = "PausingEndTime=";

    private static final String STALLING_HAPPEN_TIME = "StallingHappenTime=";
    private static final String STALLING_RESTORE_TIME = "StallingRestoreTime=";

    private static final String BLOCKING_HAPPEN_TIME = "BlockingHappenTime=";
    private static final String BLOCKING_RESTORE_TIME = "BlockingRestoreTime=";

    /**
     * Each mask is one bit in mParamState, set through setStateMask when parseLine stores the
     * matching field; bits accumulate across reads until startWatch or stopWatch clears them.
     */
    private static final int URL_STATE_MASK = 1;
    private static final int PLAYER_STATE_MASK = 1 << 1;
    private static final int START_PLAY_STATE_MASK = 1 << 2;
    private static final int FIRST_FRAME_STATE_MASK = 1 << 3;
    private static final int BITRATE_STATE_MASK = 1 << 4;
    private static final int FRAME_RATE_STATE_MASK = 1 << 5;
    private static final int CODEC_STATE_MASK = 1 << 6;
    private static final int WIDTH_STATE_MASK = 1 << 7;
    private static final int HEIGHT_STATE_MASK = 1 << 8;

    // 基本参数齐全（码率和帧率不要求）
    private static final int FULL_STATE_MASK = URL_STATE_MASK | PLAYER_STATE_MASK | START_PLAY_STATE_MASK
            | FIRST_FRAME_STATE_MASK | CODEC_STATE_MASK
            | WIDTH_STATE_MASK | HEIGHT_STATE_MASK;
    /**
     * Static, so every FileWatch instance shares it; onEvent sets it from each event's file name
     * and patternDate reads it to choose between the current time and parsing the line.
     */
    private static boolean isLivePlayer = false;

    public interface FileDataChangeListener{
        public void notifyFileDataChange(PlayerParams playerParams);
    }

    private FileDataChangeListener mChangeListener;

    private String mDirectoryPath;

    /**
     * Count of lines already parsed from the watched file; readFile skips that many lines on its
     * next read so each appended line is parsed once.
     */
    private int mRememberLineNumber = 0;

    /**
     * Cumulative result across reads: every parsed line updates this same object, and readFile
     * returns it.
     */
    private PlayerParams mPlayerParams = null;

    /**
     * Bits for the basic parameters seen so far, compared with FULL_STATE_MASK by
     * isVideoBasicParamsOK.
     */
    private int mParamState = 0;

    /**
     * 监控目录
     */
    public FileWatch(String path) {
        // ALL_EVENTS delivers every event type, but onEvent acts on MODIFY alone.
        super(path, FileObserver.ALL_EVENTS);
        // Kept for onEvent, which appends the event's relative file name directly to it, so the
        // path needs a trailing separator.
        mDirectoryPath = path;
    }

    // 开启监控程序
    public void startWatch() {
        Log.d(TAG, "startWatch");
        // Reset before startWatching so the first MODIFY parses the file from its first line into
        // fresh params with an empty mask.
        mRememberLineNumber = 0;
        mPlayerParams = new PlayerParams();
        mParamState = 0;
        startWatching();
    }

    // 停止监控
    public void stopWatch() {
        Log.d(TAG, "stopWatch");
        stopWatching();
        // If a line is parsed after this, parseLine creates new params and readFile returns that
        // object instead.
        mPlayerParams = null;
        mParamState = 0;
    }

    public void setFileDataChangeListener(FileDataChangeListener listener)
    {
        mChangeListener = listener;
    }

    private void parseLine(String lineString)
    {
        Log.d(TAG, "parseLine lineString: " + lineString);
        if (mPlayerParams == null) {
            mPlayerParams = new PlayerParams();
        }
        // Mode 0 means no stall or pause change; only the stalling, blocking and pausing branches
        // below change it, so the mode reflects the last parsed line alone, which is what the
        // listener sees after a read.
        mPlayerParams.setParamsChangeMode(0);
        // Branches are tested in order and a line takes only the first whose key it contains. The
        // URL is everything after the first '=', so a URL that itself contains '=' is kept whole.
        if (lineString.contains(VIDEO_URL) || lineString.contains(MEDIA_URL)){
            try {
                int idx = lineString.indexOf("=");
                mPlayerParams.setVideoUrl(lineString.substring(idx + 1));
                setStateMask(URL_STATE_MASK);
            }catch (NumberFormatException e) {
                e.printStackTrace();
            }
        }else if (lineString.contains(VIDEO_RATE) || lineString.contains(LIVE_VIDEO_RATE)){
            try {
                // These split branches need exactly two parts: a line with a second '=' is
                // ignored, and so is an empty value, since split drops trailing empty strings,
                // e.g. "FrameRate=" yields one part. A non-numeric value throws
                // NumberFormatException, which is caught and leaves the field unchanged.
                String[] bitrate = lineString.split("=");
                if (bitrate != null && bitrate.length == 2){
                    mPlayerParams.setVideoBitrate(Integer.parseInt(bitrate[1]));
                }
            }catch (NumberFormatException e) {
                e.printStackTrace();
            }
        }else if (lineString.contains(BRAND_WIDTH)){
            try {
                String[] throughput = lineString.split("=");
                if (throughput != null && throughput.length == 2){
                    mPlayerParams.setThroughput(Integer.parseInt(throughput[1]));
                }
            }catch (NumberFormatException e) {
                e.printStackTrace();
            }
        }else if (lineString.contains(MEDIA_WIDTH_RESOLUTION)){
            try {
                String[] width = lineString.split("=");
                if (width != null && width.length == 2){
                    mPlayerParams.setVideoWith(Integer.parseInt(width[1]));
                    setStateMask(WIDTH_STATE_MASK);
                }
            }catch (NumberFormatException e) {
                e.printStackTrace();
            }
        }else if (lineString.contains(MEDIA_HEIGHT_RESOLUTION)){
            try {
                String[] height = lineString.split("=");
                if (height != null && height.length == 2){
                    mPlayerParams.setVideoHeight(Integer.parseInt(height[1]));
                    setStateMask(HEIGHT_STATE_MASK);
                }
            }catch (NumberFormatException e) {
                e.printStackTrace();
            }
        }else if (lineString.contains(FRAME_RATE)){
            try {
                String[] framerate = lineString.split("=");
                if (framerate != null && framerate.length == 2){
                    mPlayerParams.setFrameRate(Integer.parseInt(framerate[1]));
                }
            }catch (NumberFormatException e) {
                e.printStackTrace();
            }
        }else if (lineString.contains(ENCODE_TYPE)){
            try {
                String[] encode = lineString.split("=");
                if (encode != null && encode.length == 2){
                    mPlayerParams.setCodecType(encode[1]);
                    setStateMask(CODEC_STATE_MASK);
                }
            }catch (NumberFormatException e) {
                e.printStackTrace();
            }
        }else if (lineString.contains(PLAYER_NAME) || lineString.contains(PLAYER_VERSION)){
            try {
                String[] playerName = lineString.split("=");
                if (playerName != null && playerName.length == 2){
                    mPlayerParams.setPlayerName(playerName[1]);
                    setStateMask(PLAYER_STATE_MASK);
                }
            }catch (NumberFormatException e) {
                e.printStackTrace();
            }
        }else if (lineString.contains(START_PLAY_TIME)){
            // Start-play, zapping-start and called-on times all fill the start-play time, so the
            // last one parsed wins; a result of 0 means no date was read and the line is ignored.
            long date = patternDate(START_PLAY_TIME, lineString);
            if (date != 0){
                mPlayerParams.setStartPlayTime(date);
                setStateMask(START_PLAY_STATE_MASK);
            }
        }else if (lineString.contains(ZAPPING_STSART_TIME)){
            long date = patternDate(ZAPPING_STSART_TIME, lineString);
            if (date != 0){
                mPlayerParams.setStartPlayTime(date);
                setStateMask(START_PLAY_STATE_MASK);
            }
        }else if (lineString.contains(CALLEDON_TIME)){
            long date = patternDate(CALLEDON_TIME, lineString);
            if (date != 0){
                mPlayerParams.setStartPlayTime(date);
                setStateMask(START_PLAY_STATE_MASK);
            }
        }else if (lineString.contains(DISPLAY_FIRST_FRAME_TIME)){
            // Three keys likewise feed the first-frame time, each setting the first-frame bit.
            long date = patternDate(DISPLAY_FIRST_FRAME_TIME, lineString);
            if (date != 0){
                mPlayerParams.setFirstFrameTime(date);
                setStateMask(FIRST_FRAME_STATE_MASK);
            }
        }else if (lineString.contains(ZAPPING_FINISISH_TIME)){
            long date = patternDate(ZAPPING_FINISISH_TIME, lineString);
            if (date != 0){
                mPlayerParams.setFirstFrameTime(date);
                setStateMask(FIRST_FRAME_STATE_MASK);
            }
        }else if (lineString.contains(PEER_DISPLAY_LOCAL_TIME)){
            long date = patternDate(PEER_DISPLAY_LOCAL_TIME, lineString);
            if (date != 0){
                mPlayerParams.setFirstFrameTime(date);
                setStateMask(FIRST_FRAME_STATE_MASK);
            }
        }else if (lineString.contains(PLAY_QUIT_TIME)){
            // Quit and pausing times are stored without the zero check, so a line whose date does
            // not parse writes 0.
            long date = patternDate(PLAY_QUIT_TIME, lineString);
            mPlayerParams.setStopPlayTime(date);
        }else if (lineString.contains(CALLING_QUIT_TIME)){
            long date = patternDate(CALLING_QUIT_TIME, lineString);
            mPlayerParams.setStopPlayTime(date);
        }else if (lineString.contains(PAUSING_START_TIME)){
            long date = patternDate(PAUSING_START_TIME, lineString);
            mPlayerParams.setPausingStartTime(date);
            // Mode 3 marks a pause start and mode 4 a pause end for the listener.
            mPlayerParams.setParamsChangeMode(3);
        }else if (lineString.contains(PAUSING_END_TIME)){
            long date = patternDate(PAUSING_END_TIME, lineString);
            mPlayerParams.setPausingEndTime(date);
            mPlayerParams.setParamsChangeMode(4);
        }else if (lineString.contains(STALLING_HAPPEN_TIME)){
            long stallingHappenTime = patternDate(STALLING_HAPPEN_TIME, lineString);
            if (stallingHappenTime != 0){
                Log.d(TAG, "stallingHappenTime = " + stallingHappenTime + "  " + Utils.getMSDateFormat().format(stallingHappenTime));
                // Each happen line opens a new record with no restore time and sets mode 1;
                // blocking lines below add to this same stalling list.
                PlayerParams.StallingTime stallingTime = new PlayerParams.StallingTime();
                stallingTime.setStallingHappenTime(stallingHappenTime);
                mPlayerParams.addStallingRecord(stallingTime);
                mPlayerParams.setParamsChangeMode(1);
            }
        }else if (lineString.contains(STALLING_RESTORE_TIME)){
            long stallingRestoreTime = patternDate(STALLING_RESTORE_TIME, lineString);
            if (stallingRestoreTime != 0){
                Log.d(TAG, "stallingRestoreTime = " + stallingRestoreTime + "  " + Utils.getMSDateFormat().format(stallingRestoreTime));
                // A restore line closes the most recent record and sets mode 2; with an empty list
                // it is dropped. Two restores in a row both write the last record, the second
                // overwriting the first.
                int stallingNumber = mPlayerParams.getStallingRecordList().size();
                if (stallingNumber > 0){
                    List<PlayerParams.StallingTime> stallingRecordList = mPlayerParams.getStallingRecordList();
                    stallingRecordList.get(stallingNumber - 1).setStallingRestoreTime(stallingRestoreTime);
                    mPlayerParams.setParamsChangeMode(2);
                }
            }
        }else if (lineString.contains(BLOCKING_HAPPEN_TIME)){
            long blockingHappenTime = patternDate(BLOCKING_HAPPEN_TIME, lineString);
            if (blockingHappenTime != 0){
                Log.d(TAG, "BlockingHappenTime = " + blockingHappenTime + "  " + Utils.getMSDateFormat().format(blockingHappenTime));
                PlayerParams.StallingTime blockingTime = new PlayerParams.StallingTime();
                blockingTime.setStallingHappenTime(blockingHappenTime);
                mPlayerParams.addStallingRecord(blockingTime);
                mPlayerParams.setParamsChangeMode(1);
            }
        }else if (lineString.contains(BLOCKING_RESTORE_TIME)){
            long blockingRestoreTime = patternDate(BLOCKING_RESTORE_TIME, lineString);
            if (blockingRestoreTime != 0){
                Log.d(TAG, "BlockingRestoreTime = " + blockingRestoreTime + "  " + Utils.getMSDateFormat().format(blockingRestoreTime));
                int stallingNumber = mPlayerParams.getStallingRecordList().size();
                if (stallingNumber > 0){
                    List<PlayerParams.StallingTime> stallingRecordList = mPlayerParams.getStallingRecordList();
                    stallingRecordList.get(stallingNumber - 1).setStallingRestoreTime(blockingRestoreTime);
                    mPlayerParams.setParamsChangeMode(2);
                }
            }
        }
    }

    /**
     * Returns epoch milliseconds for the date after key in line, or 0 when none parses. In live
     * mode the line is not examined and the current wall-clock time is returned, so every time key
     * gets the moment its line was parsed.
     */
    private long patternDate(String key, String line) {
        Date date = null;
        if (isLivePlayer){
            long currentTimeMillis = System.currentTimeMillis();
            Log.d(TAG, " currentTimeMillis = " + currentTimeMillis + " line = " + line);
            return currentTimeMillis;
        }
        // The leading and trailing .* make the match cover the whole line; the groups accept years
        // 1000-2999, months 01-12, days 00-31, hours 00-23 and minutes and seconds 00-59, in
        // yyyy-MM-dd HH:mm:ss layout.
        String  regEx = ".*"+key+"([12]\\d\\d\\d)-(0[1-9]|1[0-2])-(0\\d|1\\d|2\\d|3[01]) ([01][0-9]|2[0-3]):([0-5][0-9]):([0-5][0-9]).*";
        // 编译正则表达式
        Pattern pattern = Pattern.compile(regEx);
        Matcher matcher = pattern.matcher(line);
        // 查找字符串中是否有匹配正则表达式的字符/字符串
        boolean matched = matcher.find();
        long datemsec = 0;
        if (matched) {
            // group() is the whole line here, so the split yields two parts only when the line
            // holds a single '='; the text after it goes to Utils.getMSDateFormat, and a
            // ParseException leaves the result 0.
            String[] dateString = matcher.group().split("=");
            if (dateString != null && dateString.length == 2){
                try {
                    date = Utils.getMSDateFormat().parse(dateString[1]);
                    datemsec = date.getTime();
                } catch (ParseException e) {
                    e.printStackTrace();
                }
            }
            Log.d(TAG, key + " = " + (date == null ? null : date.toLocaleString())+ " date millons =" + datemsec);
        }
        return datemsec;
    }

    //读取文件，只解析上次读取之后新增的行；出错时返回 null
    public PlayerParams readFile(String fileName) {
        File file = null;
        FileReader reader = null;
        BufferedReader bReader = null;
        PlayerParams result = null;
        int lineCounter = 0;
        String line = "";
        file = new File(fileName);
        try {
            reader = new FileReader(file);
            bReader = new BufferedReader(reader);
            // Example: a first read of 10 lines parses all 10 and remembers 10; after 3 lines are
            // appended the next read skips 1-10 and parses 11-13. If the file is rewritten
            // shorter, its lines up to the old count are skipped and the count drops to the new
            // total.
            while((line = bReader.readLine()) != null){
                lineCounter++;
                if (lineCounter <= mRememberLineNumber){
                    continue;
                }
                parseLine(line);
            }
            // Updated only after a complete read; on an IOException the count stays, so the next
            // read parses again any lines this one handled before failing.
            mRememberLineNumber = lineCounter;
            // The shared mPlayerParams itself is returned, so later reads keep changing the object
            // the caller holds.
            result = mPlayerParams;
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        } finally{
            try {
                if(reader!=null) {
                    reader.close();
                }
                if(bReader!=null) {
                    bReader.close();
                }
            } catch (IOException e) {
                e.printStackTrace();
                // A failed close discards the result and returns null even though the lines were
                // parsed and counted.
                return null;
            }
        }
        return result;
    }

    private void setStateMask(int mask)
    {
        mParamState |= mask;
    }

    public boolean isVideoBasicParamsOK()
    {
        // FULL_STATE_MASK is 1+2+4+8+64+128+256 = 463; equality holds because parseLine sets only
        // those seven bits, and once reached it stays true until the mask is reset.
        return mParamState == FULL_STATE_MASK;
    }

    @Override
    public void onEvent(int event, String path) {
        Log.d(TAG, "onEvent event = " + event +" path = " + path);
        // Only names starting with "UvMOS" are handled; a "UvMOSLive" name switches patternDate to
        // the current time for this and later reads until a non-live name arrives.
        if (null == path || "".equals(path) || !path.startsWith("UvMOS")) {
            return;
        }
        if (path.startsWith("UvMOSLive")) {
            isLivePlayer = true;
        } else {
            isLivePlayer = false;
        }
        switch (event) {
            case FileObserver.MODIFY:
                // Once the basic bits are complete, every later MODIFY notifies again with the
                // same cumulative object, or with null if readFile failed;
                // setFileDataChangeListener must be called before this point.
                PlayerParams playerParams = readFile(mDirectoryPath + path);
                if (isVideoBasicParamsOK()){
                    mChangeListener.notifyFileDataChange(playerParams);
                }
                break;

            default:
                break;
        }
    }

}
