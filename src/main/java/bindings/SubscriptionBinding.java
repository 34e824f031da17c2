package bindings;

import androidx.viewbinding.ViewBinding;

/**
 * The subscription dialog's content binding. SubscriptionDialog inflates one of two layout variants
 * into its stub, the old or the new paywall, and keeps whichever binding it made under this type.
 */
public interface SubscriptionBinding extends ViewBinding {
}
