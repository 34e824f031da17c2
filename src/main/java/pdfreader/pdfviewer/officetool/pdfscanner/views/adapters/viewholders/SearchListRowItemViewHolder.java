/*
 * Binds one search-result row to a PdfModel: it fills in the name, date, size and bookmark icon,
 * picks a file-type icon, and attaches listeners. `bind` runs `setData` and then `addListeners`.
 * Each listener changes the shared PdfModel in place and then reports a ListRowActionsDetail
 * (action, model, position, flag) to the FileFragmentsViewModel row-actions value. Bookmark
 * changes can also remove entries from the SearchAdapter list and refresh it. The
 * SharedPreferencesManager is fetched from Koin only on first use, when a PDF row checks whether
 * previews are on.
 */
package pdfreader.pdfviewer.officetool.pdfscanner.views.adapters.viewholders;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Keep;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DataSource;
import com.google.android.material.imageview.ShapeableImageView;
import com.squareup.picasso.Picasso;

import com.squareup.picasso.Callback;

import org.koin.core.Koin;

import org.koin.core.component.KoinComponent;
import org.koin.core.component.KoinScopeComponent;

import androidx.fragment.app.FragmentActivity;

import kotlin.jvm.internal.Reflection;

import com.brateRen.core.utils.AdsUtilsKt;
import extensions.ViewExtensionsKt;
import pdfreader.pdfviewer.officetool.pdfscanner.other.utils.ViewUtilsKt;

import com.bumptech.glide.request.RequestListener;

import com.bumptech.glide.request.target.Target;

import transformation.FileNameTransformation;

import java.util.Objects;

import pdfreader.pdfviewer.officetool.pdfscanner.R;
import pdfreader.pdfviewer.officetool.pdfscanner.database.SharedPreferencesManager;
import pdfreader.pdfviewer.officetool.pdfscanner.database.entities.PdfModel;
import pdfreader.pdfviewer.officetool.pdfscanner.dialogs.FileInfoDialog;
import pdfreader.pdfviewer.officetool.pdfscanner.enums.RowAction;
import pdfreader.pdfviewer.officetool.pdfscanner.enums.TabType;
import pdfreader.pdfviewer.officetool.pdfscanner.models.ListRowActionsDetail;
import pdfreader.pdfviewer.officetool.pdfscanner.viewmodels.FileFragmentsViewModel;
import pdfreader.pdfviewer.officetool.pdfscanner.viewmodels.MainActivityViewModel;
import pdfreader.pdfviewer.officetool.pdfscanner.views.adapters.SearchAdapter;

import popup.OptionsPopupKt;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.LazyThreadSafetyMode;
import kotlin.Unit;

import com.bumptech.glide.load.resource.bitmap.DownsampleStrategy;
import com.bumptech.glide.load.engine.GlideException;

@Keep
public final class SearchListRowItemViewHolder extends RecyclerView.ViewHolder implements KoinComponent {

    /**
     * Read by the options popup and by the bookmark listeners to learn which main tab is selected,
     * which decides between removing a row and only swapping its icon.
     */
    private final MainActivityViewModel activityViewModel;

    private final FileFragmentsViewModel fileFragmentsViewModel;
    /**
     * Shared with the popup; supplies the Context for icon loading and toasts, and the data list
     * that bookmark removal changes.
     */
    final SearchAdapter adapterInstance;
    // Resolved lazily from the component's scope, or from the root scope of Koin otherwise
    private final Lazy<SharedPreferencesManager> sharedPreferencesManagerDelegate = LazyKt.lazy(
            LazyThreadSafetyMode.SYNCHRONIZED,
            () -> {
                KoinComponent component = this;
                // This class implements KoinComponent but not KoinScopeComponent, and it is final,
                // so the check is false and the root scope always supplies the manager.
                return (component instanceof KoinScopeComponent
                        ? ((KoinScopeComponent) component).getScope()
                        : component.getKoin().getScopeRegistry().getRootScope())
                        .get(Reflection.getOrCreateKotlinClass(SharedPreferencesManager.class), null, null);
            });

    /**
     * The first call runs the lazy lookup under a lock; later calls return the same instance.
     */
    private SharedPreferencesManager getSharedPreferencesManager() {
        return (SharedPreferencesManager) sharedPreferencesManagerDelegate.getValue();
    }

