package com.bda.controller;

/**
 * Stand-in for the MOGA gamepad SDK's Controller (a device, not rebuilt): it reports no
 * controller connected, every key up and centred axes.
 */
public class Controller {

	/** Key action of a key code; 1 is up (android.view.KeyEvent.ACTION_UP). */
	public int getKeyCode(int keyCode) {
		return 1;
	}

	/** Axis value in -1..1: centred. */
	public float getAxisValue(int axis) {
		return 0f;
	}

	/** State 1 is the connection, 4 the product version; 0 is disconnected / not a PRO. */
	public int getState(int state) {
		return 0;
	}

	public void exit() {
	}

	public void onPause() {
	}

	public void onResume() {
	}
}
