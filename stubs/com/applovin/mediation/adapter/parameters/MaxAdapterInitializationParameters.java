// Stand-in for AppLovin MAX's MaxAdapterInitializationParameters (com.applovin.mediation.adapter.parameters): passed to initialize, never read.
package com.applovin.mediation.adapter.parameters;

public interface MaxAdapterInitializationParameters {
}
