/*
 * Opens the options menu items for the record, the rules and the about text, and reads each one
 * from the latest alert dialog. It also checks that every R field resolves to a resource of its
 * own name. The record comes from the "record" preferences under the keys win and lose.
 */
package org.eldano.sugepan.calculationgirl;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.os.Looper;

import java.lang.reflect.Field;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

@RunWith(RobolectricTestRunner.class)
public class MenuTest {

	private Calculation activity;

	@Before
	public void setUp() {
		activity = Robolectric.buildActivity(Calculation.class).setup().get();
	}

	private AlertDialog select(int id) {
		GameTest.menu(activity).performIdentifierAction(id, 0);
		return ShadowAlertDialog.getLatestAlertDialog();
	}

	private String message(AlertDialog dialog) {
		return shadowOf(dialog).getMessage().toString();
	}

	@Test
	public void recordShowsAndDeletesCounts() {
		// With no games stored, the rate reads 0%.
		assertTrue(message(select(2)).contains("成功率：0%"));

		SharedPreferences pref = activity.getSharedPreferences("record", Activity.MODE_PRIVATE);
		pref.edit().putInt("win", 3).putInt("lose", 1).commit();
		AlertDialog dialog = select(2);
		assertTrue(message(dialog).contains("成功：3"));
		assertTrue(message(dialog).contains("失敗：1"));
		// The rate is wins over all games: 3 of 4 is 75%.
		assertTrue(message(dialog).contains("成功率：75%"));

		dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
		// Idling the main looper runs the work queued by the click before the counts are read.
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(0, pref.getInt("win", -1));
		assertEquals(0, pref.getInt("lose", -1));
	}

	@Test
	public void howToPlayShowsRules() {
		String text = message(select(3));
		assertTrue(text.contains(activity.getString(R.string.how_to_play_value5)));
		assertTrue(text.contains(activity.getString(R.string.explanation_menu_value5)));
	}

	@Test
	public void aboutShowsNameAndVersion() {
		String text = message(select(4));
		assertTrue(text.startsWith(activity.getString(R.string.app_name) + "　Ver.1.0"));
		assertTrue(text.contains("Copyright"));
	}

	@Test
	public void resourceIdsMatchR() throws Exception {
		for (Class<?> type : R.class.getClasses()) {
			for (Field field : type.getFields()) {
				// Each inner class of R is a resource type, so each field's id must map back to
				// package:type/name.
				assertEquals("org.eldano.sugepan.calculationgirl:" + type.getSimpleName() + "/" + field.getName(),
						activity.getResources().getResourceName(field.getInt(null)));
			}
		}
	}
}
