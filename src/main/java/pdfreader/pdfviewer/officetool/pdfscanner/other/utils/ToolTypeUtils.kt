/*
 * Text is mapped to a ToolType by exact, case-sensitive enum name. From the started component's
 * meta-data the fallback is NONE; from an arbitrary string it is null. A missing component,
 * missing meta-data and an unknown name all end in the fallback.
 */
package pdfreader.pdfviewer.officetool.pdfscanner.other.utils

import android.app.Activity
import android.content.pm.PackageManager
import com.brateRen.core.enums.ToolType

/**
 * The tool a launcher alias opens this screen for: the "toolType" meta-data of the component the
 * activity was started as (an activity-alias names its own), or NONE when it has none.
 */
fun Activity.getToolTypeFromMetaData(): ToolType {
    val name = try {
        packageManager.getActivityInfo(componentName, PackageManager.GET_META_DATA).metaData?.getString("toolType")
    } catch (e: PackageManager.NameNotFoundException) {
        null
    }
    return ToolType.entries.firstOrNull { it.name == name } ?: ToolType.NONE
}

@JvmName("getToolTypeFromMetaDataOf")
fun getToolTypeFromMetaData(activity: Activity) = activity.getToolTypeFromMetaData()

/** The tool whose name this is, or null when no tool has that name. */
fun String.toToolType(): ToolType? = ToolType.entries.firstOrNull { it.name == this }

@JvmName("toToolTypeOf")
fun toToolType(name: String) = name.toToolType()
