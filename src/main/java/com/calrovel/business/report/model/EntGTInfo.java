/*
 * Annual-report bean for an individual business: registration details, headcounts, money totals in
 * 万 and publish flags, all as strings for Gson. Through IBaseInfo it answers which optional
 * sections apply: only the website question can be true, and the operating-state, transfer and
 * sibling-unit flags are always false for this type. getEmpnum comes from IBaseInfo and returns
 * the stored headcount.
 */
package com.calrovel.business.report.model;

import com.google.gson.annotations.Expose;

import java.io.Serializable;

/**
 * 个体户年报
 *
 */
public class EntGTInfo extends ReportBase implements Serializable, IBaseInfo {
	@Expose
	private String anchedate;// 年报年份
	@Expose
	private String traname;// 注册名称
	@Expose
	private String name;// 经营者姓名
	@Expose
	private String compformname;// 组成形式
	@Expose
	private String opscoandform;// 经营范围
	@Expose
	private String oploc;// 住所经营场所
	@Expose
	private String tel;// 联系电话
	@Expose
	private String resparmsign;// 经营者手机
	@Expose
	private String resparsecsign;// 信息安全员手机
	@Expose
	private String empnum;// 从业人数
	@Expose
	private String comnum;// 企业法人人数
	@Expose
	private String colgranum;// 个体商户人数
	@Expose
	private String retsolnum;// 零售商人数
	@Expose
	private String dispernum;// 分配人数
	@Expose
	private String unenum;// 未领取收益人数
	/**
	 * The 万 amounts are kept as text; nothing here parses or converts them.
	 */
	@Expose
	private String fundam;// 资金数额(万)
	@Expose
	private String vendinc;// 营业总收入(万)
	@Expose
	private String vendincispublish;// 营业收入是否公示
	@Expose
	private String iscommit;// 是否批量年报
	/**
	 * Only the exact string "1" counts as yes in isShowHasWebSite.
	 */
	@Expose
	private String haswebsite;// 是否有网站或网店("1"为有)
	/**
	 * The 其中 sub-counts are stored separately; no setter checks that they add up to empnum.
	 */
	@Expose
	private String comempnum;// 其中企业人数
	@Expose
	private String retempnum;// 其中零售人数
	@Expose
	private String disempnum;// 其中批发人数
	@Expose
	private String uneempnum;// 无收益人数
	@Expose
	private String colempnum;// 其中民商户人数
	@Expose
	private String ratgro;// 资产总额(万)
	@Expose
	private String ratgroispublish;// 资产总额是否公示
	/**
	 * Stored as given; nothing here limits it to the two listed values.
	 */
	@Expose
	private String ispost;//邮寄纸质(1:邮寄，2:不邮寄)

	@Override
	public boolean isShowHasWebSite() {
		// Calling equals on the literal keeps a null haswebsite from throwing and makes it read as
		// false.
		return "1".equals(haswebsite);
	}

	@Override
	public boolean isShowOpstate() {
		// Constant false, as are the next two flags, so callers going through IBaseInfo never see
		// these sections for this type.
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

	public String getTraname() {
		return traname;
	}

	public void setTraname(String traname) {
		this.traname = traname;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getCompformname() {
		return compformname;
	}

	public void setCompformname(String compformname) {
		this.compformname = compformname;
	}

	public String getOpscoandform() {
		return opscoandform;
	}

	public void setOpscoandform(String opscoandform) {
		this.opscoandform = opscoandform;
	}

	public String getOploc() {
		return oploc;
	}

	public void setOploc(String oploc) {
		this.oploc = oploc;
	}

	public String getTel() {
		return tel;
	}

	public void setTel(String tel) {
		this.tel = tel;
	}

	public String getResparmsign() {
		return resparmsign;
	}

	public void setResparmsign(String resparmsign) {
		this.resparmsign = resparmsign;
	}

	public String getResparsecsign() {
		return resparsecsign;
	}

	public void setResparsecsign(String resparsecsign) {
		this.resparsecsign = resparsecsign;
	}

	/**
	 * Satisfies IBaseInfo by returning the stored empnum, which may be null if never set.
	 */
	@Override
	public String getEmpnum() {
		return empnum;
	}

	public void setEmpnum(String empnum) {
		this.empnum = empnum;
	}

	public String getComnum() {
		return comnum;
	}

	public void setComnum(String comnum) {
		this.comnum = comnum;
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

	public String getFundam() {
		return fundam;
	}

	public void setFundam(String fundam) {
		this.fundam = fundam;
	}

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

	public String getIscommit() {
		return iscommit;
	}

	public void setIscommit(String iscommit) {
		this.iscommit = iscommit;
	}

	public String getHaswebsite() {
		return haswebsite;
	}

	public void setHaswebsite(String haswebsite) {
		this.haswebsite = haswebsite;
	}

	public String getComempnum() {
		return comempnum;
	}

	public void setComempnum(String comempnum) {
		this.comempnum = comempnum;
	}

	public String getRetempnum() {
		return retempnum;
	}

	public void setRetempnum(String retempnum) {
		this.retempnum = retempnum;
	}

	public String getDisempnum() {
		return disempnum;
	}

	public void setDisempnum(String disempnum) {
		this.disempnum = disempnum;
	}

	public String getUneempnum() {
		return uneempnum;
	}

	public void setUneempnum(String uneempnum) {
		this.uneempnum = uneempnum;
	}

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

	public String getColempnum() {
		return colempnum;
	}

	public void setColempnum(String colempnum) {
		this.colempnum = colempnum;
	}

	public String getIspost() {
		return ispost;
	}

	public void setIspost(String ispost) {
		this.ispost = ispost;
	}

}
