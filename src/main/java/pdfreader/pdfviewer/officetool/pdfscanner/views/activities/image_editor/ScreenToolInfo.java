/*
 * Defines a contract for reporting two strings, a source screen and a tool type, through
 * fromScreen and toolType.
 */
package pdfreader.pdfviewer.officetool.pdfscanner.views.activities.image_editor;

public interface ScreenToolInfo {
    String fromScreen();

    String toolType();
}
