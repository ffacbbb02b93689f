/*
 * Shows the bottom sheet for buying tickets to the selected match: a title naming the two teams,
 * one ticketTierRow per ticket tier, and an add-to-cart button with press and shimmer animations.
 * The rows and the button share numbers and miniCart, which hold one quantity and one CartItem per
 * tier position. The button moves every item whose quantity is positive into the app's cart,
 * writes a summary into snackBarMessage, clears the match selection, and empties both shared
 * lists. The sheet must be composed only while a match is selected.
 */
package com.symelio.elnenor.ui.screens

import androidx.compose.animation.core.Animatable
import androidx.compose.animation.core.animateFloatAsState
import androidx.compose.animation.core.spring
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.itemsIndexed
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.snapshots.SnapshotStateList
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.graphicsLayer
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import com.symelio.elnenor.models.CartItem
import com.symelio.elnenor.models.Match
import com.symelio.elnenor.nav.HomeComponent
import com.symelio.elnenor.ui.common.PressRelease
import com.symelio.elnenor.utils.TTFA_GREEN
import com.symelio.elnenor.utils.TTFA_RED

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

// Bottom sheet content listing the ticket tiers of the selected match with an "add to cart" button.
internal class TicketTierSheetContent(
    private val selectedMatch: State<Match?>,
    private val numbers: SnapshotStateList<Int>,
    private val miniCart: SnapshotStateList<CartItem>,
    private val component: HomeComponent,
    private val coroutineScope: CoroutineScope,
    private val snackBarMessage: MutableState<String>,
    private val showBottomSheet: MutableState<Boolean>,
) : @Composable (ColumnScope) -> Unit {
    /**
     * Every recomposition rebuilds the title, the tier list and the button from the current
     * selectedMatch and the shared lists.
     */
    @Composable
    override fun invoke(modalBottomSheetScope: ColumnScope) {
        Column(
            modifier = Modifier
                .fillMaxWidth()
                .padding(8.dp),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            // Both `!!` reads throw if selectedMatch.value is null, so the sheet must not be
            // composed without a selection.
            Text(
                text = "${selectedMatch.value!!.team1.name} vs. ${selectedMatch.value!!.team2.name}",
                fontSize = 17.sp,
                fontWeight = FontWeight.Bold,
                color = TTFA_GREEN,
                modifier = Modifier.fillMaxWidth().padding(bottom = 8.dp),
                textAlign = TextAlign.Center,
                overflow = TextOverflow.Ellipsis
            )
            // Rows are generated from the match's ticket_tiers. Each row receives its tier index,
            // so positions in numbers and miniCart must line up with the tier order.
            LazyColumn {
                selectedMatch.value?.let { match ->
                    itemsIndexed(match.ticket_tiers) { tierIndex, _ ->
                        ticketTierRow(
                            ticketTiers = match.ticket_tiers,
                            tabIndex = tierIndex,
                            numbers = numbers,
                            miniCart = miniCart
                        )
                    }
                }
            }

            // The button state below is remembered inside this Row, so it persists across
            // recompositions and resets when the sheet leaves composition.
            Row(
                modifier = Modifier.padding(horizontal = 8.dp, vertical = 8.dp).fillMaxWidth(),
                horizontalArrangement = Arrangement.End,
                verticalAlignment = Alignment.Top
            ) {
                // isGlowPressed drives the scale animation and isGlowingActive gates the shimmer
                // effect. Both become true on click.
                val isGlowPressed = remember { mutableStateOf(false) }
                val isGlowingActive = remember { mutableStateOf(false) }
                // While pressed, the button springs toward 0.9 scale. With a damping ratio of 0.5,
                // it overshoots and bounces on its way back to 1 once the flag clears.
                val glowProgress = animateFloatAsState(
                    targetValue = if (isGlowPressed.value) 0.9f else 1f,
                    animationSpec = spring(dampingRatio = 0.5f, stiffness = 200f),
                    label = "scaleAnim"
                )
                // This value is the horizontal offset of the gradient, and it is animated by the
                // shimmer effect.
                val animatedGlow = remember { Animatable(initialValue = 0f) }

                // Because the stops run strong, faint, strong, a lighter band sits in the middle
                // of the gradient.
                val gradientColors = listOf(
                    TTFA_RED.copy(alpha = 0.9f),
                    TTFA_RED.copy(alpha = 0.5f),
                    TTFA_RED.copy(alpha = 0.9f),
                )
                // The effect runs only while isGlowingActive is true. Its Unit key means it starts
                // once per activation, and it is cancelled when the flag turns false and the
                // effect leaves composition.
                if (isGlowingActive.value) {
                    LaunchedEffect(Unit, AddToCartButtonShimmer(animatedGlow, 600, isGlowingActive))
                }
                // The gradient runs from (glow - 400, 0) to (glow, 200). At glow 0, the span is
                // from (-400, 0) to (0, 200), and as glow grows the light band slides to the
                // right.
                val brush = Brush.linearGradient(
                    colors = gradientColors,
                    start = Offset(animatedGlow.value - 400f, 0f),
                    end = Offset(animatedGlow.value, 200f)
                )

                // On click, the sheet is hidden first. The positive-quantity items are then
                // filtered from a snapshot copy of miniCart, added to the app's cart one at a
                // time, and summed into the message. For quantities [2, 0, 3], two items are added
                // and the message says 5 tickets. The message is built before the selection is
                // cleared, and both lists are cleared only after they have been read. PressRelease
                // is handed isGlowPressed and launched last.
                Button(
                    onClick = {
                        showBottomSheet.value = false

                        val cartFormat = miniCart.toList().filter {
                            // Tiers left at zero quantity are dropped.
                            it.quantity > 0
                        }

                        println("MINI CART CONTENT: ${cartFormat.size}")


                        cartFormat.forEach { cart ->
                            component.appState.addToCart(cart)
                        }
                        isGlowPressed.value = true
                        isGlowingActive.value = true

                        val size = (cartFormat.sumOf { it.quantity }.toString())

                        val message = "You just added $size tickets to your cart for the ${selectedMatch.value?.team1?.name} vs. ${selectedMatch.value?.team2?.name} match!!!"

                        snackBarMessage.value = message

                        component.appState.setSelectedMatchForViewing(null)
                        numbers.clear()
                        miniCart.clear()
                        coroutineScope.launch(block = PressRelease(isGlowPressed))
                    },
                    modifier = Modifier
                        .fillMaxWidth()
                        .height(56.dp)
                        .graphicsLayer {
                            // Reading glowProgress inside the graphicsLayer block keeps scale
                            // changes in the draw layer, so the animation does not trigger layout.
                            scaleX = glowProgress.value
                            scaleY = glowProgress.value
                        },
                    shape = RoundedCornerShape(12.dp),
                    colors = ButtonDefaults.buttonColors(containerColor = Color.Transparent),
                    contentPadding = PaddingValues(0.dp)

                ) {
                    // The button content is drawn with the current brush. The transparent
                    // container and the zero content padding let that content fill the whole 56 dp
                    // button.
                    AddToCartButtonContent(brush).invoke(this)
                }

            }
        }
    }
}
