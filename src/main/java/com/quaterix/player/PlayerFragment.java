package com.quaterix.player;

import android.graphics.Color;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.SeekBar;
import android.widget.TextView;

import com.quaterix.prepare.AppConfig;

import ir.adad.Adad;
import ir.smart_apps.ziaafat.R;

import java.text.SimpleDateFormat;
import java.util.TimeZone;

/**
 * A simple {@link Fragment} subclass. Use the
 * {@link PlayerFragment#newInstance} factory method to create an
 * instance of this fragment.
 * 
 */
public final class PlayerFragment extends Fragment {

	Button playButton;
	TextView timerView;
	MediaPlayer player;
	/**
	 * MediaPlayer has no volume getter, so MuteButtonListener tracks the mute state here.
	 */
	boolean muted = false;

	/**
	 * Use this factory method to create a new instance of this fragment using
	 * the provided parameters.
	 * 
	 * @param title
	 *            title shown above the page.
	 * @param linkWeb
	 *            html page under the ramazan assets folder.
	 * @param linkPlay
	 *            name of the raw audio resource.
	 * @return A new instance of PlayerFragment.
	 */
	public static PlayerFragment newInstance(final String title, final String linkWeb,
			final String linkPlay) {
		// Arguments are kept in the Bundle so they survive the system recreating the fragment.
		PlayerFragment fragment = new PlayerFragment();
		Bundle args = new Bundle();
		args.putString("title", title);
		args.putString("linkWeb", linkWeb);
		args.putString("linkPlay", linkPlay);
		fragment.setArguments(args);
		return fragment;
	}

	@Override
	public final View onCreateView(final LayoutInflater inflater,
			final ViewGroup container, final Bundle savedInstanceState) {
		View v = inflater.inflate(R.layout.fragment_player, container, false);
		// Ads are turned off once the app is purchased, and nothing here turns them back on.
		if (com.quaterix.prepare.AppConfig.isPurchased)
			Adad.setDisabled(true);
		// TextView
		TextView titleView = (TextView) v
				.findViewById(R.id.fragment_player_text_title);
		titleView.setTypeface(AppConfig.getFont(getActivity()));
		titleView.setText(getArguments().getString("title"));

		// WebView
		WebView webView = (WebView) v
				.findViewById(R.id.fragment_player_webview);
		// linkWeb is relative to assets/ramazan.
		webView.loadUrl("file:///android_asset/ramazan/"
				+ getArguments().getString("linkWeb"));
		webView.setBackgroundColor(Color.TRANSPARENT);
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB)
			webView.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
		// The client reapplies the transparent background and software layer after the page loads.
		webView.setWebViewClient(new PlayerWebViewClient(webView));

		// Create player
		player = MediaPlayer.create(
				getActivity(),
				Uri.parse("android.resource://ir.smart_apps.ziaafat/raw/"
						+ getArguments().getString("linkPlay")));
		// Timer
		timerView = (TextView) v
				.findViewById(R.id.fragment_player_timer);

		TextView durationView = (TextView) v
				.findViewById(R.id.fragment_player_duration);
		SimpleDateFormat dateFormat = new SimpleDateFormat("mm:ss");
		// GMT stops the local zone offset from shifting the millisecond count: 185000 ms shows
		// "03:05". Minutes wrap past an hour, so 3725000 ms also shows "02:05".
		dateFormat.setTimeZone(TimeZone.getTimeZone("GMT"));// UTC

		// getDuration needs a player. MediaPlayer.create returns null when linkPlay names no
		// playable raw resource.
		durationView.setText(dateFormat.format(player.getDuration()));

		// BUTTONS
		playButton = (Button) v.findViewById(R.id.fragment_player_seekbar_play);
		playButton.setOnClickListener(new PlayButtonListener(this));

		Button repeatButton = (Button) v
				.findViewById(R.id.fragment_player_seekbar_repeat);
		repeatButton.setOnClickListener(new RepeatButtonListener(this,repeatButton));

		Button muteButton = (Button) v
				.findViewById(R.id.fragment_player_seekbar_mute);
		muteButton.setOnClickListener(new MuteButtonListener(this,muteButton));

		// progress bar
		int time = player.getDuration();
		SeekBar seekBar = (SeekBar) v.findViewById(R.id.fragment_player_seekbar);
		// The seek bar counts whole seconds: 185000 ms gives a max of 185, and any part of a
		// second is dropped.
		seekBar.setMax(time / 1000);
		Handler seekHandler = new Handler();
		// The first update is posted at once to a handler on the main thread.
		seekHandler.post(new ProgressUpdater(this,seekBar, seekHandler));
		seekBar.setOnSeekBarChangeListener(new ProgressChangeListener(this));

		return v;
	}

	//Pause the player when the fragment stops
	@Override
	public final void onStop() {
		// The same player plays on after a restart; it exists only between onCreateView and
		// onDestroyView, and a new one is made only when the view is created again.
		if (player.isPlaying()) {
			player.pause();
			playButton.setBackgroundResource(R.drawable.player_play);
		}
		super.onStop();
	}

	//Release the player with the view
	@Override
	public final void onDestroyView() {
		player.release();
		player = null;
		super.onDestroyView();
	}
}
