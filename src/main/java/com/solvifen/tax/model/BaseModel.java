/*
 * Serializable base record with public id, name, address, addTime, type and remaining fields,
 * extended by CityModel and RevenueModel; toString prints all six.
 */
package com.solvifen.tax.model;

import java.io.Serializable;

public class BaseModel implements Serializable {

	private static final long serialVersionUID = 1L;
	
	public int id;
	
	public String name;
	
	public String address;
	
	public long addTime;
	
	public String type;
	
	public String remaining;

	@Override
	public String toString() {
		return "BaseModel [id=" + id + ", name=" + name + ", address="
				+ address + ", addTime=" + addTime + ", type=" + type
				+ ", remaining=" + remaining + "]";
	}
}
