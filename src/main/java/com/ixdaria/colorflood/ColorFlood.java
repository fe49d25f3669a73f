package com.ixdaria.colorflood;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;

/**
 * Launcher activity: shows the logo, then opens the menu after a short delay.
 */
public class ColorFlood extends Activity {
	private static final int SPLASH_DELAY = 2000;

	/** Called when the activity is first created. */
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.splash);

		new Handler().postDelayed(new LaunchMenuRunnable(this), SPLASH_DELAY);
	}
}
