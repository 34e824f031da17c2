/*
 * A stateless Function1 that puts thirteen unrelated static handlers behind one class, keyed only
 * by the operation code. Codes 0 to 3 take a DisplayAd for SplashLatestActivity ad handlers, code
 * 4 takes a View for an updates item click, and codes 5 and 6 take a List and an Integer for the
 * image picker. Code 7 takes a Boolean toggle, codes 8 to 10 take sticker text, a sticker and
 * double-tap data, and code 11 and the default take a Boolean for the file listing. Each branch
 * casts the input to its own type, so a code paired with the wrong argument type throws
 * ClassCastException.
 */
package pdfreader.pdfviewer.officetool.pdfscanner.views.activities.splash;

import android.view.View;

import java.util.List;

import ads.DisplayAd;
import sticker.DrawableSticker;
import sticker.StickerDoubleTapData;
import pdfreader.pdfviewer.officetool.pdfscanner.views.activities.whatsnew.UpdatesAdapter;
import pdfreader.pdfviewer.officetool.pdfscanner.views.adapters.ImagePickerAdapter;
import pdfreader.pdfviewer.officetool.pdfscanner.views.adapters.ToggleAdapterAction;
import pdfreader.pdfviewer.officetool.pdfscanner.views.adapters.StickerPagerAdapter;
import pdfreader.pdfviewer.officetool.pdfscanner.views.fragments.listing.FileListingFragment;
import pdfreader.pdfviewer.officetool.pdfscanner.views.fragments.listing.FileListingActions;

public final class SplashDispatchCallback implements kotlin.jvm.functions.Function1 {
    /**
     * This is the only state the class holds, so any two instances built with the same code behave
     * identically.
     */
    public final int operation;

    public SplashDispatchCallback(int op) {
        this.operation = op;
    }

    @Override
    public final Object invoke(Object input) {
        Object result;
        // The branches break out to one shared return instead of returning inline, so whatever a
        // handler returns is passed back unchanged.
        switch (operation) {
            case 0:
                DisplayAd ad = (DisplayAd) input;
                result = SplashLatestActivity.handleLanguageNativeAd(ad);
                break;
            case 1:
                DisplayAd ad2 = (DisplayAd) input;
                result = SplashLatestActivity.handleOnboardingNativeAd(ad2);
                break;
            case 2:
                DisplayAd ad3 = (DisplayAd) input;
                result = SplashLatestActivity.handleOnboardingFullscreenNativeAd(ad3);
                break;
            case 3:
                DisplayAd ad4 = (DisplayAd) input;
                result = SplashLatestActivity.handleSplashDisplayAd(ad4);
                break;
            case 4:
                View anchorView = (View) input;
                result = UpdatesAdapter.UpdatesItemClick.onItemClick(anchorView);
                break;
            case 5: {
                List list = (List) input;
                result = ImagePickerAdapter.onListUpdated(list);
                break;
            }
            case 6:
                Integer countI = (Integer) input;
                result = ImagePickerAdapter.onCountChanged(countI);
                break;
            case 7:
                Boolean b = (Boolean) input;
                result = ToggleAdapterAction.onToggled(b);
                break;
            case 8:
                String text = (String) input;
                result = StickerPagerAdapter.onTextSelected(text);
                break;
            case 9:
                DrawableSticker sticker = (DrawableSticker) input;
                result = StickerPagerAdapter.onStickerSelected(sticker);
                break;
            case 10:
                StickerDoubleTapData textSticker = (StickerDoubleTapData) input;
                result = StickerPagerAdapter.onStickerDoubleTap(textSticker);
                break;
            case 11:
                Boolean top = (Boolean) input;
                result = FileListingFragment.onTopReached(top);
                break;
            // Codes 12 and above, and all negative codes, end up in the has-items handler.
            default:
                Boolean hasItem = (Boolean) input;
                result = FileListingActions.ToggleAction.onHasItemsChanged(hasItem);
        }
        return result;
    }
}
