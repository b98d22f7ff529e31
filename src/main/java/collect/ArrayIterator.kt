/*
 * Walks a source by position, where kind decides how the source is read and each secondary
 * constructor fixes kind for one array type. hasNext compares the shared index with the source's
 * length, and next reads at index and then advances it. Kinds 0 and 1 call hasNext before reading.
 * The array kinds instead let the read fail, undo the increment and rethrow the failure as
 * NoSuchElementException.
 */
package collect

/**
 * kind selects the source: 0 AbstractList, 1 CharSequence, 2 DoubleArray, 3 FloatArray, otherwise
 * Array.
 */
class ArrayIterator(
    val source: Any?,
    val kind: Int,
) : Iterator<Any?> {
    /**
     * Position of the next element to return, which is also the number of elements returned so
     * far.
     */
    var index = 0

    constructor(array: Array<*>) : this(array, 4)

    constructor(array: FloatArray) : this(array, 3)

    constructor(array: DoubleArray) : this(array, 2)

    override fun hasNext(): Boolean = when (kind) {
        0 -> index < (source as AbstractList<*>).size
        1 -> index < (source as CharSequence).count()
        2 -> index < (source as DoubleArray).size
        3 -> index < (source as FloatArray).size
        else -> index < (source as Array<*>).size
    }

    override fun next(): Any? = when (kind) {
        0 -> {
            if (!hasNext()) throw NoSuchElementException()
            val idx = index++
            (source as AbstractList<*>)[idx]
        }
        1 -> {
            // As for kind 0: CharSequence.elementAt would throw IndexOutOfBoundsException instead.
            if (!hasNext()) throw NoSuchElementException()
            val idx = index++
            (source as CharSequence).elementAt(idx)
        }
        2 -> {
            try {
                val idx = index++
                (source as DoubleArray)[idx]
            } catch (e: ArrayIndexOutOfBoundsException) {
                // Undoes the post-increment so that a failed call leaves index at the size: with 3
                // elements, index moves from 3 to 4, the read throws, and index goes back to 3.
                index--
                throw NoSuchElementException(e.message)
            }
        }
        3 -> {
            try {
                val idx = index++
                (source as FloatArray)[idx]
            } catch (e: ArrayIndexOutOfBoundsException) {
                index--
                throw NoSuchElementException(e.message)
            }
        }
        else -> {
            try {
                val idx = index++
                (source as Array<*>)[idx]
            } catch (e: ArrayIndexOutOfBoundsException) {
                index--
                throw NoSuchElementException(e.message)
            }
        }
    }
}
