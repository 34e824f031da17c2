/*
 * RecyclerView adapter for file search results. It holds the result list and two view models. It
 * creates a grid or list row holder depending on the activity view model's grid flag at the moment
 * of creation, and binds each PdfModel through SearchListRowItemViewHolder. A Picasso instance
 * with a PdfPicassoRequestHandler is built lazily on the first list-mode holder and passed to
 * every bind. The delete and rename flags are only stored here and exposed through getters and
 * setters.
 */
package pdfreader.pdfviewer.officetool.pdfscanner.views.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Keep;
import androidx.recyclerview.widget.RecyclerView;

import com.squareup.picasso.Picasso;
import com.squareup.picasso.RequestHandler;


import kotlin.jvm.internal.DefaultConstructorMarker;

import pdfreader.pdfviewer.officetool.pdfscanner.other.utils.PdfPicassoRequestHandler;

import java.util.ArrayList;
import java.util.List;

import pdfreader.pdfviewer.officetool.pdfscanner.R;
import pdfreader.pdfviewer.officetool.pdfscanner.database.entities.PdfModel;
import pdfreader.pdfviewer.officetool.pdfscanner.viewmodels.FileFragmentsViewModel;
import pdfreader.pdfviewer.officetool.pdfscanner.viewmodels.MainActivityViewModel;
import pdfreader.pdfviewer.officetool.pdfscanner.views.adapters.viewholders.SearchListRowItemViewHolder;

import kotlin.jvm.internal.Intrinsics;

@Keep
public final class SearchAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    public static final SearchAdapter.Companion Companion = new SearchAdapter.Companion(null);
    private MainActivityViewModel activityViewModel;
    private Context context;
    private FileFragmentsViewModel fileFragmentsViewModel;
    private boolean isDeleteOptionEnabled;
    private boolean isRenameOptionEnabled;
    public static final int FileItemType = 1;
    /**
     * The list passed in is kept by reference, not copied, and getListOfData hands the same object
     * back. Changes made through it show in getItemCount and binding once the adapter is notified.
     */
    private List<PdfModel> searchedData;
    /**
     * Stays null until a list-mode holder is created, so in grid mode bind receives null.
     */
    private Picasso picassoInstance;


    /**
     * context may be null; the list and both view models are checked and throw on null.
     */
    public SearchAdapter(List<PdfModel> searchedData, FileFragmentsViewModel fileFragmentsViewModel, MainActivityViewModel activityViewModel, boolean isDeleteOptionEnabled, boolean isRenameOptionEnabled, Context context) {
        Intrinsics.checkNotNullParameter(searchedData, "searchedData");
        Intrinsics.checkNotNullParameter(fileFragmentsViewModel, "fileFragmentsViewModel");
        Intrinsics.checkNotNullParameter(activityViewModel, "activityViewModel");
        this.searchedData = searchedData;
        this.fileFragmentsViewModel = fileFragmentsViewModel;
        this.activityViewModel = activityViewModel;
        this.isDeleteOptionEnabled = isDeleteOptionEnabled;
        this.isRenameOptionEnabled = isRenameOptionEnabled;
        this.context = context;
    }

    public final boolean isDeleteOptionEnabled() {
        return this.isDeleteOptionEnabled;
    }

    public final void setDeleteOptionEnabled(boolean isDeleteOptionEnabled) {
        this.isDeleteOptionEnabled = isDeleteOptionEnabled;
    }

    public final boolean isRenameOptionEnabled() {
        return this.isRenameOptionEnabled;
    }

    public final void setRenameOptionEnabled(boolean isRenameOptionEnabled) {
        this.isRenameOptionEnabled = isRenameOptionEnabled;
    }

    public final FileFragmentsViewModel getFileFragmentsViewModel() {
        return this.fileFragmentsViewModel;
    }

    public final void setFileFragmentsViewModel(FileFragmentsViewModel fileFragmentsViewModel) {
        Intrinsics.checkNotNullParameter(fileFragmentsViewModel, "<set-?>");
        this.fileFragmentsViewModel = fileFragmentsViewModel;
    }


    public final List<PdfModel> getListOfData() {
        return this.searchedData;
    }

    @Override
    public int getItemCount() {
        return this.searchedData.size();
    }

    @Override
    public int getItemViewType(int position) {
        // Every row reports type 1, so all holders share one recycling pool whichever layout they
        // were inflated with.
        return FileItemType;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        Intrinsics.checkNotNullParameter(holder, "holder");
        // Any other holder type is left unbound. position indexes straight into searchedData, so
        // the list must still hold at least as many items as the adapter last reported.
        if (holder instanceof SearchListRowItemViewHolder) {
            ((SearchListRowItemViewHolder) holder).bind(this.fileFragmentsViewModel, this.searchedData.get(position), position, this.picassoInstance);
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder viewHolder;
        Intrinsics.checkNotNullParameter(parent, "parent");
        // The grid flag is read each time a holder is created. A null LiveData value fails
        // checkNotNull with an exception instead of falling back to list mode.
        Object gridModeEnabled = this.activityViewModel.isGridModeEnabled().getValue();
        Intrinsics.checkNotNull(gridModeEnabled);
        if ((Boolean) gridModeEnabled) {
            // Grid holders use the grid layout and never trigger creation of the Picasso instance.
            viewHolder = new SearchListRowItemViewHolder(this.activityViewModel, this.fileFragmentsViewModel, this, LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_file_grid_item_new, parent, false));
        } else {

            Context context = parent.getContext();
            if (context == null) {
                throw new IllegalArgumentException("Context must not be null.");
            }
            // The builder gets the application context, so the Picasso instance does not keep a
            // reference to the activity that owns parent.
            Context applicationContext = context.getApplicationContext();
            // A Picasso with its own cache and dispatcher is built the first time a list-mode
            // holder is created, and it is kept in the shared field.
            List<RequestHandler> list = new ArrayList<>();

            // Only the handler made on the call that still finds picassoInstance null reaches
            // Picasso.Builder.
            PdfPicassoRequestHandler sortCallback = new PdfPicassoRequestHandler();

            if (list.contains(sortCallback)) {
                throw new IllegalStateException("RequestHandler already registered.");
            }
            list.add(sortCallback);
            // Picasso.Builder builds the instance with its own cache, downloader and dispatcher.
            if (picassoInstance == null) {
                Picasso piscet = new Picasso.Builder(applicationContext).addRequestHandler(sortCallback).build();
                picassoInstance = piscet;
            }
            // attachToRoot is false because RecyclerView attaches row views itself.
            View inflate = LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_file_list_item, parent, false);

            viewHolder = new SearchListRowItemViewHolder(this.activityViewModel, this.fileFragmentsViewModel, this, inflate);
        }
        return viewHolder;
    }

    public final boolean isListCleared() {
        // True only when searchedData holds zero items.
        return this.searchedData.size() == 0;
    }


    public final MainActivityViewModel getActivityViewModel() {
        return this.activityViewModel;
    }

    public final void setActivityViewModel(MainActivityViewModel mainActivityViewModel) {
        Intrinsics.checkNotNullParameter(mainActivityViewModel, "<set-?>");
        this.activityViewModel = mainActivityViewModel;
    }

    public final Context getContext() {
        return this.context;
    }

    public final void setContext(Context context) {
        this.context = context;
    }

    public static final class Companion {
        public Companion(DefaultConstructorMarker defaultConstructorMarker) {
        }
    }
}
