/*
 * Binds one file row of the search results list. bind makes the row clickable, fills in the name,
 * date, size, bookmark icon and file-type icon from a PdfModel, and then installs click listeners
 * on the row, the bookmark icon and the options button. Row clicks and bookmark toggles are
 * reported as ListRowActionsDetail objects through the FileFragmentsViewModel's
 * getRowActionsDetail. The options button opens OptionsPopup with a RowActionHandler, which
 * reaches back into this holder's package-private fields. SharedPreferencesManager is resolved
 * lazily through Koin to decide whether PDF thumbnails are drawn.
 */
package pdfreader.pdfviewer.officetool.pdfscanner.other.viewholders;

import android.net.Uri;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Keep;
import androidx.recyclerview.widget.RecyclerView;

import app.pdf.reader.tools.common.popups.OptionsPopup;
import app.pdf.reader.tools.common.utils.Extensions;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.signature.ObjectKey;

import java.io.File;
import java.util.Objects;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.LazyThreadSafetyMode;
import kotlin.jvm.internal.Intrinsics;

import org.koin.core.Koin;
import org.koin.core.component.KoinComponent;

import pdfreader.pdfviewer.officetool.pdfscanner.R;
import pdfreader.pdfviewer.officetool.pdfscanner.models.SharedPreferencesManager;
import pdfreader.pdfviewer.officetool.pdfscanner.models.entities.PdfModel;
import pdfreader.pdfviewer.officetool.pdfscanner.other.adapters.SearchAdapter;
import pdfreader.pdfviewer.officetool.pdfscanner.other.entities.ListRowActionsDetail;
import pdfreader.pdfviewer.officetool.pdfscanner.other.enums.FileType;
import pdfreader.pdfviewer.officetool.pdfscanner.other.enums.RowAction;
import pdfreader.pdfviewer.officetool.pdfscanner.other.enums.TabType;
import pdfreader.pdfviewer.officetool.pdfscanner.viewmodels.FileFragmentsViewModel;
import pdfreader.pdfviewer.officetool.pdfscanner.viewmodels.MainActivityViewModel;

@Keep
public final class SearchListRowItemViewHolder extends RecyclerView.ViewHolder implements KoinComponent {
    private final MainActivityViewModel activityViewModel;
    /**
     * Package-private so RowActionHandler can report popup actions through the same view model.
     */
    final FileFragmentsViewModel fileFragmentsViewModel;
    final SearchAdapter adapterInstance;

    private final LinearLayout llParent;
    private final ImageView ivFileIcon;
    private final TextView tvFileName;
    private final TextView tvFileDate;
    private final TextView tvFileSize;
    /**
     * Package-private because RowActionHandler also swaps this icon when bookmarking from the
     * popup.
     */
    final ImageView ivBookmark;
    private ImageView ivOptions;
    /**
     * Milliseconds of the last accepted row click; it starts at construction time, so a click
     * within 300 ms of the holder being created is ignored too.
     */
    private long mLastClickTime;

    /**
     * NONE skips locking; the first getValue, in setData, runs SharedPreferencesProvider, and
     * later calls reuse the stored manager.
     */
    private final Lazy<SharedPreferencesManager> sharedPreferencesManager =
            LazyKt.lazy(LazyThreadSafetyMode.NONE, new SharedPreferencesProvider(this, null, null));

    public SearchListRowItemViewHolder(MainActivityViewModel activityViewModel,
                                       FileFragmentsViewModel fileFragmentsViewModel,
                                       SearchAdapter adapterInstance, View view) {
        super(view);
        this.activityViewModel = activityViewModel;
        this.fileFragmentsViewModel = fileFragmentsViewModel;
        this.adapterInstance = adapterInstance;

        llParent = view.findViewById(R.id.llParent);
        ivFileIcon = view.findViewById(R.id.ivFileIcon);
        tvFileName = view.findViewById(R.id.tvFileName);
        tvFileDate = view.findViewById(R.id.tvFileDate);
        tvFileSize = view.findViewById(R.id.tvFileSize);
        ivBookmark = view.findViewById(R.id.ivBookmark);
        ivOptions = view.findViewById(R.id.ivOptions);

        mLastClickTime = System.currentTimeMillis();
    }

