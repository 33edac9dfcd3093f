/*
 * Loops the game-over track as a started service and keeps its gain matched to the stored volume
 * setting. onCreate builds the looping player at the current setting. onStart begins playback and
 * a one-second poll on the handler. onDestroy cancels that poll before stopping and releasing the
 * player.
 */
package com.norvolio.boxedinlite.service;

import android.app.Service;
import android.content.Intent;
import android.media.MediaPlayer;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;

import com.norvolio.boxedinlite.act.R;
import com.norvolio.boxedinlite.util.MusicConstant;

public class GameOverService extends Service {
	private MediaPlayer mediaPlayer;
	/**
	 * Last setting applied to the player, kept so the poll can tell when the stored value has
	 * changed.
	 */
	private int volumn;
	private MusicHandler musicHandler = new MusicHandler();

	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}

	@Override
	public void onCreate() {
		volumn = MusicConstant.getVolume_int();
		mediaPlayer = MediaPlayer.create(this, R.raw.gameover_bgmusic);
		// The options give 0 to 7; the player takes a gain from 0 to 1.
		mediaPlayer.setVolume(volumn / 7f, volumn / 7f);
		mediaPlayer.setLooping(true);
	}

	class MusicHandler extends Handler {
		@Override
		public void handleMessage(Message msg) {
			// The volume is pushed to the player only when the stored value differs.
			if ((volumn != MusicConstant.getVolume_int())
					&& (mediaPlayer != null)) {
				volumn = MusicConstant.getVolume_int();
				// A setting of 4, for example, gives 4/7f ≈ 0.571 on each channel; 0 mutes and 7
				// is full gain.
				mediaPlayer.setVolume(volumn / 7f, volumn / 7f);
			}
			sleep(1000);
		}

		public void sleep(long delayMillis) {
			this.removeMessages(0);
			sendMessageDelayed(obtainMessage(0), delayMillis);
		}
	};

	@Override
	public void onDestroy() {
		musicHandler.removeMessages(0);
		if (mediaPlayer != null) {
			mediaPlayer.stop();
			mediaPlayer.release();
			mediaPlayer = null;
		}
	}

	@Override
	public void onStart(Intent intent, int startId) {
		// The first check runs after 1 ms; sleep drops any queued message 0 first, so repeated
		// starts still leave a single poll.
		musicHandler.sleep(1);
		mediaPlayer.start();
	}
}
