package com.zenbefen.android.util;

/**
 * The callbacks of a network request.
 */
public class HGLNet {
    public interface SuccessResponseListener {
        void successResponse(String response);
    }

    public interface ErrorResponseListener {
        void errorResponse(String errorMessage);
    }
}
