/*
 * Main menu activity: onCreate loads the sound preference, prepares a SoundPool with the stroke
 * click, binds five buttons to their listeners and animates them in. The Options screen reports
 * back through onActivityResult, which refreshes soundEnabled and replays the entry animation.
 * Back does not leave directly but opens a quit dialog whose Yes and No buttons carry the
 * decision, and onDestroy frees the sound pool.
 */
package com.ixdaria.colorflood;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.media.AudioManager;
import android.media.SoundPool;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

public class Menu extends Activity {
	private Button playButton;
	private ImageView colorfloodImage;

	private Button statisticsButton;
	private Button optionsButton;
	private Button helpButton;
	private Button aboutButton;

	private Animation flyinTopAnimation;
	private Animation flyinBottomAnimation;

	private SoundPool soundPool;

	private int strokeSoundId;

	/**
	 * Gates playStrokeSound; it is first read from the "sound" preference and later replaced by
	 * the Options result.
	 */
	boolean soundEnabled;

	/**
	 * The dialog is non-cancelable, so back or an outside tap cannot dismiss it; only the Yes and
	 * No listeners, which both receive the dialog, act on it.
	 */
	public void showQuitDialog() {
		Dialog dialog = new Dialog(this, R.style.MyDialogTheme);
		dialog.setContentView(R.layout.custom_dialog);

		dialog.setTitle(getString(R.string.quit_game));
		dialog.setCancelable(false);

		TextView textBox = (TextView) dialog.findViewById(R.id.text_message);
		textBox.setText(R.string.quit_game_msg);

		Button okButton = (Button) dialog.findViewById(R.id.okButton);
		Button cancelButton = (Button) dialog.findViewById(R.id.cancelButton);

		okButton.setText(getString(R.string.yes));
		cancelButton.setText(getString(R.string.no));

		okButton.setOnClickListener(new MenuExitListener(this, dialog));
		cancelButton.setOnClickListener(new DialogCancelListener(this, dialog));

		dialog.show();
	}

	/**
	 * All five buttons share one flyinBottomAnimation instance, so they slide in together while
	 * the image uses the top animation; every view field from onCreate must be set first.
	 */
	public void animateButtonsIn() {
		colorfloodImage.setVisibility(View.INVISIBLE);
		playButton.setVisibility(View.INVISIBLE);
		statisticsButton.setVisibility(View.INVISIBLE);
		optionsButton.setVisibility(View.INVISIBLE);
		helpButton.setVisibility(View.INVISIBLE);
		aboutButton.setVisibility(View.INVISIBLE);

		flyinTopAnimation = AnimationUtils
				.loadAnimation(this, R.anim.flyin_top);
		flyinBottomAnimation = AnimationUtils.loadAnimation(this,
				R.anim.flyin_bottom);

		colorfloodImage.setVisibility(View.VISIBLE);
		colorfloodImage.startAnimation(flyinTopAnimation);
		playButton.setVisibility(View.VISIBLE);
		playButton.startAnimation(flyinBottomAnimation);
		statisticsButton.setVisibility(View.VISIBLE);
		statisticsButton.startAnimation(flyinBottomAnimation);
		optionsButton.setVisibility(View.VISIBLE);
		optionsButton.startAnimation(flyinBottomAnimation);
		helpButton.setVisibility(View.VISIBLE);
		helpButton.startAnimation(flyinBottomAnimation);
		aboutButton.setVisibility(View.VISIBLE);
		aboutButton.startAnimation(flyinBottomAnimation);
	}

	public void playStrokeSound() {
		if (this.soundEnabled) {
			// Full volume on both channels, priority 0, no loop, normal rate.
			soundPool.play(strokeSoundId, 1, 1, 0, 0, 1);
		}
	}

	protected void onDestroy() {
		soundPool.release();
		Log.d("DEBUG", "onDestroy");
		super.onDestroy();
	}

	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Only request code 0 with RESULT_OK updates the flag, and a missing "sound" extra counts
		// as true; every other result still replays the button animation.
		if (resultCode == RESULT_OK && requestCode == 0) {
			this.soundEnabled = data.getBooleanExtra("sound", true);
		}
		animateButtonsIn();
	}

	/**
	 * super is not called, so back never finishes the menu by itself; leaving goes through the
	 * quit dialog.
	 */
	public void onBackPressed() {
		showQuitDialog();
		Log.d("DEBUG", "onBackPressed");
	}

	/** Called when the activity is first created. */
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Log.d("DEBUG", "Menu on create");
		setContentView(R.layout.menu);

		SharedPreferences preferences = getSharedPreferences(
				"ColorFlood_Options", MODE_PRIVATE);
		soundEnabled = preferences.getBoolean("sound", true);

		if (soundPool == null) {
			soundPool = new SoundPool(10, AudioManager.STREAM_MUSIC, 0);
		}
		// load is asynchronous, so a play right after creation may be silent until loading ends.
		strokeSoundId = soundPool.load(this, R.raw.stroke, 1);

		colorfloodImage = (ImageView) findViewById(R.id.colorflood_image);

		playButton = (Button) findViewById(R.id.play);
		statisticsButton = (Button) findViewById(R.id.statistics);
		optionsButton = (Button) findViewById(R.id.options);
		helpButton = (Button) findViewById(R.id.help);
		aboutButton = (Button) findViewById(R.id.about);

		// Runs after all five lookups because animateButtonsIn touches each of those fields.
		animateButtonsIn();

		playButton.setOnClickListener(new PlayButtonListener(this));
		statisticsButton.setOnClickListener(new MenuStatisticsListener(this));
		optionsButton.setOnClickListener(new MenuOptionsListener(this));
		helpButton.setOnClickListener(new MenuHelpListener(this));
		aboutButton.setOnClickListener(new MenuAboutListener(this));
	}
}
