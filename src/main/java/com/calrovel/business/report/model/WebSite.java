/*
 * Carries one WebSite row for Gson: webtype alongside webtypename, plus websitname and domain, all
 * of them strings on top of the ReportBase identity fields.
 */
package com.calrovel.business.report.model;

import com.google.gson.annotations.Expose;

import java.io.Serializable;

public class WebSite extends ReportBase implements Serializable {

	/**
	 * webtype and webtypename are set separately, so nothing keeps the name matching the value.
	 */
	@Expose
	private String webtype;
	@Expose
	private String webtypename;
	@Expose
	private String websitname;
	@Expose
	private String domain;

	public String getWebtype() {
		return webtype;
	}

	public void setWebtype(String webtype) {
		this.webtype = webtype;
	}

	public String getWebsitname() {
		return websitname;
	}

	public void setWebsitname(String websitname) {
		this.websitname = websitname;
	}

	public String getDomain() {
		return domain;
	}

	public void setDomain(String domain) {
		this.domain = domain;
	}

	public String getWebtypename() {
		return webtypename;
	}

	public void setWebtypename(String webtypename) {
		this.webtypename = webtypename;
	}

}
