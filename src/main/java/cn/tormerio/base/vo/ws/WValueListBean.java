/*
 * Serializable attribute value holding its own id, the id of the attribute key it belongs to, and
 * its display name. For each attribute the adapter takes the chosen value and joins the keyId
 * values and the id values into two parallel comma lists to look up a model.
 */
package cn.tormerio.base.vo.ws;

import java.io.Serializable;

/**
 * 商品属性的一个值
 */
public class WValueListBean implements Serializable {
	private static final long serialVersionUID = 1L;

	private String id;
	private String keyId;
	private String valueName;

	public String getId() { return id; }
	public void setId(String id) { this.id = id; }
	public String getKeyId() { return keyId; }
	public void setKeyId(String keyId) { this.keyId = keyId; }
	public String getValueName() { return valueName; }
	public void setValueName(String valueName) { this.valueName = valueName; }
}
