package app.ui.common

import app.ui.admin.KeySelector

/**
 * Key of the lazy list item at an index: keySelector applied to that element of list. Every kind
 * gives the same key; it only tells the call sites apart.
 */
class NavItemKey(
    val keySelector: KeySelector,
    val list: List<*>,
    val kind: Int
) : (Int) -> Any {
    override fun invoke(index: Int): Any = keySelector(list[index])
}
