/*
 * Starts the launcher activity under Robolectric with native graphics and drives it as a device
 * would, playing nothing. It first reports an OpenGL ES 2.0 device, builds and sets up the
 * activity, and calls the renderer's surface callbacks itself. It then runs about six seconds of
 * frames. Last, it draws the window into target/screen.png and prints every visible non-empty
 * text.
 */
package com.elvetra.crazyuno;

import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityManager;
import android.content.Context;
import android.content.pm.ConfigurationInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.elvetra.crazyuno.gui.GuiActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.io.FileOutputStream;
import java.time.Duration;

/**
 * Starts the app as its manifest declares it, as a device would, and writes what the screen shows:
 * target/screen.png and the texts on screen. It plays nothing. Run: mvn -B test -Dtest=StartApp
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w800dp-h480dp-land")
public class StartApp {

	@Test
	public void start() throws Exception {
		// Has to run before the activity is built, so the app finds an ES 2.0 device when it
		// checks the configuration at start.
		ConfigurationInfo gles2 = new ConfigurationInfo();
		gles2.reqGlEsVersion = 0x20000;
		shadowOf((ActivityManager) RuntimeEnvironment.getApplication()
				.getSystemService(Context.ACTIVITY_SERVICE)).setDeviceConfigurationInfo(gles2);
		GuiActivity activity = Robolectric.buildActivity(GuiActivity.class).setup().get();
		// What the GL thread does on a device.
		activity.renderer.onSurfaceCreated(null, null);
		View window = activity.getWindow().getDecorView();
		// The decor view was laid out by setup(), so its size is the 800x480 dp window from the
		// qualifiers in pixels.
		activity.renderer.onSurfaceChanged(null, window.getWidth(), window.getHeight());
		// 180 frames of 33 ms of main-looper time each make about six seconds at 30 frames a
		// second.
		for (int frame = 0; frame < 6 * 30; frame++) {
			activity.renderer.onDrawFrame(null);
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(33));
			// Real sleep gives the app's worker threads time to run between frames, since idleFor
			// only advances the looper's clock.
			Thread.sleep(5);
		}
		Bitmap screen = Bitmap.createBitmap(window.getWidth(), window.getHeight(), Bitmap.Config.ARGB_8888);
		window.draw(new Canvas(screen));
		FileOutputStream png = new FileOutputStream("target/screen.png");
		screen.compress(Bitmap.CompressFormat.PNG, 100, png);
		png.close();
		printTexts(window);
	}

	/**
	 * Walks the visible tree depth first and prints only TextViews with text. A hidden group is
	 * skipped with all its children, and an empty TextView prints nothing, because it is no
	 * ViewGroup.
	 */
	private static void printTexts(View view) {
		if (view.isShown() && view instanceof TextView && ((TextView) view).getText().length() > 0) {
			System.out.println("text: " + ((TextView) view).getText());
		} else if (view.isShown() && view instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				printTexts(((ViewGroup) view).getChildAt(i));
			}
		}
	}
}
