/*
 * A read-only view that maps each index to backing[offset + index]. Kind 0 covers fromIndex until
 * toIndex of an AbstractList and checks that range once, at construction. Kind 1 covers the whole
 * list with offset 0. The size is taken at construction, so it does not follow later size changes
 * in backing.
 */
package collect

class SubList<E> : AbstractList<E>, RandomAccess {

    val kind: Int
    val backing: List<E>

    var offset = 0
    var subSize = 0

    constructor(list: AbstractList<E>, fromIndex: Int, toIndex: Int) : super() {
        kind = 0
        backing = list
        offset = fromIndex
        checkRangeIndexes(fromIndex, toIndex, list.size)
        // For example, fromIndex 2 and toIndex 5 give a size of 3.
        subSize = toIndex - fromIndex
    }

    constructor(list: List<E>) : super() {
        kind = 1
        backing = list
        subSize = list.size
    }

    override val size: Int
        get() = subSize

    override fun get(index: Int): E {
        when (kind) {
            0 -> {
                checkElementIndex(index, subSize)
                // The index is checked against subSize rather than the backing size: with offset
                // 2, index 1 reads backing[3], and index 3 throws even if backing is longer.
                return backing[offset + index]
            }
            else -> {
                checkElementIndex(index, subSize)
                return backing[offset + index]
            }
        }
    }
}

/**
 * Throws IndexOutOfBoundsException unless index is within 0 until size.
 */
internal fun checkElementIndex(index: Int, size: Int) {
    if (index < 0 || index >= size) throw IndexOutOfBoundsException("index: $index, size: $size")
}

/**
 * Throws unless 0 <= fromIndex <= toIndex <= size: IndexOutOfBoundsException for a bound outside
 * the list, IllegalArgumentException when fromIndex is past toIndex.
 */
internal fun checkRangeIndexes(fromIndex: Int, toIndex: Int, size: Int) {
    if (fromIndex < 0 || toIndex > size) {
        throw IndexOutOfBoundsException("fromIndex: $fromIndex, toIndex: $toIndex, size: $size")
    }
    // This runs only after both bounds are known to lie within the list, so fromIndex 4, toIndex
    // 2, size 5 passes the first check and throws IllegalArgumentException here.
    if (fromIndex > toIndex) throw IllegalArgumentException("fromIndex: $fromIndex > toIndex: $toIndex")
}
