package com.google.android.gms.ads

import android.app.Activity

/**
 * Stand-in for Google Mobile Ads' AdActivity, the screen the SDK shows full-screen ads in. The app
 * only checks whether the current activity is one; no ad is shown here, so none is started.
 */
class AdActivity : Activity()
