/*
 * Draws a 3 dp gold bar under the selected order tab, placed by the TabPosition at the shared
 * selectedTab index.
 */
package com.symelio.elnenor.ui.screens

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.height
import androidx.compose.material3.TabPosition
import androidx.compose.material3.TabRowDefaults.tabIndicatorOffset
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp

class OrderTabIndicator( private val selectedTab: MutableState<Int>,) : @Composable (List<TabPosition>) -> Unit
{
    @Composable
    override fun invoke(tabPositions: List<TabPosition>)
    {
        // tabPositions is indexed directly, so selectedTab must stay within 0 until
        // tabPositions.size, or this throws IndexOutOfBoundsException.
        Box(
            Modifier
                .tabIndicatorOffset(tabPositions[selectedTab.value])  .height(3.dp)
                .background(Color(0xFFFFD700)) // gold
        )
    }
}
