/*
 * Wraps the subscription frame layout, whose only required child is a ViewStub that later inflates
 * one of the paywall variants. inflate inflates the layout detached, attaches it when asked and
 * calls bind. bind finds the stub by id or throws naming it. A ViewStub removes itself from the
 * tree when inflated, so afterwards viewStub is no longer a child of rootView and cannot be
 * inflated a second time.
 */
package databinding

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.ViewStub
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.viewbinding.ViewBinding
import androidx.viewbinding.ViewBindings
import pdfreader.pdfviewer.officetool.pdfscanner.R

/**
 * Binds R.layout.layout_subscription, the subscription dialog's frame: a root holding the stub the
 * chosen paywall variant is inflated into. SubscriptionDialog builds it from its own lookup and
 * returns [rootView] as the dialog's view.
 */
class StubBinding(
    @JvmField val rootView: ConstraintLayout,
    @JvmField val viewStub: ViewStub
) : ViewBinding {

    override fun getRoot(): ConstraintLayout = rootView

    companion object {
        @JvmStatic
        fun inflate(inflater: LayoutInflater): StubBinding = inflate(inflater, null, false)

        @JvmStatic
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attachToParent: Boolean): StubBinding {
            // Inflated detached, then added to parent only when asked, so the returned root is
            // this layout and not the parent.
            val root = inflater.inflate(R.layout.layout_subscription, parent, false)
            // The !! throws NullPointerException if attaching is requested with a null parent.
            if (attachToParent) parent!!.addView(root)
            return bind(root)
        }

        @JvmStatic
        fun bind(rootView: View): StubBinding {
            // With a single required view, one lookup and an elvis throw take the place of a chain
            // of checks.
            val id = R.id.viewStub
            val viewStub = ViewBindings.findChildViewById<ViewStub>(rootView, id)
                ?: throw NullPointerException("Missing required view with ID: " + rootView.resources.getResourceName(id))
            // The cast requires the layout root to be a ConstraintLayout, else ClassCastException.
            return StubBinding(rootView as ConstraintLayout, viewStub)
        }
    }
}
