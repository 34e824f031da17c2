package app.model

/** A gallery image (or album entry), under the name the gallery screens use for it. */
typealias ImageItem = ImagesModel
