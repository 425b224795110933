/*
 * Adds a parent id and name to BaseModel; its toString prints only these two, not the inherited
 * fields.
 */
package com.solvifen.tax.model;

public class CityModel extends BaseModel {

	private static final long serialVersionUID = 1L;

	public String parentName;
	
	public int parentId;

	@Override
	public String toString() {
		return "CityModel [parentName=" + parentName + ", parentId=" + parentId
				+ "]";
	}
	
}
