/*
 * Robolectric tests of the launcher's exam list, run against a local HomeServer. Each server is
 * created before launch, because it sets the base URL property the app reads. Holding the server's
 * answer behind its gate lets a test see the loader first, then the grid, the request sent, the
 * offline dialog and the error paths.
 */
package com.nortazo

import android.content.Context
import android.net.ConnectivityManager
import android.view.View
import android.widget.TextView
import androidx.cardview.widget.CardView
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.nortazo.flt.FltExamActivity
import com.wang.avi.AVLoadingIndicatorView
import jp.wasabeef.recyclerview.adapters.ScaleInAnimationAdapter
import jp.wasabeef.recyclerview.animators.ScaleInAnimator
import org.junit.Assert.*
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowLog

@RunWith(RobolectricTestRunner::class)
class ExamListTest {
    /**
     * The loading indicator; in the stub it only toggles its visibility.
     */
    private fun loader(activity: FltExamActivity) = activity.findViewById<AVLoadingIndicatorView>(R.id.avi)

    @Test
    fun listFillsGridWithCardsAndSendsUserAndId() {
        // Credentials the request must carry; commit writes them synchronously, before the launch
        // reads them.
        RuntimeEnvironment.getApplication().getSharedPreferences("user", Context.MODE_PRIVATE).edit()
                .putString("user_id", "u7").putString("user_hash", "h7").commit()
        HomeServer(200, EXAMS).use { server ->
            val activity = launchApp()
            assertTrue(activity.supportActionBar!!.isShowing)
            // The server is still holding its answer, so the loader must be showing.
            assertEquals(View.VISIBLE, loader(activity).visibility)
            // Opens the gate so the server answers the request already waiting.
            server.gate.countDown()
            val grid = activity.findViewById<RecyclerView>(R.id.recycler_view)
            // One card for each of the two exams in EXAMS.
            idleUntil { grid.childCount == 2 }
            assertEquals(View.GONE, loader(activity).visibility)
            // Each card's visible titles are joined by " | ", so both exams show a title and a
            // subtitle.
            assertEquals(listOf("12th Science | PCM", "General Knowledge | Soon"), cardTexts(grid))
            // Exactly one request, carrying the stored user and hash and the id 1468.
            assertEquals(listOf("/flt_exam_list?user_id=u7&user_hash=h7&id=1468"), server.requests)
            assertEquals(2, (grid.layoutManager as GridLayoutManager).spanCount)
            assertTrue(grid.adapter is ScaleInAnimationAdapter && grid.itemAnimator is ScaleInAnimator)
            val cards = (0..1).map { grid.getChildAt(it) as CardView }
            // The first two entries of Utils' colour array, with the opaque alpha that parseColor
            // adds.
            assertEquals(listOf(0xFF8063C5.toInt(), 0xFF2B9ABB.toInt()), cards.map { it.cardBackgroundColor.defaultColor })
            assertTrue(cards[0].radius > 0)
        }
    }

    @Test
    fun offlineShowsDialogAndMakesNoRequest() {
        val connectivity = RuntimeEnvironment.getApplication().getSystemService(ConnectivityManager::class.java)
        // No active network, so Utils.isNetworkAvailable returns false.
        shadowOf(connectivity).setActiveNetworkInfo(null)
        HomeServer(200, EXAMS).use { server ->
            launchApp()
            val dialog = ShadowDialog.getLatestDialog()
            assertEquals("Network", dialog.findViewById<TextView>(androidx.appcompat.R.id.alertTitle).text)
            assertEquals("No network connection", dialog.findViewById<TextView>(android.R.id.message).text)
            // The dialog must not close on back or an outside tap.
            assertFalse(shadowOf(dialog).isCancelable)
            // Nothing was recorded because the app sent no request once offline.
            assertEquals(listOf<String>(), server.requests)
        }
    }

    @Test
    fun errorAnswersAndFailuresLeaveGridEmptyAndAreLogged() {
        // Each case pairs a server factory with the text the app must log: a 500 answer, an empty
        // list, and a call that fails outright.
        listOf<Pair<() -> HomeServer, String>>(
                { HomeServer(500, "oops") } to "unsuccessful for sync test 500",
                { HomeServer(200, "[]") } to "No record found",
                { HomeServer(200, EXAMS).apply { close() } } to "onFailure").forEach { (start, logged) ->
            start().use {
                // The gate opens before launch, so no answer is held back.
                it.gate.countDown()
                val activity = launchApp()
                // Every outcome ends with the loader hidden.
                idleUntil { loader(activity).visibility == View.GONE }
                assertEquals(View.GONE, loader(activity).visibility)
                // No adapter is set on any of these paths, so the grid stays empty.
                assertNull(activity.findViewById<RecyclerView>(R.id.recycler_view).adapter)
                assertTrue(logged, ShadowLog.getLogs().any { log -> log.msg.contains(logged) })
            }
        }
    }
}
