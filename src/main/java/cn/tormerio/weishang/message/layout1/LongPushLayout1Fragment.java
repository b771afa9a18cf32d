/*
 * An empty page that only hands one label string to its plain base fragment.
 */
package cn.tormerio.weishang.message.layout1;

import cn.tormerio.base.AppsPlainFragment;

/** 推送消息（空页面） */
public class LongPushLayout1Fragment extends AppsPlainFragment {

	public LongPushLayout1Fragment() {
		super("推送消息");
	}
}
