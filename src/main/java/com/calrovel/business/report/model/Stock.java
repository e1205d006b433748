/*
 * Holds one Stock row of four exposed strings, stockholder, stockrightchangedate,
 * stockrightbeforebl and stockrightafterbl, together with the ReportBase identity fields.
 */
package com.calrovel.business.report.model;

import com.google.gson.annotations.Expose;

import java.io.Serializable;

public class Stock extends ReportBase implements Serializable {

	@Expose
	private String stockholder;
	/**
	 * The change date is free text; nothing here parses it or checks it against any format.
	 */
	@Expose
	private String stockrightchangedate;
	/**
	 * The before and after values are separate strings, with no check that they differ or relate
	 * to each other.
	 */
	@Expose
	private String stockrightbeforebl;
	@Expose
	private String stockrightafterbl;

	public String getStockholder() {
		return stockholder;
	}

	public void setStockholder(String stockholder) {
		this.stockholder = stockholder;
	}

	public String getStockrightchangedate() {
		return stockrightchangedate;
	}

	public void setStockrightchangedate(String stockrightchangedate) {
		this.stockrightchangedate = stockrightchangedate;
	}

	public String getStockrightbeforebl() {
		return stockrightbeforebl;
	}

	public void setStockrightbeforebl(String stockrightbeforebl) {
		this.stockrightbeforebl = stockrightbeforebl;
	}

	public String getStockrightafterbl() {
		return stockrightafterbl;
	}

	public void setStockrightafterbl(String stockrightafterbl) {
		this.stockrightafterbl = stockrightafterbl;
	}

}
