/*
 * Keeps a Date alongside three preformatted strings of it, all built once at construction through
 * TimeUtil.dateFormatToString. The no-argument constructor starts from new Date(0), the epoch
 * instant, and chains to the one-argument constructor.
 */
package com.evnetro.entity;

import com.evnetro.utils.TimeUtil;

import java.io.Serializable;
import java.util.Date;

public class Timestamp implements Serializable {

	private Date date = null;
	private String simpleFormatDate;
	private String formatDate;
	private String formatdayDate;//输出格式可以包含天

	/** 每日时间 */
	public String getFormatdayDate() {
		return formatdayDate;
	}

	public void setFormatdayDate(String formatdayDate) {
		this.formatdayDate = formatdayDate;
	}

	public Timestamp() {
		this(new Date(0));
	}

	public Timestamp(Date d) {
		// Formats the same Date with the patterns yyyy-MM-dd, yyyy-MM-dd HH:mm:ss and MM-dd HH:mm.
		// The results are passed in that order to the four-argument constructor.
		this(d, TimeUtil.dateFormatToString(d, "yyyy-MM-dd"), TimeUtil.dateFormatToString(d, "yyyy-MM-dd HH:mm:ss"), TimeUtil.dateFormatToString(d, "MM-dd HH:mm"));
	}

	public Timestamp(Date date, String simpleFormatDate, String formatDate, String formatdayDate) {
		this.date = date;
		this.simpleFormatDate = simpleFormatDate;
		this.formatDate = formatDate;
		this.formatdayDate = formatdayDate;
	}

	public Date getDate() {
		return date;
	}

	/**
	 * This replaces only the Date; the three strings keep the values built from the earlier one.
	 */
	public void setDate(Date date) {
		this.date = date;
	}

	public String getSimpleFormatDate() {
		return simpleFormatDate;
	}

	public void setSimpleFormatDate(String simpleFormatDate) {
		this.simpleFormatDate = simpleFormatDate;
	}

	/** 完整时间 */
	public String getFormatDate() {
		return formatDate;
	}

	public void setFormatDate(String formatDate) {
		this.formatDate = formatDate;
	}

}
