/*
 * Holds the home binding's inflate reference as a function of a LayoutInflater.
 */
package pdfreader.pdfviewer.officetool.pdfscanner.views.activities.home

import android.view.LayoutInflater
import app.ui.binding.ActivityHomeBinding

internal val activityHomeInflater: (LayoutInflater) -> ActivityHomeBinding =
    ActivityHomeBinding::inflate
