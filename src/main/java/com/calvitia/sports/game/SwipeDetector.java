/*
 * Classifies a touch gesture from the stored down and up points. getDir picks the axis with the
 * larger movement and needs more than 5 units along it to set a direction.
 */
package com.calvitia.sports.game;

//操作判断器
public class SwipeDetector {

	public static final int DIR_LEFT = 1;
	public static final int DIR_RIGHT = 2;
	public static final int DIR_UP = 3;
	public static final int DIR_DOWN = 4;
	public static final int DIR_NONE = -1;
	private int dir;

	private int downX;
	private int downY;

	private int upX;
	private int upY;

	public SwipeDetector() {
		init();
	}

	public void init() {
		dir = DIR_NONE;
		// -100 marks unset coordinates; with all four equal, getDir sees no movement.
		downX = -100;
		downY = -100;
		upX = -100;
		upY = -100;
	}

	// 得到方向
	public int getDir() {
		// A tie goes to the vertical branch. For example, down (100,100) and up (160,120) give 60
		// against 20, so the result is DIR_RIGHT.
		float slideX = upX - downX;
		float slideY = upY - downY;
		// 是横向
		if (Math.abs(slideX) > Math.abs(slideY)) {
			// 向右
			if (slideX > 5f) {
				dir = DIR_RIGHT;
			}
			// 向左
			if (slideX < -5f) {
				dir = DIR_LEFT;
			}
		}
		// 是竖向
		else {
			// 向下
			if (slideY > 5f) {
				dir = DIR_DOWN;
			}
			// 向上
			if (slideY < -5f) {
				dir = DIR_UP;
			}
		}
		// A movement of 5 or less sets nothing, so dir keeps its previous value until init resets
		// it.
		return dir;
	}

	public int getDownX() {
		return downX;
	}

	public void setDownX(int downX) {
		this.downX = downX;
	}

	public int getDownY() {
		return downY;
	}

	public void setDownY(int downY) {
		this.downY = downY;
	}

	public int getUpX() {
		return upX;
	}

	public void setUpX(int upX) {
		this.upX = upX;
	}

	public int getUpY() {
		return upY;
	}

	public void setUpY(int upY) {
		this.upY = upY;
	}
}
