/*
 * Options screen that edits and persists game settings in the "ColorFlood_Options" preferences.
 * onCreate loads size, scheme, mode, sound, borders and transparency into public fields, shows
 * them in spinners, radios and summary views, and wires listener classes that write back into
 * those same fields. Scheme and transparency are chosen in dialogs built by showSchemeDialog and
 * showTransparencyDialog. Back saves every field with commit and returns the sound choice to the
 * caller as a RESULT_OK intent before finishing.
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
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.SeekBar;
import android.widget.Spinner;
import android.widget.TextView;

public class Options extends Activity {

	public int sizeIndex = 0;
	public int schemeIndex = 0;
	public int modeIndex = 0;
	/**
	 * -1 means use the scheme's default; any other value is a seek bar progress shown as 60 + 0.4
	 * × value percent, so 0 shows 60% and 100 shows 100%.
	 */
	public int transparency = -1;

	/**
	 * Derived from the top 8 bits of the current scheme's color value: 255 gives 100, and 128
	 * gives 12800 / 255 = 50 with integer division.
	 */
	public int defaultTransparency = 100;
	public int savedTransparency = 100;

	public boolean soundOn = true;
	public boolean bordersOn = false;

	/**
	 * Copied from soundOn once in onCreate, so sound effects follow the setting at entry, not
	 * radio clicks made during this visit.
	 */
	public boolean playSoundEffects = true;

	/**
	 * 10 dp converted to pixels and rounded: density 1.5 gives (int)(15 + 0.5) = 15.
	 */
	public static int defaultPaddingPx;

	private ImageView colorfloodImage;
	ImageView colorSchemeImage;

	TextView transparencyValueText;

	SoundPool soundPool;
	int strokeSoundId;

	private LinearLayout mainLayout;

	private View transparencyLayout;
	private View colorSchemeLayout;

	public RadioGroup soundGroup;
	public RadioGroup bordersGroup;

	/**
	 * Spinner item ids recorded right after setSelection in onCreate; ModeItemSelectedListener
	 * compares against modeItemId.
	 */
	long sizeItemId;
	long modeItemId;

	/**
	 * Mode 0, 1 and 2 sit at positions 1, 2 and 3, and mode 3 at position 0; an unknown mode falls
	 * to position 3.
	 */
	private int modeToSpinnerPosition(int m) {
		int position;
		switch (m) {
		case 0:
			position = 1;
			break;
		case 1:
			position = 2;
			break;
		case 2:
			position = 3;
			break;
		case 3:
			position = 0;
			break;
		default:
			position = 3;
			break;
		}
		return position;
	}

	/**
	 * The "sound" extra is what Menu.onActivityResult reads to update its soundEnabled.
	 */
	private void sendResultAndFinish() {
		Intent data = new Intent();
		data.putExtra("sound", soundOn);
		setResult(RESULT_OK, data);
		finish();
	}

	/**
	 * Shows the schemes as a grid in a dialog; the item click listener stores the pick, updates
	 * the summary image and default transparency, and dismisses the dialog.
	 */
	public void showSchemeDialog() {

		LayoutInflater inflater = (LayoutInflater) getSystemService(LAYOUT_INFLATER_SERVICE);
		GridView gridView = (GridView) inflater.inflate(R.layout.grid_dialog,
				(ViewGroup) findViewById(R.id.gridview));

		Dialog dialog = new Dialog(this, R.style.MyGridDialogTheme);
		dialog.setContentView(gridView);

		dialog.setTitle(getString(R.string.app_name));

		ColorImageAdapter adapter = new ColorImageAdapter(this, this);
		gridView.setAdapter(adapter);

		gridView.setOnItemClickListener(new SchemeItemClickListener(this,
				adapter, dialog));
		dialog.show();
	}

	/**
	 * Builds the transparency dialog from the current fields. With transparency -1 the default box
	 * is checked and the bar is disabled at defaultTransparency; otherwise the bar is enabled at
	 * the stored value, so transparency 50 shows 60 + 20 = 80%.
	 */
	public void showTransparencyDialog() {
		LayoutInflater inflater = (LayoutInflater) getSystemService(LAYOUT_INFLATER_SERVICE);
		View layout = inflater.inflate(R.layout.transparency_layout,
				(ViewGroup) findViewById(R.id.layout_transparency));

		TextView tv = (TextView) layout.findViewById(R.id.text_transparency);
		SeekBar transparencySeekBar = (SeekBar) layout
				.findViewById(R.id.seekbar_transparency);
		CheckBox defaultCheck = (CheckBox) layout
				.findViewById(R.id.checkbox_default);

		ColorSchemeView csv = (ColorSchemeView) layout
				.findViewById(R.id.colorView);
		csv.setScheme(schemeIndex);
		csv.setTransparency(transparency);
		csv.invalidate();

		Log.d("DEBUG", "transparency dialog:" + defaultTransparency);

		if (transparency == -1) {
			transparencySeekBar.setProgress(defaultTransparency);
			tv.setText(String.format("%.0f", 60 + defaultTransparency * 0.4f)
					+ "%");
			transparencySeekBar.setEnabled(false);
			defaultCheck.setChecked(true);
		} else {
			defaultCheck.setChecked(false);
			transparencySeekBar.setEnabled(true);
			transparencySeekBar.setProgress(transparency);
			tv.setText(String.format("%.0f", 60 + transparency * 0.4f) + "%");
		}

		// The setChecked and setProgress calls above run before any listener is attached, so
		// preparing the dialog neither changes transparency nor redraws through them.
		defaultCheck.setOnCheckedChangeListener(new TransparencyCheckedChangeListener(this, transparencySeekBar, csv));

		Dialog dialog = new Dialog(this, R.style.MyGridDialogTheme);
		dialog.setContentView(layout);

		Button okButton = (Button) dialog.findViewById(R.id.okButton);
		Button cancelButton = (Button) dialog.findViewById(R.id.cancelButton);

		okButton.setText(getString(R.string.ok));
		cancelButton.setText(getString(R.string.cancel));

		transparencySeekBar
				.setOnSeekBarChangeListener(new TransparencySeekBarListener(
						this, tv, csv));

		okButton.setOnClickListener(new ApplyTransparencyListener(this,
				defaultCheck, transparencySeekBar, dialog));
		cancelButton.setOnClickListener(new RevertTransparencyListener(this,
				dialog));

		dialog.show();
	}

	public void setupSoundRadios() {
		RadioButton soundOnButton = (RadioButton) findViewById(R.id.radio_soundOn);
		RadioButton soundOffButton = (RadioButton) findViewById(R.id.radio_soundOff);

		soundOnButton.setOnClickListener(new SoundOnClickListener(this));
		soundOffButton.setOnClickListener(new SoundOffClickListener(this));
	}

	public void setupBordersRadios() {
		RadioButton bordersOnButton = (RadioButton) findViewById(R.id.radio_bordersYes);
		RadioButton bordersOffButton = (RadioButton) findViewById(R.id.radio_bordersNo);
		bordersOnButton.setOnClickListener(new BordersYesClickListener(this));
		bordersOffButton.setOnClickListener(new BordersNoClickListener(this));
	}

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

	/**
	 * The keys written here are the ones onCreate reads, so the next visit restores this state;
	 * commit writes synchronously before the result is sent.
	 */
	public void onBackPressed() {
		SharedPreferences settings = getSharedPreferences("ColorFlood_Options",
				MODE_PRIVATE);
		SharedPreferences.Editor editor = settings.edit();
		editor.putBoolean("sound", soundOn);
		editor.putBoolean("borders", bordersOn);
		editor.putInt("size", sizeIndex);
		editor.putInt("mode", modeIndex);
		editor.putInt("scheme", schemeIndex);
		editor.putInt("transparency", transparency);

		editor.commit();

		sendResultAndFinish();
		super.onBackPressed();
	}

	/** Called when the activity is first created. */
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.options);

		SharedPreferences preferences = getSharedPreferences(
				"ColorFlood_Options", MODE_PRIVATE);
		sizeIndex = preferences.getInt("size", 0);
		schemeIndex = preferences.getInt("scheme", 0);
		modeIndex = preferences.getInt("mode", 0);

		soundOn = preferences.getBoolean("sound", true);
		bordersOn = preferences.getBoolean("borders", false);
		transparency = preferences.getInt("transparency", -1);

		// schemeIndex must be a valid index into ColorPalette.colorValues and drawableIds, since
		// both are indexed with it.
		defaultTransparency = ((ColorPalette.colorValues[schemeIndex] >>> 24) * 100) / 255;
		// Keeps the value loaded at entry apart from transparency, which the dialog listeners
		// change.
		savedTransparency = transparency;

		Log.d("DEBUG", "transparency:" + defaultTransparency);

		playSoundEffects = soundOn;

		final float scale = getResources().getDisplayMetrics().density;
		defaultPaddingPx = (int) (10 * scale + 0.5f);

		if (soundPool == null) {
			soundPool = new SoundPool(10, AudioManager.STREAM_MUSIC, 0);
		}
		strokeSoundId = soundPool.load(this, R.raw.stroke, 1);

		colorfloodImage = (ImageView) findViewById(R.id.colorflood_image);

		mainLayout = (LinearLayout) findViewById(R.id.linearlayout_main);

		transparencyLayout = findViewById(R.id.transparency_layout);
		colorSchemeLayout = findViewById(R.id.color_scheme_layout);

		colorSchemeImage = (ImageView) findViewById(R.id.color_scheme);
		transparencyValueText = (TextView) findViewById(R.id.transparency_value);

		// -1 shows the default label, while 25 shows 60 + 10 = 70%.
		if (transparency == -1) {
			transparencyValueText.setText(getString(R.string.default_str));
		} else {
			transparencyValueText.setText(String.format("%.0f", 60 + transparency * 0.4f) + "%");
		}
		colorSchemeImage.setImageResource((ColorPalette.drawableIds[schemeIndex]));

		animateIn();

		Spinner spinner = (Spinner) findViewById(R.id.size_spinner);
		ArrayAdapter<CharSequence> sizeAdapter = ArrayAdapter
				.createFromResource(this, R.array.size_array,
						R.layout.spinner_item);
		sizeAdapter.setDropDownViewResource(R.layout.spinner_dropdown);

		spinner.setAdapter(sizeAdapter);
		spinner.setSelection(sizeIndex);

		// Read after setSelection so it names the item already shown when the listener is
		// attached.
		sizeItemId = spinner.getSelectedItemId();

		Spinner modeSpinner = (Spinner) findViewById(R.id.mode_spinner);
		ArrayAdapter<CharSequence> modeAdapter = ArrayAdapter
				.createFromResource(this, R.array.mode_array,
						R.layout.spinner_item);
		modeAdapter.setDropDownViewResource(R.layout.spinner_dropdown);
		modeSpinner.setAdapter(modeAdapter);
		// Stored modes are converted to spinner positions because the spinner lists the modes in
		// another order.
		modeSpinner.setSelection(modeToSpinnerPosition(modeIndex));

		modeItemId = modeSpinner.getSelectedItemId();

		soundGroup = (RadioGroup) findViewById(R.id.group_sound);
		if (soundOn) {
			soundGroup.check(R.id.radio_soundOn);
		} else {
			soundGroup.check(R.id.radio_soundOff);
		}

		bordersGroup = (RadioGroup) findViewById(R.id.group_borders);
		if (bordersOn) {
			bordersGroup.check(R.id.radio_bordersYes);
		} else {
			bordersGroup.check(R.id.radio_bordersNo);
		}

		// Listeners are attached last, after every widget already shows the loaded values.
		spinner.setOnItemSelectedListener(new OptionsSpinnerListener(this));
		modeSpinner.setOnItemSelectedListener(new ModeItemSelectedListener(this));
		colorSchemeLayout.setOnClickListener(new SchemeButtonClickListener(this));
		transparencyLayout.setOnClickListener(new TransparencyButtonClickListener(this));
		setupSoundRadios();
		setupBordersRadios();
	}

	protected void onDestroy() {
		soundPool.release();
		super.onDestroy();
	}

	protected void onPause() {
		super.onPause();
	}
}
