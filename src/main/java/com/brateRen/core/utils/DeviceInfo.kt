/*
 * Each check compares Build.VERSION.SDK_INT with one version code, so the results stack. On SDK 30
 * (Android 11), isAndroid11OrR and every earlier check return true, while isAndroid12OrS and later
 * return false. The value is read on every call, which costs nothing since SDK_INT is a constant
 * of the running system.
 */
package com.brateRen.core.utils

import android.os.Build

/**
 * Checks of the running Android release, each true on the named release and every later one.
 */
object DeviceInfo {
    fun isAndroid6OrMarshmallow(): Boolean = Build.VERSION.SDK_INT >= Build.VERSION_CODES.M

    fun isAndroid7OrNougat(): Boolean = Build.VERSION.SDK_INT >= Build.VERSION_CODES.N

    fun isAndroid8OrOreo(): Boolean = Build.VERSION.SDK_INT >= Build.VERSION_CODES.O

    fun isAndroid9OrPie(): Boolean = Build.VERSION.SDK_INT >= Build.VERSION_CODES.P

    fun isAndroid10OrQ(): Boolean = Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q

    fun isAndroid11OrR(): Boolean = Build.VERSION.SDK_INT >= Build.VERSION_CODES.R

    fun isAndroid12OrS(): Boolean = Build.VERSION.SDK_INT >= Build.VERSION_CODES.S

    fun isAndroid13OrTiramisu(): Boolean = Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU

    fun isAndroid15OrVanillaIceCream(): Boolean = Build.VERSION.SDK_INT >= Build.VERSION_CODES.VANILLA_ICE_CREAM
}
