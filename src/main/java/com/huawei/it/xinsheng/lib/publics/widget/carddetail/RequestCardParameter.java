/*
 * Holds the paging and filter state for loading one thread's floors as a single mutable object, so
 * callers pass one parameter instead of many. Only tid is given at construction; every other field
 * starts at its declared default and is changed through setters between requests. Most flags are
 * strings of "0" or "1". The page counters are linked: setting the start or end page also moves
 * lastHandlePage, and cleanBookItemCacheData resets the serialized-book floor markers without
 * touching any page number.
 */
package com.huawei.it.xinsheng.lib.publics.widget.carddetail;

import com.huawei.it.xinsheng.lib.publics.widget.carddetail.bean.DirectoryBean;

import java.util.List;

import com.huawei.it.xinsheng.lib.publics.publics.config.UserInfo;

/**
 * @Description: 约定请求参数实体，减少参数
 */
public class RequestCardParameter {

	/**
	 * Page size used outside this class too: CommonListFragment passes it to its auto-load helper
	 * through getROWCOUNT.
	 */
	private final static int ROWCOUNT = 20;// 每次加载20条
	private String tid; // 列表ID
    private String pid; // 指定的位置
    private String cid; // 当前列表ID
    private String morePost; // 是否显示所有帖,0为默认，表示不显示；1为显示所有回复
    private String jumpPid; //上次帖子回复的位置，要跳转到该位置
    private String isAll = "0";//默认是不指定 1指定
    private String serializedPid = "";// 跳转帖子楼层pid
    private String isDown = "0";// 是否只查询跳转帖子上面的信息，默认为否
    private int isDesc = 0;// 默认是不翻转
    private int isAuthor;
    /**
     * Kept as the string "true" rather than a boolean, unlike isComment and isSerialized.
     */
    private String isBrowse = "true";// 是否阅读帖子，true表示阅读帖子
    private String showTopic="1";//是否展示帖子
    private String mod="forum";//加载的哪一模块
    private String view="0";
    private String maskId = "";
    private String adminCheck="0";
    private boolean isComment = false;
    private boolean isSerialized =false;
    private int lastHandlePage = 1;
    private int bookCommentEndPageCount = 1; //当前小说详情点击评论之前最后一页，更多评论用到
    /**
     * Unlike endPageNum, startPageNum and lastHandlePage, which start at 1, this counter starts at
     * 0 until it is set.
     */
    private int patrolPageNum;
    private int endPageNum = 1;



    /**
     * Every other field keeps the default given at its declaration; nothing here checks tid, so it
     * may be null.
     */
    public RequestCardParameter(String tid) {
        this.tid = tid;
    }
    public String getAdminCheck() {
        return adminCheck;
    }

    public void setAdminCheck(String adminCheck) {
        this.adminCheck = adminCheck;
    }

    public int getBookCommentEndPageCount() {
        return bookCommentEndPageCount;
    }

    public void setBookCommentEndPageCount(int bookCommentEndPageCount) {
        this.bookCommentEndPageCount = bookCommentEndPageCount;
    }

    public String getCid() {
        return cid;
    }

	public int getEndPageNum() {
		return endPageNum;
	}

	public void setCid(String cid) {
        this.cid = cid;
    }

	public String getIsAdmin() {
		// Not stored: the result is recomputed from UserInfo on each call and is "1" only when the
		// user is an admin and the admin switch is on, otherwise "0".
		return (UserInfo.isAdmin(false) && UserInfo.getOpenAdminSwitch()) ? "1" : "0";
	}

	public boolean getIsAdminCheck() {
		// Compares against the constant first, so a null adminCheck gives false instead of
		// throwing; any value other than "1", "0" included, is false.
		return "1".equals(adminCheck);
	}

    public String getIsAll() {
        return isAll;
    }

    public int getIsAuthor() {
        return isAuthor;
    }

    public String getIsBrowse() {
        return isBrowse;
    }

    public boolean getIsComment() {
        return isComment;
    }

	public int getIsDesc() {
        return isDesc;
    }

    public String getIsDown() {
        return isDown;
    }

    public boolean getIsSerialized() {
        return isSerialized;
    }

    public String getJumpPid() {
        return jumpPid;
    }

    public int getLastHandlePage() {
        return lastHandlePage;
    }

    public String getMaskId() {
        return maskId;
    }

    public String getMod() {
        return mod;
    }

    public String getMorePost() {
        return morePost;
    }

	public int getPatrolPageNum() {
		return patrolPageNum;
	}

    public String getPid() {
        return pid;
    }

    public String getSerializedPid() {
        return serializedPid;
    }

    public String getShowTopic() {
        return showTopic;
    }

    public String getTid() {
        return tid;
    }

    public String getView() {
        return view;
    }

    public void setEndPageNum(int endPageNum) {
		// lastHandlePage follows whichever of setEndPageNum and setStartPageNum ran last. For
		// example, setStartPageNum(3) then setEndPageNum(5) leaves start 3, end 5 and
		// lastHandlePage 5, while the reverse order leaves lastHandlePage 3.
		this.endPageNum = endPageNum;
		lastHandlePage = endPageNum;
	}

	public void setIsAll(String isAll) {
        this.isAll = isAll;
    }

    public void setIsAuthor(int isAuthor) {
        this.isAuthor = isAuthor;
    }

    public void setIsBrowse(String isBrowse) {
        this.isBrowse = isBrowse;
    }

    public void setIsComment(boolean isComment) {
        this.isComment = isComment;
    }

    public void setIsDesc(int isDesc) {
        this.isDesc = isDesc;
    }

