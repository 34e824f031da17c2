/*
 * Packages one of two deferred image-editor updates into a Runnable, with their arguments captured
 * at construction. The constructor used sets kind. The PolygonView constructor gives 0 and
 * forwards both flags, the holder and the polygon to the crop updater. The Bitmap constructor
 * gives 1 and forwards them to ImageEditorViewHolder.applyEditedBitmap.
 */
package pdfreader.pdfviewer.officetool.pdfscanner.views.activities.image_editor.components.adapter;

import android.graphics.Bitmap;

import pdfreader.pdfviewer.officetool.pdfscanner.other.custom_views.PolygonView;

public final class DelayedEditorTask implements Runnable {
    public final int kind;
    public final boolean flag;
    /**
     * Declared as CroppingViewHolder but holds an ImageEditorViewHolder for kind 1, so that class
     * has to be assignable to CroppingViewHolder for the second constructor to compile.
     */
    public final CroppingViewHolder holder;
    public final boolean command;
    /**
     * Either the PolygonView or the Bitmap, cast back by run() according to kind.
     */
    public final Object owner;

    public DelayedEditorTask(boolean flag, CroppingViewHolder croppingViewHolder, boolean command, PolygonView polygonView) {
        this.kind = 0;
        this.flag = flag;
        this.holder = croppingViewHolder;
        this.command = command;
        this.owner = polygonView;
    }

    public DelayedEditorTask(ImageEditorViewHolder imageEditorViewHolder, boolean flag, boolean command, Bitmap bitmap) {
        this.kind = 1;
        this.holder = imageEditorViewHolder;
        this.flag = flag;
        this.command = command;
        this.owner = bitmap;
    }

    @Override
    public final void run() {
        switch (this.kind) {
            case 0: {
                boolean flag = this.flag;
                CroppingViewHolder croppingViewHolder = this.holder;
                boolean command = this.command;
                PolygonView polygonView = (PolygonView) this.owner;
                CroppingViewHolder.PolygonUpdateCoroutine.CropUpdater.postCropUpdate(flag, croppingViewHolder, command, polygonView);
                return;
            }
            default: {
                ImageEditorViewHolder imageEditorViewHolder = (ImageEditorViewHolder) this.holder;
                boolean flag = this.flag;
                boolean command = this.command;
                Bitmap bitmap = (Bitmap) this.owner;
                ImageEditorViewHolder.applyEditedBitmap(imageEditorViewHolder, flag, command, bitmap);
                return;
            }
        }
    }
}
