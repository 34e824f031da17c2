package ads

import app.model2.AdFormat

/**
 * A loaded display ad as the ad loaders hand it on: [data] is the SDK's ad object (a native ad or
 * a banner view), or null when loading failed, and [adType] says which of the two it is.
 */
data class DisplayAd(val data: Any?, val adType: AdFormat)
