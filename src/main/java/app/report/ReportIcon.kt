/*
 * Closed set of the two results a submitted chat report hands to its listener.
 */
package app.report

sealed class ReportIcon {
    data object OffensiveReportIcon : ReportIcon()
    data object HideReportIcon : ReportIcon()
}
