@file:JvmName("BuiltinsLoader")

package app.metadata

import proto.PackageFragment

import java.io.InputStream

import kotlin.reflect.jvm.internal.impl.protobuf.j_2

// The fragment is only parsed when the stored version is compatible; the stream is closed either way.
fun InputStream.readBuiltinsPackageFragment(): Pair<PackageFragment?, app.metadata.MetadataVersion> {
    use { stream ->
        val create = app.metadata.MetadataVersion.readFrom(stream)
        // The version must be read before the fragment, since it prefixes the stream; an
        // incompatible version leaves the remaining bytes unread.
        val fragment = if (create.isCompatibleWithCurrentCompilerVersion()) {
            // A fresh registry is created per call and every builtins extension is registered, so
            // extension fields parse rather than stay unknown.
            val registry = j_2.newInstance()
            BuiltinsExtensions.registerAllExtensions(registry)
            PackageFragment.parseFrom(stream, registry)
        } else {
            null
        }
        // The version is returned even when the fragment is null, letting callers report which
        // version was rejected.
        return fragment to create
    }
}
