/*
 * Emits one Tab per title, all sharing selectedTab: a tab counts as selected when its index equals
 * that value, and clicking it writes its index back, which recolors every title on the next
 * recomposition.
 */
package com.symelio.elnenor.ui.screens

import androidx.compose.material3.Tab
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight

class OrderTabs(
    private val tabs: List<String>,
    private val selectedTab: MutableState<Int>,
) : @Composable () -> Unit
{
    @Composable
    override fun invoke()
    {


        // Titles map to indexes by position, so with two titles a click on the second stores 1,
        // turning its text white and the first one grey.
        tabs.forEachIndexed { index, title ->
            Tab(
                selected = selectedTab.value == index,
                onClick = { selectedTab.value = index },
                text = {
                    Text(
                        title,
                        color = if (selectedTab.value == index) Color.White else Color.Gray,
                        fontWeight = FontWeight.SemiBold
                    )
                }
            )
        }
    }
}
