/*
 * Shows the help screen: onCreate inflates the help layout, finds the title image and the scroll
 * view, then animateIn makes both visible and starts their fly-in animations, the image from the
 * top and the text from the bottom.
 */
package com.ixdaria.colorflood;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.ScrollView;

public class Help extends Activity {
	private ScrollView scrollView;
	private ImageView colorfloodImage;

	/**
	 * Needs colorfloodImage and scrollView already set, so it can only run after the lookups in
	 * onCreate.
	 */
	public void animateIn() {
		colorfloodImage.setVisibility(View.INVISIBLE);
		scrollView.setVisibility(View.INVISIBLE);

		Animation flyinTopAnimation = AnimationUtils.loadAnimation(this,
				R.anim.flyin_top);
		Animation flyinBottomAnimation = AnimationUtils.loadAnimation(this,
				R.anim.flyin_bottom);

		colorfloodImage.setVisibility(View.VISIBLE);
		colorfloodImage.startAnimation(flyinTopAnimation);

		scrollView.setVisibility(View.VISIBLE);
		scrollView.startAnimation(flyinBottomAnimation);
	}

	/** Called when the activity is first created. */
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.help);

		colorfloodImage = (ImageView) findViewById(R.id.colorflood_image);
		scrollView = (ScrollView) findViewById(R.id.scroll_view);

		animateIn();

	}
}
