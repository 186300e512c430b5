/*
 * Robolectric checks of the two help screens. A swipe on TutorialViewer's image must move one step
 * and hold at steps 1 and 9. A tap on a SelectionList row must show that control's picture or
 * animation with its text.
 */
package com.renvebex.gravityjoystick;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.drawable.AnimationDrawable;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class GuidesTest {

	/**
	 * Sends down, two moves and up 10 ms apart at a fixed y of 300, so only fromX and toX set the
	 * direction: 600 to 200 is a left swipe, 200 to 600 a right one.
	 */
	static void fling(View view, float fromX, float toX) {
		long t = SystemClock.uptimeMillis();
		float[] xs = { fromX, (fromX + toX) / 2, toX, toX };
		int[] actions = { MotionEvent.ACTION_DOWN, MotionEvent.ACTION_MOVE, MotionEvent.ACTION_MOVE, MotionEvent.ACTION_UP };
		for (int i = 0; i < 4; i++) {
			MotionEvent event = MotionEvent.obtain(t, t + i * 10, actions[i], xs[i], 300, 0);
			view.dispatchTouchEvent(event);
			event.recycle();
		}
	}

	/**
	 * Steps count from 1 while steps is indexed from 0, so step 2 shows steps[1]. The image is
	 * checked by the drawable resource its background was created from.
	 */
	static void assertStep(TutorialViewer guide, int step, int image) {
		assertEquals("\nStep: " + step, guide.step.getText().toString());
		assertEquals("\n\t" + guide.steps[step - 1], guide.todostep.getText().toString());
		assertEquals(image, shadowOf(guide.iv.getBackground()).getCreatedFromResId());
	}

	@Test
	public void setupGuideMovesOneStepPerSwipe() {
		TutorialViewer guide = Robolectric.setupActivity(TutorialViewer.class);
		assertStep(guide, 1, R.drawable.tut1);
		fling(guide.iv, 600, 200);
		assertStep(guide, 2, R.drawable.tut2);
		fling(guide.iv, 200, 600);
		assertStep(guide, 1, R.drawable.tut1);
	}

	@Test
	public void setupGuideHoldsAtItsEnds() {
		TutorialViewer guide = Robolectric.setupActivity(TutorialViewer.class);
		fling(guide.iv, 200, 600);
		assertStep(guide, 1, R.drawable.tut1);
		// Nine left swipes from step 1 would reach step 10 if the guide did not stop at its last
		// step, so ending on 9 proves the hold.
		for (int i = 0; i < 9; i++) fling(guide.iv, 600, 200);
		assertStep(guide, 9, R.drawable.tut9);
	}

	@Test
	public void controlsGuideShowsEachControl() {
		SelectionList guide = Robolectric.setupActivity(SelectionList.class);
		assertEquals(10, guide.lv.getAdapter().getCount());
		// Row 0 gets a six-frame animation that is already running, while the last row, 9, gets
		// the plain braketut drawable.
		guide.lv.performItemClick(null, 0, 0);
		AnimationDrawable frames = (AnimationDrawable) guide.iv.getBackground();
		assertEquals(6, frames.getNumberOfFrames());
		assertTrue(frames.isRunning());
		assertEquals(guide.tut[0], guide.tv.getText().toString());
		guide.lv.performItemClick(null, 9, 0);
		assertEquals(R.drawable.braketut, shadowOf(guide.iv.getBackground()).getCreatedFromResId());
		assertEquals(guide.tut[9], guide.tv.getText().toString());
	}
}
