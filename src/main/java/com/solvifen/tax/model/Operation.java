/*
 * Serializable record with public fields. userInfo and adminInfo start as empty objects rather
 * than null. toString prints addTime through uri only, not score, times, rank, flag or the two
 * nested objects.
 */
package com.solvifen.tax.model;

import java.io.Serializable;

public class Operation implements Serializable {

	private static final long serialVersionUID = 1L;

	public long addTime;

	public String address;

	public String companyName;

	public String context;

	public String group;

	public long id;

	public String image;

	public String name;

	public String type;

	/**
	 * user is a plain String, separate from the userInfo object below.
	 */
	public String user;

	public String uri;
	
	public int score;
	
	public int times;
	
	public int rank;
	
	public int flag;
	
	public UserInfo userInfo = new UserInfo();
	public Admin adminInfo = new Admin();

	@Override
	public String toString() {
		return "Operation [addTime=" + addTime + ", address=" + address
				+ ", companyName=" + companyName + ", context=" + context
				+ ", group=" + group + ", id=" + id + ", image=" + image
				+ ", name=" + name + ", type=" + type + ", user=" + user
				+ ", uri=" + uri + "]";
	}

}
