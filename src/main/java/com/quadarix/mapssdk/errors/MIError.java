package com.quadarix.mapssdk.errors;

import java.util.List;

/**
 * An SDK error: a code, an optional message, the HTTP status it came with (0 when none) and the
 * errors it wraps (code 1000 collects the errors of one sync).
 */
public class MIError {

    public final int code;
    public final String message;
    public final int status;
    public final List<MIError> errors;

    public MIError(int code) {
        this(code, null, 0);
    }

    public MIError(int code, String message) {
        this(code, message, 0);
    }

    public MIError(int code, int status) {
        this(code, null, status);
    }

    public MIError(int code, String message, int status) {
        this.code = code;
        this.message = message;
        this.status = status;
        this.errors = null;
    }

    public MIError(int code, List<MIError> errors) {
        this.code = code;
        this.message = null;
        this.status = 0;
        this.errors = errors;
    }

    @Override
    public String toString() {
        return "MIError{code=" + code + ", message=" + message + (status != 0 ? ", status=" + status : "") + "}";
    }
}
