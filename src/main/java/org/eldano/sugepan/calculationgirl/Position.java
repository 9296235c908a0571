/*
 * Mutable holder for a card slot's screen corner, its card index, status name and visibility, plus
 * the finger offset recorded when a drag begins.
 */
package org.eldano.sugepan.calculationgirl;

class Position {
	int diffX;
	int diffY;

	int x;
	int y;
	int index;
	String sts;
	boolean exist;

	Position(int x, int y, int index, String sts) {
		setX(x);
		setY(y);
		setIndex(index);
		setSts(sts);
		setExist(true);
	}

	/**
	 * Copies every field except exist, so the target keeps its own visibility flag.
	 */
	void setAll(Position pos) {
		setX(pos.getX());
		setY(pos.getY());
		setDiffX(pos.getDiffX());
		setDiffY(pos.getDiffY());
		setIndex(pos.getIndex());
		setSts(pos.getSts());
	}

	int getDiffX() {
		return diffX;
	}

	void setDiffX(int x) {
		this.diffX = x;
	}

	int getDiffY() {
		return diffY;
	}

	void setDiffY(int y) {
		this.diffY = y;
	}

	int getX() {
		return x;
	}

	void setX(int x) {
		this.x = x;
	}

	int getY() {
		return y;
	}

	void setY(int y) {
		this.y = y;
	}

	int getIndex() {
		return index;
	}

	void setIndex(int index) {
		this.index = index;
	}

	String getSts() {
		return sts;
	}

	void setSts(String sts) {
		this.sts = sts;
	}

	boolean isExist() {
		return exist;
	}

	void setExist(boolean exist) {
		this.exist = exist;
	}
}
