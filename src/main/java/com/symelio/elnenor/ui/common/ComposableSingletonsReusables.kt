package com.symelio.elnenor.ui.common
