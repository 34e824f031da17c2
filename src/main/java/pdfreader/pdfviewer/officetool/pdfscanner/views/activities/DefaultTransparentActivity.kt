/*
 * Shows a full-screen activity that closes when its root view is tapped, ending its task as well;
 * it locks portrait orientation, switches to full screen once the binding exists, and binds that
 * one listener.
 */
package pdfreader.pdfviewer.officetool.pdfscanner.views.activities

import android.content.pm.ActivityInfo
import android.os.Build
import android.os.Bundle
import com.galvonor.utils.goFullScreen
import pdfreader.pdfviewer.officetool.pdfscanner.bases.BaseActivity
import app.ui.binding.DefaultTransparentBinding as ActivityDefaultTransparentBinding
import pdfreader.pdfviewer.officetool.pdfscanner.other.utils.setSmartClickListener

class DefaultTransparentActivity : BaseActivity<ActivityDefaultTransparentBinding>(ActivityDefaultTransparentBinding::inflate) {

    override fun onCreate(savedInstanceState: Bundle?) {
        // Portrait is requested before super.onCreate on every API level except 26 (Android 8.0),
        // which is skipped.
        if (Build.VERSION.SDK_INT != Build.VERSION_CODES.O)
            requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
        super.onCreate(savedInstanceState)
    }

    override fun onViewBindingCreated(savedInstanceState: Bundle?) {
        super.onViewBindingCreated(savedInstanceState)
        goFullScreen()
    }

    override fun ActivityDefaultTransparentBinding.bindListeners() {
        // finishAndRemoveTask ends the activity and also removes its task from the recent-apps
        // list.
        root.setSmartClickListener { finishAndRemoveTask() }
    }
}
