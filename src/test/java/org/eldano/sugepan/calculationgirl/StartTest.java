/*
 * Checks the screen the activity builds: a vertical layout that holds the game view above the ad
 * banner, with the table dealt and a redraw loop that runs only while the activity is resumed.
 * After a change to landscape the layout is rebuilt, and the view takes the display height less
 * the banner size.
 */
package org.eldano.sugepan.calculationgirl;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.google.ads.AdView;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class StartTest {

	static LinearLayout layout(Calculation activity) {
		// The content frame's first child is the game's own layout, which GameTest also reads.
		return (LinearLayout) ((ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(0);
	}

	@Test
	public void startDealsTableAndTicks() {
		ActivityController<Calculation> controller = Robolectric.buildActivity(Calculation.class).setup();
		LinearLayout layout = layout(controller.get());
		assertEquals(LinearLayout.VERTICAL, layout.getOrientation());
		CalculationView view = (CalculationView) layout.getChildAt(0);
		assertEquals(view.height, view.getHeight());
		assertTrue(layout.getChildAt(1) instanceof AdView);

		char suit = view.calc.getBottomCard("B1").getSuit();
		for (int i = 1; i <= 4; i++) {
			// Bases B1 to B4 start with 1 to 4, all of one suit, and the other 48 cards form the
			// pile.
			assertEquals(i, view.calc.getBottomCard("B" + i).getNum());
			assertEquals(suit, view.calc.getBottomCard("B" + i).getSuit());
		}
		int pile = 0;
		for (int i = 0; i < view.calc.getCardCnt(); i++)
			if (view.calc.getCard(i).getSts().equals("pile")) pile++;
		assertEquals(48, pile);
		view.draw(new Canvas(Bitmap.createBitmap(320, 470, Bitmap.Config.ARGB_8888)));

		// onResumeで再描画が始まり、onPauseで止まる
		assertNotEquals(Duration.ZERO, shadowOf(Looper.getMainLooper()).getNextScheduledTaskTime());
		controller.pause();
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
		assertEquals(Duration.ZERO, shadowOf(Looper.getMainLooper()).getNextScheduledTaskTime());
	}

	@Test
	public void screenChangeRebuildsLayout() {
		ActivityController<Calculation> controller = Robolectric.buildActivity(Calculation.class).setup();
		RuntimeEnvironment.setQualifiers("land");
		controller.configurationChange();
		Calculation activity = controller.get();
		LinearLayout layout = layout(activity);
		int height = activity.getWindowManager().getDefaultDisplay().getHeight();
		assertTrue(layout.getChildAt(0) instanceof CalculationView);
		// The expected view height is the display height minus the banner size, in landscape.
		assertEquals(height - activity.getResources().getDimensionPixelSize(R.dimen.bannerSize),
				layout.getChildAt(0).getLayoutParams().height);
		assertTrue(layout.getChildAt(1) instanceof AdView);
	}
}
