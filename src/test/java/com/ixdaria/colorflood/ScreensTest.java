/*
 * Robolectric tests for the screens around the game: the menu, options with its colour-scheme and
 * transparency dialogs, statistics, achievements, help, about and the font-loading widgets. Each
 * test seeds the shared preference stores, builds the activity, clicks views or dialog buttons
 * found by id, and checks texts, stored values and the intents recorded by the shadow activity.
 * The options test ends by starting a game to show that the values stored on back are the ones the
 * game reads.
 */
package com.ixdaria.colorflood;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.media.SoundPool;
import android.os.Looper;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.RadioGroup;
import android.widget.ScrollView;
import android.widget.SeekBar;
import android.widget.Spinner;
import android.widget.TextView;

import java.lang.ref.WeakReference;
import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity.IntentForResult;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
public class ScreensTest {

	private static SharedPreferences prefs(String name) {
		return RuntimeEnvironment.getApplication().getSharedPreferences(name, 0);
	}

	private static String text(Activity activity, int id) {
		return ((TextView) activity.findViewById(id)).getText().toString();
	}

	private static String started(Activity activity) {
		return shadowOf(activity).getNextStartedActivity().getComponent().getClassName();
	}

	@Test
	public void menuOpensEachScreenAndBackAsksBeforeQuitting() {
		// Only create has run here, so the play button's animation must already be set during
		// onCreate.
		ActivityController<Menu> controller = Robolectric.buildActivity(Menu.class).create();
		assertNotNull(controller.get().findViewById(R.id.play).getAnimation());
		Menu menu = controller.start().resume().visible().get();
		int[] buttons = { R.id.play, R.id.statistics, R.id.options, R.id.help, R.id.about };
		Class<?>[] screens = { ColorFloodGame.class, Statistics.class, Options.class, Help.class, About.class };
		for (int i = 0; i < buttons.length; i++) {
			menu.findViewById(buttons[i]).performClick();
			// Options is opened with request code 0 and every other screen with 1.
			IntentForResult opened = shadowOf(menu).getNextStartedActivityForResult();
			assertEquals(screens[i].getName(), opened.intent.getComponent().getClassName());
			assertEquals(screens[i] == Options.class ? 0 : 1, opened.requestCode);
		}
		// soundPool is a private field of Menu, so it is read by reflection.
		SoundPool sounds = ReflectionHelpers.getField(menu, "soundPool");
		assertTrue(shadowOf(sounds).wasResourcePlayed(R.raw.stroke));

		Intent options = new Intent(menu, Options.class);
		// A result from Options with sound false should turn sound off for screens opened
		// afterwards, seen in the extra passed to Help.
		shadowOf(menu).receiveResult(options, Activity.RESULT_OK, new Intent().putExtra("sound", false));
		menu.findViewById(R.id.help).performClick();
		assertFalse(shadowOf(menu).getNextStartedActivity().getBooleanExtra("sound", true));

		// Back asks before quitting: cancel only closes the dialog, ok finishes the menu.
		menu.onBackPressed();
		Dialog quit = ShadowDialog.getLatestDialog();
		quit.findViewById(R.id.cancelButton).performClick();
		assertFalse(quit.isShowing());
		assertFalse(menu.isFinishing());
		menu.onBackPressed();
		ShadowDialog.getLatestDialog().findViewById(R.id.okButton).performClick();
		assertTrue(menu.isFinishing());
	}

