/*
 * Launches the welcome screen under Robolectric with native graphics so views really render. It
 * prints every shown TextView of the screen, and of its dialog when one is showing, and writes
 * each as a PNG.
 */
package crystal.diet;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import java.io.File;
import java.io.FileOutputStream;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

/** Starts the app as its launcher does: builds WelcomeScreen, prints what it shows and saves a screenshot under target/. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class Start {
	@Test
	public void start() throws Exception {
		Activity activity = Robolectric.buildActivity(WelcomeScreen.class).setup().get();
		Dialog dialog = ShadowDialog.getLatestDialog();
		System.out.println("Screen: " + activity.getTitle());
		print(activity.getWindow().getDecorView());
		save(activity.getWindow().getDecorView(), "target/start-screen.png");
		// When the dialog is absent or already closed, only the screen is dumped.
		if (dialog != null && dialog.isShowing()) {
			System.out.println("Dialog:");
			print(dialog.getWindow().getDecorView());
			save(dialog.getWindow().getDecorView(), "target/start-dialog.png");
		}
	}

	static void print(View view) {
		// Walks the tree depth first; hidden TextViews are skipped, while ViewGroups are always
		// descended.
		if (view instanceof TextView && view.isShown())
			System.out.println("  " + ((TextView) view).getText());
		if (view instanceof ViewGroup)
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++)
				print(((ViewGroup) view).getChildAt(i));
	}

	static void save(View view, String path) throws Exception {
		// Sizes are floored at 1 because Bitmap.createBitmap rejects a zero width or height, which
		// a view reports before layout.
		Bitmap bitmap = Bitmap.createBitmap(Math.max(view.getWidth(), 1), Math.max(view.getHeight(), 1), Bitmap.Config.ARGB_8888);
		view.draw(new Canvas(bitmap));
		try (FileOutputStream out = new FileOutputStream(new File(path))) {
			// The relative path resolves against the working directory, so the target folder must
			// already exist or opening the stream fails.
			bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
		}
		System.out.println("Saved " + path);
	}
}
