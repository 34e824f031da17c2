/*
 * Holds the SAM-with-receiver resolvers and a cache, created from the given StorageManager, that
 * can store null values and is keyed and valued by Any.
 */
package app.sam

import kotlin.reflect.jvm.internal.impl.storage.CacheWithNullableValues
import kotlin.reflect.jvm.internal.impl.storage.StorageManager

class SamConversionResolver(
    storageManager: StorageManager,
    private val samWithReceiverResolvers: Iterable<Any>
) : SamResolver {
    private val functionTypesForSamInterfaces: CacheWithNullableValues<Any, Any> =
        storageManager.createCacheWithNullableValues()
}
