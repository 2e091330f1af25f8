/*
 * Display model for one article in a paper list. It holds ids, text, image URLs, counters and type
 * as strings, most with non-null defaults, plus page, sort, author and position fields.
 * getItemType turns the string type into a number from 0 to 3. The inner HeadDataBean holds a
 * category header: image, id, name, editor and publish date.
 */
package com.huawei.it.xinsheng.app.paper.bean;

import com.huawei.it.xinsheng.news.bean.BaseBean;

public class PaperListResult extends BaseBean {
    /**
     * A fixed serialVersionUID keeps serialized instances readable after compatible changes to the
     * fields.
     */
    private static final long serialVersionUID = -565072191789988446L;
    /**
     * "-100" stays the id until setInfoId is called. Most string fields default to "" or a fixed
     * value, but pageName, sortId, url and author start as null.
     */
    private String infoId = "-100";
    private String title = "";
    private String summary = "";
    private String imgUrl = "";
    private String clickNum = "";
    private String commentNum = "";
    private String dingNum = "";
    private String isOpen = "1";
    private String ctime = "";
    /**
     * Defaults to "0", which getItemType maps to view type 0.
     */
    private String type = "0";
    private int pageId;
    private String pageName;
    /**
     * HeadDataBean is a non-static inner class, so each instance must be created through a
     * PaperListResult (outer.new HeadDataBean()) and keeps a reference to that outer object.
     */
    private HeadDataBean headDataBean;
	private String sortId;
	private String url;
    private int mobilePostListShowLargeImageStyle;
	private String author;
    // paperitem index
    private int itemPosition;
    // paperitem total count
    private int itemCount;
    // whether this is the last paperitem
    private boolean isLastItemPosition;

    public HeadDataBean getHeadDataBean() {
        return headDataBean;
    }

    public void setHeadDataBean(HeadDataBean headDataBean) {
        this.headDataBean = headDataBean;
    }

    public int getMobilePostListShowLargeImageStyle() {
        return mobilePostListShowLargeImageStyle;
    }

    public void setMobilePostListShowLargeImageStyle(int mobilePostListShowLargeImageStyle) {
        this.mobilePostListShowLargeImageStyle = mobilePostListShowLargeImageStyle;
    }

    public int getItemPosition() {
        return itemPosition;
    }

    public void setItemPosition(int itemPosition) {
        this.itemPosition = itemPosition;
    }

    public int getItemCount() {
        return itemCount;
    }

    public void setItemCount(int itemCount) {
        this.itemCount = itemCount;
    }

    public boolean isLastItemPosition() {
        return isLastItemPosition;
    }

    public void setLastItemPosition(boolean lastItemPosition) {
        isLastItemPosition = lastItemPosition;
    }

    public String getSortId() {
		return sortId;
	}
	public void setSortId(String sortId) {
		this.sortId = sortId;
	}
	public String getAuthor() {
		return author;
	}
	public void setAuthor(String author) {
		this.author = author;
	}
    public String getPageName() {
        return pageName;
    }

    public void setPageName(String pageName) {
        this.pageName = pageName;
    }

    public int getPageId() {
        return pageId;
    }

    public void setPageId(int pageId) {
        this.pageId = pageId;
    }

    public String getInfoId() {
		return infoId;
	}
	public void setInfoId(String infoId) {
		this.infoId = infoId;
	}
	public String getTitle() {
		return title;
	}
	public void setTitle(String title) {
		this.title = title;
	}
	public String getSummary() {
		return summary;
	}
	public void setSummary(String summary) {
		this.summary = summary;
	}
	public String getImgUrl() {
		return imgUrl;
	}
	public void setImgUrl(String imgUrl) {
		this.imgUrl = imgUrl;
	}
	public String getClickNum() {
		return clickNum;
	}
	public void setClickNum(String clickNum) {
		this.clickNum = clickNum;
	}
	public String getCommentNum() {
		return commentNum;
	}
	public void setCommentNum(String commentNum) {
		this.commentNum = commentNum;
	}
	public String getDingNum() {
		return dingNum;
	}
	public void setDingNum(String dingNum) {
		this.dingNum = dingNum;
	}
	public String getIsOpen() {
		return isOpen;
	}
	public void setIsOpen(String isOpen) {
		this.isOpen = isOpen;
	}	
	public String getCtime() {
		return ctime;
	}
	public void setCtime(String ctime) {
		this.ctime = ctime;
	}
	public String getType() {
		return type;
	}
	public void setType(String type) {
		this.type = type;
	}

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    /**
     * @return 内容显示的类型
     */
    public int getItemType() {
        // Switching on a null String throws NullPointerException, so type must never be set to
        // null. The strings "0" to "3" map to their own number, and anything else, such as "5" or
        // "", yields 0.
        switch (type) {
            case "0":
                return 0;
            case "1":
                return 1;
            case "2":
                return 2;
            case "3":
                return 3;
            default:
                return 0;
        }
    }

    public class HeadDataBean extends BaseBean{

        private String cateImg;
        private int cateId;
        private String cateName;
        private String editor;
        private String publishDate;


        public String getCateImg() {
            return cateImg;
        }

        public void setCateImg(String cateImg) {
            this.cateImg = cateImg;
        }

        public int getCateId() {
            return cateId;
        }

        public void setCateId(int cateId) {
            this.cateId = cateId;
        }

        public String getCateName() {
            return cateName;
        }

        public void setCateName(String cateName) {
            this.cateName = cateName;
        }

        public String getEditor() {
            return editor;
        }

        public void setEditor(String editor) {
            this.editor = editor;
        }

        public String getPublishDate() {
            return publishDate;
        }

        public void setPublishDate(String publishDate) {
            this.publishDate = publishDate;
        }
    }


}
