/*
 * Reacts to an option picked from a row's options popup by switching on the ordinal of the chosen
 * RowAction. Five of the six handled branches wrap the action in a ListRowActionsDetail, together
 * with the row's PdfModel and position, and pass it to getRowActionsDetail().h on the holder's
 * FileFragmentsViewModel. Sharing first calls Extensions.prepareForShare on the clicked view, and
 * file info opens a FileInfoDialog directly. The bookmark branch toggles the model and either
 * updates the holder's icon or removes the row. It reads the holder's package-private fields
 * fileFragmentsViewModel, adapterInstance and ivBookmark.
 */
package pdfreader.pdfviewer.officetool.pdfscanner.other.viewholders;

import android.view.View;

import app.pdf.reader.tools.common.utils.Extensions;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

import pdfreader.pdfviewer.officetool.pdfscanner.R;
import pdfreader.pdfviewer.officetool.pdfscanner.models.entities.PdfModel;
import pdfreader.pdfviewer.officetool.pdfscanner.other.custom_views.FileInfoDialog;
import pdfreader.pdfviewer.officetool.pdfscanner.other.entities.ListRowActionsDetail;
import pdfreader.pdfviewer.officetool.pdfscanner.other.enums.RowAction;
import pdfreader.pdfviewer.officetool.pdfscanner.other.enums.TabType;

public final class RowActionHandler extends Lambda implements Function1 {
    public final PdfModel $pdfModel;
    /**
     * The adapter position captured when the popup was opened, not re-read when the action fires.
     */
    public final int $position;
    public final SearchListRowItemViewHolder holder;
    public final View view;

    @Override
    public final Object invoke(Object obj) {
        RowAction action = (RowAction) obj;
        // Branches match the enum's declaration order, so reordering RowAction constants changes
        // which branch runs; ordinal 0 and anything above 6 do nothing and just return Unit.
        switch (action.ordinal()) {
            case 1:
                try {
                    // prepareForShare and the forwarding call share one try, so if prepareForShare
                    // throws, no share detail is sent.
                    Extensions.prepareForShare(this.view);
                    this.holder.fileFragmentsViewModel.getRowActionsDetail()
                            .h(new ListRowActionsDetail(RowAction.SHARE_FILE, this.$pdfModel, this.$position, true));
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
                break;
            case 2:
                try {
                    this.holder.fileFragmentsViewModel.getRowActionsDetail()
                            .h(new ListRowActionsDetail(RowAction.DELETE_FILE, this.$pdfModel, this.$position, true));
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
                break;
            case 3:
                try {
                    this.holder.fileFragmentsViewModel.getRowActionsDetail()
                            .h(new ListRowActionsDetail(RowAction.RENAME_FILE, this.$pdfModel, this.$position, true));
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
                break;
            case 4:
                try {
                    this.holder.fileFragmentsViewModel.getRowActionsDetail()
                            .h(new ListRowActionsDetail(RowAction.CREATE_SHORTCUT, this.$pdfModel, this.$position, true));
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
                break;
            case 5:
                new FileInfoDialog(this.view.getContext(), this.$pdfModel).show();
                break;
            case 6:
                try {
                    // The toggle direction comes from the model's current flag, and a message is
                    // shown in both directions before the model changes.
                    if (this.$pdfModel.getIsBookmarked()) {
                        Extensions.showMessage(this.holder.adapterInstance.getContext(), R.string.text_removed_bookmars);
                        this.$pdfModel.setIsBookmarked(false);
                        // If d() gives null, checkNotNull throws and the catch logs it, so the
                        // model stays unbookmarked but the row is not removed and no
                        // CHANGE_BOOKMARK_STATUS detail is sent.
                        TabType selectedTab = (TabType) this.holder.getActivityViewModel().getSelectedFragmentMain().d();
                        Boolean isOnBookmark = selectedTab == null ? null : selectedTab.equals(TabType.BOOKMARK);
                        Intrinsics.checkNotNull(isOnBookmark);
                        if (isOnBookmark) {
                            // The row is removed at the holder's current absolute adapter
                            // position, not at $position, and notifyDataSetChanged then redraws
                            // the whole list.
                            this.holder.adapterInstance.getListOfData().remove(this.holder.getAbsoluteAdapterPosition());
                            this.holder.adapterInstance.notifyDataSetChanged();
                            // The no-result flag is taken from isListCleared after the removal, so
                            // removing the last bookmarked row passes true.
                            if (this.holder.adapterInstance.isListCleared())
                                this.holder.fileFragmentsViewModel.getNoResultStatus().h(true);
                            else
                                this.holder.fileFragmentsViewModel.getNoResultStatus().h(false);
                        } else this.holder.ivBookmark.setImageResource(R.drawable.ic_bookmark_unselected);
                    } else {
                        Extensions.showMessage(this.holder.adapterInstance.getContext(), R.string.text_added_bookmars);
                        this.$pdfModel.setIsBookmarked(true);
                        this.holder.ivBookmark.setImageResource(R.drawable.ic_bookmark_selected);
                    }
                    // Both toggle directions reach this point, so every successful bookmark change
                    // made through the popup is reported.
                    this.holder.fileFragmentsViewModel.getRowActionsDetail()
                            .h(new ListRowActionsDetail(RowAction.CHANGE_BOOKMARK_STATUS, this.$pdfModel, this.$position, true));
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
        }
        return Unit.INSTANCE;
    }

    public RowActionHandler(PdfModel pdfModel, SearchListRowItemViewHolder holder, int position, View view) {
        super(1);
        this.$pdfModel = pdfModel;
        this.holder = holder;
        this.$position = position;
        this.view = view;
    }
}