    public void setIsDown(String isDown) {
        this.isDown = isDown;
    }

    public void setIsSerialized(boolean isSerialized) {
        this.isSerialized = isSerialized;
    }

    public void setJumpPid(String jumpPid) {
        this.jumpPid = jumpPid;
    }

    public void setMaskId(String maskId) {
        this.maskId = maskId;
    }

    public void setMod(String mod) {
        this.mod = mod;
    }

    public void setMorePost(String morePost) {
        this.morePost = morePost;
    }

	public void setPatrolPageNum(int patrolPageNum) {
		this.patrolPageNum = patrolPageNum;
	}

    public void setPid(String pid) {
        this.pid = pid;
    }

    public void setSerializedPid(String serializedPid) {
        this.serializedPid = serializedPid;
    }

    public void setShowTopic(String showTopic) {
        this.showTopic = showTopic;
    }

    /**
     * The first page loaded so far; the next request fetches it. endPageNum keeps its value.
     */
    public void setStartPageNum(int pageCount) {
        this.startPageNum = pageCount;
        this.lastHandlePage = pageCount;
    }

    public void setTid(String tid) {
        this.tid = tid;
    }

    public void setView(String view) {
        this.view = view;
    }

    public static int getROWCOUNT() {
		return ROWCOUNT;
	}

    private int allPageNum;
    /**
     * Starts at -1, a value none of the other page counters here defaults to;
     * bookCommentEndPageCount itself starts at 1.
     */
    private int bookCommentEndPageCountErrorRevert = -1;
    private String bookCurrFirstErrorRevertPid;
    private String bookCurrFirstPid;
    private String bookCurrLastErrorRevertPid;
    private String bookCurrLastPid;
    private List<DirectoryBean> directoryBeanList;
    private int fromNewsType;
    private boolean hasLoadFirstBookItem;
    private String orderBy;
    /**
     * Defaults to 1, like endPageNum and lastHandlePage, so a fresh object describes page 1 in all
     * three.
     */
    private int startPageNum = 1;
    private boolean afterAdd;
    private boolean clearData;
    private boolean isJumpPage;
    private boolean isSecondPage;
    private boolean isreqLastData;
    private boolean loadPreData;

    public int getAllPageNum() {
        return allPageNum;
    }

    public int getBookCommentEndPageCountErrorRevert() {
        return bookCommentEndPageCountErrorRevert;
    }

    public String getBookCurrFirstErrorRevertPid() {
        return bookCurrFirstErrorRevertPid;
    }

    public String getBookCurrFirstPid() {
        return bookCurrFirstPid;
    }

    public String getBookCurrLastErrorRevertPid() {
        return bookCurrLastErrorRevertPid;
    }

    public String getBookCurrLastPid() {
        return bookCurrLastPid;
    }

    public List<DirectoryBean> getDirectoryBeanList() {
        return directoryBeanList;
    }

    public int getFromNewsType() {
        return fromNewsType;
    }

    public boolean getHasLoadFirstBookItem() {
        return hasLoadFirstBookItem;
    }

    public String getOrderBy() {
        return orderBy;
    }

    public int getStartPageNum() {
        return startPageNum;
    }

    public boolean isAfterAdd() {
        return afterAdd;
    }

    public boolean isClearData() {
        return clearData;
    }

    public void setAfterAdd(boolean afterAdd) {
        this.afterAdd = afterAdd;
    }

    public void setBookCommentEndPageCountErrorRevert(int bookCommentEndPageCountErrorRevert) {
        this.bookCommentEndPageCountErrorRevert = bookCommentEndPageCountErrorRevert;
    }

    public void setBookCurrFirstErrorRevertPid(String bookCurrFirstErrorRevertPid) {
        this.bookCurrFirstErrorRevertPid = bookCurrFirstErrorRevertPid;
    }

    public void setBookCurrFirstPid(String bookCurrFirstPid) {
        this.bookCurrFirstPid = bookCurrFirstPid;
    }

    public void setBookCurrLastErrorRevertPid(String bookCurrLastErrorRevertPid) {
        this.bookCurrLastErrorRevertPid = bookCurrLastErrorRevertPid;
    }

    public void setBookCurrLastPid(String bookCurrLastPid) {
        this.bookCurrLastPid = bookCurrLastPid;
    }

    public void setClearData(boolean clearData) {
        this.clearData = clearData;
    }

    public void setFromNewsType(int fromNewsType) {
        this.fromNewsType = fromNewsType;
    }

    public void setIsJumpPage(boolean isJumpPage) {
        this.isJumpPage = isJumpPage;
    }

    public void setIsSecondPage(boolean isSecondPage) {
        this.isSecondPage = isSecondPage;
    }

    public void setIsreqLastData(boolean isreqLastData) {
        this.isreqLastData = isreqLastData;
    }

    public void setLoadPreData(boolean loadPreData) {
        this.loadPreData = loadPreData;
    }

    public void setOrderBy(String orderBy) {
        this.orderBy = orderBy;
    }

    public void setAllPageNum(int allPageNum) {
        this.allPageNum = allPageNum;
    }

    /**
     * Forgets the serialized-book paging: the first and last floors loaded and their fallbacks.
     */
    public void cleanBookItemCacheData() {
        // Only these five fields are reset; the page numbers, bookCommentEndPageCount and its -1
        // fallback keep their values.
        bookCurrFirstPid = null;
        bookCurrLastPid = null;
        bookCurrFirstErrorRevertPid = null;
        bookCurrLastErrorRevertPid = null;
        hasLoadFirstBookItem = false;
    }
}
