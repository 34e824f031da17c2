package com.galvonor

/** The purchase state with the purchases found, under the name the billing code and the paywalls use. */
typealias AvailablePurchases = Available
