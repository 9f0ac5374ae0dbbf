// Stand-in for com.google.android.gms.ads.reward.RewardedVideoAd (play-services-ads isn't served;
// ads are not rebuilt here): the app only declares a field of this type.
package com.google.android.gms.ads.reward;

public interface RewardedVideoAd {
}
