/*
 * Displays a list of PdfModel search results in a RecyclerView and hands each row to
 * SearchListRowItemViewHolder, which receives both view models and the adapter itself. The adapter
 * keeps the list passed to its constructor by reference, so a caller that changes that list must
 * call the RecyclerView notify methods. Grid or list layout is chosen from MainActivityViewModel's
 * grid-mode value when each holder is created, not when it is bound. The delete and rename flags
 * only pass through getters and setters here.
 */
package pdfreader.pdfviewer.officetool.pdfscanner.other.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Keep;
import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

import pdfreader.pdfviewer.officetool.pdfscanner.R;
import pdfreader.pdfviewer.officetool.pdfscanner.models.entities.PdfModel;
import pdfreader.pdfviewer.officetool.pdfscanner.other.viewholders.SearchListRowItemViewHolder;
import pdfreader.pdfviewer.officetool.pdfscanner.viewmodels.FileFragmentsViewModel;
import pdfreader.pdfviewer.officetool.pdfscanner.viewmodels.MainActivityViewModel;

@Keep
public final class SearchAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * Matches the value getItemViewType returns, while onCreateViewHolder ignores viewType.
     */
    public static final int FileItemType = 1;
    private FileFragmentsViewModel fileFragmentsViewModel;
    private MainActivityViewModel activityViewModel;
    private boolean isDeleteOptionEnabled;
    private boolean isRenameOptionEnabled;
    private Context context;
    private List<PdfModel> searchedData;
    /**
     * Single instance of an empty class with a private constructor; it carries no members.
     */
    public static final SearchCompanion Companion = new SearchCompanion();


    @Override
    public void onBindViewHolder(  RecyclerView.ViewHolder holder, int position) {
        // onCreateViewHolder only makes SearchListRowItemViewHolder, so this check passes for
        // every holder this adapter creates.
        if (holder instanceof SearchListRowItemViewHolder) {
            FileFragmentsViewModel fileFragmentsViewModel = this.fileFragmentsViewModel;
            // Position indexes the list directly, and getItemCount keeps it within 0 to size minus
            // one.
            PdfModel pdfModel = this.searchedData.get(position);
            ((SearchListRowItemViewHolder)holder).bind( fileFragmentsViewModel,  pdfModel, position);
        }

    }

    public SearchAdapter( List<PdfModel> searchedData,  FileFragmentsViewModel fileFragmentsViewModel,  MainActivityViewModel activityViewModel, boolean isDeleteOptionEnabled, boolean isRenameOptionEnabled,  Context context) {

        this.searchedData = searchedData;
        this.fileFragmentsViewModel = fileFragmentsViewModel;
        this.activityViewModel = activityViewModel;
        this.isDeleteOptionEnabled = isDeleteOptionEnabled;
        this.isRenameOptionEnabled = isRenameOptionEnabled;
        this.context = context;
    }

    public final MainActivityViewModel getActivityViewModel() {
        return this.activityViewModel;
    }

    public final Context getContext() {
        return this.context;
    }

    public final FileFragmentsViewModel getFileFragmentsViewModel() {
        return this.fileFragmentsViewModel;
    }

    @Override
    public int getItemCount() {
        return this.searchedData.size();
    }

    @Override
    public int getItemViewType(int position) {
        // With a single view type a recycled holder can be bound to any row, so holders inflated
        // before a grid-mode change keep their old layout until new holders are created.
        return 1;
    }

    public final List<PdfModel> getListOfData() {
        return this.searchedData;
    }

    public final boolean isDeleteOptionEnabled() {
        return this.isDeleteOptionEnabled;
    }

    public final boolean isListCleared() {
        return this.searchedData.size() == 0;
    }

    public final boolean isRenameOptionEnabled() {
        return this.isRenameOptionEnabled;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // getValue() is null until the LiveData holds a value, and the (boolean) cast unboxes it,
        // so a value must be set before the first holder is created or this throws
        // NullPointerException.
        Object gridModeEnabled =  activityViewModel.isGridModeEnabled().getValue();
        View view;
        if  (((boolean)gridModeEnabled)) {
            // attachToRoot is false because RecyclerView adds the row view to its parent itself,
            // while parent still supplies the layout parameters.
            view =  LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_file_grid_item_new, parent, false);
            SearchListRowItemViewHolder viewHolder = new SearchListRowItemViewHolder(activityViewModel, fileFragmentsViewModel, this, view);
            return viewHolder;
        } else {
            view =  LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_file_list_item, parent, false);
            return   new SearchListRowItemViewHolder(activityViewModel, fileFragmentsViewModel, this, view);
        }

    }

    public final void setActivityViewModel( MainActivityViewModel activityViewModel) {
        this.activityViewModel = activityViewModel;
    }

    public final void setContext(Context context) {
        this.context = context;
    }

    public final void setDeleteOptionEnabled(boolean isDeleteOptionEnabled) {
        this.isDeleteOptionEnabled = isDeleteOptionEnabled;
    }

    public final void setFileFragmentsViewModel( FileFragmentsViewModel fileFragmentsViewModel) {
        this.fileFragmentsViewModel = fileFragmentsViewModel;
    }

    public final void setRenameOptionEnabled(boolean isRenameOptionEnabled) {
        this.isRenameOptionEnabled = isRenameOptionEnabled;
    }

    public static final class SearchCompanion {
        private SearchCompanion() {
        }
    }
}
