package collect

class SubList<E> : AbstractList<E>, RandomAccess {

    val kind: Int
    val backing: List<E>

    var offset = 0
    var subSize = 0

    /**
     * The view starts at fromIndex, and its size is toIndex minus fromIndex. For example, 2 to 5
     * gives three elements starting at offset 2.
     */
    constructor(list: AbstractList<E>, fromIndex: Int, toIndex: Int) : super() {
        kind = 0
        backing = list
        offset = fromIndex
        checkRangeIndexes(fromIndex, toIndex, list.size)
        subSize = toIndex - fromIndex
    }

    constructor(list: List<E>) : super() {
        kind = 1
        backing = list
    }

    override val size: Int
        get() = subSize

    override fun get(index: Int): E {
        when (kind) {
            0 -> {
                // Checks against subSize, so elements outside the window stay unreachable.
                checkElementIndex(index, subSize)
                return backing[offset + index]
            }
            else -> {
                checkElementIndex(index, subSize)
                return backing[offset + index]
            }
        }
    }
}
