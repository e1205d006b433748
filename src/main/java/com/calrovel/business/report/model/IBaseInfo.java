/*
 * Shared view of report info records: four display flags and employee count.
 */
package com.calrovel.business.report.model;

/**
 * 企业基础信息
 */
public interface IBaseInfo {
	public boolean isShowOpstate();
	public boolean isShowHasWebSite();
	public boolean isShowHasbrothers();
	public boolean isShowIstransfer();
	public String getEmpnum();
}
