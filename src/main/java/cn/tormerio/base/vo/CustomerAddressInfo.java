/*
 * Read-only record of a contact name, a phone and the address parts. With no setters, only
 * field-based parsing such as gson can fill it.
 */
package cn.tormerio.base.vo;

/** 收货地址（member_getCustomerAddressList 的一项，gson 按字段名） */
public class CustomerAddressInfo {

	private String contactPerson;
	private String mobilePhone;
	private String provinceName;
	private String cityName;
	private String areaName;
	private String address;

	public String getContactPerson() {
		return contactPerson;
	}

	public String getMobilePhone() {
		return mobilePhone;
	}

	public String getProvinceName() {
		return provinceName;
	}

	public String getCityName() {
		return cityName;
	}

	public String getAreaName() {
		return areaName;
	}

	public String getAddress() {
		return address;
	}
}
