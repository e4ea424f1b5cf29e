// Stand-in for the AVLoadingIndicatorView library, which no registry serves: a plain view that shows and hides.
package com.wang.avi

import android.content.Context
import android.util.AttributeSet
import android.view.View

class AVLoadingIndicatorView(context: Context, attrs: AttributeSet?) : View(context, attrs) {
    fun show() {
        visibility = VISIBLE
    }

    fun hide() {
        visibility = GONE
    }
}
