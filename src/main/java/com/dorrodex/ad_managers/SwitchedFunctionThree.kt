/*
 * Wraps one ObjectRef holder as an ActivityCallback and routes the argument by kind to one of
 * thirteen handlers, casting it to the type that handler takes.
 */
package com.dorrodex.ad_managers

import callbacks.ActivityCallback
import ads.DisplayAd
import kotlinx.serialization.json.JsonElement
import kotlinx.serialization.json.internal.o0_2
import kotlin.jvm.internal.Ref.ObjectRef
import pdfreader.pdfviewer.officetool.pdfscanner.models.PdfSelectionsModel
import pdfreader.pdfviewer.officetool.pdfscanner.other.file_utils.matchesFileName
import pdfreader.pdfviewer.officetool.pdfscanner.other.utils.DocumentObserver

// Dispatches to one of several handlers selected by kind.
class SwitchedFunctionThree(
    val target: ObjectRef<Any?>,
    val kind: Int
) : ActivityCallback {
    /**
     * Kinds 0 to 5 cast p1 to DisplayAd, and 6 to 9 pass it uncast. Kind 10 expects a JsonElement,
     * 11 a PdfSelectionsModel, and any other value a String for DocumentObserver.resolveFileType.
     * A null or wrongly typed p1 makes the cast throw.
     */
    override operator fun invoke(p1: Any?): Any? =
        if (kind == 0) forwardDisplayAd(target, p1 as DisplayAd) else if (kind == 1) forwardDisplayAdFourth(
            target,
            p1 as DisplayAd
        ) else if (kind == 2) forwardDisplayAdFifth(target, p1 as DisplayAd) else if (kind == 3) forwardDisplayAdThird(
            target, p1 as DisplayAd) else if (kind == 4) forwardDisplayResult(target, p1 as DisplayAd) else if (kind == 5) forwardDisplayAdSecond(
            target, p1 as DisplayAd) else if (kind == 6) notifyInterstitialLoaded(target, p1) else if (kind == 7) forwardInterstitialClosed(
            target, p1) else if (kind == 8) forwardInterstitialFailure(target, p1) else if (kind == 9) forwardInterstitialResult(
            target, p1) else if (kind == 10) o0_2.a(
            target, p1 as JsonElement) else if (kind == 11) matchesFileName(
            target, p1 as PdfSelectionsModel) else DocumentObserver.resolveFileType(target,
            p1 as String)
}
