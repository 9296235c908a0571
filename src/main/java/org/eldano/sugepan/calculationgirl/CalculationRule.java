/*
 * Rules for a card-arranging puzzle built on Deck, where each card's status string names its
 * location: "hand", "pile", bases "B1" to "B4", or places "P1" to "P4". putCard lets canPutCard
 * judge a move, then move relabels the card and reinserts it in the deck list. isFinish reports
 * success once the pile is empty and every card has a base status.
 */
package org.eldano.sugepan.calculationgirl;

import org.eldano.sugepan.card.Card;
import org.eldano.sugepan.card.Deck;

/**
 * 数式揃えルール
 */
public class CalculationRule extends Deck {

	// 駒の配置場所ステータス
	final String HAND = "hand";					// 手札
	// 土台ステータス
	final char BASE = 'B';
	/**
	 * The digit in each base name is the step a card must differ by to land on that base.
	 */
	final String[] BASE_NAME = { BASE + "1", BASE + "2", BASE + "3", BASE + "4" };
	// 計算式ステータス
	final char PLACE = 'P';
	final String[] PLACE_NAME = { PLACE + "1", PLACE + "2", PLACE + "3", PLACE + "4" };
	
	CalculationRule() {
	}
	
	/**
	 * 駒を置く
	 * @param pre 取得する場所
	 * @param after 置く場所
	 * @return true:移動した false:移動できない
	 */
	boolean putCard(String pre, String after) {

		if (canPutCard(pre, after)) {
			move(pre, after);
			return true;
		}
		else {
			return false;
		}
	}

	/**
	 * 駒の移動
	 * @param pre 移動元
	 * @param after 移動先
	 */
	private void move(String pre, String after) {
		
		// 移動対象駒のIndexを取得
		int preIndex = getBottomCardIndex(pre);
		int afterIndex;
		if (pre.equals(HAND))
			afterIndex = getTopCardIndex("pile");
		else
		{
			afterIndex = getTopCardIndex(HAND);
			if (afterIndex == -1) {
				afterIndex = getTopCardIndex("pile");
			}
		}
		// Insertion goes just before the found top index; when neither hand nor pile has a card
		// the index drops below zero and the card is appended instead.
		afterIndex--;

		// 駒移動
		Card card = getCard(preIndex);
		card.setSts(after);
		removeCard(preIndex);
		if (afterIndex < 0) {
			addCard(card);
		}
		else {
			addCard(afterIndex, card);
		}

	}

	/**
	 * 駒の移動が可能か判断する
	 * @param pre 移動元
	 * @param after 移動先
	 * @return true:移動可能 false:移動不可
	 */
	private boolean canPutCard(String pre, String after) {
		Card preCard = getBottomCard(pre);
		Card afterCard = getBottomCard(after);

		// 手札から計算式へは常に置ける
		if (pre.equals(HAND) && preCard != null && after.charAt(0) == PLACE) {
			return true;
		}
		else if ((pre.equals(HAND) && preCard != null && after.charAt(0) == BASE)
				|| (pre.charAt(0) == PLACE && after.charAt(0) == BASE)) {
			if (preCard != null && afterCard != null) {
				// For "B3" with base card 5, a card 8 fits (8 − 5 = 3); with base card 12, a card
				// 2 fits by wrapping (2 + 13 − 12 = 3).
				int step = Character.digit(after.charAt(1), 10);	// "B1"の"1"の部分のSTEP値を取得する
				return ((afterCard.getNum() < preCard.getNum() && preCard.getNum() - afterCard.getNum() == step)
						|| (afterCard.getNum() > preCard.getNum() && preCard.getNum() + 13 - afterCard.getNum() == step));
			}
			else return false;
		}
		else {
			return false;
		}
	}

	/**
	 * ゲームクリア判定
	 * @return true:クリア false:クリアなし
	 */
	boolean isFinish() {
		// 山札が空か
		if (getBottomCard("pile") == null)
		{			
			// 全ての駒が土台にあるか
			for (int i = 0; i < getCardCnt(); i++) {
				// Any card outside a base means the puzzle is unfinished; a deck with no cards at
				// all counts as finished.
				if (getCard(i).getSts().charAt(0) != BASE)
					return false;
			}
			return true;
		}
		else {
			return false;
		}
	}
	
}
