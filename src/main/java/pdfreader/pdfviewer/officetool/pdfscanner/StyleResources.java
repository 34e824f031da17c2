/*
 * Names style and theme entries with fixed int handles inside a final, non-instantiable holder.
 * Unlike the sibling classes, its fields are ordered by name in plain character order, not by
 * value. Underscores sort after letters, so AppTheme_PopupOverlay (2132017176) comes before
 * App_Material3_MaterialCalendar_HeaderLayout (2132017163). All values are still distinct. Each is
 * an int constant that javac copies into its callers, so callers must be rebuilt after any value
 * changes.
 */
package pdfreader.pdfviewer.officetool.pdfscanner;

public final class StyleResources {

    private StyleResources() {
    }

    /**
     * The first declared field, 2132017166, is not the smallest:
     * App_Material3_MaterialCalendar_HeaderLayout further down holds 2132017163.
     */
    public static final int AppBottomSheetDialogTheme = 2132017166;

    public static final int AppBottomSheetDialogTransparentTheme = 2132017167;

    public static final int AppCheckBoxStyle = 2132017168;

    public static final int AppModalStyle = 2132017169;

    public static final int AppModalStyleTransparent = 2132017170;

    public static final int AppTheme = 2132017171;

    public static final int AppTheme_AppBarOverlay = 2132017172;

    public static final int AppTheme_Dialog = 2132017173;

    public static final int AppTheme_FulLScreen = 2132017174;

    public static final int AppTheme_NoActionBar = 2132017175;

    public static final int AppTheme_PopupOverlay = 2132017176;

    /**
     * This field is declared after the AppTheme fields because '_' sorts after 'T', yet its value
     * 2132017163 is the lowest in the class. A field's position doesn't tell its size.
     */
    public static final int App_Material3_MaterialCalendar_HeaderLayout = 2132017163;

    public static final int App_MaterialCalendarTheme = 2132017164;

    /**
     * Values leap from 2132017164 in the field above to 2132017460 here, so fields that sit next
     * to each other can be far apart numerically.
     */
    public static final int BottomDialogTheme = 2132017460;

    public static final int BottomNavigationTheme = 2132017461;

    public static final int CroppingBottomBtnTextViewStyle = 2132017465;

    public static final int CustomDialogTheme = 2132017466;

    public static final int CustomFABLabelStyle = 2132017467;

    public static final int DayOfWeekLabelStyle = 2132017468;

    public static final int DefaultCalendarStyle = 2132017475;

    public static final int DefaultDatePickerButtonStyleNegative = 2132017476;

    public static final int DefaultDatePickerButtonStylePositive = 2132017477;

    public static final int DefaultDaySelectedStyle = 2132017478;

    public static final int DescriptionTextViewReaderSheet = 2132017479;

    public static final int DoneBtnStyle = 2132017491;

    public static final int EdgeOverlayTheme = 2132017492;

    public static final int FeedbackChips = 2132017495;

    public static final int FilterSheetTextViewTheme = 2132017496;

    public static final int FlashModeTextViewStyle = 2132017497;

    public static final int FullScreenDialogTheme = 2132017499;

    public static final int FullScreenThemeDialog = 2132017500;

    public static final int ImageGalleryFullScreenDialogTheme = 2132017502;

    public static final int ImageReaderSheet = 2132017503;

    public static final int ImageReaderSheetNew = 2132017504;

    public static final int ItemBackgroundReaderSheet = 2132017505;

    public static final int MyNavSelectedStyle = 2132017546;

    public static final int MyNavStyle = 2132017547;

    public static final int MyTabsSelectedStyle = 2132017548;

    public static final int MyTabsStyle = 2132017549;

    public static final int NavigationDrawerTextView = 2132017550;

    public static final int NavigationDrawerTextViewNew = 2132017551;

    public static final int NavigationTheme = 2132017552;

    public static final int PDFToolsTextViewTheme = 2132017553;

    public static final int PDFToolsTextViewThemeNew = 2132017554;

    public static final int PDFToolsTextViewThemeNewScreen = 2132017555;

    public static final int PopupMenu = 2132017570;

    public static final int Progressbar_Red = 2132017571;

    public static final int Progressbar_White = 2132017572;

    public static final int RadioButtonTheme = 2132017574;

    public static final int ScannerCheckBoxStyle = 2132017592;

    public static final int SearchViewTheme = 2132017593;

    public static final int ShapeAppearance_RoundedRectChip = 2132017637;

    public static final int StyleImageView50 = 2132017658;

    public static final int SwitchMargins = 2132017659;

    public static final int SwitchReaderSheet = 2132017660;

    public static final int SwitchReaderSheetNew = 2132017661;

    /**
     * TextButtonPositive at 2132017787 is followed by ThemePDFViewPopup at 2132018013, a
     * difference of 226.
     */
    public static final int TextButtonPositive = 2132017787;

    public static final int ThemePDFViewPopup = 2132018013;

    public static final int ThemePopupMenu = 2132018014;

    public static final int ThemeRatingBar = 2132018015;

    public static final int ThemeTextAppearanceTab = 2132018016;

    public static final int ThemeToolbar = 2132018017;

    public static final int ThemeWithCorners = 2132018018;

    /**
     * This field is listed after ThemeWithCorners because 'W' sorts before '_'. Yet its value
     * 2132017895 is 123 lower than ThemeWithCorners' 2132018018, another place where declaration
     * order and value order disagree.
     */
    public static final int Theme_MyCustomDatePicker = 2132017895;

    public static final int TitleTextViewReaderSheet = 2132018019;

    public static final int TitleTextViewReaderSheetNew = 2132018020;

    public static final int Transparent = 2132018022;

    public static final int TransparentBottomSheet = 2132018023;

    public static final int TransparentBottomSheetDialog = 2132018024;

    /**
     * To Java, the underscores in names such as this one are plain identifier characters. The
     * field is as flat as every other field here.
     */
    public static final int Widget_Material_BottomSheet_DragHandle = 2132018111;

    /**
     * Names starting with a lowercase letter come last, because lowercase letters sort after
     * capitals. These six fields also hold the class's highest values, from 2132018437 to
     * 2132018447.
     */
    public static final int cursorColor = 2132018437;

    public static final int itemThemeFileReady = 2132018438;

    public static final int popupMenuStyle = 2132018444;

    public static final int roundedImageView5 = 2132018445;

    public static final int roundedImageViewRounded = 2132018446;

    /**
     * This field holds 2132018447, the largest value in the class.
     */
    public static final int roundedImageViewRounded10 = 2132018447;
}
