/*
 * Serializable holder of a single time value kept as a String, with no parsing or range check.
 */
package cn.tormerio.base.vo;

import java.io.Serializable;

/** 创建时间（毫秒） */
public class CreateDateInfo implements Serializable {

	private static final long serialVersionUID = 1L;
	private String time;

	public String getTime() {
		return time;
	}
	public void setTime(String time) {
		this.time = time;
	}
}
