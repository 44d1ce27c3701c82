/*
 * Robolectric run that launches MainActivity with native graphics and waits until the home list
 * has at least one row. It then prints every visible non-empty text in the view tree and renders
 * the window into target/screen.png.
 */
package com.jaldaza.gke;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.jaldaza.gke.stub.StubServer;
import com.jaldaza.gke.ui.MainActivity;

import java.io.FileOutputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

/**
 * The start: does the host's part only. Starts the stand-in server, launches the app's
 * MainActivity, waits for the home screen, prints its texts and saves target/screen.png.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppStart {

	@Test
	public void start() throws Exception {
		StubServer.start();
		MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
		final ListView list = (ListView) activity.findViewById(R.id.list);
		// The adapter fills after setup returns, so the row count is polled.
		Looping.until(() -> list.getAdapter().getCount() > 0);
		View root = activity.getWindow().getDecorView();
		print(root);
		// The bitmap takes the laid-out decor view's size; ARGB_8888 keeps full colour for the
		// PNG.
		Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
		root.draw(new Canvas(bitmap));
		FileOutputStream out = new FileOutputStream("target/screen.png");
		bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
		out.close();
		System.out.println("saved target/screen.png");
	}

	/**
	 * Depth-first walk in child order. Groups are always descended into, but a TextView is printed
	 * only when it and its ancestors are shown and its text is not empty.
	 */
	private static void print(View view) {
		if (view instanceof TextView && view.isShown() && ((TextView) view).getText().length() > 0) {
			System.out.println(((TextView) view).getText());
		}
		if (view instanceof ViewGroup) {
			ViewGroup group = (ViewGroup) view;
			for (int i = 0; i < group.getChildCount(); i++) {
				print(group.getChildAt(i));
			}
		}
	}
}
