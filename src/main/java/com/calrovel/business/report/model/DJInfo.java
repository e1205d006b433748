/*
 * Bean for a cooperative's filing: member count, contribution totals and two phone numbers, all
 * kept as strings. The contribution total is split across parlns and parins, which the accessors
 * keep linked.
 */
package com.calrovel.business.report.model;

import com.google.gson.annotations.Expose;

import java.io.Serializable;

/**
 * 合作社备案
 *
 */
public class DJInfo extends ReportBase implements Serializable {
	@Expose
	private String numparm;// 组成合作社个人数量
	@Expose
	private String parlns;// 全体成员出资总额
	@Expose
	private String resparmsign;// 法定代表人（负责人）手机
	@Expose
	private String resparsecsign;// 信息安全员手机
	@Expose
	private String parins;//组成合作社单位出资总额

	public String getNumparm() {
		return numparm;
	}

	public void setNumparm(String numparm) {
		this.numparm = numparm;
	}

	public String getParlns() {
		// Falls back to parins when parlns is null: after only setParins("50"), this returns "50".
		return parlns != null ? parlns : parins;
	}

	public void setParlns(String parlns) {
		// Writes both fields, so after setParlns("80") both getters return "80".
		this.parins = this.parlns = parlns;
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

	public String getParins() {
		return parins;
	}

	/**
	 * Sets only parins; getParlns still returns parlns whenever parlns is non-null.
	 */
	public void setParins(String parins) {
		this.parins = parins;
	}
}
