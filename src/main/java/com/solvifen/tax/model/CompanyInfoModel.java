/*
 * Serializable company profile with private fields reached through getters and setters. toString
 * prints every field, and it is the only view this class gives of id, phone, nickname, addTime and
 * updateTime, which have no accessors here.
 */
package com.solvifen.tax.model;

import java.io.Serializable;

public class CompanyInfoModel implements Serializable {

	private static final long serialVersionUID = 1L;

	private int id;

	private String type;

	private String phone;

	private String nickname;

	/**
	 * icon has a setter but no getter in this class.
	 */
	private String icon;

	private long addTime;

	private String job;

	/**
	 * companyNO is exposed as getCompanyNo and setCompanyNo, so JavaBeans tools that derive
	 * property names from accessors see companyNo, not companyNO.
	 */
	private String companyNO;

	private String companyImg;

	private String companyName;

	private String companyAddress;

	private String tel;

	/**
	 * updateTime, like addTime, is a long with no accessor here; a fresh instance prints 0 for
	 * both.
	 */
	private long updateTime;

	private String name;

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getType() {
		return type;
	}

	public void setType(String type) {
		this.type = type;
	}

	public String getJob() {
		return job;
	}

	public void setIcon(String icon) {
		this.icon = icon;
	}

	public String getCompanyNo() {
		return companyNO;
	}

	public void setJob(String job) {
		this.job = job;
	}

	public String getCompanyImg() {
		return companyImg;
	}

	public void setCompanyNo(String companyNo) {
		this.companyNO = companyNo;
	}

	public String getCompanyName() {
		return companyName;
	}

	public void setCompanyImg(String companyImg) {
		this.companyImg = companyImg;
	}

	public String getCompanyAddress() {
		return companyAddress;
	}

	public void setCompanyName(String companyName) {
		this.companyName = companyName;
	}

	public String getTel() {
		return tel;
	}

	public void setCompanyAddress(String companyAddress) {
		this.companyAddress = companyAddress;
	}

	public void setTel(String tel) {
		this.tel = tel;
	}

	@Override
	public String toString() {
		return "CompanyInfoModel [id=" + id + ", type=" + type + ", phone="
				+ phone + ", nickname=" + nickname + ", icon=" + icon
				+ ", addTime=" + addTime + ", job=" + job + ", companyNO="
				+ companyNO + ", companyImg=" + companyImg + ", companyName="
				+ companyName + ", companyAddress=" + companyAddress + ", tel="
				+ tel + ", updateTime=" + updateTime + ", name=" + name + "]";
	}
}
