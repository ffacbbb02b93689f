package com.symelio.elnenor

import android.content.Context

 /**
  * Must be assigned before getStorage runs, or reading it throws
  * UninitializedPropertyAccessException.
  */
 lateinit var appContext: Context
