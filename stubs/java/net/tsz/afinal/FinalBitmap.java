// Stands in for afinal's FinalBitmap: loads an image over HTTP on a background thread, decodes it and sets
// it into the ImageView on the main thread; a failed load leaves the view as it is.
package net.tsz.afinal;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Looper;
import android.widget.ImageView;

import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Map;
import java.util.WeakHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class FinalBitmap {
    private static final ExecutorService POOL = Executors.newFixedThreadPool(3, r -> {
        Thread t = new Thread(r, "FinalBitmap");
        t.setDaemon(true);
        return t;
    });
    // The last address asked for each view (main thread only), so a recycled row shows its own image.
    private static final Map<ImageView, String> WANTED = new WeakHashMap<>();

    public static FinalBitmap create(Context context) {
        return new FinalBitmap();
    }

    public void display(ImageView imageView, String uri) {
        if (uri == null || !(uri.startsWith("http://") || uri.startsWith("https://"))) return;
        WANTED.put(imageView, uri);
        Handler main = new Handler(Looper.getMainLooper());
        POOL.execute(() -> {
            try {
                HttpURLConnection c = (HttpURLConnection) new URL(FinalHttp.serverUrl(uri)).openConnection();
                c.setConnectTimeout(15000);
                c.setReadTimeout(30000);
                if (c.getResponseCode() >= 300) {
                    c.disconnect();
                    return;
                }
                byte[] data = FinalHttp.readBody(c);
                Bitmap bitmap = BitmapFactory.decodeByteArray(data, 0, data.length);
                if (bitmap != null) main.post(() -> {
                    if (uri.equals(WANTED.get(imageView))) {
                        WANTED.remove(imageView);
                        imageView.setImageBitmap(bitmap);
                    }
                });
            } catch (Exception ignored) {
                // the view keeps what it shows
            }
        });
    }
}
