package com.cyrorio.umedicine;

import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;

import stubs.server.Backend;

/**
 * The program's start under Robolectric (its host here), not a test: the README runs it with
 * `-Dtest=Launch`. It starts the launcher activity against the backend named by `umedicine.server`
 * (or an in-process stand-in when none is named), prints the screen's visible text and writes
 * target/screen.png.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class Launch {

    @Test
    public void launch() throws Exception {
        Backend own = null;
        if (System.getProperty("umedicine.server", "").isEmpty()) {
            own = Backend.start(0);
            System.setProperty("umedicine.server", "http://127.0.0.1:" + own.port());
        }
        System.out.println("backend: " + System.getProperty("umedicine.server"));
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        for (int i = 0; i < 100; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        View root = main.getWindow().getDecorView();
        System.out.println("---- visible text ----");
        System.out.print(ScreenTestBase.textOf(root));
        Bitmap shot = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(shot));
        File png = new File("target/screen.png");
        try (FileOutputStream out = new FileOutputStream(png)) {
            shot.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("---- screen written to " + png.getAbsolutePath());
        if (own != null) own.stop();
    }
}
