/*
 * Builds the lazy-list row for the user at index. It pairs that user with three SelectUserAction
 * handlers (cases 0, 1 and 2), each bound to its own state, and passes them to UserCard.
 */
package app.ui.admin

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import com.elrozo.app.data.model.AdminUserInfo

@Composable
fun LazyItemScope.LazyUserItems(
    index: Int,
    users: List<AdminUserInfo>,
    firstState: MutableState<*>,
    secondState: MutableState<*>,
    thirdState: MutableState<*>
) {
    // users[index] throws if index is outside the list.
    val userToShow = users[index]
    // The user is the only key, so swapping a state object without changing the user keeps the old
    // handler.
    val firstAction = remember(userToShow) { SelectUserAction(userToShow, firstState, 0) }
    val secondAction = remember(userToShow) { SelectUserAction(userToShow, secondState, 1) }
    val thirdAction = remember(userToShow) { SelectUserAction(userToShow, thirdState, 2) }
    UserCard(
        userToShow,
        firstAction,
        secondAction,
        thirdAction
    )
}
