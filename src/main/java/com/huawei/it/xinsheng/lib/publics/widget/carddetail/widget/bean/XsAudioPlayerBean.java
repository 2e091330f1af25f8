/*
 * Holds one audio attachment for the player, usually built from a CardAttachBean through valueOf.
 * It supplies the player-info and attached-file interface methods from its fields. zgetPlayUrl
 * prefers a downloaded local file over the remote playUrl unless local playback has been marked as
 * failed, and records which source it returned. Bookmark times are stored under the attachment id,
 * and equality and hashing also go by that id.
 */
package com.huawei.it.xinsheng.lib.publics.widget.carddetail.widget.bean;

import android.content.Context;
import android.text.TextUtils;

import com.huawei.it.xinsheng.lib.publics.video.player.DefalutBookMarkHelper;
import com.huawei.it.xinsheng.lib.publics.video.player.interfaces.bean.IVideoPlayerInfoable;
import com.huawei.it.xinsheng.lib.publics.widget.carddetail.IAttachFileAble;
import com.huawei.it.xinsheng.lib.publics.widget.carddetail.bean.CardAttachBean;
import com.huawei.it.xinsheng.lib.publics.widget.carddetail.bean.CardHeaderBean;
import com.huawei.it.xinsheng.lib.publics.widget.carddetail.bean.ThreadParams;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import com.huawei.it.xinsheng.news.bean.BaseBean;

/**
 * des:音频播放器 列表 播放  bean
 */
public class XsAudioPlayerBean extends BaseBean implements IVideoPlayerInfoable, IAttachFileAble {

	private static final long serialVersionUID = -4622389905975502722L;

	private String syncType;
	private String topicType;
	private String url;
	private String tid;
	private String pid;
	/**
	 * Defaults to "1", and valueOf overwrites it.
	 */
	private String follor = "1";
	private String extension;
	private String id;
	private String name;
	private String coverUrlDay;
	private String coverUrlNight;
	private String size;
	private String playUrl;
	private String download;
	/**
	 * Defaults to "-1". zNeedEncrypt is true only for the exact string "1".
	 */
	private String hide = "-1";//是否需要解密的标志位

	private String localPath;//本地下载路径
	private boolean isPlayLocalError; //是否播放 本地错误
	private boolean isUseLocalPlaying;//是否在使用播放器在播放本地视频
	private boolean isAutoPlay = true;//是否自动播放

	@Override
	public void setAutoPlay(boolean pAutoPlay) {
		isAutoPlay = pAutoPlay;
	}

	@Override
	public boolean isAutoPlay() {
		return isAutoPlay;
	}

	@Override
	public String zgetTid() {
		return tid;
	}

	@Override
	public String zgetAttachId() {
		return id;
	}

	@Override
	public String getTopicType() {
		return topicType;
	}

	@Override
	public String getUrl() {
		return url;
	}

	@Override
	public String getSyncType() {
		return syncType;
	}

	@Override
	public boolean zNeedEncrypt() {
		return "1".equals(hide);
	}

	@Override
	public boolean isOnlyAudio() {
		// The bean always reports audio only, and zgetVideoSourceType returns 0.
		return true;
	}

	@Override
	public int zgetVideoSourceType() {
		return 0;
	}

	/**
	 * 视频名字，没后缀名
	 */
	public String getShowName() {
		if (TextUtils.isEmpty(name))
			return "";
        try {
            // Strips everything from the last dot. For example, "a.b.mp3" gives "a.b". A name
            // without a dot makes lastIndexOf return -1, substring throws, and the whole name is
            // returned.
            return name.substring(0, name.lastIndexOf("."));
        }catch (Exception e){
            return name;
        }

	}


	public String getPlayUrl() {
		return playUrl;
	}


	public String getTid() {
		return tid;
	}

	public String getPid() {
		return pid;
	}

	public String getFollor() {
		return follor;
	}

	public String getExtension() {
		return extension;
	}

	public String getId() {
		return id;
	}

	public String getName() {
		return name;
	}


	public String getCoverUrlDay() {
		return coverUrlDay;
	}

	public String getCoverUrlNight() {
		return coverUrlNight;
	}

	public String getSize() {
		return size;
	}

	public String getDownload() {
		return download;
	}

	public void setDownload(String pDownload) {
		download = pDownload;
	}

	public void setTid(String pTid) {
		tid = pTid;
	}

	public void setPid(String pPid) {
		pid = pPid;
	}

	public void setTopicType(String pTopicType) {
		topicType = pTopicType;
	}

	@Override
	public long zgetBookMarkTime() {
		// The bookmark key is the id. String.valueOf turns a null id into the key "null".
		return DefalutBookMarkHelper.Companion.zgetBookMarkTime(String.valueOf(id));
	}

	@Override
	public void zsetBookMarkTime(long pTime) {

		DefalutBookMarkHelper.Companion.zsetBookMarkTime(String.valueOf(id), pTime);
	}

	public void setId(String pId) {
		id = pId;
	}

	public void setName(String pName) {
		name = pName;
	}

	public void setFollor(String pFollor) {
		follor = pFollor;
	}

	public void setExtension(String pExtension) {
		extension = pExtension;
	}

