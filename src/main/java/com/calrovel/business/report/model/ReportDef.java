/*
 * Wraps one report payload of type T with a status code, report type, message and enterprise
 * header fields for Gson. All fields are public and also reachable through accessors, so both
 * paths read and write the same state.
 */
package com.calrovel.business.report.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class ReportDef<T> implements Serializable {

	/**
	 * Gson builds this class through its no-argument constructor, so code and reportType keep -2
	 * and -1 rather than 0 when the JSON omits them.
	 */
	@Expose
	public int code = -2;
	@Expose
	public int reportType = -1;
	/**
	 * To get report rebuilt as its real T, deserialize with the full parameterized type, for
	 * example through a TypeToken; otherwise Gson fills it with generic maps.
	 */
	@Expose
	public T report;
	@Expose
	public String msg;
	@Expose
	public String linkman;
	/**
	 * The JSON key is entname while the Java name is entyname, so renaming the field leaves the
	 * key unchanged.
	 */
	@Expose
	@SerializedName("entname")
	public String entyname;
	@Expose
	public String lerep;
	@Expose
	public String name;
	@Expose
	public String oid;
	@Expose
	public String titleName;
	@Expose
	public String enttypeno;
	@Expose
	public String pripid;
	
	@Expose
	public String regcaocru;
	
	
	
	

	public int getCode() {
		return code;
	}

	public void setCode(int code) {
		this.code = code;
	}

	public int getReportType() {
		return reportType;
	}

	public void setReportType(int reportType) {
		this.reportType = reportType;
	}

	public T getReport() {
		return report;
	}

	public void setReport(T report) {
		this.report = report;
	}

	public String getMsg() {
		return msg;
	}

	public void setMsg(String msg) {
		this.msg = msg;
	}

	public String getLinkman() {
		return linkman;
	}

	public void setLinkman(String linkman) {
		this.linkman = linkman;
	}

	public String getEntyname() {
		return entyname;
	}

	public void setEntyname(String entyname) {
		this.entyname = entyname;
	}

	public String getLerep() {
		return lerep;
	}

	public void setLerep(String lerep) {
		this.lerep = lerep;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getOid() {
		return oid;
	}

	public void setOid(String oid) {
		this.oid = oid;
	}

	public String getTitleName() {
		return titleName;
	}

	public void setTitleName(String titleName) {
		this.titleName = titleName;
	}

	public String getEnttypeno() {
		return enttypeno;
	}

	public void setEnttypeno(String enttypeno) {
		this.enttypeno = enttypeno;
	}

	public String getPripid() {
		return pripid;
	}

	public void setPripid(String pripid) {
		this.pripid = pripid;
	}

	public String getRegcaocru() {
		return regcaocru;
	}

	public void setRegcaocru(String regcaocru) {
		this.regcaocru = regcaocru;
	}

	
	
}
