/*
 * Extends BaseModel with further public fields. cityModel starts as an empty CityModel rather than
 * null. toString prints this class's fields up to cityModel, not startTime, endTime, remark or the
 * inherited ones.
 */
package com.solvifen.tax.model;

import java.io.Serializable;

public class RevenueModel extends BaseModel implements Serializable {

	private static final long serialVersionUID = 1L;

	public String workTime;

	public String state;

	public int num;

	public String tel;

	public String deptids;

	public String deptnames;

	public String cityId;

	public CityModel cityModel = new CityModel();
	
	public long startTime;
	
	public long endTime;
	
	public String remark;

	@Override
	public String toString() {
		return "RevenueModel [workTime=" + workTime + ", state=" + state
				+ ", num=" + num + ", tel=" + tel + ", deptids=" + deptids
				+ ", deptnames=" + deptnames + ", cityId=" + cityId
				+ ", cityModel=" + cityModel + "]";
	}

}
