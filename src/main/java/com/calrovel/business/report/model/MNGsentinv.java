/*
 * Holds one entry's three values behind getters and setters: a plain string and two nested
 * objects, each of which may be null. Every field carries @Expose, so all three are kept when Gson
 * is built to serialize only exposed fields, and the nested objects come out as nested JSON
 * objects.
 */
package com.calrovel.business.report.model;

import com.google.gson.annotations.Expose;

import java.io.Serializable;

/**
 * 股东及出资信息实体类
 */
public class MNGsentinv extends ReportBase implements Serializable {

    /** 股东 */
    @Expose
    private String inv;
    /** 认缴出资 */
    @Expose
    private MNGsentinvsubcon mNGsentinvsubcon;
    /** 实缴出资 */
    @Expose
    private MNGsentinvaccon mNGsentinvaccon;

    public String getInv() {
        return inv;
    }

    public void setInv(String inv) {
        this.inv = inv;
    }

    public MNGsentinvsubcon getMNGsentinvsubcon() {
        return mNGsentinvsubcon;
    }

    public void setMNGsentinvsubcon(MNGsentinvsubcon mNGsentinvsubcon) {
        this.mNGsentinvsubcon = mNGsentinvsubcon;
    }

    public MNGsentinvaccon getMNGsentinvaccon() {
        return mNGsentinvaccon;
    }

    public void setMNGsentinvaccon(MNGsentinvaccon mNGsentinvaccon) {
        this.mNGsentinvaccon = mNGsentinvaccon;
    }

}
