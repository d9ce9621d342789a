package com.quaterix.main;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import example.service.ServiceStandIn;

import java.io.FileOutputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

/**
 * The README's start command: starts the server stand-in, launches the app as the launcher does
 * and saves a picture of the Main screen as target/main-screen.png.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartExample {

	@Test
	public void startTheApp() throws Exception {
		ServiceStandIn server = ServiceStandIn.start(ServiceStandIn.NOTIFICATIONS, ServiceStandIn.SETTINGS);
		View screen = StartTest.launch().getWindow().getDecorView();
		Bitmap bitmap = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
		screen.draw(new Canvas(bitmap));
		try (FileOutputStream out = new FileOutputStream("target/main-screen.png")) {
			bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
		}
		server.stop();
		System.out.println("Main screen saved as target/main-screen.png");
	}
}
