/*
 * Holds a branch office's collected business figures as paired String fields: each value sits
 * beside a flag recording whether it is published. The values cover sales revenue, profit rate,
 * net profit, job count, guarantees and warranty terms. Every field carries Gson's @Expose, so it
 * is serialized when unannotated fields are excluded. The class extends ReportBase but, unlike the
 * basic-info records, does not implement IBaseInfo. Its accessors only store and return text, with
 * no unit conversion or checks.
 */
package com.calrovel.business.report.model;

import com.google.gson.annotations.Expose;

import java.io.Serializable;

/**
 * 分支机构收集信息清单实体
 */
public class MNFzentproinfo extends ReportBase implements Serializable {
    /**
     * 年度内产品或服务的销售（营业）收入总额是否公开
     */
    @Expose
    private String vendincispublish;
    /**
     * 年度内产品或服务的销售（营业）收入总额单位：百万元
     */
    @Expose
    private String vendinc;
    /**
     * 利润率是否公开
     */ 
    @Expose
    private String ratgroispublish ;
    /**
     * 利润率(%)
     */
    @Expose
    private String ratgro;
    /**
     * 当年净利润是否公开
     */
    @Expose
    private String netincispublish;
    /**
     * 当年净利润单位：百万元
     */
    @Expose
    private String netinc;
    /**
     * 当年就业岗位数是否公开
     */
    @Expose
    private String jobsnumispublish;
    /**
     * 当年就业岗位数
     */
    @Expose
    private String jobsnum;
    /**
     * 为其它单位（含关联公司）产品或劳务担保是否公开
     */
    @Expose
    private String voucheeispublish;
    /**
     * 为其它单位（含关联公司）产品的质量、服务担保数量
     */
    @Expose
    private String vouchee;
    /**
     * 保修方式是否公开
     */
    @Expose
    private String modeofguarantyispublish;
    /**
     * 保修方式
     */
    @Expose
    private String modeofguaranty;
    /**
     * 保修范围是否公开
     */
    @Expose
    private String warrantycoverageispublish;
    /**
     * 保修范围
     */
    @Expose
    private String warrantycoverage;
    /**
     * 保修期起日是否公开
     */
    @Expose
    private String warrantydateispublish;
    /**
     * 保修期起
     */
    @Expose
    private String warrantybegindate;
    /**
     * 保修期止
     */
    @Expose
    private String warrantyenddate;
    
    
    /**
     * Returned as stored text in millions of yuan per the field's note, so "2.5" means 2,500,000
     * yuan; nothing is parsed or converted here.
     */
    public String getVendinc() {
		return vendinc;
	}
	public void setVendinc(String vendinc) {
		this.vendinc = vendinc;
	}
    public String getVendincispublish() {
		return vendincispublish;
	}
	public void setVendincispublish(String vendincispublish) {
		this.vendincispublish = vendincispublish;
	}
	/**
	 * Profit rate as percent text, e.g. "12.5" meaning 12.5%; no range check is applied, so
	 * negative or over-100 values are kept.
	 */
	public String getRatgro() {
		return ratgro;
	}
	public void setRatgro(String ratgro) {
		this.ratgro = ratgro;
	}
	public String getRatgroispublish() {
		return ratgroispublish;
	}
	public void setRatgroispublish(String ratgroispublish) {
		this.ratgroispublish = ratgroispublish;
	}
	/**
	 * Net profit text in millions of yuan; a negative amount such as "-0.3" is stored without
	 * change.
	 */
	public String getNetinc() {
        return netinc;
    }
    public void setNetinc(String netinc) {
        this.netinc = netinc;
    }
    public String getNetincispublish() {
        return netincispublish;
    }
    public void setNetincispublish(String netincispublish) {
        this.netincispublish = netincispublish;
    }
    public String getJobsnum() {
        return jobsnum;
    }
    public void setJobsnum(String jobsnum) {
        this.jobsnum = jobsnum;
    }
    public String getJobsnumispublish() {
        return jobsnumispublish;
    }
    public void setJobsnumispublish(String jobsnumispublish) {
        this.jobsnumispublish = jobsnumispublish;
    }
    /**
     * The guarantee count is held as text, so a missing value stays null rather than becoming
     * zero.
     */
    public String getVouchee() {
        return vouchee;
    }
    public void setVouchee(String vouchee) {
        this.vouchee = vouchee;
    }
    public String getVoucheeispublish() {
        return voucheeispublish;
    }
    public void setVoucheeispublish(String voucheeispublish) {
        this.voucheeispublish = voucheeispublish;
    }
    public String getModeofguaranty() {
        return modeofguaranty;
    }
    public void setModeofguaranty(String modeofguaranty) {
        this.modeofguaranty = modeofguaranty;
    }
    public String getModeofguarantyispublish() {
        return modeofguarantyispublish;
    }
    public void setModeofguarantyispublish(String modeofguarantyispublish) {
        this.modeofguarantyispublish = modeofguarantyispublish;
    }
    public String getWarrantycoverage() {
        return warrantycoverage;
    }
    public void setWarrantycoverage(String warrantycoverage) {
        this.warrantycoverage = warrantycoverage;
    }
    public String getWarrantycoverageispublish() {
        return warrantycoverageispublish;
    }
    public void setWarrantycoverageispublish(String warrantycoverageispublish) {
        this.warrantycoverageispublish = warrantycoverageispublish;
    }
    /**
     * The start and end dates are separate text fields with no ordering check between them; each
     * is stored as given.
     */
    public String getWarrantybegindate() {
        return warrantybegindate;
    }
    public void setWarrantybegindate(String warrantybegindate) {
        this.warrantybegindate = warrantybegindate;
    }
    /**
     * The only publication flag among the warranty date fields; this class has no separate flag
     * field for warrantyenddate.
     */
    public String getWarrantydateispublish() {
        return warrantydateispublish;
    }
    public void setWarrantydateispublish(String warrantydateispublish) {
        this.warrantydateispublish = warrantydateispublish;
    }
    public String getWarrantyenddate() {
        return warrantyenddate;
    }
    public void setWarrantyenddate(String warrantyenddate) {
        this.warrantyenddate = warrantyenddate;
    }
    
}
