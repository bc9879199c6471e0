package com.torvaro;

import java.io.File;
import java.io.FileOutputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

/**
 * The start (README): the host's part. Starts the backend stand-in, launches LogoActivity under Robolectric,
 * follows the screens it starts, then prints the screen it landed on and its texts, and saves target/screen.png.
 * Not a test (surefire's default names leave it out): run it with `bash start.sh`.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp {

	@Test
	public void start() throws Exception {
		Activity screen = AppRun.start();
		View root = screen.getWindow().getDecorView();
		long settled = System.currentTimeMillis() + 2000;
		AppRun.waitFor(() -> System.currentTimeMillis() > settled);// 两秒：图片等由后台送到界面
		System.out.println("== screen: " + screen.getClass().getName());
		System.out.println(AppRun.texts(root));
		root.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
		root.layout(0, 0, 480, 800);
		Bitmap bitmap = Bitmap.createBitmap(480, 800, Bitmap.Config.ARGB_8888);
		root.draw(new Canvas(bitmap));
		File png = new File("target/screen.png");
		try (FileOutputStream out = new FileOutputStream(png)) {
			bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
		}
		System.out.println("== saved " + png.getAbsolutePath());
	}
}
