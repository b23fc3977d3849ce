// Stand-in for AppLovin MAX's MaxError (com.applovin.mediation.MaxError): a load or display error.
package com.applovin.mediation;

public interface MaxError {
    int getCode();

    String getMessage();
}
