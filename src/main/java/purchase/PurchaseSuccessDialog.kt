package purchase

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.content.DialogInterface
import androidx.fragment.app.DialogFragment
import app.res.StringResources
import app.ui.binding.LayoutDialogPremiumPurchasedBinding
import pdfreader.pdfviewer.officetool.pdfscanner.dialogs.DialogCallback

/**
 * Thanks the user once a subscription has gone through; Okay closes it and tells the host screen,
 * which then goes on.
 */
class PurchaseSuccessDialog : DialogFragment() {

    private var binding: LayoutDialogPremiumPurchasedBinding? = null

    companion object {
        @JvmStatic
        fun getInstance(): PurchaseSuccessDialog = PurchaseSuccessDialog()
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        LayoutDialogPremiumPurchasedBinding.inflate(inflater, container, false).also { binding = it }.root

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding?.apply {
            tvDescription.setText(StringResources.thank_you_subscribed_successfully)
            btnOkay.setOnClickListener { dismiss() }
        }
    }

    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
        (activity as? DialogCallback)?.onDialogCallback(DialogCallback.Result())
    }

    override fun onDestroyView() {
        super.onDestroyView()
        binding = null
    }
}
