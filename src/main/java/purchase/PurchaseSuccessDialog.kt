package purchase

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.DialogFragment
import app.res.StringResources
import app.ui.binding.LayoutDialogPremiumPurchasedBinding

/**
 * Thanks the user once a subscription has gone through; Okay closes it.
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

    override fun onDestroyView() {
        super.onDestroyView()
        binding = null
    }
}
