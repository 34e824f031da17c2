package com.applovin.mediation

/**
 * Stand-in for the AppLovin mediation adapter class of Google Mobile Ads (not served). The app
 * only names the class, as the key of the adapter's extras in an ad request.
 */
class ApplovinAdapter private constructor()
