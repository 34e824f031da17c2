/*
 * Thin top-level functions that each forward one call to a Kotlin standard-library array
 * operation: range copies, fills, an index lookup and a string join. They add no checks of their
 * own, so bounds and equality rules come from copyInto, fill and indexOf.
 */
@file:JvmMultifileClass
@file:JvmName("ArraysKt")

package kotlin.collections

import generator.IndexedGenerator
import initializer.ArrayInitializer

/**
 * Copies source from startIndex up to but not including endIndex into destination at
 * destinationOffset; startIndex 2, endIndex 5 and offset 0 fill destination[0..2], and an invalid
 * range throws.
 */
public fun a(source: ByteArray, destination: ByteArray, destinationOffset: Int, startIndex: Int, endIndex: Int) {
    source.copyInto(destination, destinationOffset, startIndex, endIndex)
}

public fun b(source: IntArray, destination: IntArray, destinationOffset: Int, startIndex: Int, endIndex: Int) {
    source.copyInto(destination, destinationOffset, startIndex, endIndex)
}

public fun c(source: LongArray, destination: LongArray, destinationOffset: Int, startIndex: Int, endIndex: Int) {
    source.copyInto(destination, destinationOffset, startIndex, endIndex)
}

public fun d(source: Array<Any?>, destination: Array<Any?>, destinationOffset: Int, startIndex: Int, endIndex: Int) {
    source.copyInto(destination, destinationOffset, startIndex, endIndex)
}

public fun e(source: ShortArray, destination: ShortArray, destinationOffset: Int, startIndex: Int, endIndex: Int) {
    source.copyInto(destination, destinationOffset, startIndex, endIndex)
}

/**
 * With no offset given, copyInto uses 0, so the range lands at the start of destination.
 */
public fun f(source: ByteArray, destination: ByteArray, startIndex: Int, endIndex: Int) {
    source.copyInto(destination, startIndex = startIndex, endIndex = endIndex)
}

/**
 * Every index from fromIndex up to but not including toIndex gets the same element reference; 1
 * and 3 set positions 1 and 2.
 */
public fun g(array: Array<Any?>, element: IndexedGenerator.Element, fromIndex: Int, toIndex: Int) {
    array.fill(element, fromIndex, toIndex)
}

/**
 * With no range, every slot gets the one element reference.
 */
public fun h(array: Array<Any?>, element: ArrayInitializer) {
    array.fill(element)
}

/**
 * Returns the first index whose element equals the string, or -1 when none does.
 */
public fun i(array: Array<Any?>, element: String): Int = array.indexOf(element)

// Each set bit of defaultsMask makes the matching argument take its default value.
public fun j(array: Array<Any?>, separator: String?, defaultsMask: Int): String =
    array.joinToString(
        separator = if ((defaultsMask and 1) != 0) ", " else separator ?: throw NullPointerException(),
        prefix = if ((defaultsMask and 2) != 0) "" else throw NullPointerException(),
        postfix = if ((defaultsMask and 4) != 0) "" else throw NullPointerException(),
        limit = if ((defaultsMask and 8) != 0) -1 else 0,
        truncated = if ((defaultsMask and 16) != 0) "..." else throw NullPointerException(),
    )
