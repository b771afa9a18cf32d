/*
 * Shows the capture screen with a back button and loads a beep sound; the player is released in
 * onDestroy, so it lives only as long as the activity.
 */
package cn.tormerio.weishang.home_page;

import android.app.Activity;
import android.media.MediaPlayer;
import android.os.Bundle;

import cn.tormerio.weishang.R;

/**
 * 扫一扫（二维码）：关闭按钮和提示音；摄像头扫描属于设备，这里不实现
 */
public class MipcaActivityCapture extends Activity {

	MediaPlayer mediaPlayer;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_capture);
		findViewById(R.id.button_back).setOnClickListener(new CaptureCloseListener(this));
		// 扫描成功的提示音，播完回到开头
		mediaPlayer = MediaPlayer.create(this, R.raw.beep);
		// MediaPlayer.create returns null if the sound can't be prepared.
		if (mediaPlayer != null) {
			mediaPlayer.setOnCompletionListener(new PlaybackCompletionListener(this));
		}
	}

	@Override
	protected void onDestroy() {
		if (mediaPlayer != null) {
			mediaPlayer.release();
		}
		super.onDestroy();
	}
}
