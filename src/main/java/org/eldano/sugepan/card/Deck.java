/*
 * Keeps all 52 cards in one list whose order is the only record of position: cards sharing a
 * status form one place, and earlier entries lie on top. Place specific cards by suit and number
 * first, because shuffle then turns every card still without a status into the pile and moves
 * those cards, shuffled, to the end. Dealing from the pile only relabels its first card.
 */
package org.eldano.sugepan.card;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * 52枚のカードの山。同じステータスのカードが一つの場所をなし、リストの前にあるものが上、
 * 後ろにあるもの(最後に置いたもの)が下になる。
 */
public class Deck {
	/** マーク */
	public final char[] suit = { 'S', 'C', 'D', 'H' };
	private List<Card> cards = new ArrayList<Card>();

	public Deck() {
		for (char s : suit) {
			for (int num = 1; num <= 13; num++) {
				cards.add(new Card(s, num));
			}
		}
	}

	/**
	 * 指定したカードを配る
	 * @param sts 置く場所
	 * @param suit マーク
	 * @param num 数字
	 */
	public void deal(String sts, char suit, int num) {
		// Only the status changes, so the card keeps its list position; when no card matches, the
		// deck is left unchanged.
		for (Card card : cards) {
			if (card.getSuit() == suit && card.getNum() == num) {
				card.setSts(sts);
			}
		}
	}

	/**
	 * 配っていないカードを切り混ぜ、山札("pile")としてリストの最後に置く
	 */
	public void shuffle() {
		List<Card> pile = new ArrayList<Card>();
		for (Card card : cards) {
			if (card.getSts() == null) {
				card.setSts("pile");
				pile.add(card);
			}
		}
		// Removing and then appending puts every pile card after all placed cards; a second call
		// finds no null status and changes nothing.
		cards.removeAll(pile);
		Collections.shuffle(pile);
		cards.addAll(pile);
	}

	/**
	 * 山札の一番上のカードを配る
	 * @param sts 置く場所
	 * @return 配ったカードのIndex 山札が空の場合は-1
	 */
	public int deal(String sts) {
		int index = getTopCardIndex("pile");
		if (index != -1) {
			cards.get(index).setSts(sts);
		}
		return index;
	}

	/**
	 * sts must not be null, and cards without a status never match.
	 */
	public int getTopCardIndex(String sts) {
		for (int i = 0; i < cards.size(); i++) {
			if (sts.equals(cards.get(i).getSts())) {
				return i;
			}
		}
		return -1;
	}

	public Card getTopCard(String sts) {
		int index = getTopCardIndex(sts);
		return index == -1 ? null : cards.get(index);
	}

	public int getBottomCardIndex(String sts) {
		for (int i = cards.size() - 1; i >= 0; i--) {
			if (sts.equals(cards.get(i).getSts())) {
				return i;
			}
		}
		return -1;
	}

	public Card getBottomCard(String sts) {
		int index = getBottomCardIndex(sts);
		return index == -1 ? null : cards.get(index);
	}

	public int getCardCnt() {
		return cards.size();
	}

	public Card getCard(int index) {
		return cards.get(index);
	}

	public void removeCard(int index) {
		cards.remove(index);
	}

	public void addCard(Card card) {
		cards.add(card);
	}

	public void addCard(int index, Card card) {
		cards.add(index, card);
	}
}
