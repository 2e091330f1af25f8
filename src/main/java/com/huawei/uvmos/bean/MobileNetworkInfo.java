/*
 * Holds a mobile connection's operator, data link type, PLMN, LAC, NodeB ID and local cell ID as
 * plain strings on top of the inherited NetworkInfo fields; every setter stores its value
 * unchecked.
 */
package com.huawei.uvmos.bean;

public class MobileNetworkInfo extends NetworkInfo{
    private String operator;
    private String dataLinkType;
    private String plmn;
    private String lac;
    private String nodeBID;
    private String localCellID;

    public MobileNetworkInfo() {
        super();
        // Every instance starts with network type 1, set through the inherited setter after the
        // parent constructor has run.
        setNetworkType(1);
    }

    public String getOperator() {
        return operator;
    }

    public void setOperator(String operator) {
        this.operator = operator;
    }

    public String getDataLinkType() {
        return dataLinkType;
    }

    public void setDataLinkType(String dataLinkType) {
        this.dataLinkType = dataLinkType;
    }

    public String getPLMN() {
        return plmn;
    }

    public void setPLMN(String plmn) {
        this.plmn = plmn;
    }

    public String getLAC() {
        return lac;
    }

    public void setLAC(String lac) {
        this.lac = lac;
    }

    public String getNodeBID() {
        return nodeBID;
    }

    public void setNodeBID(String nodeBID) {
        this.nodeBID = nodeBID;
    }

    public String getLocalCellID() {
        return localCellID;
    }

    public void setLocalCellID(String localCellID) {
        this.localCellID = localCellID;
    }
}
