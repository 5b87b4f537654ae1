/*
 * Paint event holding a PaintEventType plus x and y, which stay 0 with the one-argument
 * constructor; all three are read through getters.
 */
package com.pelbelor.qiaokao.aphone.event;

public class PaintEvent {
	private PaintEventType type;
	private float x,y;
	
	public PaintEvent(PaintEventType type){
		this.type = type;
	}
	
	public PaintEvent(PaintEventType type, float x, float y){
		this(type);
		this.x = x;
		this.y = y;
	}

	public PaintEventType getType() {
		return type;
	}

	public float getX() {
		return x;
	}

	public float getY() {
		return y;
	}
}
