package keys

import com.bumptech.glide.signature.ObjectKey

/** The Glide signature of a file-type icon: one cache entry per file type. */
typealias FileTypeKey = ObjectKey
