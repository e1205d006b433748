/*
 * Holds one Permit row of two exposed strings, displaylicname and valto, on top of the ReportBase
 * identity fields; values are stored as given, with no validation.
 */
package com.calrovel.business.report.model;

import com.google.gson.annotations.Expose;

import java.io.Serializable;

public class Permit extends ReportBase implements Serializable {

	@Expose
	private String displaylicname;
	@Expose
	private String valto;

	public String getDisplaylicname() {
		return displaylicname;
	}

	public void setDisplaylicname(String displaylicname) {
		this.displaylicname = displaylicname;
	}

	public String getValto() {
		return valto;
	}

	public void setValto(String valto) {
		this.valto = valto;
	}


}
