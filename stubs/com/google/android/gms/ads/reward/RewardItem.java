// Stand-in for the Google Mobile Ads SDK, which no registry here serves: the reward a played ad gives.
package com.google.android.gms.ads.reward;

public class RewardItem {
}
