/*
 * Carries one row of two Gson-exposed strings, tzregno and entname, on top of the ReportBase
 * identity fields, with plain accessors and no checks.
 */
package com.calrovel.business.report.model;

import com.google.gson.annotations.Expose;

import java.io.Serializable;

public class Ngstzentinfo extends ReportBase implements Serializable {
	@Expose
	private String tzregno;
	@Expose
	private String entname;
	
	public String getEntname() {
		return entname;
	}


	public void setEntname(String entname) {
		this.entname = entname;
	}


	public String getTzregno() {
		return tzregno;
	}


	public void setTzregno(String tzregno) {
		this.tzregno = tzregno;
	}

}
