/*
 * Runs the app end to end under Robolectric against a local ElasStandIn server started on its
 * default port. It builds the launch activity, fills the three login fields with the server's demo
 * user, password and PIN, and clicks OK. It then polls until the main screen's security elements
 * layout appears and asserts that it did. Next it draws the window's decor view into a bitmap and
 * writes it as a PNG. The server is stopped in the finally block whether or not the login
 * succeeded.
 */
package com.fendavel.irisco;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import java.io.File;
import java.io.FileOutputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;

import com.eltanix.wurequest.standin.ElasStandIn;

/**
 * The app's host: starts the ELAS stand-in at the app's default address, launches the app, logs in
 * with the demo login and saves a picture of the main screen to target/app-start.png.
 * Run it with: mvn -q test -Dtest=AppHost
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppHost {
	@Test
	public void start() throws Exception {
		ElasStandIn server = ElasStandIn.start(ElasStandIn.DEFAULT_PORT);
		try {
			AppLaunchActivity activity = Robolectric.buildActivity(AppLaunchActivity.class).setup().get();
			((EditText) activity.findViewById(R.id.login_username)).setText(ElasStandIn.USER);
			((EditText) activity.findViewById(R.id.login_password)).setText(ElasStandIn.PASSWORD);
			((EditText) activity.findViewById(R.id.login_password_code)).setText(ElasStandIn.PIN);
			activity.findViewById(R.id.login_ok_btn).performClick();
			// The deadline is thirty seconds. Each pass sleeps 100 ms and then idles the main
			// looper so that callbacks posted by the login can run, which makes about 300 checks
			// at most.
			long end = System.currentTimeMillis() + 30000;
			while (activity.findViewById(R.id.linearLayoutSecurityElements) == null && System.currentTimeMillis() < end) {
				Thread.sleep(100);
				shadowOf(Looper.getMainLooper()).idle();
			}
			assertTrue("the main screen did not open", activity.findViewById(R.id.linearLayoutSecurityElements) != null);

			View window = activity.getWindow().getDecorView();
			Bitmap picture = Bitmap.createBitmap(window.getWidth(), window.getHeight(), Bitmap.Config.ARGB_8888);
			window.draw(new Canvas(picture));
			File file = new File("target/app-start.png");
			try (FileOutputStream out = new FileOutputStream(file)) {
				picture.compress(Bitmap.CompressFormat.PNG, 100, out);
			}
			System.out.println("Main screen saved to " + file.getAbsolutePath());
		} finally {
			server.stop();
		}
	}
}
