/*
 * Stores a new quantity for one tier position in both the displayed numbers and that position's
 * mini-cart item. This keeps the two lists in step, which requires index to be valid in both.
 */
package com.symelio.elnenor.ui.screens

import androidx.compose.runtime.snapshots.SnapshotStateList

import com.symelio.elnenor.models.CartItem

class TicketTierQuantityChange(
    private val numbers: SnapshotStateList<Int>,
    private val index: Int,
    private val miniCart: SnapshotStateList<CartItem>,
) : (Int) -> Unit {
    override fun invoke(value: Int) {
        numbers[index] = value
        miniCart[index].quantity = value
    }
}
