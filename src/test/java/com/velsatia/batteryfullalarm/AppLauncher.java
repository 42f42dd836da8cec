/*
 * Resolves the launch activity through the package manager instead of naming it, so it follows
 * whatever the manifest declares. It asserts nothing: the PNG and the printed text tree are for a
 * person to inspect.
 */
package com.velsatia.batteryfullalarm;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.io.FileOutputStream;

/**
 * Starts the app under Robolectric, its host here, as Android would: the Application named in the
 * manifest, then the manifest's MAIN/LAUNCHER activity. Writes the screen to
 * target/main-screen.png and prints its visible texts. Run: mvn test -Dtest=AppLauncher
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppLauncher {
	@Test
	public void start() throws Exception {
		System.out.println("Application: " + RuntimeEnvironment.getApplication().getClass().getName());
		Intent launch = RuntimeEnvironment.getApplication().getPackageManager().getLaunchIntentForPackage("com.velsatia.batteryfullalarm");
		// asSubclass throws ClassCastException if the named class is not an Activity, so a bad
		// manifest entry fails the run here.
		Class<? extends Activity> cls = Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class);
		// Passing the launch intent gives the activity the same intent the launcher would.
		Activity activity = Robolectric.buildActivity(cls, launch).setup().get();
		// Glide decodes the toggle images on its own threads and hands them back to the main looper.
		for (int i = 0; i < 20; i++) {
			// The real sleeps give the decode threads time to work, and each idle then runs
			// whatever they have posted; 20 rounds of 50 ms wait about 1 s in all.
			Thread.sleep(50);
			shadowOf(Looper.getMainLooper()).idle();
		}
		View root = activity.getWindow().getDecorView();
		// The width and height are nonzero only because setup() laid out the window; ARGB_8888
		// keeps full colour for the PNG.
		Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
		root.draw(new Canvas(bitmap));
		// The path is relative, so the file lands in target under the working directory Maven runs
		// from; try-with-resources closes the stream even if compress fails.
		try (FileOutputStream out = new FileOutputStream("target/main-screen.png")) {
			// PNG is lossless, so the quality value of 100 has no effect.
			bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
		}
		System.out.println("Activity: " + cls.getName() + "; screen written to target/main-screen.png");
		printTexts(root);
	}

	/**
	 * Walks the view tree depth first, in child order. isShown is false if the view or any
	 * ancestor is not VISIBLE, so hidden texts are skipped, and buttons print their labels because
	 * they are TextViews.
	 */
	private static void printTexts(View view) {
		if (view instanceof TextView && view.isShown()) {
			System.out.println("  " + ((TextView) view).getText());
		}
		if (view instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				printTexts(((ViewGroup) view).getChildAt(i));
			}
		}
	}
}
