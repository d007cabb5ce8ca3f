// Stand-in for Fast Android Networking's ANError (the library is not served): a failed request.
package com.androidnetworking.error;

public class ANError extends Exception {
    public ANError(Throwable cause) {
        super(cause.getMessage(), cause);
    }

    /**
     * The code and body go only into the message, while the library's ANError also keeps them for
     * getErrorCode and getErrorBody.
     */
    public ANError(int errorCode, String errorBody) {
        super("HTTP " + errorCode + ": " + errorBody);
    }
}