	@Test
	public void optionsShowEditAndStoreEverySetting() {
		// Stored mode 2 should show at spinner position 3, and transparency 25 shows 0.4 * 25 + 60
		// = 70%.
		prefs("ColorFlood_Options").edit().putInt("size", 1).putInt("mode", 2).putInt("scheme", 4)
				.putInt("transparency", 25).putBoolean("sound", false).putBoolean("borders", true).commit();
		Options options = Robolectric.buildActivity(Options.class).setup().get();
		Spinner size = (Spinner) options.findViewById(R.id.size_spinner);
		assertEquals(1, size.getSelectedItemPosition());
		assertEquals(3, ((Spinner) options.findViewById(R.id.mode_spinner)).getSelectedItemPosition());
		assertEquals("70%", text(options, R.id.transparency_value));
		assertEquals(R.id.radio_soundOff, ((RadioGroup) options.findViewById(R.id.group_sound)).getCheckedRadioButtonId());
		assertEquals(R.id.radio_bordersYes, ((RadioGroup) options.findViewById(R.id.group_borders)).getCheckedRadioButtonId());

		size.setSelection(2);
		// The spinner's selection callback runs from the main looper, so idle delivers it before
		// sizeIndex is read.
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(2, options.sizeIndex);

		options.findViewById(R.id.color_scheme_layout).performClick();
		Dialog schemes = ShadowDialog.getLatestDialog();
		GridView grid = (GridView) schemes.findViewById(R.id.gridview);
		assertEquals(6, grid.getAdapter().getCount());
		// Picking item 2 sets the scheme and closes the dialog.
		grid.performItemClick(null, 2, 0);
		assertEquals(2, options.schemeIndex);
		assertFalse(schemes.isShowing());

		options.findViewById(R.id.transparency_layout).performClick();
		Dialog dialog = ShadowDialog.getLatestDialog();
		SeekBar bar = (SeekBar) dialog.findViewById(R.id.seekbar_transparency);
		CheckBox useDefault = (CheckBox) dialog.findViewById(R.id.checkbox_default);
		ColorSchemeView preview = (ColorSchemeView) dialog.findViewById(R.id.colorView);
		// Progress 50 shows 0.4 * 50 + 60 = 80%, and the preview receives 80.
		bar.setProgress(50);
		assertEquals("80%", ((TextView) dialog.findViewById(R.id.text_transparency)).getText().toString());
		assertEquals(80, (int) ReflectionHelpers.getField(preview, "transparency"));
		// Checking default puts -1 on the options at once and disables the bar; cancel then brings
		// back the saved 25.
		useDefault.setChecked(true);
		assertEquals(-1, options.transparency);
		assertFalse(bar.isEnabled());
		dialog.findViewById(R.id.cancelButton).performClick();
		assertEquals(25, options.transparency);

		options.findViewById(R.id.transparency_layout).performClick();
		dialog = ShadowDialog.getLatestDialog();
		((SeekBar) dialog.findViewById(R.id.seekbar_transparency)).setProgress(50);
		// Ok keeps 50 and writes 80% into the options screen's own value text, as
		// ApplyTransparencyListener does.
		dialog.findViewById(R.id.okButton).performClick();
		assertEquals(50, options.transparency);
		assertEquals("80%", text(options, R.id.transparency_value));

		options.findViewById(R.id.radio_soundOn).performClick();
		options.findViewById(R.id.radio_bordersNo).performClick();
		// Back stores every setting and returns RESULT_OK with the sound choice as an extra; mode
		// stays 2 because its spinner was not changed.
		options.onBackPressed();
		assertEquals(Activity.RESULT_OK, shadowOf(options).getResultCode());
		assertTrue(shadowOf(options).getResultIntent().getBooleanExtra("sound", false));
		SharedPreferences stored = prefs("ColorFlood_Options");
		assertEquals(2, stored.getInt("size", 0));
		assertEquals(2, stored.getInt("mode", 0));
		assertEquals(2, stored.getInt("scheme", 0));
		assertEquals(50, stored.getInt("transparency", 0));
		assertTrue(stored.getBoolean("sound", false));
		assertFalse(stored.getBoolean("borders", true));

		// A game started now reads these stored values, so size 2 gives a 24-cell side.
		ColorFloodGame game = Robolectric.buildActivity(ColorFloodGame.class).setup().get();
		assertEquals(24, game.gameView.boardSize);
		assertEquals(2, game.gameView.schemeIndex);
		assertEquals(50, game.gameView.transparency);
		assertEquals(2, game.mode);
	}

	@Test
	public void modeSpinnerMapsPositionsToModesBothWays() {
		// positionOfMode[mode] is the spinner position for modes 0 to 3, so mode 0 is last. A
		// stored 4, outside that range, is expected at position 3. Choosing the position of the
		// next mode, with 3 wrapping to 0, must set modeIndex to that mode.
		int[] positionOfMode = { 1, 2, 3, 0 };
		for (int mode = 0; mode < 5; mode++) {
			prefs("ColorFlood_Options").edit().putInt("mode", mode).commit();
			Options options = Robolectric.buildActivity(Options.class).setup().get();
			Spinner spinner = (Spinner) options.findViewById(R.id.mode_spinner);
			assertEquals(mode < 4 ? positionOfMode[mode] : 3, spinner.getSelectedItemPosition());
			if (mode < 4) {
				spinner.setSelection(positionOfMode[(mode + 1) % 4]);
				shadowOf(Looper.getMainLooper()).idle();
				assertEquals((mode + 1) % 4, options.modeIndex);
			}
		}
	}

	@Test
	public void statisticsShowBestAndAverageAndResetOnlyWhenConfirmed() {
		// Averages show two decimals, 17.256 as 17.26, and sizes with nothing stored show a dash.
		prefs("ColorFlood_Achievements").edit().putInt("small_game_best", 15)
				.putFloat("small_game_average", 17.256f).commit();
		Statistics statistics = Robolectric.buildActivity(Statistics.class).setup().get();
		assertEquals("15", text(statistics, R.id.tv_small_best));
		assertEquals("17.26", text(statistics, R.id.tv_small_avg));
		assertEquals("-", text(statistics, R.id.tv_medium_best));
		assertEquals("-", text(statistics, R.id.tv_big_avg));

		// Stats are cleared only after ok; cancel leaves the shown values in place.
		statistics.findViewById(R.id.reset_stats).performClick();
		ShadowDialog.getLatestDialog().findViewById(R.id.cancelButton).performClick();
		assertEquals("15", text(statistics, R.id.tv_small_best));
		statistics.findViewById(R.id.reset_stats).performClick();
		Dialog reset = ShadowDialog.getLatestDialog();
		reset.findViewById(R.id.okButton).performClick();
		assertFalse(reset.isShowing());
		assertEquals("-", text(statistics, R.id.tv_small_best));
		assertEquals("-", text(statistics, R.id.tv_small_avg));

		statistics.findViewById(R.id.achievement).performClick();
		assertEquals(Achievements.class.getName(), started(statistics));
	}