    /**
     * Each bind replaces all three listeners, so the lambdas capture the PdfModel and position
     * from the latest bind; position is not re-read at click time.
     */
    private final void addListeners(final FileFragmentsViewModel fileFragmentsViewModel,
                                    final PdfModel pdfModel, final int position) {
        try {
            ivOptions.setOnClickListener(view -> {
                SearchListRowItemViewHolder.this.showOptionsPopup(position, view, pdfModel);
            });

            llParent.setOnClickListener(view -> {
                try {
                    long currentTime = System.currentTimeMillis();
                    // For example, with the last click at 10,000 ms, a click at 10,250 gives 250 <
                    // 300 and is dropped without moving mLastClickTime, while a click at 10,300
                    // passes.
                    if (currentTime - mLastClickTime < 300) {
                        // DO NOTHING
                        return;
                    }
                    mLastClickTime = currentTime;
                    // The model is marked viewed before the VIEW_FILE detail is passed on.
                    pdfModel.setIsViewed(true);
                    fileFragmentsViewModel.getRowActionsDetail().h(new
                            ListRowActionsDetail(RowAction.VIEW_FILE, pdfModel, position, true));
                } catch (Exception e2) {
                    e2.printStackTrace();
                }
            });

            ivBookmark.setOnClickListener(view -> {
                try {
                    if (pdfModel.getIsBookmarked()) {
                        pdfModel.setIsBookmarked(false);
                        // If d() gives null, checkNotNull throws into the catch after the model
                        // has been unbookmarked, so the row stays and no CHANGE_BOOKMARK_STATUS
                        // detail is sent.
                        TabType selectedTab = (TabType) activityViewModel.getSelectedFragmentMain().d();
                        Boolean isOnBookmark = selectedTab == null ? null : selectedTab.equals(TabType.BOOKMARK);
                        Intrinsics.checkNotNull(isOnBookmark);
                        if (isOnBookmark) {
                            // Removal uses the bind-time position, while the popup path in
                            // RowActionHandler uses getAbsoluteAdapterPosition.
                            adapterInstance.getListOfData().remove(position);
                            adapterInstance.notifyDataSetChanged();
                            // The empty-result flag is recomputed after every removal from
                            // isListCleared.
                            if (adapterInstance.isListCleared())
                                fileFragmentsViewModel.getNoResultStatus().h(true);
                            else
                                fileFragmentsViewModel.getNoResultStatus().h(false);
                        } else ivBookmark.setImageResource(R.drawable.ic_bookmark_unselected);
                    } else {
                        // Unlike the popup path, toggling here shows no message.
                        pdfModel.setIsBookmarked(true);
                        ivBookmark.setImageResource(R.drawable.ic_bookmark_selected);
                    }
                    // Reached for both directions, so listeners hear of every successful toggle.
                    fileFragmentsViewModel.getRowActionsDetail().h(new
                            ListRowActionsDetail(RowAction.CHANGE_BOOKMARK_STATUS, pdfModel, position, true));
                } catch (Exception e2) {
                    e2.printStackTrace();
                }

            });
        } catch (Exception e2) {
            e2.printStackTrace();
        }


    }

    /**
     * Text comes straight from the model. The icon is chosen by comparing getFileType with
     * FileType names, and a type matching none of PDF, WORD, PPT or EXCEL leaves ivFileIcon as it
     * was.
     */
    private final void setData(PdfModel pdfModel) {
        tvFileName.setText(pdfModel.getMFile_name());
        tvFileDate.setText(pdfModel.getMFileDate());
        tvFileSize.setText(pdfModel.getMFile_size());

        if (pdfModel.getIsBookmarked())
            ivBookmark.setImageResource(R.drawable.ic_bookmark_selected);
        else ivBookmark.setImageResource(R.drawable.ic_bookmark_unselected);

        if (Intrinsics.areEqual(pdfModel.getFileType(), FileType.PDF.name())) {
            // When previews are off, every PDF row gets the generic ic_pdf drawable.
            if (sharedPreferencesManager.getValue().isPdfPreviewEnabled()) {
                try {
                    // A model without a bitmap loads a thumbnail from its file path with a
                    // BitmapSetter, which stores whatever Bitmap it is called with on the model;
                    // once one is stored, later binds take the Glide branch.
                    if (pdfModel.getBitmap() == null) {
                        String path = pdfModel.getMAbsolute_path();
                        // A null path returns from setData only, leaving the icon untouched; bind
                        // still installs the listeners afterwards.
                        if (path == null) return;
                        Extensions.loadPdfThumbnail(ivFileIcon, Uri.fromFile(new File(path)),
                                adapterInstance.getContext(),
                                new BitmapSetter(pdfModel));
                    } else {
                        // The stored bitmap is loaded through Glide with the file name as
                        // signature; requireNonNull throws on a null name, and the catch below
                        // leaves the icon untouched.
                        Glide.with(ivFileIcon)
                                .load(pdfModel.getBitmap())
                                .i(R.drawable.ic_pdf)
                                .e(R.drawable.ic_pdf)
                                .diskCacheStrategy(DiskCacheStrategy.ALL)
                                .signature(new ObjectKey(Objects.requireNonNull(pdfModel.getMFile_name())))
                                .into(ivFileIcon);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } else Glide.with(ivFileIcon).load(R.drawable.ic_pdf).into(ivFileIcon);
        } else if (Intrinsics.areEqual(pdfModel.getFileType(), FileType.WORD.name())) {
            Glide.with(adapterInstance.getContext()).load(R.drawable.ic_word).into(ivFileIcon);
        } else if (Intrinsics.areEqual(pdfModel.getFileType(), FileType.PPT.name())) {
            Glide.with(adapterInstance.getContext()).load(R.drawable.ic_ppt).into(ivFileIcon);
        } else if (Intrinsics.areEqual(pdfModel.getFileType(), FileType.EXCEL.name())) {
            Glide.with(adapterInstance.getContext()).load(R.drawable.ic_excel).into(ivFileIcon);
        }
    }

    private final void showOptionsPopup(int position, View view,
                                        final PdfModel pdfModel) {
        try {
            // The handler gets this holder and the clicked view so popup actions can reach the
            // view models, the adapter and the bookmark icon.
            OptionsPopup.show(view, pdfModel, adapterInstance, new RowActionHandler(pdfModel, this, position, view));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Listeners are installed after the data, so a failure logged inside setData's try still
     * leaves the row interactive.
     */
    public final void bind(FileFragmentsViewModel fileFragmentsViewModel, PdfModel pdfModel, int adapterPosition) {
        llParent.setClickable(true);
        setData(pdfModel);
        addListeners(fileFragmentsViewModel, pdfModel, adapterPosition);
    }

    public final MainActivityViewModel getActivityViewModel() {
        return activityViewModel;
    }

    @Override
    public Koin getKoin() {
        // Supplies the Koin instance that SharedPreferencesProvider uses for its lookup.
        return KoinComponent.DefaultImpls.getKoin(this);
    }
}
