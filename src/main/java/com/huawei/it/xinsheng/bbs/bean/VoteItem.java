/*
 * Vote option view state built on VoteResult, adding flags for voted and checked, a color, a
 * person count, a percent and a title. It overrides isMulSelect to return its own mulSelect flag,
 * so the inherited max no longer decides multiple choice for this type.
 */
package com.huawei.it.xinsheng.bbs.bean;

public class VoteItem extends VoteResult {
    private boolean vote = false;

    private int nColor = -1;

    private boolean mulSelect = false;

    private String personCount = "";

    private String persen = "";

    private String titleVote = "";

    private boolean check = false;

    public boolean isVote() {
        return vote;
    }

    public void setVote(boolean vote) {
        this.vote = vote;
    }

    public int getnColor() {
        return nColor;
    }

    public void setnColor(int nColor) {
        this.nColor = nColor;
    }

    @Override
    public boolean isMulSelect() {
        return mulSelect;
    }

    public void setMulSelect(boolean mulSelect) {
        this.mulSelect = mulSelect;
    }

    /**
     * The getters and setters carry an s prefix that the fields lack, as in getsPersonCount for
     * personCount.
     */
    public String getsPersonCount() {
        return personCount;
    }

    public void setsPersonCount(String sPersonCount) {
        this.personCount = sPersonCount;
    }

    public String getPersen() {
        return persen;
    }

    public void setPersen(String persen) {
        this.persen = persen;
    }

    public String getsTitleVote() {
        return titleVote;
    }

    public void setsTitleVote(String sTitleVote) {
        this.titleVote = sTitleVote;
    }

    public boolean isCheck() {
        return check;
    }

    public void setCheck(boolean check) {
        this.check = check;
    }

}
