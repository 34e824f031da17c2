/*
 * Keys and flags for screen sources, file details, ad state and session data, with no attached
 * values. Declaration order fixes each constant's ordinal(), so inserting a constant mid-list
 * shifts every later ordinal, and any stored ordinal would then map to a different constant.
 */
package app.model2;

public enum IntentExtra {

    FROM_SCREEN,
    FROM_SPLASH,
    FROM_PDF_VIEW,
    LOAD_APP_OPEN_AD,
    SHOWN_INTERSTITIAL_AD,

    FILE_PATH,
    FILE_PAGES,
    FILE_PASSWORD,
    PATH,
    LIST,
    ORIGINAL_LIST,
    NEW_LIST,
    POSITION,
    PASSWORD,
    TOOL_TYPE,

    FROM_IMG2PDF,
    FROM_CAMERA_SCAN,
    FROM_GALLERY,
    FROM_SPLIT_PDF2IMG,
    FROM_LANGUAGES,
    FROM_ONBOARDING,
    FROM_FILE_READY,
    FROM_FILE_MANAGER,
    FROM_CONVERT_PDF,
    FROM_RECENTS_PDF,
    FROM_THEMES,
    FROM_EXTERNAL_STORAGE,
    FROM_EXTERNAL_SHORTCUT,

    PDF_MODEL,
    FILE_TYPE,
    IS_TEXT,
    IS_LOCKED,

    SHOWN_SPLASH_AD,
    RATING,
    SUMMARY,
    USER_ID,

    FROM,
    HOME_SCREEN,
    PDF_READER,
    CHOOSE_FILE,

    DEEP_LINK,
    DEEP_LINK_SUMMARY,

    SESSION_ID,

    FAQS,

    EXPIRY,

    SPOT_LIGHT_SHOWING,

    NAVIGATE_TO,

    REORDERED_INDEXES,

    URI,
    FROM_GALLERY_CLICKED,
    SHOW_DISCARD_DIALOG

}
