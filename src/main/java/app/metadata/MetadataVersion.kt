/*
 * Holds a metadata version as a sequence of integers read from a binary stream. It checks that
 * version against the fixed current version 1.0.7 through the inherited isCompatibleTo rule.
 */
package app.metadata

import version.BaseVersion

import java.io.DataInputStream
import java.io.InputStream

class MetadataVersion(vararg numbers: Int) : BaseVersion(*numbers) {
    public fun isCompatibleWithCurrentCompilerVersion(): Boolean {
        return isCompatibleTo(MetadataVersion.INSTANCE)
    }

    public companion object {
        @JvmField
        public val INSTANCE: app.metadata.MetadataVersion = app.metadata.MetadataVersion(1, 0, 7)

        /**
         * Has no numbers at all, the same as what readFrom returns for a count of zero.
         */
        @JvmField
        public val INVALID_VERSION: app.metadata.MetadataVersion = app.metadata.MetadataVersion()

        // Reads a count followed by that many version numbers.
        public fun readFrom(stream: InputStream): app.metadata.MetadataVersion {
            val dataInputStream: DataInputStream = DataInputStream(stream)
            // The count is read first, then that many big-endian ints. A count of 3 followed by 1,
            // 0, 7 yields 1.0.7. A count of zero or below gives an empty range and so a version
            // with no numbers. A stream that ends early throws EOFException.
            val array: IntArray = IntRange(start = 1,
					endInclusive = dataInputStream.readInt()
				).map { it: Int -> dataInputStream.readInt() }.toIntArray()
            return MetadataVersion(*array)
        }
    }
}
