/*
 * Carries a branch office's report data as Gson-exposed String fields, with the same contact,
 * status and labor-count fields as the other info records plus a membershipfun count. It
 * implements IBaseInfo so shared display logic can query it. The website and operating-state
 * checks test for the exact text "1". The branch and overseas-investment checks are fixed at false
 * for this type. Setters store values unchanged.
 */
package com.calrovel.business.report.model;

import com.google.gson.annotations.Expose;

import java.io.Serializable;

/**
 * 分支机构实体类
 */
public class FZEntInfo  extends ReportBase implements Serializable, IBaseInfo{

	/** 企业或集体名称 */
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
	/** 上年年底职工人数 */
	@Expose
	private String empnum ;
	/** 从业人数情况是否向社会公开 */
	@Expose
	private String empnumispublish;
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
	private String uneemplnum ;
	/** 上次年报时间 */
	@Expose
	private String anchedate;
	/** 是否实际提交 */
	@Expose
	private String iscommit;
	/** 是否已加密提交 */
	@Expose
	private String ispost;
	/** 纳入集体合同的劳动者人数 */
	@Expose
	private String membershipfun;
	
	
	public String getAnchedate() {
		return anchedate;
	}
	@Override
    public boolean isShowIstransfer() {
        // No istransfer field exists on this record, so the answer is a constant false whatever
        // data is held.
        return false;
    }
    @Override
    public boolean isShowHasbrothers() {
        // Fixed false: this record keeps no hasbrothers field, so a branch section keyed on this
        // check never appears for it.
        return false;
    }
	public void setAnchedate(String anchedate) {
		this.anchedate = anchedate;
	}
	public String getEntname() {
		return entname;
	}
	public void setEntname(String entname) {
		this.entname = entname;
	}
	/**
	 * Interface accessor used by code that sees only IBaseInfo. It returns the stored text,
	 * possibly null, without converting it to a number.
	 */
	@Override
	public String getEmpnum() {
		return empnum;
	}
	/**
	 * Stores the count as given; a blank or non-numeric string passes through to getEmpnum
	 * unchanged.
	 */
	public void setEmpnum(String empnum) {
		this.empnum = empnum;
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
	
	public String getIspost() {
		return ispost;
	}
	public void setIspost(String ispost) {
		this.ispost = ispost;
	}
	public String getColgranum() {
		return colgranum;
	}
	public void setColgranum(String colgranum) {
		this.colgranum = colgranum;
	}
	public String getColemplnum() {
		return colemplnum;
	}
	public void setColemplnum(String colemplnum) {
		this.colemplnum = colemplnum;
	}
	public String getRetsolnum() {
		return retsolnum;
	}
	public void setRetsolnum(String retsolnum) {
		this.retsolnum = retsolnum;
	}
	public String getRetemplnum() {
		return retemplnum;
	}
	public void setRetemplnum(String retemplnum) {
		this.retemplnum = retemplnum;
	}
	public String getDispernum() {
		return dispernum;
	}
	public void setDispernum(String dispernum) {
		this.dispernum = dispernum;
	}
	public String getDisemplnum() {
		return disemplnum;
	}
	public void setDisemplnum(String disemplnum) {
		this.disemplnum = disemplnum;
	}
	public String getUnenum() {
		return unenum;
	}
	public void setUnenum(String unenum) {
		this.unenum = unenum;
	}
	public String getUneemplnum() {
		return uneemplnum;
	}
	public void setUneemplnum(String uneemplnum) {
		this.uneemplnum = uneemplnum;
	}
	public String getEmpnumispublish() {
		return empnumispublish;
	}
	public void setEmpnumispublish(String empnumispublish) {
		this.empnumispublish = empnumispublish;
	}
	public String getMembershipfun() {
		return membershipfun;
	}
	/**
	 * Of the three info records here, only this branch record has this field; the value is kept as
	 * given.
	 */
	public void setMembershipfun(String membershipfun) {
		this.membershipfun = membershipfun;
	}
	public String getIscommit() {
		return iscommit;
	}
	public void setIscommit(String iscommit) {
		this.iscommit = iscommit;
	}
    @Override
    public boolean isShowHasWebSite() {
        // The literal-first equals makes null harmless: null, "0" or "" give false, and only "1"
        // gives true.
        return "1".equals(this.haswebsite);
    }
    /**
     * 是否处于营业状态判断(0：非营业状态,1：营业状态)
     */
    @Override
    public boolean isShowOpstate(){
    	// For example, opstate "1" returns true, while "0" and an unset value both return false.
    	return "1".equals(this.opstate);
    }
}
