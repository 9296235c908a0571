/*
 * Draws and drives one table of a card solitaire on an Android view. init deals cards ranked 1 to
 * 4 of one random suit into the four bases, shuffles, and picks a random card back and background.
 * Touching the pile deals a card into the hand. The hand card or a place's last card can then be
 * dragged, and on release CalculationRule.putCard is asked to move it to the nearest base or
 * place. onDraw rebuilds the place stacks from each card's status string on every pass. The last
 * successful move is kept as a source/destination pair, which allows one step of undo.
 */
package org.eldano.sugepan.calculationgirl;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.view.Display;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;

import org.eldano.sugepan.card.Card;

public class CalculationView extends View {

	private Bitmap bgImage;
	/**
	 * This array and the next three are indexed by rank 1 to 13, as Card.getNum returns it; slot 0
	 * is never loaded.
	 */
	private Bitmap[] club = new Bitmap[14];
	private Bitmap[] dia = new Bitmap[14];
	private Bitmap[] heart = new Bitmap[14];
	private Bitmap[] spade = new Bitmap[14];
	/**
	 * Four card-back images; init picks one at random into currentBack.
	 */
	private Bitmap[] back = new Bitmap[4];
	private Bitmap currentBack;

	/**
	 * Copy of the position being dragged, taken at touch-down. Index -1 means no drag is under
	 * way, and diffX/diffY hold the finger's offset from the card's top-left corner.
	 */
	private Position posDrag;
	private int touchX = 0;
	private int touchY = 0;
	private int touchAction = -999;

	private Position posHand;
	private Position[] posBase = new Position[4];
	/**
	 * Column x coordinates read from resources, shared by the base row and the place row.
	 */
	private int[] x = new int[4];
	private Position[] posPlace = new Position[4];
	private Position posPile;

	/**
	 * Defaults only; the constructor replaces all three with resource dimensions.
	 */
	private int cardSizeX = 48;
	private int cardSizeY = 64;
	/**
	 * Vertical step between stacked cards in a place.
	 */
	private int stackDiff = 10;

	/**
	 * Source and destination status of the last successful move; a null preSts means there is
	 * nothing to undo.
	 */
	private String preSts;
	private String afterSts;

	int width;
	int height;
	private int baseY;
	int placeY;
	int pileX;
	int pileY;

	Card card;
	CalculationRule calc;

