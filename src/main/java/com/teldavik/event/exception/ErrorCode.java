/*
 * Fixed set of error codes, each pairing a numeric code with a short name, plus factory methods
 * that turn a constant into an EventException carrying both.
 */
package com.teldavik.event.exception;

public enum ErrorCode {
    SERVER_ERR(5000, "ServerError"),
    INVALID_PARAMS(4004, "InvalidParams"),
    PARAM_OVER_MAX_LIMIT(4003, "param is bigger than the max value"),;
    private final int code;
    private final String codeName;

    ErrorCode(final int code, final String codeName) {
        this.code = code;
        this.codeName = codeName;
    }

    public int getCode() {
        return code;
    }

    public String getCodeName() {
        return codeName;
    }

    public EventException toException() {
        return new EventException(this);
    }

    /**
     * msg becomes the exception message; the no-argument form passes an empty string instead.
     */
    public EventException toException(final String msg) {
        return new EventException(this, msg);
    }
}
