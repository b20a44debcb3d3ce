package com.facebook.ads;

/** Stand-in for an Audience Network error; the stand-in ads never fail. */
public class AdError {

    private String errorMessage;

    public String getErrorMessage() {
        return errorMessage;
    }
}
