package com.yandex.mobile.ads.common

/** Stand-in for Yandex Mobile Ads' ImpressionData, the data of one shown ad (none here). */
interface ImpressionData
