/*
 * Serializable record of a user account, held in public fields that callers read and write
 * directly with no checks; toString prints every field except type, password included.
 */
package com.solvifen.tax.model;

import java.io.Serializable;

public class Account implements Serializable {

	private static final long serialVersionUID = 1L;

	public String icon;

	public String nickname;

	public long addTime;

	public int id;

	public String password;

	public String phone;

	public String sex;
	
	public String type;

	@Override
	public String toString() {
		return "Account [addTime=" + addTime + ", icon=" + icon + ", id=" + id
				+ ", nickname=" + nickname + ", password=" + password
				+ ", phone=" + phone + ", sex=" + sex + "]";
	}

}
