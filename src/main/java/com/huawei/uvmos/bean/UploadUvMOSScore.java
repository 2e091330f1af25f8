package com.huawei.uvmos.bean;

/**
 * A UvMOS score as uploaded to the cloud (type 501), with its STB task and time.
 */
public class UploadUvMOSScore {
    private long stbTaskId;
    private long calculateUvmosTime;
    private float uvmosSegment;
    private float viewSegment;
    private float interactionSegment;
    private float qualitySegment;
    private float uvmosSession;
    private float viewSession;
    private float interactionSession;
    private float qualitySession;

    public long getStbTaskId() {
        return stbTaskId;
    }

    public void setStbTaskId(long stbTaskId) {
        this.stbTaskId = stbTaskId;
    }

    public long getCalculateUvmosTime() {
        return calculateUvmosTime;
    }

    public void setCalculateUvmosTime(long calculateUvmosTime) {
        this.calculateUvmosTime = calculateUvmosTime;
    }

    public float getUvmosSegment() {
        return uvmosSegment;
    }

    public void setUvmosSegment(float uvmosSegment) {
        this.uvmosSegment = uvmosSegment;
    }

    public float getViewSegment() {
        return viewSegment;
    }

    public void setViewSegment(float viewSegment) {
        this.viewSegment = viewSegment;
    }

    public float getInteractionSegment() {
        return interactionSegment;
    }

    public void setInteractionSegment(float interactionSegment) {
        this.interactionSegment = interactionSegment;
    }

    public float getQualitySegment() {
        return qualitySegment;
    }

    public void setQualitySegment(float qualitySegment) {
        this.qualitySegment = qualitySegment;
    }

    public float getUvmosSession() {
        return uvmosSession;
    }

    public void setUvmosSession(float uvmosSession) {
        this.uvmosSession = uvmosSession;
    }

    public float getViewSession() {
        return viewSession;
    }

    public void setViewSession(float viewSession) {
        this.viewSession = viewSession;
    }

    public float getInteractionSession() {
        return interactionSession;
    }

    public void setInteractionSession(float interactionSession) {
        this.interactionSession = interactionSession;
    }

    public float getQualitySession() {
        return qualitySession;
    }

    public void setQualitySession(float qualitySession) {
        this.qualitySession = qualitySession;
    }
}
