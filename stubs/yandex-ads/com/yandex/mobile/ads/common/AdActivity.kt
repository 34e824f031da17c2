package com.yandex.mobile.ads.common

import android.app.Activity

/**
 * Stand-in for Yandex Mobile Ads' AdActivity, the screen the SDK shows full-screen ads in. The app
 * only checks whether the current activity is one; no ad is shown here, so none is started.
 */
class AdActivity : Activity()