	public CalculationView(Context context) {
		super(context);
		Resources res = context.getResources();
		club[1] = BitmapFactory.decodeResource(res, R.drawable.cluba);
		club[2] = BitmapFactory.decodeResource(res, R.drawable.club2);
		club[3] = BitmapFactory.decodeResource(res, R.drawable.club3);
		club[4] = BitmapFactory.decodeResource(res, R.drawable.club4);
		club[5] = BitmapFactory.decodeResource(res, R.drawable.club5);
		club[6] = BitmapFactory.decodeResource(res, R.drawable.club6);
		club[7] = BitmapFactory.decodeResource(res, R.drawable.club7);
		club[8] = BitmapFactory.decodeResource(res, R.drawable.club8);
		club[9] = BitmapFactory.decodeResource(res, R.drawable.club9);
		club[10] = BitmapFactory.decodeResource(res, R.drawable.club10);
		club[11] = BitmapFactory.decodeResource(res, R.drawable.clubj);
		club[12] = BitmapFactory.decodeResource(res, R.drawable.clubq);
		club[13] = BitmapFactory.decodeResource(res, R.drawable.clubk);

		dia[1] = BitmapFactory.decodeResource(res, R.drawable.diaa);
		dia[2] = BitmapFactory.decodeResource(res, R.drawable.dia2);
		dia[3] = BitmapFactory.decodeResource(res, R.drawable.dia3);
		dia[4] = BitmapFactory.decodeResource(res, R.drawable.dia4);
		dia[5] = BitmapFactory.decodeResource(res, R.drawable.dia5);
		dia[6] = BitmapFactory.decodeResource(res, R.drawable.dia6);
		dia[7] = BitmapFactory.decodeResource(res, R.drawable.dia7);
		dia[8] = BitmapFactory.decodeResource(res, R.drawable.dia8);
		dia[9] = BitmapFactory.decodeResource(res, R.drawable.dia9);
		dia[10] = BitmapFactory.decodeResource(res, R.drawable.dia10);
		dia[11] = BitmapFactory.decodeResource(res, R.drawable.diaj);
		dia[12] = BitmapFactory.decodeResource(res, R.drawable.diaq);
		dia[13] = BitmapFactory.decodeResource(res, R.drawable.diak);

		heart[1] = BitmapFactory.decodeResource(res, R.drawable.hearta);
		heart[2] = BitmapFactory.decodeResource(res, R.drawable.heart2);
		heart[3] = BitmapFactory.decodeResource(res, R.drawable.heart3);
		heart[4] = BitmapFactory.decodeResource(res, R.drawable.heart4);
		heart[5] = BitmapFactory.decodeResource(res, R.drawable.heart5);
		heart[6] = BitmapFactory.decodeResource(res, R.drawable.heart6);
		heart[7] = BitmapFactory.decodeResource(res, R.drawable.heart7);
		heart[8] = BitmapFactory.decodeResource(res, R.drawable.heart8);
		heart[9] = BitmapFactory.decodeResource(res, R.drawable.heart9);
		heart[10] = BitmapFactory.decodeResource(res, R.drawable.heart10);
		heart[11] = BitmapFactory.decodeResource(res, R.drawable.heartj);
		heart[12] = BitmapFactory.decodeResource(res, R.drawable.heartq);
		heart[13] = BitmapFactory.decodeResource(res, R.drawable.heartk);

		spade[1] = BitmapFactory.decodeResource(res, R.drawable.spadea);
		spade[2] = BitmapFactory.decodeResource(res, R.drawable.spade2);
		spade[3] = BitmapFactory.decodeResource(res, R.drawable.spade3);
		spade[4] = BitmapFactory.decodeResource(res, R.drawable.spade4);
		spade[5] = BitmapFactory.decodeResource(res, R.drawable.spade5);
		spade[6] = BitmapFactory.decodeResource(res, R.drawable.spade6);
		spade[7] = BitmapFactory.decodeResource(res, R.drawable.spade7);
		spade[8] = BitmapFactory.decodeResource(res, R.drawable.spade8);
		spade[9] = BitmapFactory.decodeResource(res, R.drawable.spade9);
		spade[10] = BitmapFactory.decodeResource(res, R.drawable.spade10);
		spade[11] = BitmapFactory.decodeResource(res, R.drawable.spadej);
		spade[12] = BitmapFactory.decodeResource(res, R.drawable.spadeq);
		spade[13] = BitmapFactory.decodeResource(res, R.drawable.spadek);

		back[0] = BitmapFactory.decodeResource(res, R.drawable.back1);
		back[1] = BitmapFactory.decodeResource(res, R.drawable.back2);
		back[2] = BitmapFactory.decodeResource(res, R.drawable.back3);
		back[3] = BitmapFactory.decodeResource(res, R.drawable.back4);

		setBackgroundColor(Color.rgb(0, 112, 66));
		Display disp = ((WindowManager) context.getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay();
		width = disp.getWidth();
		// Usable height leaves out the banner dimension, so the background stretches over the rest
		// only.
		height = disp.getHeight() - res.getDimensionPixelSize(R.dimen.bannerSize);
		x[0] = res.getDimensionPixelSize(R.dimen.x0);
		x[1] = res.getDimensionPixelSize(R.dimen.x1);
		x[2] = res.getDimensionPixelSize(R.dimen.x2);
		x[3] = res.getDimensionPixelSize(R.dimen.x3);
		baseY = res.getDimensionPixelSize(R.dimen.baseY);
		placeY = res.getDimensionPixelSize(R.dimen.placeY);
		pileX = res.getDimensionPixelSize(R.dimen.pileX);
		pileY = res.getDimensionPixelSize(R.dimen.pileY);
		cardSizeX = res.getDimensionPixelSize(R.dimen.cardSizeX);
		cardSizeY = res.getDimensionPixelSize(R.dimen.cardSizeY);
		stackDiff = res.getDimensionPixelSize(R.dimen.stackDiff);

		// Called after every dimension is read, because init builds positions from x, baseY,
		// placeY and the pile coordinates.
		init(context);
	}

	void init(Context context) {
		Resources res = context.getResources();
		// Math.random() lies in [0, 1), so imageIndex runs from 0 to 13, one case each.
		int imageIndex = (int) (Math.random() * 14);
		switch (imageIndex) {
		case 0:
			bgImage = BitmapFactory.decodeResource(res, R.drawable.maid_013_01);
			break;
		case 1:
			bgImage = BitmapFactory.decodeResource(res, R.drawable.maid_013_02);
			break;
		case 2:
			bgImage = BitmapFactory.decodeResource(res, R.drawable.maid_014_01);
			break;
		case 3:
			bgImage = BitmapFactory.decodeResource(res, R.drawable.maid_014_02);
			break;
		case 4:
			bgImage = BitmapFactory.decodeResource(res, R.drawable.maid_015_01);
			break;
		case 5:
			bgImage = BitmapFactory.decodeResource(res, R.drawable.maid_015_02);
			break;
		case 6:
			bgImage = BitmapFactory.decodeResource(res, R.drawable.maid_016_01);
			break;
		case 7:
			bgImage = BitmapFactory.decodeResource(res, R.drawable.maid_016_02);
			break;
		case 8:
			bgImage = BitmapFactory.decodeResource(res, R.drawable.maid_017_01);
			break;
		case 9:
			bgImage = BitmapFactory.decodeResource(res, R.drawable.maid_017_02);
			break;
		case 10:
			bgImage = BitmapFactory.decodeResource(res, R.drawable.maid_018_01);
			break;
		case 11:
			bgImage = BitmapFactory.decodeResource(res, R.drawable.maid_018_02);
			break;
		case 12:
			bgImage = BitmapFactory.decodeResource(res, R.drawable.maid_019_01);
			break;
		case 13:
			bgImage = BitmapFactory.decodeResource(res, R.drawable.maid_019_02);
			break;
		}
		calc = new CalculationRule();

		int suit = (int) (Math.random() * 4);

		for (int i = 0; i < 4; i++) {
			// Base i gets rank i + 1 of the chosen suit, so base 0 holds rank 1 and base 3 holds
			// rank 4.
			calc.deal(calc.BASE_NAME[i], calc.suit[suit], i + 1);
			posBase[i] = new Position(x[i], baseY, calc.getTopCardIndex(calc.BASE_NAME[i]), calc.BASE_NAME[i]);
		}

		calc.shuffle();

		for (int i = 0; i < 4; i++) {
			// Places start empty, with index -1.
			posPlace[i] = new Position(x[i], placeY, -1, calc.PLACE_NAME[i]);
		}

		posPile = new Position(pileX, pileY, calc.getTopCardIndex("pile"), "pile");

		int backIndex = (int) (Math.random() * 4);
		currentBack = back[backIndex];

		// The hand sits on the pile's coordinates and starts hidden. Touch tests the hand before
		// the pile, so while a hand card exists a touch there drags it, and the pile deals only
		// once the hand is empty.
		posHand = new Position(pileX, pileY, -1, "hand");
		posHand.setExist(false);

		posDrag = new Position(-1, -1, -1, "");
		// A new table forgets the last move, so undo cannot reach into the old game.
		preSts=null;
		afterSts=null;
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		touchX = (int) event.getX();
		touchY = (int) event.getY();
		touchAction = event.getAction();

		switch (touchAction) {
		case MotionEvent.ACTION_DOWN:
			// card touch
			if (isClick(touchX, touchY, posHand)) {
				posHand.setDiffX(touchX - posHand.getX());
				posHand.setDiffY(touchY - posHand.getY());
				posDrag.setAll(posHand);
			} else if (isClick(touchX, touchY, posPile)) {
				// Dealing clears the undo record, so a move made before this card appeared can no
				// longer be taken back.
				posHand.setIndex(calc.deal("hand"));
				posHand.setX(pileX);
				posHand.setY(pileY);
				posHand.setDiffX(touchX - posHand.getX());
				posHand.setDiffY(touchY - posHand.getY());
				posHand.setExist(true);
				preSts=null;
				afterSts=null;
			}

			// place touch
			for (int i = 0; i < 4; i++) {
				// Tested after the hand, so a touched place overwrites posDrag; the place's index
				// is the last stacked card, as set by onDraw.
				if (isClick(touchX, touchY, posPlace[i])) {
					posPlace[i].setDiffX(touchX - posPlace[i].getX());
					posPlace[i].setDiffY(touchY - posPlace[i].getY());
					posDrag.setAll(posPlace[i]);
				}
			}
			break;
		case MotionEvent.ACTION_UP:
			if (posDrag.getIndex() != -1) {
				// 0xFFFF is also isDrop's miss value and the comparison is strict, so an
				// out-of-range target never wins. On ties the first found is kept, bases before
				// places.
				int diffMinimum = 0xFFFF;
				String to = null;
				int diffTmp = 0x0000;
				// put base
				for (int i = 0; i < 4; i++) {
					// Subtracting the finger offset gives the dragged card's top-left corner,
					// which is what isDrop compares with each target.
					diffTmp = isDrop(touchX - posDrag.getDiffX(), touchY - posDrag.getDiffY(), posBase[i]);
					if (diffTmp < diffMinimum) {
						diffMinimum = diffTmp;
						to = posBase[i].getSts();
					}
				}

				// put place
				for (int i = 0; i < 4; i++) {
					diffTmp = isDrop(touchX - posDrag.getDiffX(), touchY - posDrag.getDiffY(), posPlace[i]);
					if (diffTmp < diffMinimum) {
						diffMinimum = diffTmp;
						to = posPlace[i].getSts();
					}
				}

				// putCard decides whether the move is legal. On refusal nothing moves, since only
				// posDrag is reset below.
				if (to != null && calc.putCard(posDrag.getSts(), to)) {
					preSts=posDrag.getSts();
					afterSts=to;
					// success putting any card
					if (posDrag.getSts().equals("hand")) {
						posHand.setExist(false);
					}

					for (int i = 0; i < 4; i++) {
						posBase[i].setIndex(calc.getBottomCardIndex(calc.BASE_NAME[i]));
						posPlace[i].setIndex(calc.getBottomCardIndex(calc.PLACE_NAME[i]));
					}
				}
				// The drag ends whether or not the move succeeded, so onDraw shows the card back
				// on its stack.
				posDrag.setIndex(-1);
				posDrag.setSts("");
			}
			break;
		case MotionEvent.ACTION_MOVE:
			break;
		}
		return true;
	}

	@Override
	protected void onDraw(Canvas canvas) {
		// The whole background image is stretched to width by height.
		int bgIw = bgImage.getWidth();
		int bgIh = bgImage.getHeight();
		Rect bgSc = new Rect(0, 0, bgIw, bgIh);
		Rect bgCr = new Rect(0, 0, width, height);
		canvas.drawBitmap(bgImage, bgSc, bgCr, null);

		Paint paint = new Paint();
		paint.setAntiAlias(true);
		// base
		for (int i = 0; i < 4; i++) {
			posBase[i].setIndex(calc.getBottomCardIndex(calc.BASE_NAME[i]));
			canvas.drawBitmap(getImage(calc.getBottomCard(calc.BASE_NAME[i])), posBase[i].getX(), posBase[i].getY(),
					null);
		}

		// walk from the last card until the first one that is not in the pile
		for (int i = calc.getCardCnt() - 1; ; i--) {
			// pile
			if (calc.getCard(i).getSts().equals("pile")) {
				// Each trailing pile card draws the same back at the same spot. The first card
				// from the end that is not in the pile takes the else branch, which draws
				// everything else and breaks.
				canvas.drawBitmap(currentBack, posPile.getX(), posPile.getY(), null);
			}
			// hand
			else {
				// draw hand
				if (calc.getTopCard("hand") != null) {
					// The hand card is skipped while it is being dragged, because the drag step
					// draws it under the finger.
					if ((posDrag.getIndex() == -1) || !(posDrag.getSts().equals("hand"))) {
						posHand.setIndex(calc.getTopCardIndex("hand"));
						canvas.drawBitmap(getImage(calc.getTopCard("hand")), posHand.getX(), posHand.getY(),
								null);
					}
				}

				for (int j = 0; j < 4; j++) {
					// draw outline of places card
					paint.setStyle(Paint.Style.FILL);
					// Outlines sit at placeY + stackDiff, exactly where the first stacked card
					// lands.
					paint.setColor(Color.rgb(0, 85, 46));
					canvas.drawRoundRect(
							new RectF(posPlace[j].getX(), placeY + stackDiff, posPlace[j].getX() + cardSizeX, placeY
									+ stackDiff + cardSizeY), 5, 5, paint);
					// Reset here because the stacking pass below walks each place downward from
					// placeY again.
					posPlace[j].setY(placeY);
					posPlace[j].setIndex(-1);
				}

				// draw place
				for (int j = 0; j < calc.getCardCnt(); j++) {
					for (int k = 0; k < 4; k++) {
						if (calc.getCard(j).getSts().equals(calc.PLACE_NAME[k])) {
							// Each card in place k moves the position down one stackDiff. With
							// stackDiff 10 and three cards, they land at placeY + 10, +20 and +30,
							// and posPlace[k] ends on the last card, which touch hit-tests and
							// drags. A dragged card is skipped and does not advance the stack.
							if (posDrag.getIndex() != j) {
								posPlace[k].setY(posPlace[k].getY() + stackDiff);
								posPlace[k].setIndex(j);
								canvas.drawBitmap(getImage(calc.getCard(j)), posPlace[k].getX(), posPlace[k].getY(),
										null);

							}
						}
					}
				}

				// draw drag
				if (posDrag.getIndex() != -1) {
					// Drawn after the stacks so the dragged card stays on top.
					canvas.drawBitmap(getImage(calc.getBottomCard(posDrag.getSts())), touchX - posDrag.getDiffX(),
							touchY - posDrag.getDiffY(), null);
				}

				if (calc.isFinish()) {
					paint.setTextSize(32f);
					paint.setColor(Color.argb(255, 255, 0, 0));
					String str = "Congratulations!";
					int textWidth = (int) paint.measureText(str);
					// The text is centred in a 300 by 500 box that is itself centred in the view;
					// for a 480-wide view the box starts at x 90.
					int contentOffsetX = (getWidth() - 300) / 2;
					int contentOffsetY = (getHeight() - 500) / 2;
					canvas.drawText(str, (300 - textWidth) / 2 + contentOffsetX, 270 + contentOffsetY, paint);
					// A win is counted only right after a move. Clearing the pair then keeps later
					// redraws from counting it again and turns undo off.
					if(preSts!=null && afterSts!=null){
						Calculation calculation=(Calculation)getContext();
						calculation.writeWinCount();
					}
					preSts=null;
					afterSts=null;
				}
				break;
			}
		}
	}

	/**
	 * Picks the array by suit letter and indexes it by rank; any other letter returns null.
	 */
	private Bitmap getImage(Card card) {
		Bitmap im = null;
		switch (card.getSuit()) {
		case 'S':
			im = spade[card.getNum()];
			break;
		case 'C':
			im = club[card.getNum()];
			break;
		case 'D':
			im = dia[card.getNum()];
			break;
		case 'H':
			im = heart[card.getNum()];
			break;
		}
		return im;
	}

	/**
	 * The bounds are strict, so a touch exactly on an edge misses, and a position whose exist flag
	 * is false never hits.
	 */
	private boolean isClick(int x, int y, Position pos) {
		if (pos.getX() < x && x < pos.getX() + cardSizeX && pos.getY() < y && y < pos.getY() + cardSizeY
				&& pos.isExist()) {
			return true;
		} else {
			return false;
		}
	}

	/**
	 * Returns the horizontal distance when the drop corner lies within one card size of the
	 * target's corner on both axes, and 0xFFFF otherwise. For example, a target at x 100, a drop
	 * at 130 and a card width of 48 give 30.
	 */
	private int isDrop(int x, int y, Position pos) {
		if (pos.getX() - cardSizeX < x && x < pos.getX() + cardSizeX && pos.getY() - cardSizeY < y
				&& y < pos.getY() + cardSizeY) {
			return Math.abs(pos.getX() - x);
		} else {
			return 0xFFFF;
		}
	}
	
	/**
	 * One step only: the card getBottomCard returns for the destination goes back to the source
	 * status. The hand is reshown at the pile if the card came from it, and then the record is
	 * cleared. Call only when canUndo is true, since preSts is dereferenced.
	 */
	void undo(){
		calc.getBottomCard(afterSts).setSts(preSts);
		if(preSts.equals("hand")){
			posHand.setIndex(calc.getTopCardIndex("hand"));
			posHand.setX(pileX);
			posHand.setY(pileY);
			posHand.setExist(true);
		}
		preSts=null;
		afterSts=null;
	}
	
	/**
	 * Checking preSts alone is enough, since preSts and afterSts are always set and cleared
	 * together.
	 */
	boolean canUndo(){
		return preSts!=null;
	}
}
