/*
 * Starts loading text files only while the fragment is added and not detached and its activity is
 * a live MainActivity. The callback given to loadTextFiles checks the same conditions again,
 * because the fragment or activity may be gone by the time it runs. It then launches
 * LoadTextFilesTask on the main dispatcher.
 */
package pdfreader.pdfviewer.officetool.pdfscanner.views.fragments

import androidx.lifecycle.lifecycleScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import pdfreader.pdfviewer.officetool.pdfscanner.views.activities.MainActivity

fun loadTextFilesTask2(textFilesFragment: TextFilesFragment) {
    if (textFilesFragment.activity != null
        && textFilesFragment.isAdded
        && textFilesFragment.isDetached.not()
    ) {
        val mainActivity = textFilesFragment.activity
        if (mainActivity != null) {
            try {
                if (mainActivity.isFinishing.not() && mainActivity.isDestroyed.not()
                    && mainActivity is MainActivity
                ) {

                    val mainActivity = mainActivity
                    if (mainActivity.isFinishing || mainActivity.isDestroyed) return
                    if (textFilesFragment.isAdded) {
                        if (!textFilesFragment.isDetached) {
                            textFilesFragment.fragmentViewModel
                                .loadTextFiles(
                                    onExecutionTaskOnTextData = {

                                        if (!mainActivity.isFinishing && !mainActivity.isDestroyed
                                            && textFilesFragment.isAdded && textFilesFragment.isDetached.not()
                                        ) {
                                            // Because the task runs in the fragment's
                                            // lifecycleScope, it is cancelled once the fragment's
                                            // lifecycle is destroyed.
                                            textFilesFragment.lifecycleScope.launch(
                                                Dispatchers.Main,
                                                block = LoadTextFilesTask(textFilesFragment, mainActivity, null)
                                            )

                                        } else {

                                            System.out.println("ShowingBugsText: TextFiles: loadTextFiles else ")

                                        }

                                    })

                        }


                    }

                }
            } catch (e: Exception) {
                // An exception thrown while the load is being started is printed and swallowed, so
                // nothing is loaded and the caller sees no error.
                e.printStackTrace()
            }
        }


    }
}
