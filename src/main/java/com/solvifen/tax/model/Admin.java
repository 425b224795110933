/*
 * Serializable admin record built on UserInfo's public icon and nickname. Its own fields are
 * private, and in this class only department and nickname2 have setters; toString prints neither
 * department nor the inherited fields.
 */
package com.solvifen.tax.model;

import java.io.Serializable;

public class Admin extends UserInfo implements Serializable {

	private static final long serialVersionUID = 1L;

	private int id;

	private String type;

	private String phone;

	private String department;

	public void setDepartment(String department) {
		this.department = department;
	}

	private String nickname2;

	private String sex;

	private long addTime;

	/**
	 * Stores into the private nickname2, which toString prints; the public nickname inherited from
	 * UserInfo is left unchanged.
	 */
	public void setNickname(String nickname) {
		this.nickname2 = nickname;
	}

	@Override
	public String toString() {
		return "Admin [id=" + id + ", type=" + type + ", phone=" + phone
				+ ", nickname=" + nickname2 + ", sex=" + sex + ", addTime="
				+ addTime + "]";
	}

}
