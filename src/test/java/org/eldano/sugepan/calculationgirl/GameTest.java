/*
 * Drives the game activity under Robolectric through touches on its view and its options menu,
 * then checks card statuses through the view's calc. Each test starts from a fresh activity. drag
 * sends a press and a release and then redraws, toPileTop reorders the list so a chosen number is
 * dealt next, and count tallies cards per status. As used here, menu id 0 starts a new game and
 * item 1 undoes a move.
 */
package org.eldano.sugepan.calculationgirl;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MotionEvent;
import android.view.View;

import org.eldano.sugepan.card.Card;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class GameTest {

	private Calculation activity;
	private CalculationView view;

	/** メニューキーで開いたオプションメニュー */
	static Menu menu(Activity activity) {
		// Closes any open menu so that the menu key press below opens it anew.
		activity.closeOptionsMenu();
		View decor = activity.getWindow().getDecorView();
		decor.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_MENU));
		decor.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_MENU));
		return shadowOf(activity).getOptionsMenu();
	}

	@Before
	public void setUp() {
		activity = Robolectric.buildActivity(Calculation.class).setup().get();
		view = (CalculationView) StartTest.layout(activity).getChildAt(0);
	}

	private int px(int id) {
		return activity.getResources().getDimensionPixelSize(id);
	}

	private int x(int i) {
		return px(new int[] { R.dimen.x0, R.dimen.x1, R.dimen.x2, R.dimen.x3 }[i]);
	}

	private void draw() {
		view.draw(new Canvas(Bitmap.createBitmap(320, 470, Bitmap.Config.ARGB_8888)));
	}

	/** 左上が(fromX, fromY)のカードをつかみ、左上が(toX, toY)になる所で離す */
	private void drag(int fromX, int fromY, int toX, int toY) {
		// The 10 pixel offset lands the touch inside the card whose top-left corner is given.
		view.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, fromX + 10, fromY + 10, 0));
		view.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, toX + 10, toY + 10, 0));
		draw();
	}

	private void deal() {
		drag(view.pileX, view.pileY, view.pileX, view.pileY);
	}

	private void dragHand(int toX, int toY) {
		drag(view.pileX, view.pileY, toX, toY);
	}

	/** 数字numのカードを山札の一番上に置く */
	private Card toPileTop(int num) {
		CalculationRule calc = view.calc;
		for (int i = 0; i < calc.getCardCnt(); i++) {
			Card card = calc.getCard(i);
			// The first matching pile card is removed and inserted at the current top pile index,
			// which makes it the top; if it already was the top, it goes back to the same place.
			if (card.getNum() == num && card.getSts().equals("pile")) {
				calc.removeCard(i);
				calc.addCard(calc.getTopCardIndex("pile"), card);
				return card;
			}
		}
		throw new AssertionError(num);
	}

	private int count(String sts) {
		int n = 0;
		for (int i = 0; i < view.calc.getCardCnt(); i++)
			if (view.calc.getCard(i).getSts().equals(sts)) n++;
		return n;
	}

	@Test
	public void dealTurnsUpPileTop() {
		Card top = view.calc.getTopCard("pile");
		deal();
		assertEquals("hand", top.getSts());
		// 手札があるうちは同じ場所のタッチで手札をつかむ
		deal();
		// Four base cards leave 48 in the pile, so one deal leaves 47 and the second touch dealt
		// nothing.
		assertEquals(47, count("pile"));
		assertEquals(1, count("hand"));

		// 山札が空になると何も配られない
		while (count("pile") + count("hand") > 0) {
			deal();
			// Each dealt card is dropped on column 0 below its stack, at placeY plus stackDiff for
			// each card already there, so all 48 end in P1.
			dragHand(x(0), view.placeY + count("P1") * px(R.dimen.stackDiff));
		}
		deal();
		assertEquals(0, count("hand"));
		assertEquals(48, count("P1"));
	}

	@Test
	public void moveFollowsRules() {
		Card two = toPileTop(2);
		deal();
		dragHand(x(0), px(R.dimen.baseY));
		assertEquals("B1", two.getSts());

		Card four = toPileTop(4);
		deal();
		// B1 now holds 2 and takes 3 next, so the 4 stays in hand; B2, which holds 2, takes the 4
		// further down.
		dragHand(x(0), px(R.dimen.baseY));
		assertEquals("hand", four.getSts());
		dragHand(x(0), view.placeY);
		assertEquals("P1", four.getSts());

		int cardY = view.placeY + px(R.dimen.stackDiff);
		drag(x(0), cardY, x(1), view.placeY);
		assertEquals("P1", four.getSts());
		drag(x(0), cardY, x(1), px(R.dimen.baseY));
		assertEquals("B2", four.getSts());
	}

	@Test
	public void undoPutsCardBack() {
		assertFalse(menu(activity).getItem(1).isEnabled());
		Card top = toPileTop(5);
		deal();
		dragHand(x(2), view.placeY);
		assertEquals("P3", top.getSts());

		Menu menu = menu(activity);
		assertTrue(menu.getItem(1).isEnabled());
		menu.performIdentifierAction(1, 0);
		assertEquals("hand", top.getSts());
		dragHand(x(3), view.placeY);
		assertEquals("P4", top.getSts());
	}

	@Test
	public void newGameCountsLossAndDeals() {
		deal();
		dragHand(x(0), view.placeY);
		CalculationRule old = view.calc;

		menu(activity).performIdentifierAction(0, 0);
		assertEquals(1, activity.readLoseCount());
		assertNotSame(old, view.calc);
		assertEquals(48, count("pile"));
		assertEquals(0, count("P1"));
		assertFalse(menu(activity).getItem(1).isEnabled());
	}

	@Test
	public void lastCardOnBaseClearsOnce() {
		Card eight = toPileTop(8);
		// Every other pile card goes straight to B2, which leaves the 8 as the last card; B4 holds
		// 4, and 4 plus 4 accepts it.
		for (int i = 0; i < view.calc.getCardCnt(); i++)
			if (view.calc.getCard(i) != eight && view.calc.getCard(i).getSts().equals("pile"))
				view.calc.getCard(i).setSts("B2");
		assertFalse(view.calc.isFinish());
		deal();
		dragHand(x(3), px(R.dimen.baseY));
		assertTrue(view.calc.isFinish());
		draw();
		assertEquals(1, activity.readWinCount());

		// A finished game is counted once: starting anew adds no loss and keeps the single win.
		menu(activity).performIdentifierAction(0, 0);
		assertEquals(0, activity.readLoseCount());
		assertEquals(1, activity.readWinCount());
	}

	@Test
	public void baseTakesStepWithWrap() {
		CalculationRule calc = new CalculationRule();
		calc.deal("B3", 'S', 12);
		calc.deal("hand", 'S', 3);
		assertFalse(calc.putCard("hand", "B3"));
		assertTrue(calc.putCard("hand", "P1"));
		calc.deal("hand", 'S', 2);
		// B3 steps by 3 and wraps past 13: 12 plus 3 is 15, less 13 gives 2, so the 3 is refused
		// and the 2 accepted.
		assertTrue(calc.putCard("hand", "B3"));
		assertEquals(2, calc.getBottomCard("B3").getNum());
		assertFalse(calc.putCard("P1", "P2"));
		calc.deal("B1", 'H', 3);
		assertFalse(calc.putCard("P1", "B1"));
		calc.deal("B2", 'H', 1);
		// B2 holds 1 and steps by 2, so the 3 fits there while B1's 3 plus 1 does not; the suits
		// differ, and the moved card becomes the bottom of B2.
		assertTrue(calc.putCard("P1", "B2"));
		assertEquals("B2", calc.getBottomCard("B2").getSts());
		assertEquals(3, calc.getBottomCard("B2").getNum());
	}
}
