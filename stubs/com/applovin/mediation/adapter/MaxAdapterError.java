// Stand-in for AppLovin MAX's MaxAdapterError (com.applovin.mediation.adapter.MaxAdapterError): an adapter's load/show error.
package com.applovin.mediation.adapter;

/**
 * Two presets, no public constructor; MAX's class offers many of both.
 */
public class MaxAdapterError {
    public static final MaxAdapterError NO_FILL = new MaxAdapterError(204, "No Fill");
    public static final MaxAdapterError AD_NOT_READY = new MaxAdapterError(-1, "Ad Not Ready");

    private final int errorCode;
    private final String errorMessage;

    private MaxAdapterError(int errorCode, String errorMessage) {
        this.errorCode = errorCode;
        this.errorMessage = errorMessage;
    }

    public String getErrorMessage() {
        return errorMessage;
    }

    @Override
    public String toString() {
        return "MaxAdapterError{" + errorCode + ", " + errorMessage + "}";
    }
}
