/*
 * Launches the app once against whatever home URL is set and prints either the alert dialog's
 * title and message or each card's texts.
 */
package com.nortazo

import android.view.View
import android.widget.TextView
import com.wang.avi.AVLoadingIndicatorView
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowDialog

/** The app's start under Robolectric, its host here: launches the exam list and prints what it shows. */
@RunWith(RobolectricTestRunner::class)
class Start {
    @Test
    fun start() {
        val activity = launchApp()
        // The loader stops showing once the list has loaded or failed.
        idleUntil { activity.findViewById<AVLoadingIndicatorView>(R.id.avi).visibility != View.VISIBLE }
        val dialog = ShadowDialog.getLatestDialog()
        // A dialog shown during the start is printed in place of the cards.
        if (dialog != null) {
            val title = dialog.findViewById<TextView>(androidx.appcompat.R.id.alertTitle).text
            println("$title: ${dialog.findViewById<TextView>(android.R.id.message).text}")
        } else {
            cardTexts(activity.findViewById(R.id.recycler_view)).forEach(::println)
        }
    }
}
