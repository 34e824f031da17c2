/*
 * Tracks as a StateFlow whether the RevenueCat customer has the active "default" entitlement,
 * refreshed asynchronously from Purchases.sharedInstance, and passes a splash timer update on to
 * RemoteConfigUseCase.
 */
package com.galvonor.view_model

import android.util.Log
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.belrivio.firebase.utils.RemoteConfigUseCase
import com.revenuecat.purchases.CustomerInfo
import com.revenuecat.purchases.Purchases
import com.revenuecat.purchases.awaitCustomerInfo
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.launch

class PremiumViewModel(
    private val remoteConfigUseCase: RemoteConfigUseCase
) : ViewModel() {

    private val _premiumState = MutableStateFlow(false)
    val premiumState: StateFlow<Boolean> = _premiumState

    /**
     * Starts the fetch in viewModelScope and returns the state held at call time. The fetched
     * result reaches premiumState later through update, and fetch errors are only logged.
     */
    fun refreshCustomerInfo(): Boolean {
        viewModelScope.launch {
            try {
                val customerInfo = Purchases.sharedInstance.awaitCustomerInfo()
                Log.i("revenuecat vm", "refreshCustomerInfo: $customerInfo")
                update(customerInfo)
            } catch (e: Exception) {
                Log.e("RevenueCatVM", "Error fetching CustomerInfo", e)
            }
        }
        return _premiumState.value
    }

    fun update(customerInfo: CustomerInfo) {
        // True only when the active entitlements include the key "default".
        _premiumState.value = customerInfo.entitlements.active.containsKey("default")
    }
    fun updateSplashPremiumScreenTimer() {
        remoteConfigUseCase.updateSplashPremiumScreenTimer()
    }

}
