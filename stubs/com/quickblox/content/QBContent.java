// Stand-in for the QuickBlox SDK (not served): file storage. An upload is copied into a folder
// this JVM keeps (under java.io.tmpdir) and gets an id, a uid and a file: URL; a download reads
// that copy back.
package com.quickblox.content;

import android.os.Bundle;

import com.quickblox.content.model.QBFile;
import com.quickblox.core.QBProgressCallback;
import com.quickblox.core.exception.QBResponseException;
import com.quickblox.core.server.LocalPerformer;
import com.quickblox.core.server.Performer;
import com.quickblox.users.QBUsers;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.URLConnection;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

public class QBContent {
    private static final Map<String, QBFile> FILES = new HashMap<>();
    private static File folder;
    private static int lastId;

    public static Performer<QBFile> uploadFileTask(File file, boolean publicAccess, String tags, QBProgressCallback progressCallback) {
        // The tags argument is never read here, whereas the SDK saves the tags with the uploaded
        // file.
        return new LocalPerformer<>(() -> {
            if (QBUsers.getSessionUserId() == null) throw new QBResponseException(401, "Unauthorized");
            synchronized (FILES) {
                QBFile stored = new QBFile();
                stored.setUid(UUID.randomUUID().toString().replace("-", ""));
                try {
                    if (folder == null) folder = Files.createTempDirectory("quickblox-content").toFile();
                    File copy = new File(folder, stored.getUid());
                    Files.copy(file.toPath(), copy.toPath(), StandardCopyOption.REPLACE_EXISTING);
                    stored.setUrl(copy.toURI().toString());
                } catch (IOException e) {
                    throw new QBResponseException(422, "The file could not be read: " + e.getMessage());
                }
                stored.setId(++lastId);
                stored.setName(file.getName());
                stored.setSize(file.length());
                stored.setContentType(URLConnection.guessContentTypeFromName(file.getName()));
                stored.setPublic(publicAccess);
                FILES.put(stored.getUid(), stored);
                report(progressCallback);
                return stored;
            }
        });
    }

    public static Performer<InputStream> downloadFile(String uid, QBProgressCallback progressCallback, Bundle params) {
        return new LocalPerformer<>(() -> {
            QBFile stored = storedFile(uid);
            if (stored == null) throw new QBResponseException(404, "Entity you are looking for was not found.");
            try {
                InputStream stream = new FileInputStream(new File(java.net.URI.create(stored.getPrivateUrl())));
                report(progressCallback);
                return stream;
            } catch (IOException e) {
                throw new QBResponseException(404, "The file is gone: " + e.getMessage());
            }
        });
    }

    /** The stand-in's own: the stored file with that uid, or null. */
    public static QBFile storedFile(String uid) {
        synchronized (FILES) {
            return FILES.get(uid);
        }
    }

    private static void report(QBProgressCallback progressCallback) {
        // A single 100 is reported once the copy is done, whereas the SDK reports progress step by
        // step while the transfer runs.
        if (progressCallback != null) progressCallback.onProgressUpdate(100);
    }
}
