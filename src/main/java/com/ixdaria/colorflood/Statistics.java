/*
 * Statistics screen for three board sizes that reads best scores and averages from the
 * "ColorFlood_Achievements" preferences. onCreate opens those preferences, reads the sound flag
 * from the launching intent, loads the stroke sound, animates the view in, binds the achievement
 * and reset buttons and fills in the score texts. showResetDialog asks for confirmation,
 * resetStats writes back the starting values for every size, and updateStatsText turns the stored
 * values into display strings. onDestroy frees the sound pool.
 */
package com.ixdaria.colorflood;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.media.AudioManager;
import android.media.SoundPool;
import android.os.Bundle;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

public class Statistics extends Activity {
	/**
	 * Opened in onCreate, so updateStatsText must not run before it.
	 */
	private SharedPreferences statsPrefs;

	private ImageView colorfloodImage;
	private LinearLayout mainLayout;
	boolean soundOn;
	
	SoundPool soundPool;
	int strokeSoundId;

	/**
	 * Non-cancelable: the dialog ends only through its Yes and No listeners, which both receive
	 * it.
	 */
	final void showResetDialog() {
		Dialog dialog = new Dialog(this, R.style.MyDialogTheme);
		dialog.setContentView(R.layout.custom_dialog);

		dialog.setTitle(getString(R.string.reset_stats));
		dialog.setCancelable(false);

		TextView textBox = (TextView) dialog.findViewById(R.id.text_message);
		textBox.setText(R.string.reset_stats_msg);

		Button okButton = (Button) dialog.findViewById(R.id.okButton);
		Button cancelButton = (Button) dialog.findViewById(R.id.cancelButton);

		okButton.setText(getString(R.string.yes));
		cancelButton.setText(getString(R.string.no));

		okButton.setOnClickListener(new ResetStatisticsListener(this, dialog));
		cancelButton
				.setOnClickListener(new DismissStatisticsListener(this, dialog));

		dialog.show();
	}

	/**
	 * Views are looked up on each call, so it works any time after setContentView. 99999 is the
	 * stored no-game value and shows "-"; an average of 0 also shows "-", and any other average
	 * prints two decimals, so 12.5 shows 12.50.
	 */
	final void updateStatsText() {

		TextView small_best = (TextView) findViewById(R.id.tv_small_best);
		TextView small_avg = (TextView) findViewById(R.id.tv_small_avg);

		TextView medium_best = (TextView) findViewById(R.id.tv_medium_best);
		TextView medium_avg = (TextView) findViewById(R.id.tv_medium_avg);

		TextView big_best = (TextView) findViewById(R.id.tv_big_best);
		TextView big_avg = (TextView) findViewById(R.id.tv_big_avg);

		int small_best_score, medium_best_score, big_best_score;
		float small_avg_score, medium_avg_score, big_avg_score;

		// A missing key yields the same values resetStats writes, so a fresh install and a reset
		// display alike.
		small_best_score = statsPrefs.getInt("small_game_best", 99999);
		medium_best_score = statsPrefs.getInt("medium_game_best", 99999);
		big_best_score = statsPrefs.getInt("big_game_best", 99999);

		small_avg_score = statsPrefs.getFloat("small_game_average", 0);
		medium_avg_score = statsPrefs.getFloat("medium_game_average", 0);
		big_avg_score = statsPrefs.getFloat("big_game_average", 0);

		small_best.setText(small_best_score == 99999 ? "-" : String
				.valueOf(small_best_score));
		small_avg.setText(small_avg_score == 0 ? "-" : String.format("%.2f",
				small_avg_score));

		medium_best.setText(medium_best_score == 99999 ? "-" : String
				.valueOf(medium_best_score));
		medium_avg.setText(medium_avg_score == 0 ? "-" : String.format(
				"%.2f", medium_avg_score));

		big_best.setText(big_best_score == 99999 ? "-" : String
				.valueOf(big_best_score));
		big_avg.setText(big_avg_score == 0 ? "-" : String.format("%.2f",
				big_avg_score));
	}

	/**
	 * Sets every size back to best 99999 and average, completed count and time 0. It reopens the
	 * preferences first, and commit writes synchronously, so a following updateStatsText sees the
	 * new values.
	 */
	final void resetStats() {
		statsPrefs = getSharedPreferences("ColorFlood_Achievements",
				MODE_PRIVATE);
		SharedPreferences.Editor editor = statsPrefs.edit();

		editor.putInt("small_game_best", 99999);
		editor.putFloat("small_game_average", 0);
		editor.putInt("small_game_completed", 0);
		editor.putInt("small_time", 0);

		editor.putInt("medium_game_best", 99999);
		editor.putFloat("medium_game_average", 0);
		editor.putInt("medium_game_completed", 0);
		editor.putInt("medium_time", 0);

		editor.putInt("big_game_best", 99999);
		editor.putFloat("big_game_average", 0);
		editor.putInt("big_game_completed", 0);
		editor.putInt("big_time", 0);

		editor.commit();
	}

	/**
	 * Requires colorfloodImage and mainLayout from onCreate.
	 */
	public void animateIn() {
		colorfloodImage.setVisibility(View.INVISIBLE);
		mainLayout.setVisibility(View.INVISIBLE);

		Animation flyinTopAnimation = AnimationUtils.loadAnimation(this,
				R.anim.flyin_top);
		Animation flyinBottomAnimation = AnimationUtils.loadAnimation(this,
				R.anim.flyin_bottom);

		colorfloodImage.setVisibility(View.VISIBLE);
		colorfloodImage.startAnimation(flyinTopAnimation);

		mainLayout.setVisibility(View.VISIBLE);
		mainLayout.startAnimation(flyinBottomAnimation);
	}

	/** Called when the activity is first created. */
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.statistics);
		statsPrefs = getSharedPreferences("ColorFlood_Achievements",
				MODE_PRIVATE);
		
		// The sound flag comes from the launching intent, not from preferences; a missing extra
		// counts as true.
		Intent intent = getIntent();
		soundOn = intent.getBooleanExtra("sound", true);
		
		if (soundPool == null) {
			soundPool = new SoundPool(10, AudioManager.STREAM_MUSIC, 0);
		}
		
		// load is asynchronous: the id is valid at once, but a play may be silent until loading
		// ends.
		strokeSoundId = soundPool.load(this, R.raw.stroke, 1);

		colorfloodImage = (ImageView) findViewById(R.id.colorflood_image);
		mainLayout = (LinearLayout) findViewById(R.id.linearlayout_main);

		Button achievementButton = (Button) findViewById(R.id.achievement);
		Button resetButton = (Button) findViewById(R.id.reset_stats);

		animateIn();

		achievementButton.setOnClickListener(new OpenAchievementsListener(this));
		resetButton.setOnClickListener(new StatisticsButtonListener(this));

		// Runs last, after statsPrefs is opened and the layout is set.
		updateStatsText();
	}

	protected void onDestroy() {
		soundPool.release();
		super.onDestroy();
	}
}
