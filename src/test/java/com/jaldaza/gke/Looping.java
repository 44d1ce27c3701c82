package com.jaldaza.gke;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import java.util.function.BooleanSupplier;

/**
 * Drives the main looper, as the device would, until a condition holds: the async HTTP answers
 * reach the app through it.
 */
public final class Looping {

	public static void until(BooleanSupplier done) {
		// The limit is 30 s of wall-clock time, not looper time.
		long end = System.currentTimeMillis() + 30000;
		while (!done.getAsBoolean()) {
			if (System.currentTimeMillis() > end) {
				throw new AssertionError("timed out");
			}
			// Runs every task posted so far. The 10 ms sleep gives the background HTTP threads
			// time to post their answers.
			shadowOf(Looper.getMainLooper()).idle();
			try {
				Thread.sleep(10);
			} catch (InterruptedException e) {
				throw new AssertionError(e);
			}
		}
		// One more idle runs anything posted by the step that made the condition true.
		shadowOf(Looper.getMainLooper()).idle();
	}
}
