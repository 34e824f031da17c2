/*
 * Routes clicks on the rate-us sheet's stars to the matching static handler on RateUsBottomSheet.
 * Each call passes the sheet, its binding and the clicked View. One listener class covers all five
 * stars, and the kind given at construction picks the star. The kind numbers are not in star
 * order.
 */
package pdfreader.pdfviewer.officetool.pdfscanner.bottom_sheets.rate_us;

import callbacks.ActivityCallback;

import android.view.View;

import app.ui.binding.BottomSheetRateUsBinding;

public final class RateUsClickListener implements ActivityCallback {
    public final RateUsBottomSheet controller;
    public final BottomSheetRateUsBinding target;
    // Selects which star handler invoke dispatches to.
    public final int kind;

    public RateUsClickListener(int kind, RateUsBottomSheet controller, BottomSheetRateUsBinding target) {
        this.kind = kind;
        this.controller = controller;
        this.target = target;
    }

    @Override
    public final Object invoke(Object o) {
        // The mapping is 0 to five stars, 1 to two, 2 to three and 3 to four. For example, a
        // listener built with kind 3 calls onStar4Click.
        switch (this.kind) {
            case 0:
                {
                    BottomSheetRateUsBinding binding = this.target;
                    View view = (View) o;
                    return RateUsBottomSheet.onStar5Click(controller, binding, view);
                }
            case 1:
                {
                    BottomSheetRateUsBinding binding = this.target;
                    View view = (View) o;
                    return RateUsBottomSheet.onStar2Click(controller, binding, view);
                }
            case 2:
                {
                    BottomSheetRateUsBinding binding = this.target;
                    View view = (View) o;
                    return RateUsBottomSheet.onStar3Click(controller, binding, view);
                }
            case 3:
                {
                    BottomSheetRateUsBinding binding = this.target;
                    View view = (View) o;
                    return RateUsBottomSheet.onStar4Click(controller, binding, view);
                }
            // Kind 4, or any other value outside 0 to 3 including negatives, reaches the one-star
            // handler.
            default:
                {
                    BottomSheetRateUsBinding binding = this.target;
                    View view = (View) o;
                    return RateUsBottomSheet.onStar1Click(controller, binding, view);
                }
        }
    }
}
