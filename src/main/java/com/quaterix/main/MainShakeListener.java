package com.quaterix.main;

import android.media.MediaPlayer;

import com.quaterix.shake.ShakeListener;

import ir.smart_apps.ziaafat.R;

final class MainShakeListener implements ShakeListener {
	
	/**********************************************************
	 * 属性
	 **********************************************************/
	private Main main;
	
	/**********************************************************
	 * 构造
	 **********************************************************/
	MainShakeListener(Main main) {
		this.main = main;
	}
	
	/**********************************************************
	 * 方法
	 **********************************************************/
	@Override
	public final void onShake() {
		// Each shake creates a new player for the shake sound, released once the sound has played,
		// then asks Main to change its Quran content.
		MediaPlayer sound = MediaPlayer.create(main, R.raw.shake);
		sound.setOnCompletionListener(MediaPlayer::release);
		sound.start();
		main.changeQuran();
	}
	
}
