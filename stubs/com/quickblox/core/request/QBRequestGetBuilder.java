// Stand-in for the QuickBlox SDK (not served): paging (skip, limit) and sort of a list request.
package com.quickblox.core.request;

public class QBRequestGetBuilder {
    private int skip;
    private int limit = 100;
    private String sortField;
    private boolean sortDescending;

    public int getSkip() {
        return skip;
    }

    public void setSkip(int skip) {
        this.skip = skip;
    }

    public int getLimit() {
        return limit;
    }

    public void setLimit(int limit) {
        this.limit = limit;
    }

    public QBRequestGetBuilder sortAsc(String field) {
        sortField = field;
        sortDescending = false;
        return this;
    }

    public QBRequestGetBuilder sortDesc(String field) {
        sortField = field;
        sortDescending = true;
        return this;
    }

    public String getSortField() {
        return sortField;
    }

    public boolean isSortDescending() {
        return sortDescending;
    }
}
