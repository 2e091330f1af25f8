/*
 * Carries the whole detail view of one thread: its counters and flags, its board and topic
 * category, the opening post, the list of follow-up posts and the vote data. Every String field
 * starts as "" and the topic, post list and vote start as empty objects, so the getters return
 * non-null values until a setter is handed null. The setters store the reference they receive, so
 * a caller that keeps and later edits a list or object it passed in is also editing this object.
 */
package com.huawei.it.xinsheng.bbs.bean;

import com.huawei.it.xinsheng.bbs.bean.CardDetailVote;
import java.util.ArrayList;

/**
 * 帖子主题
 * 
 *
 */
public class CardDetailResultObject {
	/**
	 * An int that reads 0 when it is never set, unlike the text fields, which default to "".
	 */
	private int code;
	private String desc	= "";// 描述
	private String title = "";// 论坛标题
	private String ding= "";// 顶
	/**
	 * Counters such as count, replycount and viewCount are held as strings, so callers compare or
	 * parse text rather than numbers.
	 */
	private String count = "";
	private String replycount = "";// 回复数
	private String viewCount= "";// 访问
	private String islock = "";// 是否锁定
	private String haveCollection = ""; // 是否收藏
	/**
	 * vote is created non-null even for a thread with no vote, so isVote, not a null check on
	 * vote, is what tells whether vote data applies.
	 */
	private String isVote = "";//投票标识
	private String fid = "";//版块
	private String boardName = "";//版块名称
	private String tclass = "";//主题分类id
	private String tclassName = "";//主题分类名称
	/**
	 * The opening post is kept apart from listCardDetailTopics, which holds the follow-up posts.
	 */
	private CardDetailTopic topic = new CardDetailTopic();//主题帖
	private ArrayList<CardDetailTopic> listCardDetailTopics = new ArrayList<CardDetailTopic>();
	private CardDetailVote vote = new CardDetailVote();
	public int getCode() {
		return code;
	}
	public void setCode(int code) {
		this.code = code;
	}
	public CardDetailVote getVote() {
		return vote;
	}
	public void setVote(CardDetailVote vote) {
		this.vote = vote;
	}
	public String getIsVote() {
		return isVote;
	}
	public void setIsVote(String isVote) {
		this.isVote = isVote;
	}
	public String getDesc() {
		return desc;
	}
	public void setDesc(String desc) {
		this.desc = desc;
	}
	public String getTitle() {
		return title;
	}
	public void setTitle(String title) {
		this.title = title;
	}
	public String getDing() {
		return ding;
	}
	public void setDing(String ding) {
		this.ding = ding;
	}
	public String getCount() {
		return count;
	}
	public void setCount(String count) {
		this.count = count;
	}
	public String getReplycount() {
		return replycount;
	}
	public void setReplycount(String replycount) {
		this.replycount = replycount;
	}
	public String getViewCount() {
		return viewCount;
	}
	public void setViewCount(String viewCount) {
		this.viewCount = viewCount;
	}
	public String getIslock() {
		return islock;
	}
	public void setIslock(String islock) {
		this.islock = islock;
	}
	public String getHaveCollection() {
		return haveCollection;
	}
	public void setHaveCollection(String haveCollection) {
		this.haveCollection = haveCollection;
	}

	public CardDetailTopic getTopic() {
		return topic;
	}
	public void setTopic(CardDetailTopic topic) {
		this.topic = topic;
	}
	/**
	 * Returns the live list. Adding to it or removing from it changes this object directly.
	 */
	public ArrayList<CardDetailTopic> getListCardDetailTopics() {
		return listCardDetailTopics;
	}
	public void setListCardDetailTopics(
			ArrayList<CardDetailTopic> listCardDetailTopics) {
		this.listCardDetailTopics = listCardDetailTopics;
	}
	public String getFid() {
		return fid;
	}
	public void setFid(String fid) {
		this.fid = fid;
	}
	public String getBoardName() {
		return boardName;
	}
	public void setBoardName(String boardName) {
		this.boardName = boardName;
	}
	public String getTclass() {
		return tclass;
	}
	public void setTclass(String tclass) {
		this.tclass = tclass;
	}
	public String getTclassName() {
		return tclassName;
	}
	public void setTclassName(String tclassName) {
		this.tclassName = tclassName;
	}
	
}
