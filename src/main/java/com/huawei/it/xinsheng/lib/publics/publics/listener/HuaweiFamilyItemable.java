/*
 * Describes one item of a post list as a set of read-only getters, so list code can read any
 * concrete bean the same way. It covers the title, author details, times, counts, content,
 * attachments and flags. Most counts come back as strings, while the liked state is an int and
 * circle-card membership is a boolean.
 */
package com.huawei.it.xinsheng.lib.publics.publics.listener;

import com.huawei.it.xinsheng.lib.publics.bbs.bean.AttachResult;

import java.util.List;

import z.td.component.bean.zinterface.base.BaseBeanAble;

public interface HuaweiFamilyItemable extends BaseBeanAble {
    public String getTitle();//标题
    public String getReplyCount(); //回复数
    public String getcTime();
    public String getCreateTime();
    public String getTrueUserName(); //用户名
    public String getSortTime();//时间
    public String getTid();
    public String getHid();
    public String getFaceurl(); //头像
    public int getIstips();//已点赞未点赞
    public String getTipsCount();//点赞数
    public String getSign(); //用户签名
    public String getMaskName(); //名字
    public String getStatus();
    public String getIsPubUser();
    public String getTclassName(); //类名
    public String getViewCount();//查看数
    public String getContent();
    public List<AttachResult> getAttach();
    public boolean getIsCircleCard();
}
