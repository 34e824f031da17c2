package pdfreader.pdfviewer.officetool.pdfscanner.views.fragments.listing

/**
 * Which file collection a listing shows: all documents, recently opened, bookmarked, the ones
 * used with the AI assistant, or none while the list is being reset.
 */
enum class FileCollectionType {
    NONE,
    DOC,
    RECENT,
    FAV,
    AI
}
