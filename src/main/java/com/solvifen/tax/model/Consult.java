/*
 * Serializable record of one content entry with public fields. NewsLoadCallback fills only
 * addTime, context, id, small, img, title and uri from server JSON and leaves the others at their
 * defaults.
 */
package com.solvifen.tax.model;

import java.io.Serializable;
import java.util.ArrayList;

public class Consult implements Serializable {

	private static final long serialVersionUID = 1L;

	public long addTime;

	public String context;

	public long id;

	/**
	 * Starts as an empty list so NewsLoadCallback can append image entries directly; an entry with
	 * no images keeps it empty, not null.
	 */
	public ArrayList<String> img = new ArrayList<String>();

	public String title;

	public String uri;

	public String small;

	public String admin;

	public long badCount;

	public String bill;

	public long fineCount;

	public String item;

	public String kind;

	public String type;

	public String userName;

	public String icon;

	public String nickName;

	public long expireTime;
	
	public int level;

	public boolean flagFine = false;

	public boolean flagBad = false;
	
	public boolean flagDeleted = false;
	
	public int typeId;

	/**
	 * adminUser starts null while user starts as an empty UserInfo, so on a fresh instance only
	 * user can be dereferenced.
	 */
	public Admin adminUser;

	public UserInfo user = new UserInfo();

	public String companyName;

	public String name;
	
	public String extra;
	
	public String desc;

	public String address;

	public String group;

	/**
	 * Leaves out expireTime, level, flagDeleted, extra, desc, address and group.
	 */
	@Override
	public String toString() {
		return "Consult [addTime=" + addTime + ", context=" + context + ", id="
				+ id + ", img=" + img + ", title=" + title + ", uri=" + uri
				+ ", small=" + small + ", admin=" + admin + ", badCount="
				+ badCount + ", bill=" + bill + ", fineCount=" + fineCount
				+ ", item=" + item + ", kind=" + kind + ", type=" + type
				+ ", userName=" + userName + ", icon=" + icon + ", nickName="
				+ nickName + ", flagFine=" + flagFine + ", flagbad=" + flagBad
				+ ", typeId=" + typeId + ", adminr=" + adminUser + ", user="
				+ user + ", companyName=" + companyName + ", name=" + name
				+ "]";
	}
	
}
