// Stand-in for the QuickBlox SDK (not served): an uploaded file, found by its uid; its URL points
// at the copy the in-process content store keeps.
package com.quickblox.content.model;

import com.quickblox.content.QBContent;

public class QBFile {
    private Integer id;
    private String uid;
    private String name;
    private String contentType;
    private long size;
    private boolean isPublic;
    private String url;

    public static String getPrivateUrlForUID(String uid) {
        // Gives null for a uid that the in-process content store lacks, whereas the SDK builds the
        // private URL from the uid alone, without a lookup.
        QBFile file = QBContent.storedFile(uid);
        return file == null ? null : file.url;
    }

    public Integer getId() {
        return id;
    }

    public void setId(Integer id) {
        this.id = id;
    }

    public String getUid() {
        return uid;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getContentType() {
        return contentType;
    }

    public void setContentType(String contentType) {
        this.contentType = contentType;
    }

    public long getSize() {
        return size;
    }

    public void setSize(long size) {
        this.size = size;
    }

    public boolean isPublic() {
        return isPublic;
    }

    public void setPublic(boolean isPublic) {
        this.isPublic = isPublic;
    }

    public String getPrivateUrl() {
        return url;
    }

    public String getPublicUrl() {
        return isPublic ? url : null;
    }

    public void setUrl(String url) {
        this.url = url;
    }
}
