package collect

import java.util.Collections
import java.util.LinkedHashSet

/**
 * Builds a new set and leaves the receiver unchanged. An element already present is not added
 * twice.
 */
public operator fun <T> Set<T>.plus(element: T): LinkedHashSet<T> {
    val result = LinkedHashSet<T>(mapCapacity(this.size + 1))
    result.addAll(this)
    result.add(element)
    return result
}

public fun <T> setOf(vararg elements: T): Set<T> {
    if (elements.size != 0) {
        val result: Set<T>
        if (elements.size != 1) {
            // Duplicates collapse and first-seen order is kept, so setOf(2, 1, 2) iterates 2, 1.
            val set = LinkedHashSet<T>(mapCapacity(elements.size))
            for (element in elements) {
                set.add(element)
            }
            result = set
        } else {
            result = Collections.singleton(elements[0])
        }
        return result
    } else {
        return emptySet()
    }
}

/**
 * Initial capacity of a hash set or map that holds expectedSize elements without rehashing at the
 * default load factor of 0.75.
 */
internal fun mapCapacity(expectedSize: Int): Int = when {
    expectedSize < 3 -> expectedSize + 1
    expectedSize < (1 shl 30) -> ((expectedSize / 0.75F) + 1.0F).toInt()
    else -> Int.MAX_VALUE
}
