/*
 * Bundles a base object of type T with the report sections: lists of Permit, WebSite, Brunch,
 * Stock, Ngstzentinfo, MNGsentinv and DwdbInfo rows, and single MNFzentproinfo, Means and DJInfo
 * objects. Each section is a separate exposed field that Gson writes under its field name, so all
 * sections travel in one JSON document.
 */
package com.calrovel.business.report.model;

import com.google.gson.annotations.Expose;

import java.io.Serializable;
import java.util.List;

public class ReportInfo<T> implements Serializable {

	/**
	 * As with ReportDef, base comes back as T only when Gson is given the full parameterized type.
	 */
	@Expose
	private T base;
	@Expose
	private List<Permit> permits;
	@Expose
	private List<WebSite> webSites;
	 @Expose
	 private List<Brunch> brunchs;
	 @Expose
	 private List<Stock> stocks;
	 @Expose
	 private List<Ngstzentinfo> ngstzentinfos;
	 /**
	  * The JSON key follows the field spelling mNFzentproinfo, not the accessor name, so input
	  * must use that spelling to be read.
	  */
	 @Expose
	 private MNFzentproinfo mNFzentproinfo;
	 @Expose
	 private Means means;
	@Expose
	private List<MNGsentinv> mNGsentinv;
	@Expose
	private List<DwdbInfo> dwdbinfo;
	@Expose
	private DJInfo djinfo;
	

	public T getBase() {
		return base;
	}

	public void setBase(T base) {
		this.base = base;
	}

	public List<Permit> getPermits() {
		return permits;
	}

	/**
	 * Setters keep the list passed in rather than a copy, so later changes by the caller show up
	 * here; a section that is never set stays null.
	 */
	public void setPermits(List<Permit> permits) {
		this.permits = permits;
	}

	public List<WebSite> getWebSites() {
		return webSites;
	}

	public void setWebSites(List<WebSite> webSites) {
		this.webSites = webSites;
	}

	public List<Brunch> getBrunchs() {
		return brunchs;
	}

	public void setBrunchs(List<Brunch> brunchs) {
		this.brunchs = brunchs;
	}

	public List<Stock> getStocks() {
		return stocks;
	}

	public void setStocks(List<Stock> stocks) {
		this.stocks = stocks;
	}

	public List<Ngstzentinfo> getNgstzentinfos() {
		return ngstzentinfos;
	}

	public void setNgstzentinfos(List<Ngstzentinfo> ngstzentinfos) {
		this.ngstzentinfos = ngstzentinfos;
	}

	public MNFzentproinfo getMNFzentproinfo() {
		return mNFzentproinfo;
	}

	public void setMNFzentproinfo(MNFzentproinfo mNFzentproinfo) {
		this.mNFzentproinfo = mNFzentproinfo;
	}

	public Means getMeans() {
		return means;
	}

	public void setMeans(Means means) {
		this.means = means;
	}

	public List<MNGsentinv> getMNGsentinv() {
		return mNGsentinv;
	}

	public void setMNGsentinv(List<MNGsentinv> mNGsentinv) {
		this.mNGsentinv = mNGsentinv;
	}

	public List<DwdbInfo> getDwdbinfo() {
		return dwdbinfo;
	}

	public void setDwdbinfo(List<DwdbInfo> dwdbinfo) {
		this.dwdbinfo = dwdbinfo;
	}

	public DJInfo getDjinfo() {
		return djinfo;
	}

	public void setDjinfo(DJInfo djinfo) {
		this.djinfo = djinfo;
	}

}
