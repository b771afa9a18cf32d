/*
 * Serializable, getter-only data: a nested Member with a name and logo, plus order and collect
 * counts kept as strings.
 */
package cn.tormerio.base.vo;

import java.io.Serializable;

/**
 * 会员中心信息（gson 按字段名解析）
 */
public class FenXiaoMemberDataInfo implements Serializable {
	private static final long serialVersionUID = 1L;

	private Member member;
	private String orderCount;// 订单数
	private String collect;// 收藏数

	public Member getMember() { return member; }
	public String getOrderCount() { return orderCount; }
	public String getCollect() { return collect; }

	/**
	 * The nested type is static and Serializable as well, so the whole object can be serialized.
	 */
	public static class Member implements Serializable {
		private static final long serialVersionUID = 1L;

		private String userName;
		private String logo;

		public String getUserName() { return userName; }
		public String getLogo() { return logo; }
	}
}
