/*
 * Resolves a FileFragmentsViewModel through Koin when invoked. The store comes from the owner that
 * getter2 supplies, so that owner decides which instance is shared and how long it lives. The
 * creation extras and the Koin scope always come from the fragment.
 */
package pdfreader.pdfviewer.officetool.pdfscanner.views.fragments

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelStore
import androidx.lifecycle.ViewModelStoreOwner
import androidx.lifecycle.viewmodel.CreationExtras
import kotlin.jvm.internal.Lambda
import kotlin.reflect.KClass
import org.koin.android.ext.android.getKoinScope
import org.koin.androidx.viewmodel.resolveViewModel
import org.koin.core.qualifier.Qualifier
import org.koin.core.scope.Scope
import pdfreader.pdfviewer.officetool.pdfscanner.viewmodels.FileFragmentsViewModel

class FileFragmentsViewModelProvider(private val fragment: Fragment,
                                     q: Qualifier?,
                                     private val getter2: Function0<ViewModelStoreOwner>,
                                     getter3: Function0<*>?,
                                     getter4: Function0<*>?

): Lambda<FileFragmentsViewModel>(0),
    Function0<FileFragmentsViewModel> {
    override fun invoke(): FileFragmentsViewModel {
        // getter2 is invoked on every call, so the owner is looked up fresh each time rather than
        // captured once.
        val viewModelStore: ViewModelStore =
            getter2.invoke().viewModelStore
        val creationExtras: CreationExtras = fragment.defaultViewModelCreationExtras
        val clazz: KClass<FileFragmentsViewModel> = FileFragmentsViewModel::class
        val landa1: Scope = fragment.getKoinScope()
        // resolveViewModel hands back the instance already held in that store for this class, or
        // builds one from the Koin definition; no qualifier or parameters are passed.
        val instance: FileFragmentsViewModel = resolveViewModel(clazz, viewModelStore, extras = creationExtras, qualifier = null, scope = landa1, parameters = null)
        return instance
    }
}
