/*
 * A plain bean of three string fields with getters and setters, used as a field type of
 * MNGsentinv. All three carry @Expose, so they survive Gson's exposed-only mode. Amounts and dates
 * stay strings, so nothing here parses or checks them.
 */
package com.calrovel.business.report.model;

import com.google.gson.annotations.Expose;

import java.io.Serializable;

/**
 * 股东认缴出资实体类
 */
public class MNGsentinvsubcon extends ReportBase implements Serializable {

    /** 认缴出资额 */
    @Expose
    private String subconam;
    /** 认缴出资时间 */
    @Expose
    private String condate;
    /** 认缴出资方式 */
    @Expose
    private String conform;

    public String getSubconam() {
        return subconam;
    }

    public void setSubconam(String subconam) {
        this.subconam = subconam;
    }

    public String getCondate() {
        return condate;
    }

    public void setCondate(String condate) {
        this.condate = condate;
    }

    public String getConform() {
        return conform;
    }

    public void setConform(String conform) {
        this.conform = conform;
    }

}
