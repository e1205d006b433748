/*
 * Holds one enterprise's basic annual-report record as plain String fields, each marked with
 * Gson's @Expose so it is written out when a Gson instance is built to exclude unannotated fields.
 * Counts, dates and yes/no flags are all kept as text, and the setters store values without
 * parsing or checks. Through IBaseInfo the class answers four display questions. The website,
 * branch and operating-state checks are true only when the stored field is exactly "1". The
 * overseas-investment check always returns false for this type.
 */
package com.calrovel.business.report.model;

import com.google.gson.annotations.Expose;

import java.io.Serializable;

/**
 * 企业基本信息
 */
public class FGSEntInfo extends ReportBase implements Serializable, IBaseInfo {
    /** 企业名称 */
    @Expose
    private String entname;
    /** 固定电话 */
    @Expose
    private String tel;
    /** 通信地址 */
    @Expose
    private String addr;
    /** 邮政编码 */
    @Expose
    private String postalcode;
    /** 电子邮件 */
    @Expose
    private String email;
    /** 营业状态 */
    @Expose
    private String opstate;
    /** 是否有网站或网点 */
    @Expose
    private String haswebsite;
    /** 是否有分支机构 */
    @Expose
    private String hasbrothers;
    /** 职工人数情况是否向社会公开 */ 
    @Expose
    private String empnumispublish;
    /** 从业人数 */
    @Expose
    private String empnum;
    /** 其中：自1月1日至12月31日签订、变更劳动合同人数 */
    @Expose
    private String colgranum;
    /** 劳动合同解除人数 */
    @Expose
    private String retsolnum;
    /** 集体协商调解人数 */
    @Expose
    private String dispernum;
    /** 不良行为记录人数 */
    @Expose
    private String unenum;
    /** 与该企业建立劳动关系劳动者人数 */
    @Expose
    private String colemplnum;
    /** 已解除劳动关系劳动者人数 */
    @Expose
    private String retemplnum;
    /** 不良行为记录劳动者人数 */
    @Expose
    private String disemplnum;
    /** 与总公司签订劳动合同人数 */
    @Expose
    private String uneemplnum;
    /** 上次年报日期 */
    @Expose
    private String anchedate;
    /** 是否实际提交 */
    @Expose
    private String iscommit;
    /** 是否已加密提交 */
    @Expose
    private String ispost;
    /**
     * Kept as raw text like the other fields; no isShow check reads it, so only callers of
     * getVendincispublish see its value.
     */
    @Expose
    private String vendincispublish;
    /**
     * Overrides IBaseInfo.getEmpnum, so code holding only the interface can read the employee
     * count. The value comes back exactly as stored and may be null or non-numeric, since
     * setEmpnum does not check it.
     */
    @Override
    public String getEmpnum() {
        return empnum;
    }
    public String getEntname() {
        return entname;
    }
    public void setEntname(String entname) {
        this.entname = entname;
    }
    public String getTel() {
        return tel;
    }
    public void setTel(String tel) {
        this.tel = tel;
    }
    public String getAddr() {
        return addr;
    }
    public void setAddr(String addr) {
        this.addr = addr;
    }
    public String getPostalcode() {
        return postalcode;
    }
    public void setPostalcode(String postalcode) {
        this.postalcode = postalcode;
    }
    public String getEmail() {
        return email;
    }
    public void setEmail(String email) {
        this.email = email;
    }
    public String getOpstate() {
        return opstate;
    }
    public void setOpstate(String opstate) {
        this.opstate = opstate;
    }
    public String getHaswebsite() {
        return haswebsite;
    }
    public void setHaswebsite(String haswebsite) {
        this.haswebsite = haswebsite;
    }
    public String getHasbrothers() {
        return hasbrothers;
    }
    public void setHasbrothers(String hasbrothers) {
        this.hasbrothers = hasbrothers;
    }
    
    public String getVendincispublish() {
		return vendincispublish;
	}
	public void setVendincispublish(String vendincispublish) {
		this.vendincispublish = vendincispublish;
	}
	public String getColgranum() {
        return colgranum;
    }
    public void setColgranum(String colgranum) {
        this.colgranum = colgranum;
    }
    public String getRetsolnum() {
        return retsolnum;
    }
    public void setRetsolnum(String retsolnum) {
        this.retsolnum = retsolnum;
    }
    public String getDispernum() {
        return dispernum;
    }
    public void setDispernum(String dispernum) {
        this.dispernum = dispernum;
    }
    public String getUnenum() {
        return unenum;
    }
    public void setUnenum(String unenum) {
        this.unenum = unenum;
    }
   
    /**
     * Accepts any text, including null; the overridden getEmpnum hands it back unchanged through
     * IBaseInfo.
     */
    public void setEmpnum(String empnum) {
        this.empnum = empnum;
    }
    public String getEmpnumispublish() {
        return empnumispublish;
    }
    public void setEmpnumispublish(String empnumispublish) {
        this.empnumispublish = empnumispublish;
    }
    public String getColemplnum() {
        return colemplnum;
    }
    public void setColemplnum(String colemplnum) {
        this.colemplnum = colemplnum;
    }
    public String getRetemplnum() {
        return retemplnum;
    }
    public void setRetemplnum(String retemplnum) {
        this.retemplnum = retemplnum;
    }
    public String getDisemplnum() {
        return disemplnum;
    }
    public void setDisemplnum(String disemplnum) {
        this.disemplnum = disemplnum;
    }
    public String getUneemplnum() {
        return uneemplnum;
    }
    public void setUneemplnum(String uneemplnum) {
        this.uneemplnum = uneemplnum;
    }
    public String getAnchedate() {
        return anchedate;
    }
    public void setAnchedate(String anchedate) {
        this.anchedate = anchedate;
    }
    public String getIscommit() {
        return iscommit;
    }
    public void setIscommit(String iscommit) {
        this.iscommit = iscommit;
    }
    public String getIspost() {
        return ispost;
    }
    public void setIspost(String ispost) {
        this.ispost = ispost;
    }
    /**
     * 判断企业是否有网站/网点
     * @return true为显示，false为不显示
     */
    @Override
    public boolean isShowHasWebSite(){
        // Putting the literal on the left makes a null haswebsite yield false instead of throwing.
        // "0", "", " 1" and "Y" also all give false.
        return "1".equals(this.haswebsite);
    }
    /**
     * 判断企业是否有分支机构
     * @return true为显示，false为不显示
     */
    @Override
    public boolean isShowHasbrothers(){
        // Same exact-match test on hasbrothers: a stored "1" shows the branch section, while null
        // or "0" hides it.
        return "1".equals(this.hasbrothers);
    }
    @Override
    public boolean isShowIstransfer() {
        // This record has no istransfer field, so the interface question gets a fixed false. Any
        // section keyed on it never shows for this type.
        return false;
    }
    /**
     * 判断企业是否处于营业状态
     * @return true为处于营业状态，反之非营业状态
     */
    @Override
    public boolean isShowOpstate() {
    	// True only for the exact text "1"; an unset opstate (null) counts as not operating rather
    	// than raising an error.
    	return "1".equals(this.opstate);
     }
}
