/*
 * Binds the tools_bottom_sheet layout, whose top view is a ConstraintLayout, to typed fields: item
 * containers, their icons, a text label and four Flow helpers. inflate builds the tree, optionally
 * adds it to a parent and passes it to bind. bind fetches each child by id in a fixed order, and
 * the first absent id ends the lookups and is reported by resource name in a NullPointerException.
 * The private constructor is called only when every lookup succeeds, so callers never get a partly
 * filled binding. getRoot returns the same top view that bind received.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.helper.widget.Flow;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import pdfreader.pdfviewer.officetool.pdfscanner.LayoutResources;
import pdfreader.pdfviewer.officetool.pdfscanner.ViewIds;

public final class ToolsBottomSheetBinding implements ViewBinding {
  /**
   * The inflated top view returned by getRoot. Unlike the children it has no public field, and
   * bind obtains it by casting rather than by id.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView aiAssistant;

  @NonNull
  public final ConstraintLayout chatPdf;

  @NonNull
  public final AppCompatTextView createFilesText;

  @NonNull
  public final ConstraintLayout emptyItem;

  @NonNull
  public final ConstraintLayout emptyItem2;

  /**
   * Flow is a ConstraintLayout helper that positions the views it references. It is still a View
   * in the tree, so bind looks it up by id like the other children.
   */
  @NonNull
  public final Flow flow1;

  @NonNull
  public final Flow flow2;

  @NonNull
  public final Flow flow3;

  @NonNull
  public final Flow flow4;

  @NonNull
  public final ImageView imageToPdf;

  @NonNull
  public final ConstraintLayout imgToPdfItem;

  @NonNull
  public final ImageView importFiles;

  @NonNull
  public final ConstraintLayout importFilesItem;

  @NonNull
  public final ImageView ivCamera;

  @NonNull
  public final ImageView ivCameraSign;

  @NonNull
  public final ImageView ivScanner;

  @NonNull
  public final ImageView lockPdf;

  @NonNull
  public final ImageView lockPdfBadge;

  @NonNull
  public final ConstraintLayout lockPdfItem;

  @NonNull
  public final ImageView mergePdf;

  @NonNull
  public final ConstraintLayout mergePdfItem;

  @NonNull
  public final ImageView newImage1;

  @NonNull
  public final ImageView newImage2;

  @NonNull
  public final ImageView newImage3;

  @NonNull
  public final ImageView newImage4;

  @NonNull
  public final ImageView newImagee;

  @NonNull
  public final ConstraintLayout printItem;

  @NonNull
  public final ConstraintLayout scannerItem;

  @NonNull
  public final ConstraintLayout signatureItem;

  @NonNull
  public final ImageView splitPdf;

  @NonNull
  public final ConstraintLayout splitPdfItem;

  @NonNull
  public final ConstraintLayout summarizeItem;

  @NonNull
  public final ConstraintLayout txtToPdfItem;

  @NonNull
  public final ConstraintLayout unlockItem;

  @NonNull
  public final ImageView unlockPdf;

  /**
   * Typed as an ImageView, unlike unlockItem, which is a ConstraintLayout, so the view bind finds
   * for this id must be an ImageView.
   */
  @NonNull
  public final ImageView unlockPdfItem;

  /**
   * Private so that only bind can create a binding, and only after every lookup has passed. It
   * stores each argument in the field of the same name.
   */
  private ToolsBottomSheetBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView aiAssistant,
      @NonNull ConstraintLayout chatPdf, @NonNull AppCompatTextView createFilesText,
      @NonNull ConstraintLayout emptyItem, @NonNull ConstraintLayout emptyItem2,
      @NonNull Flow flow1, @NonNull Flow flow2, @NonNull Flow flow3, @NonNull Flow flow4,
      @NonNull ImageView imageToPdf, @NonNull ConstraintLayout imgToPdfItem,
      @NonNull ImageView importFiles, @NonNull ConstraintLayout importFilesItem,
      @NonNull ImageView ivCamera, @NonNull ImageView ivCameraSign, @NonNull ImageView ivScanner,
      @NonNull ImageView lockPdf, @NonNull ImageView lockPdfBadge,
      @NonNull ConstraintLayout lockPdfItem, @NonNull ImageView mergePdf,
      @NonNull ConstraintLayout mergePdfItem, @NonNull ImageView newImage1,
      @NonNull ImageView newImage2, @NonNull ImageView newImage3, @NonNull ImageView newImage4,
      @NonNull ImageView newImagee, @NonNull ConstraintLayout printItem,
      @NonNull ConstraintLayout scannerItem, @NonNull ConstraintLayout signatureItem,
      @NonNull ImageView splitPdf, @NonNull ConstraintLayout splitPdfItem,
      @NonNull ConstraintLayout summarizeItem, @NonNull ConstraintLayout txtToPdfItem,
      @NonNull ConstraintLayout unlockItem, @NonNull ImageView unlockPdf,
      @NonNull ImageView unlockPdfItem) {
    this.rootView = rootView;
    this.aiAssistant = aiAssistant;
    this.chatPdf = chatPdf;
    this.createFilesText = createFilesText;
    this.emptyItem = emptyItem;
    this.emptyItem2 = emptyItem2;
    this.flow1 = flow1;
    this.flow2 = flow2;
    this.flow3 = flow3;
    this.flow4 = flow4;
    this.imageToPdf = imageToPdf;
    this.imgToPdfItem = imgToPdfItem;
    this.importFiles = importFiles;
    this.importFilesItem = importFilesItem;
    this.ivCamera = ivCamera;
    this.ivCameraSign = ivCameraSign;
    this.ivScanner = ivScanner;
    this.lockPdf = lockPdf;
    this.lockPdfBadge = lockPdfBadge;
    this.lockPdfItem = lockPdfItem;
    this.mergePdf = mergePdf;
    this.mergePdfItem = mergePdfItem;
    this.newImage1 = newImage1;
    this.newImage2 = newImage2;
    this.newImage3 = newImage3;
    this.newImage4 = newImage4;
    this.newImagee = newImagee;
    this.printItem = printItem;
    this.scannerItem = scannerItem;
    this.signatureItem = signatureItem;
    this.splitPdf = splitPdf;
    this.splitPdfItem = splitPdfItem;
    this.summarizeItem = summarizeItem;
    this.txtToPdfItem = txtToPdfItem;
    this.unlockItem = unlockItem;
    this.unlockPdf = unlockPdf;
    // All fields are final and set once here, so a binding's references never change after bind
    // returns and all point into this one inflated tree.
    this.unlockPdfItem = unlockPdfItem;
  }

  /**
   * Returns the top view given to bind, which a caller must attach itself when inflate ran with
   * attachToParent false.
   */
  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent and without attaching, so the root gets no layout params from a parent
   * until it is added somewhere.
   */
  @NonNull
  public static ToolsBottomSheetBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ToolsBottomSheetBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // A non-null parent lets the inflater build layout params for the root, while false keeps the
    // root detached until the explicit addView below.
    View root = inflater.inflate(LayoutResources.tools_bottom_sheet, parent, false);
    // With attachToParent true the parent must be non-null, because it is used directly here.
    if (attachToParent) {
      parent.addView(root);
    }
    // bind runs after attaching, so a missing view still throws even though the root has already
    // been added to the parent.
    return bind(root);
  }

  @NonNull
  public static ToolsBottomSheetBinding bind(@NonNull View rootView) {
    // id holds the last looked-up view id so a missing view can be reported by name.
    int id;
    // Every null check below breaks to the code after this block. The checks run in the order
    // shown, so only the first absent id is reported even if several are missing. For example,
    // with both flow2 and mergePdf absent, the message names flow2.
    missingId: {
      // Looked up first, so binding a view that lacks all of these children, or one that is not a
      // ViewGroup (for which findChildViewById returns null), fails here and the message names
      // aiAssistant.
      id = ViewIds.aiAssistant;
      // findChildViewById searches the children of rootView, not rootView itself, and its generic
      // result takes the type of the receiving variable. A view found with the wrong class
      // therefore throws ClassCastException here instead of reaching the null check.
      ImageView aiAssistant = ViewBindings.findChildViewById(rootView, id);
      if (aiAssistant == null) {
        break missingId;
      }

      id = ViewIds.chatPdf;
      ConstraintLayout chatPdf = ViewBindings.findChildViewById(rootView, id);
      if (chatPdf == null) {
        break missingId;
      }

      id = ViewIds.createFilesText;
      AppCompatTextView createFilesText = ViewBindings.findChildViewById(rootView, id);
      if (createFilesText == null) {
        break missingId;
      }

      id = ViewIds.emptyItem;
      ConstraintLayout emptyItem = ViewBindings.findChildViewById(rootView, id);
      if (emptyItem == null) {
        break missingId;
      }

      id = ViewIds.emptyItem2;
      ConstraintLayout emptyItem2 = ViewBindings.findChildViewById(rootView, id);
      if (emptyItem2 == null) {
        break missingId;
      }

      id = ViewIds.flow1;
      Flow flow1 = ViewBindings.findChildViewById(rootView, id);
      if (flow1 == null) {
        break missingId;
      }

      id = ViewIds.flow2;
      Flow flow2 = ViewBindings.findChildViewById(rootView, id);
      if (flow2 == null) {
        break missingId;
      }

      id = ViewIds.flow3;
      Flow flow3 = ViewBindings.findChildViewById(rootView, id);
      if (flow3 == null) {
        break missingId;
      }

      id = ViewIds.flow4;
      Flow flow4 = ViewBindings.findChildViewById(rootView, id);
      if (flow4 == null) {
        break missingId;
      }

      id = ViewIds.imageToPdf;
      ImageView imageToPdf = ViewBindings.findChildViewById(rootView, id);
      if (imageToPdf == null) {
        break missingId;
      }

      id = ViewIds.imgToPdfItem;
      ConstraintLayout imgToPdfItem = ViewBindings.findChildViewById(rootView, id);
      if (imgToPdfItem == null) {
        break missingId;
      }

      id = ViewIds.importFiles;
      ImageView importFiles = ViewBindings.findChildViewById(rootView, id);
      if (importFiles == null) {
        break missingId;
      }

      id = ViewIds.importFilesItem;
      ConstraintLayout importFilesItem = ViewBindings.findChildViewById(rootView, id);
      if (importFilesItem == null) {
        break missingId;
      }

      id = ViewIds.ivCamera;
      ImageView ivCamera = ViewBindings.findChildViewById(rootView, id);
      if (ivCamera == null) {
        break missingId;
      }

      id = ViewIds.ivCameraSign;
      ImageView ivCameraSign = ViewBindings.findChildViewById(rootView, id);
      if (ivCameraSign == null) {
        break missingId;
      }

      id = ViewIds.ivScanner;
      ImageView ivScanner = ViewBindings.findChildViewById(rootView, id);
      if (ivScanner == null) {
        break missingId;
      }

      id = ViewIds.lockPdf;
      ImageView lockPdf = ViewBindings.findChildViewById(rootView, id);
      if (lockPdf == null) {
        break missingId;
      }

      id = ViewIds.lockPdfBadge;
      ImageView lockPdfBadge = ViewBindings.findChildViewById(rootView, id);
      if (lockPdfBadge == null) {
        break missingId;
      }

      id = ViewIds.lockPdfItem;
      ConstraintLayout lockPdfItem = ViewBindings.findChildViewById(rootView, id);
      if (lockPdfItem == null) {
        break missingId;
      }

      id = ViewIds.mergePdf;
      ImageView mergePdf = ViewBindings.findChildViewById(rootView, id);
      if (mergePdf == null) {
        break missingId;
      }

      id = ViewIds.mergePdfItem;
      ConstraintLayout mergePdfItem = ViewBindings.findChildViewById(rootView, id);
      if (mergePdfItem == null) {
        break missingId;
      }

      id = ViewIds.newImage1;
      ImageView newImage1 = ViewBindings.findChildViewById(rootView, id);
      if (newImage1 == null) {
        break missingId;
      }

      id = ViewIds.newImage2;
      ImageView newImage2 = ViewBindings.findChildViewById(rootView, id);
      if (newImage2 == null) {
        break missingId;
      }

      id = ViewIds.newImage3;
      ImageView newImage3 = ViewBindings.findChildViewById(rootView, id);
      if (newImage3 == null) {
        break missingId;
      }

      id = ViewIds.newImage4;
      ImageView newImage4 = ViewBindings.findChildViewById(rootView, id);
      if (newImage4 == null) {
        break missingId;
      }

      id = ViewIds.newImagee;
      ImageView newImagee = ViewBindings.findChildViewById(rootView, id);
      if (newImagee == null) {
        break missingId;
      }

      id = ViewIds.printItem;
      ConstraintLayout printItem = ViewBindings.findChildViewById(rootView, id);
      if (printItem == null) {
        break missingId;
      }

      // The one id whose name differs from its field, so a missing-view message shows
      // scanner_item, not scannerItem.
      id = ViewIds.scanner_item;
      ConstraintLayout scannerItem = ViewBindings.findChildViewById(rootView, id);
      if (scannerItem == null) {
        break missingId;
      }

      id = ViewIds.signatureItem;
      ConstraintLayout signatureItem = ViewBindings.findChildViewById(rootView, id);
      if (signatureItem == null) {
        break missingId;
      }

      id = ViewIds.splitPdf;
      ImageView splitPdf = ViewBindings.findChildViewById(rootView, id);
      if (splitPdf == null) {
        break missingId;
      }

      id = ViewIds.splitPdfItem;
      ConstraintLayout splitPdfItem = ViewBindings.findChildViewById(rootView, id);
      if (splitPdfItem == null) {
        break missingId;
      }

      id = ViewIds.summarizeItem;
      ConstraintLayout summarizeItem = ViewBindings.findChildViewById(rootView, id);
      if (summarizeItem == null) {
        break missingId;
      }

      id = ViewIds.txtToPdfItem;
      ConstraintLayout txtToPdfItem = ViewBindings.findChildViewById(rootView, id);
      if (txtToPdfItem == null) {
        break missingId;
      }

      id = ViewIds.unlockItem;
      ConstraintLayout unlockItem = ViewBindings.findChildViewById(rootView, id);
      if (unlockItem == null) {
        break missingId;
      }

      id = ViewIds.unlockPdf;
      ImageView unlockPdf = ViewBindings.findChildViewById(rootView, id);
      if (unlockPdf == null) {
        break missingId;
      }

      id = ViewIds.unlockPdfItem;
      // Last lookup; if it is null, id still holds ViewIds.unlockPdfItem, so the message names
      // this view.
      ImageView unlockPdfItem = ViewBindings.findChildViewById(rootView, id);
      if (unlockPdfItem == null) {
        break missingId;
      }

      // Reached only when every local is non-null. The cast requires the layout's top view to be a
      // ConstraintLayout and otherwise throws ClassCastException.
      return new ToolsBottomSheetBinding((ConstraintLayout) rootView, aiAssistant, chatPdf,
          createFilesText, emptyItem, emptyItem2, flow1, flow2, flow3, flow4, imageToPdf,
          imgToPdfItem, importFiles, importFilesItem, ivCamera, ivCameraSign, ivScanner, lockPdf,
          lockPdfBadge, lockPdfItem, mergePdf, mergePdfItem, newImage1, newImage2, newImage3,
          newImage4, newImagee, printItem, scannerItem, signatureItem, splitPdf, splitPdfItem,
          summarizeItem, txtToPdfItem, unlockItem, unlockPdf, unlockPdfItem);
    }
    // getResourceName turns the last id tried into its package:type/entry name. It throws
    // Resources.NotFoundException if that id is not a known resource.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
