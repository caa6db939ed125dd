/*
 * Copies the bytes at a URL into a file in the app's external downloads folder on a new thread. It
 * then posts a long toast with the file path through the given handler. When the copy fails,
 * nothing is posted and the error is only logged.
 */
package com.melredor.download;

import android.app.Activity;
import android.os.Environment;
import android.os.Handler;
import android.util.Log;
import android.widget.Toast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URL;

/**
 * Downloads a newer game package into the app's download folder, off the main thread, and says
 * where it is through the SDK's handler.
 */
public class MLUpdatePackage {
    private Activity activity;
    private Handler handler;

    public MLUpdatePackage(Activity activity, Handler handler) {
        this.activity = activity;
        this.handler = handler;
    }

    public void download(final String url) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                // The file name is the part of the URL after its last slash, so ".../pkg/game.apk"
                // is saved as game.apk.
                final File file = new File(activity.getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS),
                        url.substring(url.lastIndexOf('/') + 1));
                try {
                    InputStream in = new URL(url).openStream();
                    OutputStream out = new FileOutputStream(file);
                    byte[] buffer = new byte[8192];
                    // Copying stops when read reports end of stream, and each write covers only
                    // the n bytes just read.
                    for (int n = in.read(buffer); n > 0; n = in.read(buffer)) {
                        out.write(buffer, 0, n);
                    }
                    out.close();
                    in.close();
                } catch (IOException e) {
                    Log.e("MLSDK", "download " + url + " failed: " + e);
                    return;
                }
                // The toast is posted through the handler because Toast needs a thread with a
                // looper, which this worker thread lacks.
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        Toast.makeText(activity, "下载完成：" + file.getPath(), Toast.LENGTH_LONG).show();
                    }
                });
            }
        }).start();
    }
}
