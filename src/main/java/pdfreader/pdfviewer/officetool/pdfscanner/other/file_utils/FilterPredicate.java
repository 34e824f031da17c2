/*
 * A single Predicate type that sends test to one of two static checks, picked by the variant
 * number fixed at construction. The stored target is cast to the type that check expects, and the
 * check's result is returned unchanged.
 */
package pdfreader.pdfviewer.officetool.pdfscanner.other.file_utils;

import java.util.function.Predicate;

import kotlin.sequences.v_2;

import com.dorrodex.ad_managers.SwitchedFunctionThree;

import callbacks.ActivityCallback;

import pdfreader.pdfviewer.officetool.pdfscanner.views.activities.choose_file.ChooseFileActivity;

public final class FilterPredicate implements Predicate {
    public final int variant;
    public final ActivityCallback target;

    public FilterPredicate(ActivityCallback target, int variant) {
        this.variant = variant;
        this.target = target;
    }

    @Override // java.util.function.Predicate
    public final boolean test(Object obj) {
        // Variant 0 needs a SwitchedFunctionThree target; any other variant needs a v_2 target, or
        // the cast throws ClassCastException.
        switch (this.variant) {
            case 0:
                return FileUtilsKt.invokePredicate((SwitchedFunctionThree) this.target, obj);
            default:
                return ChooseFileActivity.isRemovedSelectionPredicate((v_2) this.target, obj);
        }
    }
}
