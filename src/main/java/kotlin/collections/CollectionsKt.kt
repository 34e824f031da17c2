/*
 * Single-call wrappers over Kotlin collection extensions that add, search, slice, flatten, join,
 * sort, convert and zip lists, sets and iterables. Empty-input behaviour, such as first and single
 * throwing, comes from the standard-library calls.
 */
@file:JvmMultifileClass
@file:JvmName("CollectionsKt")

package kotlin.collections

import java.util.ArrayList
import java.util.Comparator

import selector.ComparableSelector

public fun a(collection: MutableCollection<Any?>, elements: Iterable<Any?>) {
    collection.addAll(elements)
}

public fun b(collection: MutableCollection<Any?>, elements: Array<Any?>) {
    collection.addAll(elements)
}

/**
 * The list must already be sorted by the elements' natural order; a miss returns -(insertionPoint
 * + 1), so -1 means the element belongs first.
 */
public fun c(list: List<ComparableSelector>, element: ComparableSelector): Int = list.binarySearch(element)

/**
 * Gives the real size for a Collection and 10 for any other Iterable.
 */
public fun d(iterable: Iterable<Any?>): Int = iterable.collectionSizeOrDefault(10)

public fun e(set: Set<Any?>, element: Class<*>): Boolean = (set as Iterable<Any?>).contains(element)

/**
 * A list of three elements yields its first two; an empty list yields an empty list.
 */
public fun f(list: List<Any?>): List<Any?> = list.dropLast(1)

/**
 * The element depends on the set's iteration order; an empty set throws.
 */
public fun g(set: Set<Any?>): Any? = set.first()

public fun h(list: ArrayList<Iterable<Any?>>): List<Any?> = list.flatten()

/**
 * Appends the elements separated by newlines and returns the same builder.
 */
public fun i(list: ArrayList<Any?>, builder: StringBuilder): Appendable = list.joinTo(builder, "\n")

// Each set bit of defaultsMask makes the matching argument take its default value.
public fun j(
    iterable: Iterable<Any?>,
    separator: String?,
    prefix: String?,
    postfix: String?,
    transform: ((Any?) -> CharSequence)?,
    defaultsMask: Int,
): String =
    iterable.joinToString(
        separator = if ((defaultsMask and 1) != 0) ", " else separator ?: throw NullPointerException(),
        prefix = if ((defaultsMask and 2) != 0) "" else prefix ?: throw NullPointerException(),
        postfix = if ((defaultsMask and 4) != 0) "" else postfix ?: throw NullPointerException(),
        limit = if ((defaultsMask and 8) != 0) -1 else 0,
        truncated = if ((defaultsMask and 16) != 0) "..." else throw NullPointerException(),
        transform = if ((defaultsMask and 32) != 0) null else transform,
    )

/**
 * An empty list gives null.
 */
public fun <T : Comparable<T>> k(list: ArrayList<T>): T? = list.minOrNull()

public fun l(list: ArrayList<Any?>): List<Any?> = list.optimizeReadOnlyList()

public fun m(list: List<Any?>, elements: List<Any?>): List<Any?> = list.plus(elements)

public fun n(list: List<Any?>, elements: Array<Any?>): List<Any?> = list.plus(elements)

public fun o(list: MutableList<Any?>, predicate: (Any?) -> Boolean) {
    list.removeAll(predicate)
}

/**
 * Throws when the list is empty or has more than one element.
 */
public fun p(list: List<Any?>): Any? = (list as Iterable<Any?>).single()

public fun q(list: ArrayList<Any?>, comparator: Comparator<Any?>): List<Any?> = list.sortedWith(comparator)

public fun r(list: List<Any?>, destination: ArrayList<Any?>): Collection<Any?> = list.toCollection(destination)

public fun s(list: ArrayList<Int>): IntArray = list.toIntArray()

/**
 * Pairs by index and stops at the shorter list, so 3 and 5 elements give 3 pairs.
 */
public fun t(list: List<Any?>, other: ArrayList<Any?>): List<Pair<Any?, Any?>> = list.zip(other)