	@Test
	public void achievementsLightTrophiesFromTheStoredCounts() {
		// Each expected string has one character per list row, eleven rows: '+' expects the list's
		// colour at the centre of the trophy bitmap and '-' the grey. The first easy row also
		// shows the stored 50 as its progress text.
		prefs("ColorFlood_Achievements").edit().putInt("small_game_completed", 50).putInt("small_time", 5)
				.putInt("small_game_won", 4).putInt("medium_game_won", 100).commit();
		ActivityController<Achievements> controller = Robolectric.buildActivity(Achievements.class).setup();
		Achievements achievements = controller.get();
		int[] lists = { R.id.easy_list, R.id.medium_list, R.id.hard_list };
		int[] on = { Color.rgb(0x43, 0xA0, 0x47), Color.rgb(0x1E, 0x88, 0xE5), Color.rgb(0xE5, 0x39, 0x35) };
		String[] expected = { "++---+-----", "--------+++", "-----------" };
		for (int list = 0; list < 3; list++) {
			ListView view = (ListView) achievements.findViewById(lists[list]);
			assertEquals(11, view.getAdapter().getCount());
			for (int i = 0; i < 11; i++) {
				Bitmap trophy = (Bitmap) ((Map<?, ?>) view.getAdapter().getItem(i)).get("trophy_image");
				int centre = trophy.getPixel(trophy.getWidth() / 2, trophy.getHeight() / 2);
				assertEquals(list + ":" + i, expected[list].charAt(i) == '+' ? on[list] : Color.rgb(0x9E, 0x9E, 0x9E), centre);
			}
		}
		Map<?, ?> first = (Map<?, ?>) ((ListView) achievements.findViewById(R.id.easy_list)).getAdapter().getItem(0);
		assertEquals("Achievement: 50 games", first.get("text_progress"));

		// Once left, the screen is not kept alive.
		WeakReference<Achievements> left = new WeakReference<>(controller.destroy().get());
		// Dropping the test's own references and collecting up to 20 times must clear the weak
		// reference, so nothing left after destroy still holds the activity.
		controller = null;
		achievements = null;
		for (int i = 0; i < 20 && left.get() != null; i++) {
			System.gc();
		}
		assertNull(left.get());
	}

	@Test
	public void helpShowsTheLogoAndTheScrollingText() {
		Help help = Robolectric.buildActivity(Help.class).setup().get();
		// The logo must have a drawable, and the scroll view's first child carries the help text.
		assertNotNull(((android.widget.ImageView) help.findViewById(R.id.colorflood_image)).getDrawable());
		ScrollView scroll = (ScrollView) help.findViewById(R.id.scroll_view);
		assertEquals(help.getString(R.string.help_text), ((TextView) scroll.getChildAt(0)).getText().toString());
	}

	@Test
	public void aboutShowsTheVersionAndOpensItsLinks() {
		About about = Robolectric.buildActivity(About.class).setup().get();
		assertEquals("Version: 1.0", text(about, R.id.version));

		// More apps opens a VIEW intent on the maker's store search; share wraps a plain-text SEND
		// intent with the game's store link in a chooser, as MoreAppsClickListener and
		// ShareClickListener build them.
		about.findViewById(R.id.more_apps).performClick();
		Intent more = shadowOf(about).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, more.getAction());
		assertTrue(more.getDataString().contains("pub:ixdaria"));

		about.findViewById(R.id.share).performClick();
		Intent chooser = shadowOf(about).getNextStartedActivity();
		assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
		Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals(Intent.ACTION_SEND, share.getAction());
		assertEquals("text/plain", share.getType());
		assertTrue(share.getStringExtra(Intent.EXTRA_TEXT).contains("details?id=com.ixdaria.colorflood"));

		// Rate opens a review page, and the stroke sound must have played during these clicks.
		about.findViewById(R.id.rate_app).performClick();
		assertTrue(shadowOf(about).getNextStartedActivity().getDataString().contains("write_review=true"));
		assertTrue(shadowOf(about.soundPool).wasResourcePlayed(R.raw.stroke));
	}

	@Test
	public void buttonsAndTitlesLoadTheFontTheirLayoutNames() {
		Menu menu = Robolectric.buildActivity(Menu.class).setup().get();
		Button play = (Button) menu.findViewById(R.id.play);
		// A new plain Button has the default typeface, so a different one on play shows the
		// layout's font was loaded. A missing asset file makes both loaders return false.
		assertNotEquals(new Button(menu).getTypeface(), play.getTypeface());
		assertFalse(new ButtonPlus(menu).loadTypeface(menu, "fonts/none.ttf"));
		TextViewPlus title = new TextViewPlus(menu);
		assertTrue(title.setFontFromAsset(menu, "fonts/DejaVuSans-Bold.ttf"));
		assertFalse(title.setFontFromAsset(menu, "fonts/none.ttf"));
	}
}
