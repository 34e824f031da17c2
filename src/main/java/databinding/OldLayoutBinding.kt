/*
 * Wraps the older paywall layout, giving typed access to the close and subscribe buttons, the
 * description and price texts and the privacy link. inflate inflates the layout without attaching
 * it, adds it to the parent only on request, then calls bind. bind finds each view by id and stops
 * at the first absent one with a NullPointerException that names it. Implementing
 * SubscriptionBinding lets code that takes that type accept this variant or NewLayoutBinding.
 */
package databinding

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.appcompat.widget.AppCompatButton
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.viewbinding.ViewBindings
import bindings.SubscriptionBinding
import pdfreader.pdfviewer.officetool.pdfscanner.R

/**
 * Binds R.layout.layout_subscription_old, the older paywall variant: the close and subscribe
 * buttons, the description, the price lines and the privacy policy link. SubscriptionDialog builds
 * it from its own lookups when the stub inflates this variant.
 */
class OldLayoutBinding(
    @JvmField val rootView: ConstraintLayout,
    @JvmField val btnExit: AppCompatImageView,
    @JvmField val btnSubscribe: AppCompatButton,
    @JvmField val tvDescription: TextView,
    @JvmField val tvPriceDescription: AppCompatTextView,
    @JvmField val tvPriceTitle: AppCompatTextView,
    @JvmField val tvPrivacyPolicy: TextView
) : SubscriptionBinding {

    /**
     * Returns the root already typed as ConstraintLayout, so callers need no cast.
     */
    override fun getRoot(): ConstraintLayout = rootView

    companion object {
        @JvmStatic
        fun inflate(inflater: LayoutInflater): OldLayoutBinding = inflate(inflater, null, false)

        @JvmStatic
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attachToParent: Boolean): OldLayoutBinding {
            // Inflated detached, then added to parent only when asked, so the returned root is
            // this layout and not the parent.
            val root = inflater.inflate(R.layout.layout_subscription_old, parent, false)
            // With attachToParent true and a null parent, the !! throws NullPointerException
            // before anything is added.
            if (attachToParent) parent!!.addView(root)
            return bind(root)
        }

        @JvmStatic
        fun bind(rootView: View): OldLayoutBinding {
            // Looks up each required view in turn; the first missing one is named in the exception.
            fun <T : View> find(id: Int): T = ViewBindings.findChildViewById<T>(rootView, id)
                ?: throw NullPointerException("Missing required view with ID: " + rootView.resources.getResourceName(id))
            // Arguments run in the order written: the ConstraintLayout cast first, then the
            // lookups from btnExit down to tvPrivacyPolicy. If tvDescription and tvPrivacyPolicy
            // are both missing, the exception names tvDescription.
            return OldLayoutBinding(
                rootView = rootView as ConstraintLayout,
                btnExit = find(R.id.btnExit),
                btnSubscribe = find(R.id.btnSubscribe),
                tvDescription = find(R.id.tvDescription),
                tvPriceDescription = find(R.id.tvPriceDescription),
                tvPriceTitle = find(R.id.tvPriceTitle),
                tvPrivacyPolicy = find(R.id.tvPrivacyPolicy)
            )
        }
    }
}
