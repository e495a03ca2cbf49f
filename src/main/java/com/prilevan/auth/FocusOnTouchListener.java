/*
 * Gives a touched view focus on press or release if it lacks it, then returns false so normal
 * touch handling still runs.
 */
package com.prilevan.auth;

import android.view.MotionEvent;
import android.view.View;

final class FocusOnTouchListener implements View.OnTouchListener {
	
	@Override
	public final boolean onTouch(View v, MotionEvent event) {
		switch(event.getAction()) {
		case MotionEvent.ACTION_DOWN:
		case MotionEvent.ACTION_UP:
			if (!v.hasFocus() ) {
				v.requestFocus();
			}
			break;
		}
		return false;
	}
}