    /**
     * The icon also receives a round background once a PDF preview image has loaded.
     */
    private final ShapeableImageView ivFileIcon;
    private final TextView tvFileName;
    private final TextView tvFileDate;
    private final TextView tvFileSize;

    final ImageView ivBookmark;
    private ImageView ivOptions;
    private final LinearLayout llParent;


    /**
     * Uses the interface's default implementation, which is also what the lazy preference lookup
     * calls.
     */
    @Override
    public Koin getKoin() {
        return KoinComponent.DefaultImpls.getKoin(this);
    }

    /**
     * Looks up every child view once, so the row layout must contain all seven ids; the view
     * models and adapter are kept for the listeners to use later.
     */
    public SearchListRowItemViewHolder(MainActivityViewModel activityViewModel, FileFragmentsViewModel fileFragmentsViewModel, SearchAdapter adapterInstance, View view) {
        super(view);
        this.activityViewModel = activityViewModel;
        this.fileFragmentsViewModel = fileFragmentsViewModel;
        this.adapterInstance = adapterInstance;
        this.llParent = view.findViewById(R.id.llParent);
        this.ivFileIcon = view.findViewById(R.id.ivFileIcon);
        this.tvFileName = view.findViewById(R.id.tvFileName);
        this.tvFileDate = view.findViewById(R.id.tvFileDate);
        this.tvFileSize = view.findViewById(R.id.tvFileSize);
        this.ivBookmark = view.findViewById(R.id.ivBookmark);
        this.ivOptions = view.findViewById(R.id.ivOptions);
    }


    /**
     * Sets data into views to display
     */
    private void setData(PdfModel pdfModel, Picasso picasso) {
        // Text values are set as given, so a null name, date or size shows as empty text.
        this.tvFileName.setText(pdfModel.getMFile_name());
        this.tvFileDate.setText(pdfModel.getMFileDate());
        this.tvFileSize.setText(pdfModel.getMFile_size());
        // The filled icon marks a bookmarked file, the outlined icon an unbookmarked one; the
        // bookmark listeners swap the same two drawables.
        if (pdfModel.getBookmarked()) {
            this.ivBookmark.setImageResource(R.drawable.ic_bookmarks_filled);
        } else {
            this.ivBookmark.setImageResource(R.drawable.ic_bookmarks_outlined);
        }
        String fileType = pdfModel.getFileType();
        // Switching on a String calls hashCode, so a null file type throws here, outside any
        // catch; an unknown type reaches default and leaves whatever icon the recycled view
        // already showed.
        switch (fileType) {
            case "PDF":
                // PDF rows show a rendered preview only when the preference is on; otherwise they
                // get the plain PDF icon.
                if (getSharedPreferencesManager().isPdfPreviewEnabled()) {
                    try {
                        String absolutePath = pdfModel.getMAbsolute_path();
                        // Without a cached bitmap, Picasso renders the file from its path with a
                        // pdf: prefix. With a cached bitmap, Glide draws it instead.
                        if (pdfModel.getBitmap() == null) {
                            // If the path or the Picasso instance is null, nothing is loaded and
                            // the icon keeps its previous image.
                            if (absolutePath != null && picasso != null) {
                                picasso.load("pdf:" + absolutePath)
                                        .placeholder(R.drawable.ic_pdf)
                                        .noFade()
                                        .purgeable()
                                        .into(ivFileIcon, new Callback() {
                                            @Override
                                            public void onSuccess() {
                                                ShapeableImageView shapeableImageView = ivFileIcon;
                                                ViewExtensionsKt.setRoundBackground(shapeableImageView, true, R.drawable.bg_round_transparent_s0_grey);
                                            }

                                            @Override
                                            public void onError(Exception e) {
                                            }
                                        });
                            }
                            // Returning here keeps the Glide branch from also loading into the
                            // same view after Picasso has been started.
                            return;
                        }
                        // The bitmap is transformed with the file name. requireNonNull throws on a
                        // null name, and the catch below then logs it, so no Glide load starts.
                        Glide.with(ivFileIcon)
                                .load(pdfModel.getBitmap())
                                .placeholder(R.drawable.ic_pdf)
                                .error(R.drawable.ic_pdf)
                                .downsample(DownsampleStrategy.DEFAULT)
                                .transform(new FileNameTransformation(Objects.requireNonNull(pdfModel.getMFile_name())))
                                .listener(new RequestListener<Drawable>() {
                                    // Applies the round grey background only after the drawable is
                                    // ready, matching the Picasso success path.
                                    @Override
                                    public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                                        ShapeableImageView shapeableImageView = ivFileIcon;
                                        ViewExtensionsKt.setRoundBackground(shapeableImageView, true, R.drawable.bg_round_transparent_s0_grey);
                                        // Returning false lets Glide put the drawable into the
                                        // target as usual.
                                        return false;
                                    }

                                    @Override
                                    public boolean onLoadFailed(GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                                        // Returning false lets Glide show the error drawable set
                                        // above.
                                        return false;
                                    }

                                })
                                .into(ivFileIcon);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                } else {
                    // Clears any foreground this recycled view may carry before showing the static
                    // PDF icon.
                    ivFileIcon.setForeground(null);
                    Glide.with(ivFileIcon)
                            .load(R.drawable.ic_pdf)
                            .into(ivFileIcon);
                }
                break;

            case "WORD":
                // Non-PDF types load a fixed drawable. requireNonNull throws if the adapter has no
                // Context, and setData does not catch that.
                Glide.with(Objects.requireNonNull(adapterInstance.getContext()))
                        .load(R.drawable.ic_word)
                        .into(ivFileIcon)
            ;
                break;

            case "PPT":
                Glide.with(Objects.requireNonNull(adapterInstance.getContext()))
                        .load(R.drawable.ic_ppt)
                        .into(ivFileIcon)
            ;
                break;

            case "EXCEL":
                Glide.with(Objects.requireNonNull(adapterInstance.getContext()))
                        .load(R.drawable.ic_excel)
                        .into(ivFileIcon)
            ;
                break;

            case "OTHER":
                Glide.with(Objects.requireNonNull(adapterInstance.getContext()))
                        .load(R.drawable.ic_other)
                        .into(ivFileIcon);
                break;

            case "TEXT":
                Glide.with(Objects.requireNonNull(adapterInstance.getContext()))
                        .load(R.drawable.ic_txt)
                        .into(ivFileIcon);
                break;
            // Unmatched types change nothing, as noted at the switch.
            default:
                break;
        }
    }

