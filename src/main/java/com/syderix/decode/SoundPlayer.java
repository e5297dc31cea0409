package com.syderix.decode;

import android.content.Context;
import android.media.AudioManager;
import android.media.SoundPool;

import com.meltatia.scanserver.R;

/**
 * 扫码成功的提示音
 */
public class SoundPlayer {

	private static SoundPlayer instance;
	private SoundPool soundPool;
	private int beepId;

	private SoundPlayer() {
	}

	public static synchronized SoundPlayer getInstance() {
		if (instance == null) {
			instance = new SoundPlayer();
		}
		return instance;
	}

	public synchronized void init(Context context) {
		if (soundPool == null) {
			soundPool = new SoundPool(1, AudioManager.STREAM_MUSIC, 0);
			beepId = soundPool.load(context, R.raw.beep, 1);
		}
	}

	public synchronized void play() {
		if (soundPool != null) {
			soundPool.play(beepId, 1f, 1f, 1, 0, 1f);
		}
	}

	public synchronized void release() {
		if (soundPool != null) {
			soundPool.release();
			soundPool = null;
		}
	}
}
