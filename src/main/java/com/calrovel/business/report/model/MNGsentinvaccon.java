/*
 * Holds one major contract entry of a head office's report: an id, an amount in yuan, the contract
 * form and the signing date. All of them are @Expose String fields for Gson with plain accessors.
 */
package com.calrovel.business.report.model;

import com.google.gson.annotations.Expose;

import java.io.Serializable;

/**
 * 总公司重大招投标项目实体类
 */
public class MNGsentinvaccon extends ReportBase implements Serializable {

    /** 主键  */
    @Expose
    private String reloid;
    /** 合同金额单位：元 */
    @Expose
    private String acconam;
    /** 合同形式 */
    @Expose
    private String acconform;
    /** 合同签订时间 */
    @Expose
    private String accondate;

    public String getReloid() {
        return reloid;
    }

    public void setReloid(String reloid) {
        this.reloid = reloid;
    }

    /**
     * Amount text in whole yuan per the field note, e.g. "1500000" for 1.5 million; it is not
     * parsed here.
     */
    public String getAcconam() {
        return acconam;
    }

    public void setAcconam(String acconam) {
        this.acconam = acconam;
    }

    public String getAcconform() {
        return acconform;
    }

    public void setAcconform(String acconform) {
        this.acconform = acconform;
    }

    public String getAccondate() {
        return accondate;
    }

    public void setAccondate(String accondate) {
        this.accondate = accondate;
    }
    

}
