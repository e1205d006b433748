/*
 * Bean for an enterprise's outside guarantee entries, extending ReportBase. Every value, including
 * amounts and the from/to dates of the two periods, is a plain String marked @Expose for Gson. The
 * getters and setters store and return the values with no parsing, checks or defaults, so a null
 * field stays null until set.
 */
package com.calrovel.business.report.model;

import com.google.gson.annotations.Expose;

import java.io.Serializable;

/**
 * 企业对外担保信息
 *
 */
public class DwdbInfo extends ReportBase implements Serializable {
	@Expose
	private String gatype;// 类型
	@Expose
	private String rage;// 被担保主债务种类
	/**
	 * The kind of the amount and the amount itself are separate strings; nothing here ties one to
	 * the other.
	 */
	@Expose
	private String priclaseckind;// 被担保主债权数额种类
	@Expose
	private String priclasecam;// 被担保主债权数额
	/**
	 * The four period fields are independent strings; no code here checks that a start comes
	 * before its end.
	 */
	@Expose
	private String mortgagor;// 债务人履行债务期限(自)
	@Expose
	private String pefperform;// 债务人履行债务期限(至)
	@Expose
	private String pefperto;// 保证的期间(自)
	@Expose
	private String guaranperiod;// 保证的期间(至)

	/**
	 * Stored as given; no accepted values are enforced here.
	 */
	@Expose
	private String ispublish;// 对外担保是否进行信息公示
	@Expose
	private String more;// 通过保证合同或抵押合同取得的债权转让信息

	public String getMore() {
		return more;
	}

	public void setMore(String more) {
		this.more = more;
	}

	public String getMortgagor() {
		return mortgagor;
	}

	public void setMortgagor(String mortgagor) {
		this.mortgagor = mortgagor;
	}

	public String getPriclaseckind() {
		return priclaseckind;
	}

	public void setPriclaseckind(String priclaseckind) {
		this.priclaseckind = priclaseckind;
	}

	public String getPriclasecam() {
		return priclasecam;
	}

	public void setPriclasecam(String priclasecam) {
		this.priclasecam = priclasecam;
	}

	public String getPefperform() {
		return pefperform;
	}

	public void setPefperform(String pefperform) {
		this.pefperform = pefperform;
	}

	public String getPefperto() {
		return pefperto;
	}

	public void setPefperto(String pefperto) {
		this.pefperto = pefperto;
	}

	public String getGuaranperiod() {
		return guaranperiod;
	}

	public void setGuaranperiod(String guaranperiod) {
		this.guaranperiod = guaranperiod;
	}

	public String getGatype() {
		return gatype;
	}

	public void setGatype(String gatype) {
		this.gatype = gatype;
	}

	public String getRage() {
		return rage;
	}

	public void setRage(String rage) {
		this.rage = rage;
	}

	public String getIspublish() {
		return ispublish;
	}

	public void setIspublish(String ispublish) {
		this.ispublish = ispublish;
	}

}
