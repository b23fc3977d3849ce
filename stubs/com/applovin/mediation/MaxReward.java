// Stand-in for AppLovin MAX's MaxReward (com.applovin.mediation.MaxReward): only passed on and printed.
package com.applovin.mediation;

public interface MaxReward {
}
