// Stand-in for Google Play services' Status: a call's status code; g is the internal error.
package com.google.android.gms.common.api;

public final class Status {
    public static final Status g = new Status(8);

    public final int code;

    public Status(int code) {
        this.code = code;
    }

    public boolean isSuccess() {
        return code <= 0;
    }

    @Override
    public String toString() {
        return "Status{statusCode=" + code + "}";
    }
}
