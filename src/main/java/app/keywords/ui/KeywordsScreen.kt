/*
 * Renders the keyword screen: a title above a lazy list whose items are added by the function that
 * NavHostLambda returns, applied to the list's scope. The keyword list comes from the view model
 * as Compose State, so reading it triggers recomposition when the list changes. The pending input
 * text lives in remembered state that is passed down to the list's items. KeywordsListContent
 * shows an empty placeholder or the sorted keywords as chips, and a chip's click launches removal
 * through the view model. KeywordChip is stateless and only forwards its tap to the callback.
 */
package app.keywords.ui

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.SolidColor
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.ui.NavHostLambda
import app.ui.theme.AppColors

@Composable
fun KeywordsScreen(viewModel: KeywordsViewModel) {
    // collectAsState with no initial value needs a StateFlow. The State object itself is passed
    // on, not its value, so only the composables that read it recompose.
    val keywords = viewModel.keywords.collectAsState()
    // The typed text survives recomposition but not configuration changes, because this is
    // remember rather than rememberSaveable. It starts as an empty string.
    val newKeyword = remember { mutableStateOf("") }

    Column(
        modifier            = Modifier.fillMaxSize().background(AppColors.Background),
        verticalArrangement = Arrangement.Top
    ) {
        // Title
        Text(
            "🔍 Keyword",
            modifier   = Modifier.padding(start = 20.dp, top = 12.dp, bottom = 12.dp),
            color = AppColors.Primary, fontSize = 26.sp, fontWeight = FontWeight.ExtraBold
        )

        // The trailing (this) applies the returned function to this LazyListScope. Every item it
        // adds gets the 16dp side insets and a 12dp gap from its neighbours.
        LazyColumn(
            contentPadding        = PaddingValues(horizontal = 16.dp),
            verticalArrangement   = Arrangement.spacedBy(12.dp)
        ) {
            // Items: the input row, the keyword list, then the footer.
            NavHostLambda(1, viewModel, newKeyword, keywords)(this)
        }
    }
}

/**
 * The keyword chips, sorted, three to a row; tapping a chip removes its keyword.
 */
@Composable
fun KeywordsListContent(keywordsState: State<List<String>>, viewModel: KeywordsViewModel) {
    // The delegate reads the State here, so changes to the list recompose this function.
    val keywords by keywordsState
                // ── Danh sách keyword hiện tại ──────────────
                if (keywords.isEmpty()) {
                    // This branch shows the "no filter keywords yet" placeholder when the list is
                    // empty.
                    Box(
                        modifier         = Modifier.fillMaxWidth().padding(vertical = 32.dp),
                        contentAlignment = Alignment.Center
                    ) {
                        Column(horizontalAlignment = Alignment.CenterHorizontally) {
                            Text("🔍", fontSize = 40.sp)
                            Spacer(Modifier.height(8.dp))
                            Text(
                                "Chưa có từ khoá lọc", fontSize = 14.sp,
                                color = AppColors.TextSecondary
                            )
                        }
                    }
                } else {
                    // The sort happens at each recomposition and leaves the stored order alone.
                    // For example, [b, a, d, c] gives rows [a, b, c] and [d], so the last row may
                    // have fewer than three chips. Duplicate keywords appear as separate chips.
                    Column {
                        // Sorted keywords, three chips per row
                        val rows = keywords.sorted().chunked(3)
                        for (row in rows) {
                            Row(
                                modifier              = Modifier.padding(vertical = 4.dp),
                                horizontalArrangement = Arrangement.spacedBy(6.dp)
                            ) {
                                for (kw in row) {
                                    // Each chip captures its own kw. The chip disappears only
                                    // after the keywords state emits the list without it.
                                    KeywordChip(
                                        label    = kw,
                                        onRemove = {
                                            viewModel.launch { viewModel.removeKeyword(kw) }
                                        }
                                    )
                                }
                            }
                        }
                    }
                }
            }

@Composable
fun KeywordChip(label: String, onRemove: () -> Unit) {
    // The border reuses the outlined-button border with its brush replaced by the primary colour
    // at 20% alpha.
    Surface(
        shape  = RoundedCornerShape(20.dp),
        color  = AppColors.Card,
        border = ButtonDefaults.outlinedButtonBorder.copy(
            brush = SolidColor(AppColors.Primary.copy(alpha = 0.2f))
        )
    ) {
        // clickable comes before padding, so the padded area is part of the tap target.
        Row(
            modifier          = Modifier
                .clickable(onClick = onRemove)
                .padding(horizontal = 12.dp, vertical = 6.dp),
            verticalAlignment = Alignment.CenterVertically
        ) {
            Text(label, color = AppColors.Primary, fontSize = 13.sp)
            Spacer(Modifier.width(4.dp))
            // The ✕ has no click handler of its own. A tap on it is handled by the row.
            Text("✕", color = AppColors.TextSecondary, fontSize = 12.sp)
        }
    }
}
