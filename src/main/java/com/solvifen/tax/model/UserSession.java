/*
 * Serializable session state with private fields behind accessors. A new instance has roleId 0 and
 * loggedIn false until the setters change them.
 */
package com.solvifen.tax.model;

import java.io.Serializable;

public class UserSession implements Serializable {

	private static final long serialVersionUID = 1L;

	/**
	 * token and phone have setters but no getters in this class, so they can be stored here but
	 * not read back through it.
	 */
	private String token;

	private String account;

	private String password;

	private String phone;

	private int roleId = 0;// 角色

	private boolean loggedIn = false;// 用户是否已登录


	public String getAccount() {
		return account;
	}

	public void setRoleId(int roleId) {
		this.roleId = roleId;
	}

	public void setToken(String token) {
		this.token = token;
	}

	public void setLoggedIn(boolean loggedIn) {
		this.loggedIn = loggedIn;
	}

	public String getPassword() {
		return password;
	}

	public void setAccount(String account) {
		this.account = account;
	}

	public int getRoleId() {
		return roleId;
	}

	public void setPassword(String password) {
		this.password = password;
	}

	public void setPhone(String phone) {
		this.phone = phone;
	}

	public boolean isLoggedIn() {
		return loggedIn;
	}

}
