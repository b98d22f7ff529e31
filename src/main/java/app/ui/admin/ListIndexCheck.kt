package app.ui.admin

// Content-type lookup for lazy list items: touches the item at the index and reports no content type.
class ListIndexCheck(
    val list: List<*>,
    val caseIndex: Int
) : Function1<Int, Any?> {

    /**
     * Every case is the same. An out-of-range index throws, and the null result gives all items
     * one shared content type.
     */
    override fun invoke(index: Int): Any? {
        when (caseIndex) {
            0 -> {
                list[index]
                return null
            }
            1 -> {
                list[index]
                return null
            }
            2 -> {
                list[index]
                return null
            }
            else -> {
                list[index]
                return null
            }
        }
    }
}
