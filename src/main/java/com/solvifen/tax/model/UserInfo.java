/*
 * Serializable holder of a public icon and nickname, and the base class of Admin.
 */
package com.solvifen.tax.model;

import java.io.Serializable;

public class UserInfo implements Serializable {

	private static final long serialVersionUID = 1L;

	public String icon;

	public String nickname;

}
