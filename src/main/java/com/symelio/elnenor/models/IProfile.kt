/*
 * Read-only shape of a customer profile holding name, contact and delivery details; age and sex
 * may be null.
 */
package com.symelio.elnenor.models

interface IProfile {


    val uuid: String
    val fullName: String
    val age: Int?
    val sex: String?
    val district: String
    val address: String
    val email: String
    val phone: String
    val firstName: String
    val lastName: String
    val deliveryContactNumber: String
    val created_at: String
    val updated_at: String
}
