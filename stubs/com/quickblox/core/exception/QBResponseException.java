// Stand-in for the QuickBlox SDK (not served): a failed request, with the HTTP status the service
// gives it (401, 403, 404, 422) and the error lines.
package com.quickblox.core.exception;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class QBResponseException extends Exception {
    private final int httpStatusCode;
    private final List<String> errors;

    public QBResponseException(int httpStatusCode, String error) {
        super(error);
        this.httpStatusCode = httpStatusCode;
        this.errors = new ArrayList<>(Collections.singletonList(error));
    }

    public int getHttpStatusCode() {
        return httpStatusCode;
    }

    public List<String> getErrors() {
        return errors;
    }
}
