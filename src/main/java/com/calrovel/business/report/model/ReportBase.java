/*
 * Supplies the identity fields that the other report rows inherit. init copies regno, pripid and
 * ancheyear from another ReportBase and gives this object a time-based comparekey if it lacks one.
 */
package com.calrovel.business.report.model;

import com.google.gson.annotations.Expose;

import java.io.Serializable;

public class ReportBase implements Serializable {

	@Expose
	private String oid;
	@Expose
	private String regno;
	@Expose
	private String pripid;

	@Expose
	private String ancheyear;

	@Expose
	private String comparekey;

	public String getOid() {
		return oid;
	}

	public void setOid(String oid) {
		this.oid = oid;
	}

	public String getRegno() {
		return regno;
	}

	public void setRegno(String regno) {
		this.regno = regno;
	}

	public String getPripid() {
		return pripid;
	}

	public void setPripid(String pripid) {
		this.pripid = pripid;
	}

	/**
	 * oid and comparekey are not copied from base, and a null base throws NullPointerException at
	 * the first getter call.
	 */
	public void init(ReportBase base) {
		this.regno = base.getRegno();
		this.pripid = base.getPripid();
		this.ancheyear = base.getAncheyear();
		// A key counts as missing when it is null, empty or the literal text "null"; any other
		// value, such as "abc", is kept.
		if (this.comparekey == null || "".equals(this.comparekey)
				|| "null".equals(this.comparekey)) {
			try {
				// The 2 ms pause lets the clock advance between back-to-back init calls, so their
				// keys tend to differ; an interrupt is swallowed and the key is still set.
				Thread.sleep(2);
			} catch (Exception e) {
			}
			this.comparekey = String.valueOf(System.currentTimeMillis());
		}
	}

	public String getAncheyear() {
		return ancheyear;
	}

	public void setAncheyear(String ancheyear) {
		this.ancheyear = ancheyear;
	}

	public String getComparekey() {
		return comparekey;
	}

	public void setComparekey(String comparekey) {
		this.comparekey = comparekey;
	}

}
