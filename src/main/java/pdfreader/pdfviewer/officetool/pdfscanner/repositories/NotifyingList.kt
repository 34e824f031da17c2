/*
 * Wraps a mutable list so that changes made through its overridden methods pass the backing list
 * to onChange and a short text to message. Every other member, reads included, goes straight to
 * innerList and fires neither callback. Each override changes innerList first, then calls
 * onChange, then message, so onChange sees the updated contents.
 */
package pdfreader.pdfviewer.officetool.pdfscanner.repositories

import java.util.concurrent.CopyOnWriteArrayList

/**
 * A mutable list that calls [onChange] with the backing list after each mutation
 * and passes a short description of the operation to [message].
 */
class NotifyingList<T>(
    val innerList: MutableList<T> = CopyOnWriteArrayList(),
    private val onChange: (MutableList<T>) -> Unit,
    private val message: (String) -> Unit = {}
) : MutableList<T> by innerList {

    // onChange runs whatever innerList.add returns.
    override fun add(element: T): Boolean {
        val ret = innerList.add(element)
        onChange(innerList)
        message("add $element")
        return ret
    }

    override fun addAll(elements: Collection<T>): Boolean {
        val result = innerList.addAll(elements)
        // onChange fires only when the list really changed, but message runs either way: addAll of
        // an empty collection reports "addAll []" with no onChange.
        if (result) {
            onChange(innerList)
        }
        message("addAll $elements")
        return result
    }

    override fun clear() {
        innerList.clear()
        onChange(innerList)
        message("clear")
    }

    override fun removeAll(elements: Collection<T>): Boolean {
        val result = innerList.removeAll(elements)
        if (result) {
            onChange(innerList)
        }
        message("removeAll $elements")
        return result
    }

    // An out-of-range index throws from innerList before either callback runs.
    override fun removeAt(index: Int): T {
        val element = innerList.removeAt(index)
        onChange(innerList)
        message("removeAt $element")
        return element
    }

    override fun set(index: Int, element: T): T {
        val ret = innerList.set(index, element)
        onChange(innerList)
        message("set $element")
        return ret
    }

    // Removing an absent element leaves the list as it was, so only message runs.
    override fun remove(element: T): Boolean {
        val ret = innerList.remove(element)
        if (ret) {
            onChange(innerList)
        }
        message("remove $element")
        return ret
    }

    override fun add(index: Int, element: T) {
        innerList.add(index, element)
        onChange(innerList)
        message("add $element")
    }

    override fun addAll(index: Int, elements: Collection<T>): Boolean {
        val ret = innerList.addAll(index, elements)
        if (ret) {
            onChange(innerList)
        }
        message("addAll $elements")
        return ret
    }
}
