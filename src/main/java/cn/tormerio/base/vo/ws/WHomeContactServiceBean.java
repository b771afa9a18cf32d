/*
 * Holds a type code, content and description as strings. Because type is a string, checks must
 * compare against the text "1" or "4", not ints.
 */
package cn.tormerio.base.vo.ws;

/** 联系客服：type 1 电话，4 QQ */
public class WHomeContactServiceBean {

	private String type;
	private String content;
	private String description;

	public String getType() { return type; }
	public void setType(String type) { this.type = type; }
	public String getContent() { return content; }
	public void setContent(String content) { this.content = content; }
	public String getDescription() { return description; }
	public void setDescription(String description) { this.description = description; }
}
