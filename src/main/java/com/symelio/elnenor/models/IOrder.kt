/*
 * Read-only shape of a customer order, bundling cart items, customer and delivery details, status
 * and amounts.
 */
package com.symelio.elnenor.models

interface IOrder {

    val deliveryMethod: String

    val oid: String
    val total: Float
    val shoppingCart: List<CartItem>
    val deliveryAddress: String
    val deliveryDistrict: String
    val phone: String
    val customerName: String
    val gender:String
    val customerEmail:String
    val customerFToken:String
    val customerId:String
    val transactionId:String
    val status:String
    val deliveryContactNumber:String
    val created_at:String


    /**
     * Amounts here are Float, while district and product prices use Double.
     */
    val deliveryCost: Float
    val subTotal: Float


}
