/*
 * Draws the order at a list index as an ExpandableOrderCard, passing isCart true on tab 0 and
 * false on tab 1.
 */
package com.symelio.elnenor.ui.screens

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import com.symelio.elnenor.models.PhysicalOrder

class OrderListItem(
    private val items: List<PhysicalOrder>,
    private val selectedTab: MutableState<Int>
) : @Composable (LazyItemScope, Int) -> Unit {
    @Composable
    override fun invoke(
        scope: LazyItemScope,
        index: Int
    ) {
        val order = items[index]
        // Any other tab value emits nothing for the row.
        when (selectedTab.value) {
            0 -> ExpandableOrderCard(order = order, isCart = true)
            1 -> ExpandableOrderCard(order = order, isCart = false)
        }
    }
}
