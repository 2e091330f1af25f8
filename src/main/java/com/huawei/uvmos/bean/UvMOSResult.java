package com.huawei.uvmos.bean;

/**
 * The UvMOS engine's scores for a period (instant) and the play so far (session); returnCode 0 is success.
 */
public class UvMOSResult {
    private int returnCode;
    private double uvmosInstant;
    private double sViewInstant;
    private double sInteractionInstant;
    private double sQualityInstant;
    private double uvmosSession;
    private double sViewSession;
    private double sInteractionSession;
    private double sQualitySession;

    public int getReturnCode() {
        return returnCode;
    }

    public void setReturnCode(int returnCode) {
        this.returnCode = returnCode;
    }

    public double getUvmosInstant() {
        return uvmosInstant;
    }

    public void setUvmosInstant(double uvmosInstant) {
        this.uvmosInstant = uvmosInstant;
    }

    public double getsViewInstant() {
        return sViewInstant;
    }

    public void setsViewInstant(double sViewInstant) {
        this.sViewInstant = sViewInstant;
    }

    public double getsInteractionInstant() {
        return sInteractionInstant;
    }

    public void setsInteractionInstant(double sInteractionInstant) {
        this.sInteractionInstant = sInteractionInstant;
    }

    public double getsQualityInstant() {
        return sQualityInstant;
    }

    public void setsQualityInstant(double sQualityInstant) {
        this.sQualityInstant = sQualityInstant;
    }

    public double getUvmosSession() {
        return uvmosSession;
    }

    public void setUvmosSession(double uvmosSession) {
        this.uvmosSession = uvmosSession;
    }

    public double getsViewSession() {
        return sViewSession;
    }

    public void setsViewSession(double sViewSession) {
        this.sViewSession = sViewSession;
    }

    public double getsInteractionSession() {
        return sInteractionSession;
    }

    public void setsInteractionSession(double sInteractionSession) {
        this.sInteractionSession = sInteractionSession;
    }

    public double getsQualitySession() {
        return sQualitySession;
    }

    public void setsQualitySession(double sQualitySession) {
        this.sQualitySession = sQualitySession;
    }
}
