package com.yandex.mobile.ads.common;

/**
 * Stand-in for Yandex Mobile Ads' AdRequestError (the Yandex SDK is not served): why a request
 * was not filled. Every load in this stand-in ends with the "no fill" error.
 */
public class AdRequestError {
    private final int code;
    private final String description;

    public AdRequestError(int code, String description) {
        this.code = code;
        this.description = description;
    }

    public int getCode() {
        return code;
    }

    public String getDescription() {
        return description;
    }

    @Override
    public String toString() {
        return "AdRequestError(code=" + code + ", description=" + description + ")";
    }

    /** Error codes of a failed request. */
    public static final class Code {
        public static final int NO_FILL = 4;

        private Code() {
        }
    }
}
