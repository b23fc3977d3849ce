// Stand-in for AppLovin MAX's MaxAdapterResponseParameters (com.applovin.mediation.adapter.parameters): the placement a load/show is for.
package com.applovin.mediation.adapter.parameters;

public interface MaxAdapterResponseParameters {
    String getThirdPartyAdPlacementId();
}
