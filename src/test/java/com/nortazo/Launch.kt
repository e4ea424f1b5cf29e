/*
 * Helpers the tests share for starting the app and for driving Robolectric's main looper until a
 * condition holds.
 */
package com.nortazo

import android.os.Looper
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.nortazo.flt.FltExamActivity
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import java.time.Duration

/** Starts the manifest's launcher activity as Android would. */
@Suppress("UNCHECKED_CAST")
fun launchApp(): FltExamActivity {
    val app = RuntimeEnvironment.getApplication()
    // Reads the launcher intent from the package manager, so the manifest decides which activity
    // starts.
    val intent = app.packageManager.getLaunchIntentForPackage(app.packageName)!!
    // The unchecked cast expects the launcher to be FltExamActivity.
    val activity = Class.forName(intent.component!!.className) as Class<FltExamActivity>
    // setup drives the activity through create, start, post-create, resume and visible.
    return Robolectric.buildActivity(activity, intent).setup().get()
}

/** Runs the main looper until [done] or ten seconds have passed. */
fun idleUntil(done: () -> Boolean) {
    // Measured in wall time, because the server's answers arrive from another thread.
    val end = System.currentTimeMillis() + 10_000
    while (System.currentTimeMillis() < end) {
        // Advances the paused main looper by 20 ms, running callbacks posted to it, such as
        // Retrofit's.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20))
        if (done()) return
        // Gives the server thread time to answer between checks; on timeout the loop just returns
        // and the caller's assertions decide.
        Thread.sleep(10)
    }
}

/** The visible texts of each card in the grid, in order. */
fun cardTexts(grid: RecyclerView): List<String> = (0 until grid.childCount).map { i ->
    listOf(R.id.tvTitle1, R.id.tvTitle2).map { grid.getChildAt(i).findViewById<TextView>(it) }
            .filter { it.visibility == View.VISIBLE }.joinToString(" | ") { it.text }
}
