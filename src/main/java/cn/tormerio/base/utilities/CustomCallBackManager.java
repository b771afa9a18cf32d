/*
 * Process-wide singleton that holds listener registrations as channel, listener and owner triples.
 * A sender reaches every listener whose channel string is equal to its own, and an owner drops all
 * of its registrations in one call.
 */
package cn.tormerio.base.utilities;

import java.util.ArrayList;
import java.util.List;

/** 页面间消息：add 按频道登记监听，remove 注销页面的全部监听，send 在当前线程通知该频道的全部监听 */
public class CustomCallBackManager {

	private static final CustomCallBackManager instance = new CustomCallBackManager();

	/**
	 * Nothing removes duplicates, so a listener added twice on one channel is called twice for
	 * each send.
	 */
	private final List<Object[]> entries = new ArrayList<Object[]>();

	public static CustomCallBackManager getInstance() {
		return instance;
	}

	public synchronized void add(Object owner, String channel, CustomCallBackReceiver.OnCustomCallBackReceiverListener listener) {
		entries.add(new Object[] { channel, listener, owner });
	}

	public synchronized void remove(Object owner) {
		// Walks backwards so that removing an entry does not shift the indexes still to be
		// visited. Owners match by reference, not by equals.
		for (int i = entries.size() - 1; i >= 0; i--) {
			if (entries.get(i)[2] == owner)
				entries.remove(i);
		}
	}

	public void send(String channel, String key, String value) {
		List<Object[]> targets;
		synchronized (this) {
			// Listeners are called on a copy taken under the lock, so a listener may add or remove
			// entries during a send. A null channel argument throws at channel.equals.
			targets = new ArrayList<Object[]>(entries);
		}
		for (Object[] entry : targets) {
			if (channel.equals(entry[0]))
				((CustomCallBackReceiver.OnCustomCallBackReceiverListener) entry[1]).CustomCallBack(key, value);
		}
	}
}
