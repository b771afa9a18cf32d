/*
 * Rewinds the MediaPlayer to position zero when playback completes, so a later start plays again
 * from the beginning.
 */
package cn.tormerio.weishang.home_page;

import android.media.MediaPlayer;

final class PlaybackCompletionListener implements
		MediaPlayer.OnCompletionListener {
	final MipcaActivityCapture activity;

	PlaybackCompletionListener(MipcaActivityCapture activity) {
		this.activity = activity;
	}

	@Override
	public void onCompletion(MediaPlayer player) {
		player.seekTo(0);
	}
}
