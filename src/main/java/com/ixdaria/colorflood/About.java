/*
 * Shows an about screen: onCreate inflates the layout, reads from the launching Intent whether
 * sound is on, prepares a SoundPool and fills in the app's version name. It then wires three
 * buttons to listener objects that each receive this activity. playEntranceAnimation animates the
 * logo and the text layout in, and onDestroy releases the SoundPool that onCreate created.
 */
package com.ixdaria.colorflood;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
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

public class About
	extends Activity {
  private ImageView colorfloodImage;
  private LinearLayout aboutLayout;
  SoundPool soundPool;
  int soundId;
  boolean soundEnabled;

  /**
   * The image runs the flyin_top animation and the layout runs flyin_bottom, and both start in the
   * same call.
   */
  public void playEntranceAnimation() {
    colorfloodImage.setVisibility(View.INVISIBLE);
    aboutLayout.setVisibility(View.INVISIBLE);

    Animation flyinTopAnimation = AnimationUtils.loadAnimation(this, R.anim.flyin_top);
    Animation flyinBottomAnimation = AnimationUtils.loadAnimation(this, R.anim.flyin_bottom);
    colorfloodImage.setVisibility(View.VISIBLE);
    colorfloodImage.startAnimation(flyinTopAnimation);
    aboutLayout.setVisibility(View.VISIBLE);
    aboutLayout.startAnimation(flyinBottomAnimation);
  }

  /** Called when the activity is first created. */
  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.about);
    colorfloodImage = (ImageView) findViewById(R.id.colorflood_image);
    aboutLayout = (LinearLayout) findViewById(R.id.about_layout);

    Intent i = getIntent();
    // Sound defaults to on when the launching Intent carries no "sound" extra.
    soundEnabled = i.getBooleanExtra("sound", true);

    // The pool is created only once per instance, with up to 10 simultaneous streams on the music
    // stream.
    if (soundPool == null) {
      soundPool = new SoundPool(10, AudioManager.STREAM_MUSIC, 0);
    }

    soundId = soundPool.load(this, R.raw.stroke, 1);

    // If the package lookup fails, the version line still shows, ending in an empty name.
    String versionName = "";

    try {
      PackageInfo pInfo = getPackageManager().getPackageInfo(getPackageName(), 0);
      versionName = pInfo.versionName;
    } catch (PackageManager.NameNotFoundException e) {
      e.printStackTrace();
    }

    TextView version = (TextView) findViewById(R.id.version);
    version.setText(getString(R.string.version) + ": " + versionName);
    Button moreApps = (Button) findViewById(R.id.more_apps);
    Button share = (Button) findViewById(R.id.share);
    Button rateApp = (Button) findViewById(R.id.rate_app);
    playEntranceAnimation();
    moreApps.setOnClickListener(new MoreAppsClickListener(this));
    share.setOnClickListener(new ShareClickListener(this));
    rateApp.setOnClickListener(new RateAppListener(this));
  }

  @Override
  protected void onDestroy() {
    // Releases the pool made in onCreate, so nothing may use it after this.
    soundPool.release();
    super.onDestroy();
  }
}
