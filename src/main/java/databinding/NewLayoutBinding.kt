/*
 * Wraps the newer paywall layout so the dialog gets typed access to its buttons, price texts and
 * the views behind each feature row. The companion's inflate overloads inflate the layout detached
 * and hand the root to bind. bind resolves every view by id and fails on the first one that is
 * absent. Implementing SubscriptionBinding lets code written against that type handle this variant
 * and OldLayoutBinding alike. The public constructor lets a caller assemble the binding from views
 * it found itself, and all properties are fixed at creation.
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
 * Binds R.layout.layout_subscription_new, the newer paywall variant: the close and subscribe
 * buttons, the spacing views, the price lines, the privacy policy link and the backgrounds of the
 * feature rows. SubscriptionDialog builds it from its own lookups when the stub inflates this
 * variant.
 */
class NewLayoutBinding(
    @JvmField val rootView: ConstraintLayout,
    @JvmField val btnExit: AppCompatImageView,
    @JvmField val btnSubscribe: AppCompatButton,
    @JvmField val gapViewPrice: View,
    @JvmField val gapViewTop: View,
    @JvmField val gapViewTryNow: View,
    @JvmField val tvPriceDescription: AppCompatTextView,
    @JvmField val tvPriceTitle: AppCompatTextView,
    @JvmField val tvPrivacyPolicy: TextView,
    @JvmField val viewImg2Pdf: View,
    @JvmField val viewLock: View,
    @JvmField val viewMerge: View,
    @JvmField val viewNoAds: View,
    @JvmField val viewSeparator: View,
    @JvmField val viewSplit: View,
    @JvmField val viewTxt2Pdf: View
) : SubscriptionBinding {

    /**
     * Narrows the return type to ConstraintLayout, so callers get the root without a cast.
     */
    override fun getRoot(): ConstraintLayout = rootView

    companion object {
        @JvmStatic
        fun inflate(inflater: LayoutInflater): NewLayoutBinding = inflate(inflater, null, false)

        @JvmStatic
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attachToParent: Boolean): NewLayoutBinding {
            // Inflated detached, then added to parent only when asked, so the returned root is
            // this layout and not the parent.
            val root = inflater.inflate(R.layout.layout_subscription_new, parent, false)
            // The !! throws NullPointerException when attachToParent is true and parent is null,
            // so attaching needs a parent.
            if (attachToParent) parent!!.addView(root)
            return bind(root)
        }

        @JvmStatic
        fun bind(rootView: View): NewLayoutBinding {
            // Looks up each required view in turn; the first missing one is named in the exception.
            fun <T : View> find(id: Int): T = ViewBindings.findChildViewById<T>(rootView, id)
                ?: throw NullPointerException("Missing required view with ID: " + rootView.resources.getResourceName(id))
            // Named arguments are evaluated in the order written, so the rootView cast runs first
            // and throws ClassCastException for a non-ConstraintLayout root. The views are then
            // looked up top to bottom; a layout missing both tvPriceTitle and viewLock reports
            // tvPriceTitle. viewSeparator is looked up by the snake-case id view_separator.
            return NewLayoutBinding(
                rootView = rootView as ConstraintLayout,
                btnExit = find(R.id.btnExit),
                btnSubscribe = find(R.id.btnSubscribe),
                gapViewPrice = find(R.id.gapViewPrice),
                gapViewTop = find(R.id.gapViewTop),
                gapViewTryNow = find(R.id.gapViewTryNow),
                tvPriceDescription = find(R.id.tvPriceDescription),
                tvPriceTitle = find(R.id.tvPriceTitle),
                tvPrivacyPolicy = find(R.id.tvPrivacyPolicy),
                viewImg2Pdf = find(R.id.viewImg2Pdf),
                viewLock = find(R.id.viewLock),
                viewMerge = find(R.id.viewMerge),
                viewNoAds = find(R.id.viewNoAds),
                viewSeparator = find(R.id.view_separator),
                viewSplit = find(R.id.viewSplit),
                viewTxt2Pdf = find(R.id.viewTxt2Pdf)
            )
        }
    }
}
