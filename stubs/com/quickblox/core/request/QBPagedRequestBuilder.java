// Stand-in for the QuickBlox SDK (not served): page number (from 1) and page size of a user list.
package com.quickblox.core.request;

public class QBPagedRequestBuilder {
    private int perPage = 10;
    private int page = 1;

    public QBPagedRequestBuilder() {
    }

    public QBPagedRequestBuilder(int perPage, int page) {
        this.perPage = perPage;
        this.page = page;
    }

    public int getPerPage() {
        return perPage;
    }

    public void setPerPage(int perPage) {
        this.perPage = perPage;
    }

    public int getPage() {
        return page;
    }

    public void setPage(int page) {
        this.page = page;
    }
}
