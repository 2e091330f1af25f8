package com.huawei.it.xinsheng.lib.publics.widget.carddetail.bean;

import com.huawei.it.xinsheng.lib.publics.widget.carddetail.base.BaseCardBean;
import com.huawei.it.xinsheng.lib.publics.widget.carddetail.base.BasePresenter;
import com.huawei.it.xinsheng.lib.publics.widget.carddetail.base.BaseView;

/**
 * Each instance gets a sequential id from a static counter.
 */
public class CardVideoBean extends BaseCardBean {

	private static final long serialVersionUID = 4003093554685424844L;
	public int id;
	public String name;
	public String imgUrl;
	public String jumpUrl;
	public String videoId;
	/** True for a video in the Chinese translation shown under a floor. */
	public boolean isChinese;

	public CardVideoBean() {
		this.id = createId();
	}

	private static int idCount;
	/**
	 * Synchronized so cards built on different threads never get the same id. Ids start at 0 and
	 * are unique only within one process.
	 */
	private synchronized static int createId() {
		return idCount++;
	}

	@Override
	public BasePresenter createPresenter(BaseView view) {
		return null;
	}

    /**
     * The data handed to the player, once this card's video has been set up.
     */
    public Object getPlayDataObj() {
        return localDetailBean;
    }

    /**
     * True while this card is the one whose video was last started.
     */
    public boolean isActivated() {
        return activatedId == id;
    }

    public boolean isInitVideoData() {
        return localDetailBean != null;
    }

    /**
     * The id of the card whose video was last started, or -1.
     */
    public static int activatedId = -1;

    public boolean isUserPause;

    public VideoLocalDetailBean localDetailBean;

    public String playUrl;

    public VideoVodInfoCardBean response;
}