	public void setCoverUrlDay(String pCoverUrlDay) {
		coverUrlDay = pCoverUrlDay;
	}

	public void setCoverUrlNight(String pCoverUrlNight) {
		coverUrlNight = pCoverUrlNight;
	}

	public void setSize(String pSize) {
		size = pSize;
	}

	public void setUrl(String pUrl) {
		url = pUrl;
	}

	public void setSyncType(String pSyncType) {
		syncType = pSyncType;
	}

	public void setPlayUrl(String pPlayUrl) {
		playUrl = pPlayUrl;
	}

	public static XsAudioPlayerBean valueOf(CardAttachBean pCardAttachBean) {
		XsAudioPlayerBean xsVideoPlayerBean = new XsAudioPlayerBean();
		xsVideoPlayerBean.setUrl(pCardAttachBean.url);
		xsVideoPlayerBean.setTopicType(pCardAttachBean.topicType);
		xsVideoPlayerBean.setSyncType(pCardAttachBean.syncType);
		xsVideoPlayerBean.setTid(pCardAttachBean.tid);
		// pid comes only from extra and stays null when there is no extra.
		xsVideoPlayerBean.setPid(pCardAttachBean.extra == null ? null : pCardAttachBean.extra.pid);
		BaseBean extra = pCardAttachBean.extra;
		// When extra is present, its storey replaces the attach bean's own follor.
		xsVideoPlayerBean.setFollor( extra == null ? pCardAttachBean.follor:pCardAttachBean.extra.getStorey());
        xsVideoPlayerBean.setExtension(pCardAttachBean.extension);
        xsVideoPlayerBean.setId(pCardAttachBean.attachId);
        xsVideoPlayerBean.setName(pCardAttachBean.name);
        xsVideoPlayerBean.setCoverUrlDay(pCardAttachBean.coverUrlDay);
        xsVideoPlayerBean.setCoverUrlNight(pCardAttachBean.coverUrlNight);
        xsVideoPlayerBean.setSize(pCardAttachBean.size);
        xsVideoPlayerBean.setPlayUrl(pCardAttachBean.playUrl);
        xsVideoPlayerBean.setDownload(pCardAttachBean.download);
        // Replaces the default "-1", so a null hide from the source makes zNeedEncrypt false.
        xsVideoPlayerBean.setHide(pCardAttachBean.hide);
        return xsVideoPlayerBean;
	}
    @Override
    public boolean canOperate() {
        return false;
    }

    public void setPlayLocalError(boolean pPlayLocalError) {
		isPlayLocalError = pPlayLocalError;
	}

	public boolean isPlayLocalError() {
		return isPlayLocalError;
	}

	public void setUseLocalPlaying(boolean pUseLocalPlaying) {
		isUseLocalPlaying = pUseLocalPlaying;
	}

	public boolean isUseLocalPlaying() {
		return isUseLocalPlaying;
	}

	/**
	 * 本地视频地址是否存在
	 */
	public boolean isLocalVideoExists() {
		if (!TextUtils.isEmpty(localPath)) {
			File file = new File(localPath);
			// A directory at localPath does not count, because the path must be a regular file.
			return file.exists() && file.isFile();
		}
		return false;
	}

	public void setLocalPath(String pLocalPath) {
		localPath = pLocalPath;
	}

	public String getLocalPath() {
		return localPath;
	}

	public void setHide(String pHide) {
		hide = pHide;
	}

	public String getHide() {
		return hide;
	}

	@Override
    public boolean equals(Object pObj) {
	    if (pObj instanceof XsAudioPlayerBean){
	        // Two beans are equal when they are the same instance or share a non-empty id. Beans
	        // with an empty id match only themselves.
	        return this == pObj || (!TextUtils.isEmpty(id) && id.equals(((XsAudioPlayerBean) pObj).id));
        }
        return super.equals(pObj);
    }

    @Override
    public int hashCode() {
        // Matches equals: beans equal by id share the id's hash.
        return TextUtils.isEmpty(id) ? super.hashCode() : id.hashCode();
    }

    @Override
	public void open(Context pContext) {
		// Opens the bean's topic by building ThreadParams from tid, url, sync type and topic type.
		ThreadParams threadParams = new ThreadParams(tid);
		threadParams.setUrl(url).setSyncType(syncType).setTopicType(topicType)
				.open(pContext);
	}

	/**
	 * 下载地址
	 */
	@Override
	public String zgetDownloadUrl() {
		return download;
	}

	@Override
	public String zgetPlayUrl() {
		if(isLocalVideoExists() && !isPlayLocalError) {
			isUseLocalPlaying = true;
			return "file://"+localPath;
		} else {
			isUseLocalPlaying = false;
			return playUrl;
		}
	}

	@Override
	public String zgetExtension() {
		return extension;
	}
	@Override
	public String zgetFileSize() {
		return size;
	}
	@Override
	public String zgetFileName() {
		return name;
	}


	/**
	 * 给音频视频 创建数组 的辅助类
	 */
	public static class XsAudioPlayerWapperBean extends BaseBean{
		/**
		 * Starts as an empty list, so readers never get null before it is filled.
		 */
		public List<XsAudioPlayerBean> result = new ArrayList<>(0);
	}
}
