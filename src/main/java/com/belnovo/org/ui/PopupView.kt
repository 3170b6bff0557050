/*
 * Shows one view at a time in a RelativeLayout overlay, placed just below an anchor and aligned to
 * the end side; tapping the overlay or calling show again discards the previous content.
 */
package com.belnovo.org.ui

import android.view.Gravity
import android.view.View
import android.view.ViewGroup.LayoutParams.WRAP_CONTENT
import android.widget.RelativeLayout

/** A view that pop-up. */
class PopupView() {
    private var container: RelativeLayout? = null

    fun onViewCreated(container: RelativeLayout) {
        this.container = container
        container.setOnClickListener { hide() }
        hide()
    }

    fun show(view: View, anchor: View) {
        container?.apply {
            removeAllViews()
            val params = RelativeLayout.LayoutParams(WRAP_CONTENT, WRAP_CONTENT)
            // set position
            val anchorPos = IntArray(2, {0})
            anchor.getLocationInWindow(anchorPos)
            // Example: an anchor whose window top is 200 px and height 48 px gives the view a top
            // margin of 248.
            params.topMargin = anchorPos[1] + anchor.height
            gravity = Gravity.END

            addView(view, params)
            visibility = View.VISIBLE
        }
    }

    fun hide() {
        container?.apply {
            visibility = View.GONE
            removeAllViews()
        }
    }
}
