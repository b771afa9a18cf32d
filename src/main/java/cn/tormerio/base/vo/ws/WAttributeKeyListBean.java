/*
 * Pairs an attribute key name with its list of value beans. For Java serialization to succeed, the
 * list and its WValueListBean items must also be serializable.
 */
package cn.tormerio.base.vo.ws;

import java.io.Serializable;
import java.util.List;

/**
 * 商品属性（如颜色）及其可选值
 */
public class WAttributeKeyListBean implements Serializable {
	private static final long serialVersionUID = 1L;

	private String keyName;
	private List<WValueListBean> valueList;

	public String getKeyName() { return keyName; }
	public void setKeyName(String keyName) { this.keyName = keyName; }
	public List<WValueListBean> getValueList() { return valueList; }
	public void setValueList(List<WValueListBean> valueList) { this.valueList = valueList; }
}
