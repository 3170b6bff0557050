/*
 * Lifecycle hooks that a hosting screen calls on its list adapters.
 */
package com.belnovo.org

import android.view.View

interface ListData {
    fun onViewCreated(view: View)
    fun onStart()
    fun onStop()
}
