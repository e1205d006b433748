/*
 * Holds a branch unit's name and the registration number of the unit above it, on top of the
 * shared ReportBase fields; both are @Expose so Gson writes them when it only serialises exposed
 * fields.
 */
package com.calrovel.business.report.model;

import com.google.gson.annotations.Expose;

import java.io.Serializable;

public class Brunch extends ReportBase implements Serializable {
	@Expose
	private String farspeartregno;// 上一级登记号
	@Expose
	private String brname;// 分支机构名称

	public String getFarspeartregno() {
		return farspeartregno;
	}

	public void setFarspeartregno(String farspeartregno) {
		this.farspeartregno = farspeartregno;
	}

	public String getBrname() {
		return brname;
	}

	public void setBrname(String brname) {
		this.brname = brname;
	}

}
