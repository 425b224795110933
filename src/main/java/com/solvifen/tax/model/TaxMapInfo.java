/*
 * Serializable flat record with public id, name, address, tel, workTime, state, num, parentId and
 * addTime, all printed by toString; it holds these itself rather than extending BaseModel.
 */
package com.solvifen.tax.model;

import java.io.Serializable;

/**
 * 地图所需信息
 * 
 */
public class TaxMapInfo implements Serializable {

	private static final long serialVersionUID = 1L;

	public int id;

	public String name;

	public String address;

	public String tel;

	public String workTime;

	public String state;

	public int num;

	public int parentId;

	public long addTime;
	
	@Override
	public String toString() {
		return "TaxMapInfo [id=" + id + ", name=" + name + ", address="
				+ address + ", tel=" + tel + ", workTime=" + workTime
				+ ", state=" + state + ", num=" + num + ", parentId="
				+ parentId + ", addTime=" + addTime + "]";
	}
}
