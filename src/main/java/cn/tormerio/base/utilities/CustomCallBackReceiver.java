/*
 * Holds only a listener interface for passing key/value string messages between pages.
 */
package cn.tormerio.base.utilities;

/** 页面间消息的接收者 */
public class CustomCallBackReceiver {

	public interface OnCustomCallBackReceiverListener {
		void CustomCallBack(String key, String value);
	}
}
