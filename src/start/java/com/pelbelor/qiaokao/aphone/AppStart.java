/*
 * Runs as a Robolectric JUnit test, and the order matters. The backend comes first, then the
 * activity, then AppHost.settle(), and only then the text dump and the picture.
 */
package com.pelbelor.qiaokao.aphone;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.io.FileOutputStream;

/**
 * The start command (mvn -Pstart test): brings up the backend stand-in, opens the manifest's
 * launcher activity in Robolectric, prints the texts it shows and saves a picture of it to
 * target/screen.png.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppStart {

	@Test
	public void start() throws Exception {
		AppHost.startBackend();
		// setup() takes the activity through create, start and resume, so it is visible and laid
		// out.
		Activity activity = Robolectric.buildActivity(AppHost.launcherActivity()).setup().get();
		AppHost.settle();
		View screen = activity.getWindow().getDecorView();
		System.out.println("== " + activity.getClass().getSimpleName() + " ==");
		System.out.print(AppHost.shownTexts(screen));
		// The bitmap is sized from the laid-out decor view. Native graphics mode makes draw
		// produce real pixels.
		Bitmap picture = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
		screen.draw(new Canvas(picture));
		// The path is relative to the working directory, and try-with-resources closes the file.
		try (FileOutputStream out = new FileOutputStream("target/screen.png")) {
			picture.compress(Bitmap.CompressFormat.PNG, 100, out);
		}
		System.out.println("picture: target/screen.png");
	}
}
