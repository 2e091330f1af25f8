package com.huawei.uvmos.bean;

/**
 * A UvMOS score as shown to the user: segment (instant) and session values.
 */
public class UvMOSScore {
    private float uvmosSegment;
    private float viewSegment;
    private float interactionSegment;
    private float qualitySegment;
    private float uvmosSession;
    private float viewSession;
    private float interactionSession;
    private float qualitySession;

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
