/*
 * Kotlin no-argument function over an ImageTextActivity. Kinds 0 to 3 call static methods named
 * for a binding, a bottom-sheet binding, a remote config and a signature list adapter. Kind 4 and
 * every other value call markEdited on one of two nested coroutine classes.
 */
package pdfreader.pdfviewer.officetool.pdfscanner.views.activities.image_text_signature;

import kotlin.jvm.functions.Function0;

public final class ImageTextSupplier implements Function0 {
    public final int kind;
    public final ImageTextActivity activity;

    public ImageTextSupplier(ImageTextActivity imageTextActivity, int kind) {
        this.kind = kind;
        this.activity = imageTextActivity;
    }

    @Override // kotlin.jvm.functions.Function0
    public final Object invoke() {
        // Nothing is cached here, so invoking the same instance twice calls the target twice. Kind
        // 5 and any negative or larger value reach the AddTextStickerCoroutine branch.
        switch (this.kind) {
            case 0:
                return ImageTextActivity.createBinding(this.activity);
            case 1:
                return ImageTextActivity.createBottomSheetBinding(this.activity);
            case 2:
                return ImageTextActivity.createRemoteConfig(this.activity);
            case 3:
                return ImageTextActivity.createSignatureListAdapter(this.activity);
            case 4:
                return ImageTextActivity.AddSignatureStickerCoroutine.markEdited(this.activity);
            default:
                return ImageTextActivity.AddTextStickerCoroutine.markEdited(this.activity);
        }
    }
}
