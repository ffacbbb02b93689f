/*
 * Lays out the expanded details of one PhysicalOrder as a column: a faint divider, an "Order
 * Details" heading, then one OrderDetailRow per field. Money values are fixed to two decimals and
 * a null customer name falls back to empty text, so every row renders even when fields are
 * missing.
 */
package com.symelio.elnenor.ui.screens

import androidx.compose.animation.AnimatedVisibilityScope
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp

import com.symelio.elnenor.models.PhysicalOrder
import com.symelio.elnenor.ui.common.SupabaseDateConverter

// Expanded content of an order card, shown inside AnimatedVisibility
internal class OrderCardDetails(private val order: PhysicalOrder) :
    @Composable (AnimatedVisibilityScope) -> Unit {

    /**
     * The AnimatedVisibilityScope argument is never used; taking it only lets the class serve as
     * AnimatedVisibility content.
     */
    @Composable
    override fun invoke(animatedVisibilityScope: AnimatedVisibilityScope) {

        Column(modifier = Modifier.padding(top = 10.dp)) {

            HorizontalDivider(color = Color.Gray.copy(0.3f))

            Text(
                text = "Order Details",
                modifier = Modifier.padding(vertical = 6.dp),
                color = Color.White,
                fontWeight = FontWeight.SemiBold
            )

            // apply lets the order's properties be read unqualified inside the block.
            order.apply {
                OrderDetailRow("Order ID: ", oid)
                OrderDetailRow("Customer: ", customerName ?: "")
                // Locale.US fixes the decimal point, so a total of 12.5 prints as "$12.50"
                // whatever the device locale is.
                OrderDetailRow("Total: ", "$" + String.format(java.util.Locale.US, "%.2f", total))
                // A new SupabaseDateConverter is created on each composition just to format
                // created_at.
                OrderDetailRow(
                    "Date: ", SupabaseDateConverter().formatTimestamptz(created_at))
                OrderDetailRow("Delivery Type: ", deliveryType)
                OrderDetailRow("Delivery Cost: ", "$" + String.format(java.util.Locale.US, "%.2f", deliveryCost))
                // Address and district are joined by a single space into one row; a pickup order has
                // neither.
                OrderDetailRow("Delivery Address: ", listOfNotNull(deliveryAddress, deliveryDistrict).joinToString(" "))
            }
        }
    }
}
