/*
 * Adapts a static DonglePlayer to the IHAPlayer interface on top of PlayerLogic. PlayReady license
 * header, custom data and server URL are collected through setProperties and handed to
 * DonglePlayer.start when setDataSource runs, so they must be set before it. prepareAsync resets
 * the first-play flag, raises the update flag and starts the base logic. updateDonglePlayer then
 * reads the dongle status to post EVENT_PLAYING once and EVENT_COMPLETED. Position, duration and
 * play state come straight from DonglePlayer, while display, suspend, resume, stop and video size
 * do nothing or return zero.
 */
package com.huawei.playerinterface;

import android.content.Context;
import android.view.SurfaceView;

import com.huawei.dmpbase.DmpLog;
import com.huawei.dongleplayer.DonglePlayer;
import com.huawei.playerinterface.parameter.HAGetParam;
import com.huawei.playerinterface.parameter.HASetParam;

public class HWDonglePlayer extends PlayerLogic implements IHAPlayer{
    private static final String TAG="HAPlayer_HWDonglePlayer";
    /**
     * Cleared by prepareAsync and set once updateDonglePlayer sees status 1, so EVENT_PLAYING is
     * posted at most once per preparation.
     */
    private boolean dongleFirstPlay=false;
    /**
     * The three PlayReady values stay null until setProperties stores a String, and whatever they
     * hold when setDataSource runs is what DonglePlayer.start receives.
     */
    private String mPlayReadyLicenseHeader = null;
    private String mPlayReadyLicenseCData = null;
    private String mPlayReadyLicenseServerUrl = null;

    @Override
    public void setDisplay(SurfaceView surfaceView) {
    }

    @Override
    public void setDataSource(Context context, String playerUrl) {
         // The dongle is started here rather than in start(), and the context argument is not
         // used.
         DonglePlayer.start(playerUrl, mPlayReadyLicenseHeader,mPlayReadyLicenseCData, mPlayReadyLicenseServerUrl);
    }

    @Override
    public int setProperties(HASetParam hkey, Object value) {

        DmpLog.i(TAG, "shark -> setProperties() : key = " + hkey);

        // Returns 1 once a value is stored and -1 for a non-String value, which leaves the field
        // unchanged. Any other key is handled by PlayerLogic and returns its result.
        switch (hkey) {
                    case PLAYREADY_REQ_LICENSE_HEADER:
                         if ( value instanceof String ) {
                              mPlayReadyLicenseHeader = (String)value ;
                              DmpLog.i(TAG, " setProperties() ->PLAYREADY_REQ_LICENSE_HEADER:"+ value);
                         } else {
                              DmpLog.e(TAG, " setProperties() ->PLAYREADY_REQ_LICENSE_HEADER: failed,value is not String");
                              return -1;
                         }
                         break ;
                    case PLAYREADY_REQ_LICENSE_CDATA:
                         if ( value instanceof String ) {
                              mPlayReadyLicenseCData = (String)value ;
                              DmpLog.i(TAG, " setProperties() ->PLAYREADY_REQ_LICENSE_CDATA:"+ value);
                         } else {
                              DmpLog.e(TAG, " setProperties() ->PLAYREADY_REQ_LICENSE_CDATA: failed,value is not String");
                              return -1;
                         }
                         break ;
                    case PLAYREADY_LICENSE_SERVER_URL:
                         if ( value instanceof String ) {
                              mPlayReadyLicenseServerUrl = (String)value ;
                              DmpLog.i(TAG, " setProperties() ->PLAYREADY_LICENSE_SERVER_URL:"+ value);
                         } else {
                              DmpLog.e(TAG, " setProperties() ->PLAYREADY_LICENSE_SERVER_URL: failed,value is not String");
                              return -1;
                         }
                         break ;
                    default:
                         return super.setProperties(hkey,value);
              }

              return 1 ;
    }


    @Override
    public Object getProperties(HAGetParam hkey) {
        return super.getProperties(hkey);
    }

    @Override
    public void prepare() {
        // prepare does not block; it is the same call as prepareAsync.
        prepareAsync();
    }

    @Override
    public void prepareAsync() {
        DmpLog.i(TAG, "prepareAsync");
        dongleFirstPlay=false;
        // The update flag is raised before logicStart so updateDonglePlayer status checks are
        // enabled when the base logic begins.
        setNeedUpdateDonglePlayer(true);
        super.logicStart();
    }

    @Override
    public void start() {
        start(0);
    }

    @Override
    public void start(int msec) {
        DmpLog.i(TAG, "start status:"+DonglePlayer.getPlayerStatus());
        // Status 3 resumes the dongle; any other status posts message 3 with arguments 100 and 0.
        // msec is ignored, and start() passes 0.
        if(DonglePlayer.getPlayerStatus()==3){
            DonglePlayer.resume();
        }else{
            handleSendMessage(3,100,0);
        }
    }

    @Override
    public void pause() {
       DonglePlayer.pause();
    }

    @Override
    public void suspend() {
    }

    @Override
    public void resume() {
    }

    @Override
    public void resume(int msec) {
    }

    @Override
    public void stop() {
    }

    @Override
    public void release() {
        // The base logic is released before the dongle is closed.
        super.logicRelease();
        DonglePlayer.close();
    }

    @Override
    public int getVideoHeight() {
        return 0;
    }

    @Override
    public int getVideoWidth() {
        return 0;
    }

    @Override
    public int getDuration() {
        return DonglePlayer.getDuration();
    }

    @Override
    public int getCurrentPosition() {
        return DonglePlayer.getCurrentPosition();
    }

    @Override
    public boolean isPlaying() {
        // Only status 1 counts as playing.
        return (DonglePlayer.getPlayerStatus()==1)?true:false;
    }

    @Override
    public void seekTo(int msec) {
        DmpLog.i(TAG,"seekto:"+msec);
        DonglePlayer.seek(msec);
        // EVENT_SEEKED is posted right after the seek call, without checking the dongle status.
        handleSendMessage(EVENT_SEEKED,0,0);
    }

    @Override
    public void seekTo(int msec, int mode) {
        // The seek mode is ignored.
        this.seekTo(msec);
     }

    @Override
    protected void updateDonglePlayer(){
        int curStatus =DonglePlayer.getPlayerStatus();
        // Status 4 posts EVENT_COMPLETED and clears the flag raised in prepareAsync. The second
        // check still runs in the same call, but status 4 cannot also match status 1.
        if(curStatus==4){
            handleSendMessage(EVENT_COMPLETED,0,0);
            setNeedUpdateDonglePlayer(false);
        }
        if(curStatus==1&&!dongleFirstPlay){
            dongleFirstPlay=true;
            handleSendMessage(EVENT_PLAYING,0,0);
        }
    }
}
