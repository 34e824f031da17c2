/*
 * Turns remote feature flags into enabled or disabled activity and alias components, and also
 * holds the player intent action strings and a storage permission check. checkForIntentFilters is
 * the entry point: it sets each component from its flag, then re-decides the chat and summary
 * pairs. Those pairs go through switchChatFilters and switchSummaryFilters, so those two
 * components are written twice in one pass and the last write wins. Every change goes through
 * removeIntentFilters, which flips one component in the app's own package and keeps the process
 * running.
 */
package com.belrivio.firebase.utils

import android.content.ComponentName
import android.content.Context
import android.content.pm.PackageManager
import android.os.Build
import android.os.Environment
import app.observer.Logger
import com.belrivio.firebase.utils.firebaseRemoveConfig.models.RemoteAdSettings

/**
 * Each action string is the PLAYER_LISTENER value followed by an underscore and a suffix, so the
 * actions share one prefix.
 */
const val NOTIFICATION_CLICK = "player_listener_NOTI_CLICK"
const val ACTION_PLAY = "player_listener_ACTION_PLAY"
const val ACTION_PAUSE = "player_listener_ACTION_PAUSE"
const val ACTION_NEXT = "player_listener_ACTION_NEXT"
const val ACTION_PREV = "player_listener_ACTION_PREV"
const val ACTION_CANCEL = "player_listener_ACTION_CANCEL"
const val PLAYER_LISTENER = "player_listener"

