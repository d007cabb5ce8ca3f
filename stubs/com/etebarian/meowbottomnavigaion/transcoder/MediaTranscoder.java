// Stand-in for the video transcoder: no codec runs on this host, so the input video is copied
// unchanged to the output path, and the listener hears progress and completion as it would.
package com.etebarian.meowbottomnavigaion.transcoder;

import android.os.Handler;
import android.os.Looper;

import com.etebarian.meowbottomnavigaion.transcoder.format.MediaFormatStrategy;

import java.io.FileDescriptor;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class MediaTranscoder {

    public interface Listener {
        void onTranscodeProgress(double progress);

        void onTranscodeCompleted();

        void onTranscodeCanceled();

        void onTranscodeFailed(Exception exception);
    }

    private static final MediaTranscoder INSTANCE = new MediaTranscoder();

    public static MediaTranscoder getInstance() {
        return INSTANCE;
    }

    /** Writes the video read from inFileDescriptor to outPath on a worker thread; the listener runs on the main thread. */
    public void transcodeVideo(final FileDescriptor inFileDescriptor, final String outPath, MediaFormatStrategy outFormatStrategy,
                               final Listener listener) {
        final Handler handler = new Handler(Looper.getMainLooper());
        new Thread(() -> {
            try (InputStream in = new FileInputStream(inFileDescriptor); OutputStream out = new FileOutputStream(outPath)) {
                byte[] buffer = new byte[8192];
                int read;
                while ((read = in.read(buffer)) != -1) out.write(buffer, 0, read);
                // Progress is reported once, as 1.0, after the whole copy, while the transcoder
                // reports it as it goes.
                handler.post(() -> {
                    listener.onTranscodeProgress(1.0);
                    listener.onTranscodeCompleted();
                });
            } catch (IOException e) {
                handler.post(() -> listener.onTranscodeFailed(e));
            }
        }).start();
    }
}
