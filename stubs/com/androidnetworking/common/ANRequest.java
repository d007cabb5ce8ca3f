// Stand-in for Fast Android Networking's ANRequest (the library is not served): a multipart upload
// sent with OkHttp; progress and the JSON answer are delivered on the main thread.
package com.androidnetworking.common;

import android.os.Handler;
import android.os.Looper;

import com.androidnetworking.AndroidNetworking;
import com.androidnetworking.error.ANError;
import com.androidnetworking.interfaces.JSONObjectRequestListener;
import com.androidnetworking.interfaces.UploadProgressListener;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.File;
import java.io.IOException;
import java.net.URLConnection;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import okio.Buffer;
import okio.BufferedSink;
import okio.ForwardingSink;
import okio.Okio;

public class ANRequest {
    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    private final String url;
    private final MultipartBody body;
    private final Object tag;
    private UploadProgressListener uploadProgressListener;

    private ANRequest(MultiPartBuilder builder) {
        this.url = builder.url;
        this.body = builder.body.build();
        this.tag = builder.tag;
    }

    public ANRequest setUploadProgressListener(UploadProgressListener listener) {
        this.uploadProgressListener = listener;
        return this;
    }

    public void getAsJSONObject(final JSONObjectRequestListener listener) {
        Request request = new Request.Builder().url(url).tag(tag).post(new ProgressBody()).build();
        AndroidNetworking.getClient().newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                MAIN.post(() -> listener.onError(new ANError(e)));
            }

            @Override
            public void onResponse(Call call, Response response) {
                ANError error = null;
                JSONObject json = null;
                try {
                    String text = response.body() == null ? "" : response.body().string();
                    if (response.isSuccessful()) json = new JSONObject(text);
                    else error = new ANError(response.code(), text);
                } catch (IOException | JSONException e) {
                    error = new ANError(e);
                } finally {
                    response.close();
                }
                final ANError failure = error;
                final JSONObject result = json;
                MAIN.post(() -> {
                    if (failure != null) listener.onError(failure);
                    else listener.onResponse(result);
                });
            }
        });
    }

    /** The multipart body, reporting the bytes written so far to the upload progress listener. */
    private class ProgressBody extends RequestBody {
        @Override
        public MediaType contentType() {
            return body.contentType();
        }

        @Override
        public long contentLength() throws IOException {
            return body.contentLength();
        }

        @Override
        public void writeTo(BufferedSink sink) throws IOException {
            final long total = contentLength();
            BufferedSink counting = Okio.buffer(new ForwardingSink(sink) {
                long written;

                @Override
                public void write(Buffer source, long byteCount) throws IOException {
                    super.write(source, byteCount);
                    written += byteCount;
                    final long done = written;
                    final UploadProgressListener progress = uploadProgressListener;
                    if (progress != null) MAIN.post(() -> progress.onProgress(done, total));
                }
            });
            body.writeTo(counting);
            counting.flush();
        }
    }

    public static class MultiPartBuilder {
        private final String url;
        private final MultipartBody.Builder body = new MultipartBody.Builder().setType(MultipartBody.FORM);
        private Object tag;

        public MultiPartBuilder(String url) {
            this.url = url;
        }

        public MultiPartBuilder addMultipartFile(String key, File file) {
            String type = URLConnection.guessContentTypeFromName(file.getName());
            MediaType mediaType = MediaType.parse(type == null ? "application/octet-stream" : type);
            body.addFormDataPart(key, file.getName(), RequestBody.create(file, mediaType));
            return this;
        }

        public MultiPartBuilder addMultipartParameter(String key, String value) {
            body.addFormDataPart(key, value == null ? "" : value);
            return this;
        }

        public MultiPartBuilder setTag(Object tag) {
            this.tag = tag;
            return this;
        }

        /**
         * The priority is ignored and every upload goes straight to OkHttp's queue, unlike the
         * library, which orders its requests by priority.
         */
        public MultiPartBuilder setPriority(Priority priority) {
            return this;
        }

        public ANRequest build() {
            return new ANRequest(this);
        }
    }
}