    /**
     * Assigns listener on views
     * 1. Opens a popup on click of options
     * 2. Performs specific click to open file or bookmark it
     */
    private void addListeners(FileFragmentsViewModel fileFragmentsViewModel, PdfModel pdfModel, int position) {
        try {
            // Repeated taps within the shared debounce interval are ignored.
            ViewUtilsKt.setSmartClickListener(this.ivOptions, ViewUtilsKt.SMART_CLICK_INTERVAL, view -> {
                this.showOptionsPopup(position, view, pdfModel);
                return Unit.INSTANCE;
            });

            // Long press starts multi-selection. It reports the holder's current adapter position
            // rather than the bound one, so the index stays right after earlier rows are removed.
            this.llParent.setOnLongClickListener(view -> {
                try {
                    pdfModel.setSelected(true);
                    ListRowActionsDetail rowActionsDetail =
                            new ListRowActionsDetail(RowAction.MULTI_SELECTION, pdfModel, getAbsoluteAdapterPosition(), true);
                    fileFragmentsViewModel.getRowActionsDetail().setValue(rowActionsDetail);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // Returning true consumes the long press, so the ordinary click listener does not
                // also open the file.
                return true;
            });

            ViewUtilsKt.setSmartClickListener(this.llParent, ViewUtilsKt.SMART_CLICK_INTERVAL, it -> {
                try {
                    // Increments the model's view count by one before the open request is
                    // reported; for example, 3 becomes 4.
                    pdfModel.setIsViewed(pdfModel.getIsViewed() + 1L);
                    ListRowActionsDetail rowActionsDetail =
                            new ListRowActionsDetail(RowAction.VIEW_FILE, pdfModel, position, true);
                    // This listener, the long-press one and the bookmark one write to the view
                    // model passed into `bind`, which may differ from the field given to the
                    // constructor.
                    fileFragmentsViewModel.getRowActionsDetail().setValue(rowActionsDetail);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                return Unit.INSTANCE;
            });
            ViewUtilsKt.setSmartClickListener(this.ivBookmark, ViewUtilsKt.SMART_CLICK_INTERVAL, it -> {
                try {
                    // Tapping the bookmark icon toggles the flag on the model itself, so the
                    // change shows on the next `setData` even before anything is saved.
                    if (pdfModel.getBookmarked()) {
                        pdfModel.setBookmarked(false);
                        TabType selectedTab = getActivityViewModel().getSelectedFragmentMain().getValue();
                        // Yields null when no tab is selected, and requireNonNull below then
                        // throws; the catch logs it and neither the icon change nor the row action
                        // happens.
                        Boolean isBookmarkTab = selectedTab != null ? selectedTab.equals(TabType.BOOKMARK) : null;
                        if (Objects.requireNonNull(isBookmarkTab)) {
                            // On the bookmark tab an unbookmarked file leaves the list. The bound
                            // position is used, so if earlier rows were removed since binding, a
                            // different entry or an out-of-range index is hit.
                            this.adapterInstance.getListOfData().remove(position);
                            this.adapterInstance.notifyDataSetChanged();
                            // Reports whether the list is now empty, so the screen can show its
                            // no-result state once the last bookmark is gone.
                            fileFragmentsViewModel.getNoResultStatus().setValue(this.adapterInstance.isListCleared());
                        } else {
                            this.ivBookmark.setImageResource(R.drawable.ic_bookmarks_outlined);
                        }
                    } else {
                        pdfModel.setBookmarked(true);
                        this.ivBookmark.setImageResource(R.drawable.ic_bookmarks_filled);
                    }
                    // Sent for both directions of the toggle; the receiver reads the new state
                    // from the model's flag.
                    ListRowActionsDetail rowActionsDetail =
                            new ListRowActionsDetail(RowAction.CHANGE_BOOKMARK_STATUS, pdfModel, position, true);
                    fileFragmentsViewModel.getRowActionsDetail().setValue(rowActionsDetail);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                return Unit.INSTANCE;
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Opens a popup on click of options
     */
    private void showOptionsPopup(int position, View view, PdfModel pdfModel) {
        try {
            // The selected tab defaults to ALL when none is set, which lets the popup choose its
            // entries; the lambda handles the entry picked.
            OptionsPopupKt.showPopup(
                    view,
                    pdfModel,
                    this.adapterInstance,
                    this.activityViewModel.getSelectedFragmentMain().getValue() != null
                            ? this.activityViewModel.getSelectedFragmentMain().getValue() : TabType.ALL,
                    it -> {
                        try {
                            // Most cases just send the matching RowAction. SHARE_FILE,
                            // CHANGE_BOOKMARK_STATUS and FILE_INFO also act directly on views.
                            switch (it) {
                                case CREATE_SHORTCUT -> {
                                    ListRowActionsDetail rowActionsDetail =
                                            new ListRowActionsDetail(RowAction.CREATE_SHORTCUT, pdfModel, position, true);
                                    this.fileFragmentsViewModel.getRowActionsDetail().setValue(rowActionsDetail);
                                }

                                case DELETE_FILE -> {
                                    ListRowActionsDetail rowActionsDetail =
                                            new ListRowActionsDetail(RowAction.DELETE_FILE, pdfModel, position, true);
                                    this.fileFragmentsViewModel.getRowActionsDetail().setValue(rowActionsDetail);
                                }

                                case RENAME_FILE -> {
                                    ListRowActionsDetail rowActionsDetail =
                                            new ListRowActionsDetail(RowAction.RENAME_FILE, pdfModel, position, true);
                                    this.fileFragmentsViewModel.getRowActionsDetail().setValue(rowActionsDetail);
                                }

                                case SHARE_FILE -> {
                                    // Runs the share extension on the clicked view before the
                                    // share action is reported.
                                    ViewExtensionsKt.shareFile(view);
                                    ListRowActionsDetail rowActionsDetail =
                                            new ListRowActionsDetail(RowAction.SHARE_FILE, pdfModel, position, true);
                                    this.fileFragmentsViewModel.getRowActionsDetail().setValue(rowActionsDetail);
                                }

                                // Same toggle as the bookmark icon, but it also shows a toast when
                                // the adapter has a Context.
                                case CHANGE_BOOKMARK_STATUS -> {
                                    if (pdfModel.getBookmarked()) {
                                        Context context = adapterInstance.getContext();
                                        if (context != null) {
                                            AdsUtilsKt.toastOf(context, R.string.text_removed_bookmars);
                                        }
                                        pdfModel.setBookmarked(false);
                                        TabType selectedTab = getActivityViewModel().getSelectedFragmentMain().getValue();
                                        Boolean isBookmarkTab = selectedTab != null ? selectedTab.equals(TabType.BOOKMARK) : null;
                                        if (Objects.requireNonNull(isBookmarkTab)) {
                                            // Removes by the holder's current adapter position,
                                            // unlike the bookmark-icon listener, which uses the
                                            // bound position.
                                            this.adapterInstance.getListOfData().remove(getAbsoluteAdapterPosition());
                                            this.adapterInstance.notifyDataSetChanged();
                                            getFileFragmentsViewModel().getNoResultStatus().setValue(this.adapterInstance.isListCleared());
                                        } else {
                                            this.ivBookmark.setImageResource(R.drawable.ic_bookmarks_outlined);
                                        }
                                    } else {
                                        Context context = adapterInstance.getContext();
                                        if (context != null) {
                                            AdsUtilsKt.toastOf(context, R.string.text_added_bookmars);
                                        }
                                        pdfModel.setBookmarked(true);
                                        this.ivBookmark.setImageResource(R.drawable.ic_bookmarks_filled);
                                    }
                                    // Goes through the getter to the constructor's view model, not
                                    // the one passed into `bind`.
                                    getFileFragmentsViewModel().getRowActionsDetail().setValue(
                                            new ListRowActionsDetail(RowAction.CHANGE_BOOKMARK_STATUS,
                                                    pdfModel, position, true)
                                    );
                                }

                                case REMOVE_FROM_RECENT -> {
                                    ListRowActionsDetail rowActionsDetail =
                                            new ListRowActionsDetail(RowAction.REMOVE_FROM_RECENT, pdfModel, position, true);
                                    this.fileFragmentsViewModel.getRowActionsDetail().setValue(rowActionsDetail);
                                }

                                case FILE_INFO -> {
                                    Context context = view.getContext();
                                    // The cast assumes the row sits in a FragmentActivity; any
                                    // other Context throws, and the catch below logs it.
                                    FragmentActivity activity = (FragmentActivity) context;
                                    // Showing the dialog on a finishing or destroyed activity is
                                    // skipped, since its fragment manager can no longer commit the
                                    // transaction.
                                    if (!activity.isFinishing() && !activity.isDestroyed()) {
                                        // Only this popup action sends no row action; the dialog
                                        // takes the model directly.
                                        FileInfoDialog bottomSheet = FileInfoDialog.getInstance(pdfModel);
                                        bottomSheet.show(activity.getSupportFragmentManager(), null);
                                    }
                                }

                                case DUPLICATE_FILE -> {
                                    ListRowActionsDetail rowActionsDetail =
                                            new ListRowActionsDetail(RowAction.DUPLICATE_FILE, pdfModel, position, true);
                                    this.fileFragmentsViewModel.getRowActionsDetail().setValue(rowActionsDetail);
                                }
                                // Unhandled popup actions do nothing.
                                default -> {
                                }
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        return Unit.INSTANCE;
                    });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * @param fileFragmentsViewModel fileFragmentsViewModel to handle actions
     * @param position               position of an adapter row item
     */
    public final void bind(FileFragmentsViewModel fileFragmentsViewModel,
                           PdfModel pdfModel,
                           int position, Picasso picasso) {
        // Row clicks are turned on again on each bind, so a recycled view starts out clickable.
        llParent.setClickable(true);
        setData(pdfModel, picasso);
        // Listeners are set after the data, and each bind replaces the previous row's listeners,
        // so the lambdas always hold this row's model and position.
        addListeners(fileFragmentsViewModel, pdfModel, position);
    }

    /**
     * The bookmark listeners use this getter to read the selected tab.
     */
    public final MainActivityViewModel getActivityViewModel() {
        return this.activityViewModel;
    }

    public final FileFragmentsViewModel getFileFragmentsViewModel() {
        return this.fileFragmentsViewModel;
    }
}
