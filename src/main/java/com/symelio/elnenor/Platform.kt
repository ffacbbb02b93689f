package com.symelio.elnenor

interface Platform {
    val name: String
}
