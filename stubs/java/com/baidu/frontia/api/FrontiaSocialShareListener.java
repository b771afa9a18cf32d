// Stand-in for Baidu Frontia's FrontiaSocialShareListener: the result of a share.
package com.baidu.frontia.api;

public interface FrontiaSocialShareListener {
	void onSuccess();

	void onFailure(int errCode, String errMsg);

	void onCancel();
}
