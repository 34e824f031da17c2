/*
 * Each pad's undo and redo stacks live in a weak map keyed by the pad. A history is created on
 * first use and dropped once the pad itself is collected. saveUndoState must run at the start of
 * each stroke; undo and redo then trade pictures between the two stacks through step.
 */
package pdfreader.pdfviewer.officetool.pdfscanner.other.utils

import android.graphics.Bitmap
import com.github.gcacace.signaturepad.views.SignaturePad
import java.util.WeakHashMap

/**
 * Undo and redo for a [SignaturePad]: the pad's picture is saved before each stroke (null for an
 * empty pad); undo puts the last saved picture back, redo the last one undone. A new stroke drops
 * what was undone.
 */
private class PadHistory {
    val undone = ArrayDeque<Bitmap?>()
    val redone = ArrayDeque<Bitmap?>()
}

private val histories = WeakHashMap<SignaturePad, PadHistory>()

private val SignaturePad.history: PadHistory get() = histories.getOrPut(this) { PadHistory() }

// The transparent bitmap is the pad's own drawing surface, so it is copied.
private fun SignaturePad.snapshot(): Bitmap? =
    if (isEmpty) null else transparentSignatureBitmap.copy(Bitmap.Config.ARGB_8888, false)

private fun SignaturePad.restore(picture: Bitmap?) {
    // A null snapshot means the pad was empty, so clearing the pad, not setting a bitmap, is the
    // way back to it.
    if (picture == null) clear() else signatureBitmap = picture
}

/**
 * Saves the picture before a new stroke; call it when signing starts.
 */
fun SignaturePad.saveUndoState() {
    history.undone.addLast(snapshot())
    history.redone.clear()
}

/**
 * Steps one stroke back and tells [onDone] whether more steps remain.
 */
fun SignaturePad.undo(onDone: (Boolean) -> Unit) = step(history.undone, history.redone, onDone)

/**
 * Puts back the last stroke undone and tells [onDone] whether more can be put back.
 */
fun SignaturePad.redo(onDone: (Boolean) -> Unit) = step(history.redone, history.undone, onDone)

/** Restores the last picture of [from], keeping the current one on [to]; tells [onDone] whether [from] has more. */
private fun SignaturePad.step(from: ArrayDeque<Bitmap?>, to: ArrayDeque<Bitmap?>, onDone: (Boolean) -> Unit) {
    if (from.isNotEmpty()) {
        val picture = from.removeLast()
        // The current picture goes onto the opposite stack before the restore, so a step the other
        // way returns here. For example, after two strokes undone is [null, s1]. One undo restores
        // s1, leaves undone as [null] and sets redone to [s2].
        to.addLast(snapshot())
        restore(picture)
    }
    onDone(from.isNotEmpty())
}
