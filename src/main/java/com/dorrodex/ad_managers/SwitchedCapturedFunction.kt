/*
 * Stores captured values as Serializable or Any? and casts them back when invoked, so one class
 * can feed two ad-failure handlers and a file-list loader. Kind 0 calls onNativeBannerAdFailed,
 * kind 1 calls onBannerNativeAdFailed, and any other kind calls
 * FileListingViewModel.FileListLoader.onListLoaded.
 */
package com.dorrodex.ad_managers

import android.content.Context
import android.view.ViewGroup
import callbacks.ActivityCallback
import com.facebook.shimmer.ShimmerFrameLayout
import java.io.Serializable
import java.util.ArrayList
import kotlin.jvm.internal.Ref.ObjectRef
import kotlinx.coroutines.P_2
import pdfreader.pdfviewer.officetool.pdfscanner.views.fragments.listing.FileListingViewModel

// Dispatches to one of several handlers selected by kind; captured values are stored untyped.
class SwitchedCapturedFunction(
    val first: Serializable,
    val second: Any?,
    val callback: ActivityCallback,
    val container: Any?,
    val extra: Any?,
    val kind: Int
) : ActivityCallback {
    /**
     * The casts must match the kind chosen at construction: a mismatch, such as kind 2 with a
     * ViewGroup as container or a non-list p1, throws ClassCastException at call time.
     */
    override operator fun invoke(p1: Any?): Any? =
        if (kind == 0) onNativeBannerAdFailed(
            first as ObjectRef<Any?>, second as ObjectRef<Any?>, callback, container as ViewGroup,
            extra as ShimmerFrameLayout, p1) else if (kind == 1) onBannerNativeAdFailed(
            first as ObjectRef<Any?>, second as ObjectRef<Any?>, callback, container as ViewGroup,
            extra as ShimmerFrameLayout, p1) else FileListingViewModel.FileListLoader.onListLoaded(first as ArrayList<*>, second as P_2, callback,
            container as FileListingViewModel, extra as Context, p1 as ArrayList<*>)
}
