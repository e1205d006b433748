/*
 * Annual-report bean for a cooperative: contact details, member counts, five money totals each
 * paired with a publish flag, and the batch, website and mail options, all as strings for Gson.
 * Through IBaseInfo it reports the website question from haswebsite and false for the
 * operating-state, transfer and sibling-unit questions. It has no employee count, so getEmpnum
 * always returns null.
 */
package com.calrovel.business.report.model;

import com.google.gson.annotations.Expose;

import java.io.Serializable;

public class EntLMInfo extends ReportBase implements Serializable, IBaseInfo {
	@Expose
	private String anchedate;// 报告年度
	@Expose
	private String name;
	@Expose
	private String farspeartname;// 联络员
	@Expose
	private String tel;// 联系电话
	@Expose
	private String email;// 电子邮箱
	@Expose
	private String dom;
	@Expose
	private String memcongro;// 成员出资总额
	@Expose
	private String memnum;// 成员总人数
	/**
	 * Meant as a part of memnum, as are the new and leaving member counts; no setter checks them
	 * against memnum.
	 */
	@Expose
	private String farnum;// 其中农民成员人数
	@Expose
	private String annnewmemnum;// 本年新成员人数
	@Expose
	private String annredmemnum;// 本年退社成员人数
	/**
	 * Each total here has a matching ...ispublish field below; the two are set separately and
	 * nothing links them.
	 */
	@Expose
	private String priyeasales;// 主营业务收入
	@Expose
	private String priyeaprofit;// 营业总收入
	@Expose
	private String priyeasub;// 利润总额
	@Expose
	private String priyeapay;// 服务支出总额
	@Expose
	private String priyealoan;// 成交总额
	@Expose
	private String priyeasalesispublish;// 主营业务收入是否公示(是，否)
	@Expose
	private String priyeaprofitispublish;// 营业总收入是否公示(是，否)
	@Expose
	private String priyeasubispublish;// 利润总额是否公示
	@Expose
	private String priyeapayispublish;// 服务支出总额是否公示
	@Expose
	private String priyealoanispublish;// 成交总额是否公示
	@Expose
	private String iscommit;// 是否批量年报
	/**
	 * Only the exact string "1" makes isShowHasWebSite true; null or any other value gives false.
	 */
	@Expose
	private String haswebsite;// 是否有网站或网店("1"为有)
	@Expose
	private String ispost;//邮寄纸质(1:邮寄，2:不邮寄)

	@Override
	public boolean isShowHasWebSite() {
		// The literal goes first so a null haswebsite reads as false instead of throwing.
		return "1".equals(haswebsite);
	}

	@Override
	public boolean isShowOpstate() {
		// Constant false for this type, as are the next two, whatever the stored fields hold.
		return false;
	}

	@Override
	public boolean isShowIstransfer() {
		return false;
	}

	@Override
	public boolean isShowHasbrothers() {
		return false;
	}

	public String getAnchedate() {
		return anchedate;
	}

	public void setAnchedate(String anchedate) {
		this.anchedate = anchedate;
	}

	public String getFarspeartname() {
		return farspeartname;
	}

	public void setFarspeartname(String farspeartname) {
		this.farspeartname = farspeartname;
	}

	public String getDom() {
		return dom;
	}

	public void setDom(String dom) {
		this.dom = dom;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getMemcongro() {
		return memcongro;
	}

	public void setMemcongro(String memcongro) {
		this.memcongro = memcongro;
	}

	public String getMemnum() {
		return memnum;
	}

	public void setMemnum(String memnum) {
		this.memnum = memnum;
	}

	public String getFarnum() {
		return farnum;
	}

	public void setFarnum(String farnum) {
		this.farnum = farnum;
	}

	public String getAnnnewmemnum() {
		return annnewmemnum;
	}

	public void setAnnnewmemnum(String annnewmemnum) {
		this.annnewmemnum = annnewmemnum;
	}

	public String getAnnredmemnum() {
		return annredmemnum;
	}

	public void setAnnredmemnum(String annredmemnum) {
		this.annredmemnum = annredmemnum;
	}

	public String getPriyeasales() {
		return priyeasales;
	}

	public void setPriyeasales(String priyeasales) {
		this.priyeasales = priyeasales;
	}

	public String getPriyeaprofit() {
		return priyeaprofit;
	}

	public void setPriyeaprofit(String priyeaprofit) {
		this.priyeaprofit = priyeaprofit;
	}

	public String getPriyeasub() {
		return priyeasub;
	}

	public void setPriyeasub(String priyeasub) {
		this.priyeasub = priyeasub;
	}

	public String getPriyeapay() {
		return priyeapay;
	}

	public void setPriyeapay(String priyeapay) {
		this.priyeapay = priyeapay;
	}

	public String getPriyealoan() {
		return priyealoan;
	}

	public void setPriyealoan(String priyealoan) {
		this.priyealoan = priyealoan;
	}

	public String getTel() {
		return tel;
	}

	public void setTel(String tel) {
		this.tel = tel;
	}

	public String getEmail() {
		return email;
	}

	public void setEmail(String email) {
		this.email = email;
	}

	public String getIscommit() {
		return iscommit;
	}

	public void setIscommit(String iscommit) {
		this.iscommit = iscommit;
	}

	/**
	 * Always null, since this type stores no employee count; callers reading empnum through
	 * IBaseInfo must handle null.
	 */
	@Override
	public String getEmpnum() {
		return null;
	}

	public String getPriyeasalesispublish() {
		return priyeasalesispublish;
	}

	public void setPriyeasalesispublish(String priyeasalesispublish) {
		this.priyeasalesispublish = priyeasalesispublish;
	}

	public String getPriyeaprofitispublish() {
		return priyeaprofitispublish;
	}

	public void setPriyeaprofitispublish(String priyeaprofitispublish) {
		this.priyeaprofitispublish = priyeaprofitispublish;
	}

	public String getPriyeasubispublish() {
		return priyeasubispublish;
	}

	public void setPriyeasubispublish(String priyeasubispublish) {
		this.priyeasubispublish = priyeasubispublish;
	}

	public String getPriyeapayispublish() {
		return priyeapayispublish;
	}

	public void setPriyeapayispublish(String priyeapayispublish) {
		this.priyeapayispublish = priyeapayispublish;
	}

	public String getPriyealoanispublish() {
		return priyealoanispublish;
	}

	public void setPriyealoanispublish(String priyealoanispublish) {
		this.priyealoanispublish = priyealoanispublish;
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
}