const val STORAGE_PERMISSION = "android.permission.WRITE_EXTERNAL_STORAGE"
    /**
     * Inclusive comparison against the running SDK level: on API 30 with R (30) the result is
     * true, and with S (31) it is false.
     */
    fun isVersionGreaterThanEqualTo(versionCode: Int): Boolean {
        return Build.VERSION.SDK_INT >= versionCode
    }

    /**
     * Order matters: R is checked before M because every R device also passes the M test. On R and
     * later, only all-files access counts. From M to Q, the runtime WRITE_EXTERNAL_STORAGE grant
     * decides. Below M the permission is granted at install, so the result is true.
     */
    fun Context.areStoragePermissionsGranted(): Boolean {
        return when {
            isVersionGreaterThanEqualTo(Build.VERSION_CODES.R) -> {
                Environment.isExternalStorageManager()
            }

            isVersionGreaterThanEqualTo(Build.VERSION_CODES.M) -> {
                checkSelfPermission(STORAGE_PERMISSION) == PackageManager.PERMISSION_GRANTED
            }

            else -> true
        }
    }

    fun Context.checkForIntentFilters(
        remote: RemoteAdSettings
    ) {
        // Each component is enabled when its flag's show is true and disabled otherwise, one
        // setComponentEnabledSetting call per line.
        removeIntentFilters("ConvertHtmlToPdf", remote.convertHtmlToPdf.show)
        removeIntentFilters("ConvertJsonToPdf", remote.convertJsonToPdf.show)
        removeIntentFilters("ConvertXmlToPdf", remote.convertXmlToPdf.show)
        removeIntentFilters("EditPdf",remote.editPdf.show)
        removeIntentFilters("SplitPdf", remote.splitPdf.show)
        removeIntentFilters("SignPdf", remote.signPdf.show)
        removeIntentFilters("AddText", remote.addTextPdf.show)
        removeIntentFilters("SummarizePdf", remote.summarizePdf.show)
        removeIntentFilters("MergePDf", remote.mergePDf.show)
        removeIntentFilters("LockPDF", remote.lockPdf.show)
        removeIntentFilters("ChatPDF", remote.chatPdf.show)
        removeIntentFilters("PrintPDF", remote.printPdf.show)
        removeIntentFilters("ConvertTextToPdf", remote.convertTextToPdf.show)
        removeIntentFilters("ImageToPdf", remote.convertImageToPdf.show)
        removeIntentFilters("ListenPdf", remote.listenPdf.show)
        removeIntentFilters("MainActivityHtmlAlias", remote.mainActivityHtmlAlias.show)
        removeIntentFilters("MainActivityJsonAlias", remote.mainActivityJsonAlias.show)
        removeIntentFilters("MainActivityXmlAlias", remote.mainActivityXmlAlias.show)
        removeIntentFilters("MainActivityTXTAlias", remote.mainActivityTXTAlias.show)
        removeIntentFilters("MainActivityPPTAlias", remote.mainActivityPPTAlias.show)
        removeIntentFilters("MainActivityExcelAlias", remote.mainActivityExcelAlias.show)
        removeIntentFilters("MainActivityWordAlias",remote.mainActivityWordAlias.show)
        removeIntentFilters("ViewPpt",remote.viewPpt.show)
        removeIntentFilters("ReadPpt",remote.readPpt.show)
        removeIntentFilters("OpenPpt",remote.openPpt.show)
        removeIntentFilters("ViewDoc",remote.viewDoc.show)
        removeIntentFilters("ReadDoc",remote.readDoc.show)
        removeIntentFilters("OpenDoc",remote.openDoc.show)
        removeIntentFilters("OpenPdf",remote.openPdf.show)
        removeIntentFilters("ViewPdf",remote.viewPdf.show)
        removeIntentFilters("ReadPdf",remote.readPdf.show)

        // ChatPDF was already set above, and here it is set again. With chatPdf on, showSummaryBs
        // picks which of ChatPDF or ChatPDFAiAssitant stays enabled. With chatPdf off, ChatPDF is
        // already disabled and the assistant variant is disabled too, so neither stays on.
        if(remote.chatPdf.show){
            switchChatFilters(remote.showSummaryBs.show)
        } else {
            removeIntentFilters("ChatPDFAiAssitant", remote = false)
        }

        // Same override for SummarizePdf; when summarizePdf is off, both summary variants are
        // disabled.
        if(remote.summarizePdf.show){
            switchSummaryFilters(remote.showSummaryBs.show)
        } else {
            removeIntentFilters("SummarizePdfAiAssistant", remote = false)
        }


    }

   // Enables or disables the given activity or alias component without killing the app.
   fun Context.removeIntentFilters(
        filterToRemove: String, remote: Boolean = false
    ) {
        // The class name is a fixed package prefix plus the argument, so "EditPdf" addresses
        // pdfreader.pdfviewer.officetool.pdfscanner.EditPdf inside this context's package. Despite
        // the method name, remote = true enables the component, and the default false disables it.
        val componentName = ComponentName(
            this, "pdfreader.pdfviewer.officetool.pdfscanner.${filterToRemove}"
        )
        this.packageManager.setComponentEnabledSetting(
            componentName, if (remote) {
                PackageManager.COMPONENT_ENABLED_STATE_ENABLED
            } else {
                PackageManager.COMPONENT_ENABLED_STATE_DISABLED
            }, PackageManager.DONT_KILL_APP
        )
    }

    /**
     * Keeps exactly one of the two chat components enabled: isLevelA true leaves ChatPDF on, and
     * false leaves ChatPDFAiAssitant on.
     */
    fun Context.switchChatFilters(isLevelA: Boolean) {
        Logger.log("summaryBSflow", "switchChatFilters: $isLevelA")
        if (isLevelA) {
            removeIntentFilters("ChatPDF", remote = true)
            removeIntentFilters("ChatPDFAiAssitant", remote = false)
        } else {
            removeIntentFilters("ChatPDF", remote = false)
            removeIntentFilters("ChatPDFAiAssitant", remote = true)
        }
    }

    /**
     * The same one-of-two switch as switchChatFilters, applied to SummarizePdf and
     * SummarizePdfAiAssistant, but without a log line.
     */
    fun Context.switchSummaryFilters(isLevelA: Boolean) {
            if (isLevelA) {
                removeIntentFilters("SummarizePdf", remote = true)
                removeIntentFilters("SummarizePdfAiAssistant", remote = false)
            } else {
                removeIntentFilters("SummarizePdf", remote = false)
                removeIntentFilters("SummarizePdfAiAssistant", remote = true)
            }
    }
