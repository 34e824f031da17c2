package listingsheet

/** The file-actions sheet's view model, under the name the Koin module registers it by. */
typealias ListingSheetViewModel = app.ui.listingsheet.AdConfigStore
