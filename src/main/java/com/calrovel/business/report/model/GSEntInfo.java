/*
 * Models the head-office report record: contact details, status flags, labor-relation counts and
 * publication flags, all as String fields marked @Expose for Gson serialization. It is the only
 * info type shown that stores both hasbrothers and istransfer, so all four IBaseInfo display
 * checks here read real data. Each check returns true only when its field is exactly "1". Setters
 * assign values unchanged, with no parsing of counts or dates.
 */
package com.calrovel.business.report.model;

import com.google.gson.annotations.Expose;

import java.io.Serializable;

/**
 * 总公司数据收集实体
 */
public class GSEntInfo extends ReportBase implements Serializable, IBaseInfo{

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
	/** 是否有分支机构 */
	@Expose
	private String hasbrothers;
	/** 是否是境外投资 */
	@Expose
	private String istransfer;
	/** 单位职工人数情况是否向社会公开 */ 
	@Expose
	private String empnumispublish;
	/** 上年年底职工人数 */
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
	/** 计划、财务及分配制度情况是否向社会公开 */
	@Expose
	private String ratgroispublish;
	/** 不良行为记录人数 */
	@Expose
	private String unenum;
	/** 与总公司签订劳动合同人数 */
	@Expose
	private String uneemplnum ;
	/** 与该企业建立劳动关系劳动者人数 */
	@Expose
	private String colemplnum;
	/** 已解除劳动关系劳动者人数 */
	@Expose
	private String retemplnum;
	/** 不良行为记录劳动者人数 */
	@Expose
	private String disemplnum;
	/** 上次年报时间 */
	@Expose
	private String anchedate;
	/** 是否实际提交 */
	@Expose
	private String iscommit;
	/** 是否已加密提交 */
	@Expose
	private String ispost;
	/** 集体协商机制是否向社会公开 */
	@Expose
	private String vendincispublish;
	
	public String getEntname() {
		return entname;
	}
	@Override
    public boolean isShowIstransfer() {
        // True only for the exact string "1"; null or any other text, such as "0" or "true", gives
        // false. The literal-first call avoids a NullPointerException on null.
        return "1".equals(this.istransfer);
    }
    @Override
    public boolean isShowHasbrothers() {
        // Reads the field without this. but means the same thing: a head office with hasbrothers
        // "1" shows its branch section, and anything else hides it.
        return "1".equals(hasbrothers);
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
	public String getIstransfer() {
		return istransfer;
	}
	/**
	 * Stored as is; isShowIstransfer interprets it later, so any text other than "1" leads to the
	 * section being hidden.
	 */
	public void setIstransfer(String istransfer) {
		this.istransfer = istransfer;
	}
	
	public String getVendincispublish() {
		return vendincispublish;
	}
	public void setVendincispublish(String vendincispublish) {
		this.vendincispublish = vendincispublish;
	}
	/**
	 * Publication flag kept as raw text; none of the isShow methods reads it.
	 */
	public String getRatgroispublish() {
		return ratgroispublish;
	}
	public void setRatgroispublish(String ratgroispublish) {
		this.ratgroispublish = ratgroispublish;
	}
	public String getPostalcode() {
		return postalcode;
	}
	public void setPostalcode(String postalcode) {
		this.postalcode = postalcode;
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
	 * IBaseInfo accessor: callers that handle all info types through the interface get the raw
	 * employee-count text, which may be null or not a number.
	 */
	@Override
	public String getEmpnum() {
		return empnum;
	}
	public void setEmpnum(String empnum) {
		this.empnum = empnum;
	}
	public String getEmpnumispublish() {
		return empnumispublish;
	}
	public void setEmpnumispublish(String empnumispublish) {
		this.empnumispublish = empnumispublish;
	}
	public String getUneemplnum() {
		return uneemplnum;
	}
	public void setUneemplnum(String uneemplnum) {
		this.uneemplnum = uneemplnum;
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
     * 是否处于营业状态判断(0：非营业状态,1：营业状态)
     */
    @Override
    public boolean isShowOpstate(){
    	// "1" gives true and "0" gives false; null or any unlisted code also gives false.
    	return "1".equals(this.opstate);
    }
    @Override
    public boolean isShowHasWebSite() {
        // Same exact "1" test on the website flag, so a value with extra whitespace such as " 1"
        // counts as no website.
        return "1".equals(this.haswebsite);
    }
}
