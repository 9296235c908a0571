/*
 * Holds a card's suit, number and place status; the status stays null until set, and only the
 * status can change after construction.
 */
package org.eldano.sugepan.card;

/**
 * トランプのカード。マーク(S, C, D, H)、数字(1～13)と、置かれている場所のステータスを持つ。
 */
public class Card {
	private char suit;
	private int num;
	private String sts;

	Card(char suit, int num) {
		this.suit = suit;
		this.num = num;
	}

	public char getSuit() {
		return suit;
	}

	public int getNum() {
		return num;
	}

	public String getSts() {
		return sts;
	}

	public void setSts(String sts) {
		this.sts = sts;
	}
}
