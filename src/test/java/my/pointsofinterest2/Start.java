/*
 * Starts the home screen on a fixed 411x891 dp window with native graphics and lets about three
 * seconds of its start-up run. It then prints the toolbar title, the three button captions, every
 * menu title, the latest toast and the next started activity. Finally it draws the whole window
 * into target/start.png. It asserts nothing and only reports what it sees.
 */
package my.pointsofinterest2;

import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.Menu;
import android.view.View;

import org.junit.Test;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

import java.io.FileOutputStream;

/** The app's start (the README's start command): Robolectric is the host; this only plays the host's part. */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@org.robolectric.annotation.Config(qualifiers = "w411dp-h891dp")
public class Start extends AppTest {
	@Test
	public void start() throws Exception {
		user(true);
		main m = startMain();
		// The deadline is wall-clock time, not looper time, so posted work keeps running for about
		// three real seconds. It is fixed before the lambda because a captured local must be
		// effectively final.
		long end = System.currentTimeMillis() + 3000;
		idleUntil(() -> System.currentTimeMillis() > end);
		System.out.println("Title: " + m._toolbar.getObject().getTitle());
		for (anywheresoftware.b4a.objects.ButtonWrapper b : new anywheresoftware.b4a.objects.ButtonWrapper[] {m._button1, m._button2, m._button3})
			System.out.println("Button: " + b.getText().replace('\n', ' '));
		Menu menu = m._toolbar.getObject().getMenu();
		for (int i = 0; i < menu.size(); i++)
			System.out.println("Menu: " + menu.getItem(i).getTitle());
		System.out.println("Toast: " + ShadowToast.getTextOfLatestToast());
		// This prints null when nothing was launched.
		System.out.println("Next screen: " + shadowOf(app).getNextStartedActivity());
		View root = m.getWindow().getDecorView();
		// The decor view has been laid out by now; a zero width or height would make createBitmap
		// throw.
		Bitmap shot = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
		root.draw(new Canvas(shot));
		// FileOutputStream does not create folders, so target must already exist.
		try (FileOutputStream out = new FileOutputStream("target/start.png")) {
			shot.compress(Bitmap.CompressFormat.PNG, 100, out);
		}
	}
}
