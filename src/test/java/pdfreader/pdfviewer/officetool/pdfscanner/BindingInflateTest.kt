/*
 * Inflates every ViewBinding class whose source is one of the app's own files, each through its
 * static inflate(LayoutInflater, ViewGroup, boolean). It collects every failure into one message
 * instead of stopping at the first. The classes are found by walking the compiled output under
 * target/classes and keeping those with a matching .java or .kt file under src/main/java, so the
 * working directory must be the module root. A last check binds one binding to an unrelated layout
 * and expects the error to name the missing view's full id.
 */
package pdfreader.pdfviewer.officetool.pdfscanner

import android.view.ContextThemeWrapper
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.viewbinding.ViewBinding
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import java.io.File
import java.lang.reflect.InvocationTargetException
import java.lang.reflect.Modifier

@RunWith(RobolectricTestRunner::class)
class BindingInflateTest {

    /** Every ViewBinding class of the build whose source is the app's own (src/main/java). */
    private fun bindingClasses(): List<Class<*>> {
        // Both paths are relative, so they resolve against the directory the test runs in.
        val classes = File("target/classes")
        val sources = File("src/main/java")
        return classes.walkTopDown()
            .filter { it.isFile && it.name.endsWith(".class") && '$' !in it.name }
            .map { it.relativeTo(classes).path.removeSuffix(".class") }
            .filter { File(sources, "$it.java").exists() || File(sources, "$it.kt").exists() }
            .map { Class.forName(it.replace(File.separatorChar, '.'), false, javaClass.classLoader) }
            .filter { ViewBinding::class.java.isAssignableFrom(it) && !it.isInterface && !Modifier.isAbstract(it.modifiers) }
            .sortedBy { it.name }
            .toList()
    }

    @Test
    fun everyBindingInflatesItsLayoutThroughItsOwnInflateAndFindsEveryRequiredView() {
        val context = ContextThemeWrapper(RuntimeEnvironment.getApplication(), R.style.AppTheme)
        val inflater = LayoutInflater.from(context)
        val parent = FrameLayout(context)
        val bindings = bindingClasses()
        assertTrue("no binding classes found in the build", bindings.isNotEmpty())
        val failures = bindings.mapNotNull { cls ->
            try {
                // Looks up the generated three-argument inflate; a binding without it ends in the
                // ReflectiveOperationException branch.
                val inflate = cls.getMethod("inflate", LayoutInflater::class.java, ViewGroup::class.java, Boolean::class.javaPrimitiveType)
                // The receiver is null because inflate is static.
                val binding = inflate.invoke(null, inflater, parent, false) as ViewBinding
                // With attachToParent false the root must come back detached; a root that has a
                // parent is reported even though inflation succeeded.
                if (binding.root.parent != null) "${cls.name}: root attached although attachToParent was false" else null
            } catch (e: InvocationTargetException) {
                "${cls.name}: ${e.targetException}"
            } catch (e: ReflectiveOperationException) {
                "${cls.name}: $e"
            }
        }
        // Asserting on the count keeps the full list of failing bindings in the message.
        assertEquals("bindings that fail to inflate (${failures.size} of ${bindings.size}):\n" + failures.joinToString("\n"), 0, failures.size)
        // A binding bound to the wrong layout still names the missing view.
        val error = try {
            // Returns null when bind succeeds, which then fails the assertion below.
            app.ui.binding.BookmarkItemBinding.bind(inflater.inflate(R.layout.empty_layout, parent, false)); null
        } catch (e: NullPointerException) { e.message }
        // The id is expected in full package:id/name form, so the prefix is built from PACKAGE.
        assertTrue("$error", error?.startsWith("Missing required view with ID: $PACKAGE:id/") == true)
    }

    private companion object {
        /**
         * Must equal the package name resources are resolved under, or the message prefix checked
         * above will not match.
         */
        const val PACKAGE = "pdfreader.pdfviewer.officetool.pdfscanner"
    }
}
