/*
 * Starts the app through its launcher intent, lets the splash activity's delayed task run, then
 * opens the activity it started and lists every visible text and button on that screen. Both
 * activity classes come from the resolved launcher entry and the started intent, and the dump
 * printed to standard output shows the screen as it appears after the splash.
 */
package com.ixdaria.colorflood;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * Starts the app as its launcher would, and prints the screen that shows once the splash is over.
 * README: mvn test -Dtest=LaunchTest
 */
@RunWith(RobolectricTestRunner.class)
public class LaunchTest {

	@Test
	public void launcherShowsMenuAfterSplash() throws Exception {
		Context context = RuntimeEnvironment.getApplication();
		Intent launch = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
				.setPackage(context.getPackageName());
		// Resolves the same ACTION_MAIN and CATEGORY_LAUNCHER intent a home screen sends, limited
		// to this package.
		ResolveInfo launcher = context.getPackageManager().resolveActivity(launch, 0);
		Activity splash = Robolectric.buildActivity(
				Class.forName(launcher.activityInfo.name).asSubclass(Activity.class), launch).setup().get();

		// Runs every queued main looper task, including the 2000 ms post from ColorFlood, without
		// waiting in real time.
		shadowOf(Looper.getMainLooper()).runToEndOfTasks();

		assertTrue(splash.isFinishing());
		Intent next = shadowOf(splash).getNextStartedActivity();
		Activity screen = Robolectric.buildActivity(
				Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class), next).setup().get();

		List<String> buttons = new ArrayList<String>();
		StringBuilder shown = new StringBuilder(screen.getClass().getName()).append('\n');
		collectTexts(screen.getWindow().getDecorView(), shown, buttons);
		System.out.print(shown);

		assertEquals(Menu.class, screen.getClass());
		// The button order is that of the depth-first walk over the view tree.
		assertEquals(List.of("Play", "Statistics", "Options", "Help", "About"), buttons);
	}

	private static void collectTexts(View view, StringBuilder shown, List<String> buttons) {
		// A view that is not visible is skipped together with all its children.
		if (view.getVisibility() != View.VISIBLE) {
			return;
		}
		// Button extends TextView, so buttons fall into this branch and are marked; a TextView is
		// not a ViewGroup, so the two branches never both apply.
		if (view instanceof TextView) {
			CharSequence text = ((TextView) view).getText();
			shown.append(view instanceof Button ? "[button] " : "[text] ").append(text).append('\n');
			if (view instanceof Button) {
				buttons.add(text.toString());
			}
		} else if (view instanceof ViewGroup) {
			ViewGroup group = (ViewGroup) view;
			for (int i = 0; i < group.getChildCount(); i++) {
				collectTexts(group.getChildAt(i), shown, buttons);
			}
		}
	}
}
