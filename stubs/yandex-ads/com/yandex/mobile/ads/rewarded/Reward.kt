package com.yandex.mobile.ads.rewarded

/** Stand-in for Yandex Mobile Ads' Reward, the reward of a watched rewarded ad (none here). */
interface Reward
