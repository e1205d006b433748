/*
 * Holds one report section of string values for Gson, where most values have a companion field
 * named with the suffix ispublish. Each value and its companion are read and written separately
 * through plain accessors, so nothing here keeps a pair consistent or checks what it holds. The
 * identity and year fields come from ReportBase, whose init fills them from another ReportBase.
 */
package com.calrovel.business.report.model;

import com.google.gson.annotations.Expose;

import java.io.Serializable;

public class Means extends ReportBase implements Serializable {
	
	@Expose
	private String assgro;
	/**
	 * The companion is a String, not a boolean, so any text passes through unchanged; the code
	 * neither parses it nor limits it to a set of values.
	 */
	@Expose
	private String assgroispublish;
	
	@Expose
	private String liagro;
	@Expose
	private String liagroispublish;
	@Expose
	private String vendinc;
	@Expose
	private String vendincispublish;
	@Expose
	private String maibusinc;
	@Expose
	private String maibusincispublish;
	@Expose
	private String progro;
	@Expose
	private String progroispublish;
	@Expose
	private String netinc;
	@Expose
	private String netincispublish;
	@Expose
	private String ratgro;
	@Expose
	private String ratgroispublish;
	
	@Expose
	private String totequ;
	@Expose
	private String totequispublish;
	
	/**
	 * Even the job count is text, so a value such as 12 travels as "12" and a caller must parse it
	 * before doing any arithmetic with it.
	 */
	@Expose
	private String jobsnum;
	@Expose
	private String jobsnumispublish;
	
	@Expose
	private String vouchee;
	@Expose
	private String voucheeispublish;
	
	@Expose
	private String modeofguaranty;
	@Expose
	private String modeofguarantyispublish;
	
	@Expose
	private String warrantycoverage;
	@Expose
	private String warrantycoverageispublish;
	
	/**
	 * The warranty period has two date strings, end and begin, but both share one companion,
	 * warrantydateispublish. No code here checks that begin precedes end or that either is a valid
	 * date.
	 */
	@Expose
	private String warrantyenddate;
	@Expose
	private String warrantybegindate;
	@Expose
	private String warrantydateispublish;
	
	
	/**
	 * Each accessor stores and returns the reference as given, with no default, so a value that
	 * was never set reads as null.
	 */
	public String getAssgro() {
		return assgro;
	}
	public void setAssgro(String assgro) {
		this.assgro = assgro;
	}
	public String getAssgroispublish() {
		return assgroispublish;
	}
	public void setAssgroispublish(String assgroispublish) {
		this.assgroispublish = assgroispublish;
	}
	public String getLiagro() {
		return liagro;
	}
	public void setLiagro(String liagro) {
		this.liagro = liagro;
	}
	public String getLiagroispublish() {
		return liagroispublish;
	}
	public void setLiagroispublish(String liagroispublish) {
		this.liagroispublish = liagroispublish;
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
	public String getMaibusinc() {
		return maibusinc;
	}
	public void setMaibusinc(String maibusinc) {
		this.maibusinc = maibusinc;
	}
	public String getMaibusincispublish() {
		return maibusincispublish;
	}
	public void setMaibusincispublish(String maibusincispublish) {
		this.maibusincispublish = maibusincispublish;
	}
	public String getProgro() {
		return progro;
	}
	public void setProgro(String progro) {
		this.progro = progro;
	}
	public String getProgroispublish() {
		return progroispublish;
	}
	public void setProgroispublish(String progroispublish) {
		this.progroispublish = progroispublish;
	}
	public String getNetinc() {
		return netinc;
	}
	public void setNetinc(String netinc) {
		this.netinc = netinc;
	}
	public String getNetincispublish() {
		return netincispublish;
	}
	public void setNetincispublish(String netincispublish) {
		this.netincispublish = netincispublish;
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
	public String getTotequ() {
		return totequ;
	}
	public void setTotequ(String totequ) {
		this.totequ = totequ;
	}
	public String getTotequispublish() {
		return totequispublish;
	}
	public void setTotequispublish(String totequispublish) {
		this.totequispublish = totequispublish;
	}
	public String getJobsnum() {
		return jobsnum;
	}
	public void setJobsnum(String jobsnum) {
		this.jobsnum = jobsnum;
	}
	public String getJobsnumispublish() {
		return jobsnumispublish;
	}
	public void setJobsnumispublish(String jobsnumispublish) {
		this.jobsnumispublish = jobsnumispublish;
	}
	public String getVouchee() {
		return vouchee;
	}
	public void setVouchee(String vouchee) {
		this.vouchee = vouchee;
	}
	public String getVoucheeispublish() {
		return voucheeispublish;
	}
	public void setVoucheeispublish(String voucheeispublish) {
		this.voucheeispublish = voucheeispublish;
	}
	public String getModeofguaranty() {
		return modeofguaranty;
	}
	public void setModeofguaranty(String modeofguaranty) {
		this.modeofguaranty = modeofguaranty;
	}
	public String getModeofguarantyispublish() {
		return modeofguarantyispublish;
	}
	public void setModeofguarantyispublish(String modeofguarantyispublish) {
		this.modeofguarantyispublish = modeofguarantyispublish;
	}
	public String getWarrantycoverage() {
		return warrantycoverage;
	}
	public void setWarrantycoverage(String warrantycoverage) {
		this.warrantycoverage = warrantycoverage;
	}
	public String getWarrantycoverageispublish() {
		return warrantycoverageispublish;
	}
	public void setWarrantycoverageispublish(String warrantycoverageispublish) {
		this.warrantycoverageispublish = warrantycoverageispublish;
	}
	public String getWarrantybegindate() {
		return warrantybegindate;
	}
	public void setWarrantybegindate(String warrantybegindate) {
		this.warrantybegindate = warrantybegindate;
	}
	public String getWarrantyenddate() {
		return warrantyenddate;
	}
	public void setWarrantyenddate(String warrantyenddate) {
		this.warrantyenddate = warrantyenddate;
	}
	/**
	 * Changing this one flag changes the companion for both warranty dates at once.
	 */
	public String getWarrantydateispublish() {
		return warrantydateispublish;
	}
	public void setWarrantydateispublish(String warrantydateispublish) {
		this.warrantydateispublish = warrantydateispublish;
	}
	
	
	
}
