/*
 * Names the HTTP status codes the SDK compares responses against; the private constructor keeps
 * the class from being instantiated.
 */
package com.quadarix.mapssdk;

/**
 * The HTTP status codes the SDK tells apart.
 */
public final class HTTPConstants {
    public static final int OK = 200;
    public static final int CREATED = 201;
    public static final int NO_CONTENT = 204;
    public static final int PARTIAL_CONTENT = 206;
    public static final int BAD_REQUEST = 400;
    public static final int FORBIDDEN = 403;
    public static final int NOT_FOUND = 404;

    private HTTPConstants() {
    }
}
