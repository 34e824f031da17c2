/*
 * NetworkMonitor writes connection state, and the repository owns the LiveData that screens
 * observe. Calls should come in pairs: listenForNetworkChanges registers one default-network
 * callback, and stopListeningForNetworkChanges removes it. The isListening flag keeps repeated
 * calls from registering the callback twice.
 */
package pdfreader.pdfviewer.officetool.pdfscanner.other.utils

import android.content.Context
import android.net.ConnectivityManager
import android.net.Network
import android.net.NetworkCapabilities
import androidx.lifecycle.MutableLiveData
import pdfreader.pdfviewer.officetool.pdfscanner.repositories.FilesRepository

/**
 * Reports whether the device has an internet connection into the repository's shared
 * [FilesRepository.internetListener], so every screen observing it sees the same value. Listening
 * starts with the current state and follows the default network until stopped.
 */
class NetworkMonitor(context: Context, private val repository: FilesRepository) {

    /**
     * getSystemService may return null, so every use goes through ?. and isConnected then reports
     * false.
     */
    private val connectivityManager = context.getSystemService(ConnectivityManager::class.java)

    /**
     * Registering a callback that is already registered throws, so this flag guards against it.
     */
    private var isListening = false

    val internetListener: MutableLiveData<Boolean>
        get() = repository.internetListener

    private val networkCallback = object : ConnectivityManager.NetworkCallback() {
        override fun onAvailable(network: Network) {
            // Callbacks arrive off the main thread, so postValue is used instead of setValue.
            internetListener.postValue(true)
        }

        override fun onLost(network: Network) {
            // On a loss the state is checked again instead of posting false, because another
            // network, such as mobile data after Wi-Fi drops, may already be active.
            internetListener.postValue(isConnected())
        }
    }

    fun isConnected(): Boolean {
        val manager = connectivityManager ?: return false
        val capabilities = manager.getNetworkCapabilities(manager.activeNetwork) ?: return false
        // This checks only that the network claims internet capability, not that it has been
        // validated.
        return capabilities.hasCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET)
    }

    fun listenForNetworkChanges() {
        // The current state is posted even when already listening, so each call refreshes
        // observers.
        internetListener.postValue(isConnected())
        if (isListening) return
        connectivityManager?.registerDefaultNetworkCallback(networkCallback)
        isListening = true
    }

    fun stopListeningForNetworkChanges() {
        if (!isListening) return
        connectivityManager?.unregisterNetworkCallback(networkCallback)
        isListening = false
    }
}

/** The same monitor, under the name some screens inject it by. */
typealias NetworkListener = NetworkMonitor
