// Stand-in for AppLovin MAX's MediationAdapterBase (com.applovin.mediation.adapters.MediationAdapterBase):
// the base class of custom adapters, here only holding the reward configureReward sets up.
package com.applovin.mediation.adapters;

import com.applovin.mediation.MaxReward;
import com.applovin.mediation.adapter.MaxAdapter;
import com.applovin.mediation.adapter.parameters.MaxAdapterResponseParameters;
import com.applovin.sdk.AppLovinSdk;

public abstract class MediationAdapterBase implements MaxAdapter {
    private MaxReward reward;

    public MediationAdapterBase(AppLovinSdk sdk) {
    }

    /** Sets up the reward for the placement about to be shown; getReward returns it. */
    protected void configureReward(MaxAdapterResponseParameters parameters) {
        String placementId = parameters.getThirdPartyAdPlacementId();
        reward = new MaxReward() {
            @Override
            public String toString() {
                return "MaxReward{placement=" + placementId + "}";
            }
        };
    }

    protected MaxReward getReward() {
        return reward;
    }
}
