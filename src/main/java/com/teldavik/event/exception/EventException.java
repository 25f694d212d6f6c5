/*
 * Unchecked exception that carries a message together with the numeric code and name copied from
 * an ErrorCode.
 */
package com.teldavik.event.exception;

public class EventException extends RuntimeException {
    private static final long serialVersionUID = 1L;

    private int code;

    private String codeName;

    /**
     * This form leaves code at 0 and codeName null.
     */
    public EventException() {
    }

    public EventException(final ErrorCode errCode) {
        this(errCode, "");
    }

    public EventException(final ErrorCode errCode, final String msg) {
        super(msg);

        this.code = errCode.getCode();
        this.codeName = errCode.getCodeName();
    }

    public int getCode() {
        return code;
    }

    public String getCodeName() {
        return codeName;
    }
}
