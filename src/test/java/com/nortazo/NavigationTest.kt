/*
 * Robolectric tests of moving between screens. Tapping an exam card opens FltExamSubTabActivity
 * with the exam's name and its sub menu as JSON. Tapping a sub menu opens FltListActivity with the
 * sub menu's name, id and category. Each next screen is built from the intent the tap produced, so
 * extras pass between screens the same way the app's own intents carry them.
 */
package com.nortazo

import android.content.Intent
import android.view.View
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.RecyclerView
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.nortazo.flt.FltExamSubTabActivity
import com.nortazo.flt.FltListActivity
import com.nortazo.model.FltExam
import org.junit.Assert.*
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class NavigationTest {
    private fun grid(activity: AppCompatActivity) = activity.findViewById<RecyclerView>(R.id.recycler_view)

    /** Taps a card of [activity]'s grid and returns the intent it started, after checking the forward slide. */
    private fun tap(activity: AppCompatActivity, card: View): Intent {
        // The click runs the card's listener at once, which starts the next activity and sets its
        // transition.
        card.performClick()
        assertEquals(R.anim.slide_for_in, shadowOf(activity).pendingTransitionEnterAnimationResourceId)
        assertEquals(R.anim.slide_for_out, shadowOf(activity).pendingTransitionExitAnimationResourceId)
        // Taking the next started activity also removes it from the shadow's queue, so each tap
        // yields its own intent.
        return shadowOf(activity).nextStartedActivity
    }

    /** The started screen and its extras. */
    private fun opened(intent: Intent) = listOfNotNull(intent.component!!.className, intent.getStringExtra("exam_name"),
            intent.getIntExtra("exam_id", -1).takeIf { intent.hasExtra("sub_category") }, intent.getStringExtra("sub_category"))

    private fun openExam(index: Int): FltExamSubTabActivity {
        val activity = launchWithExams()
        // Taps the exam card at index and builds the sub tab from the intent produced.
        val intent = tap(activity, grid(activity).getChildAt(index))
        // Waits until every adapter item has a view; for an exam with no sub menus that holds at
        // once.
        return Robolectric.buildActivity(FltExamSubTabActivity::class.java, intent).setup().get()
                .also { idleUntil { grid(it).childCount == grid(it).adapter!!.itemCount } }
    }

    @Test
    fun tappingAnExamOpensItsSubMenu() {
        val activity = launchWithExams()
        val intent = tap(activity, grid(activity).getChildAt(0))
        // Exam intents carry no sub_category, so opened gives only the class and the name.
        assertEquals(listOf(FltExamSubTabActivity::class.java.name, "12th Science"), opened(intent))
        // The sub menu travels as JSON with snake_case keys; Practice's missing exam_id stays
        // absent.
        assertEquals("""[{"name":"Physics","exam_id":101,"sub_category":"science"},{"name":"Practice","sub_category":"practice"}]""",
                intent.getStringExtra("sub_menu"))
    }

    @Test
    fun subMenuScreenShowsNamesAndOpensTheFltList() {
        val subTab = openExam(0)
        assertEquals("12th Science", subTab.findViewById<TextView>(R.id.center_text2).text)
        assertEquals(listOf("Physics", "Practice"), cardTexts(grid(subTab)))
        val withId = tap(subTab, grid(subTab).getChildAt(0))
        // Physics carries exam_id 101; Practice has none, so opened yields -1 for it.
        assertEquals(listOf(FltListActivity::class.java.name, "Physics", 101, "science"), opened(withId))
        assertEquals(listOf(FltListActivity::class.java.name, "Practice", -1, "practice"), opened(tap(subTab, grid(subTab).getChildAt(1))))
        val list = Robolectric.buildActivity(FltListActivity::class.java, withId).setup().get()
        // FltListActivity shows the sub menu's name as its action bar title.
        assertEquals("Physics", list.supportActionBar!!.title)
    }

    @Test
    fun examWithoutSubMenuOpensAnEmptyScreen() {
        val subTab = openExam(1)
        assertEquals("General Knowledge", subTab.findViewById<TextView>(R.id.center_text2).text)
        // An exam without sub_menu still gets an adapter, with zero items.
        assertEquals(0, grid(subTab).adapter!!.itemCount)
    }

    @Test
    fun backFinishesWithTheBackSlide() {
        // Back is checked on both the exam list and a sub tab.
        listOf(launchWithExams(), openExam(0)).forEach { activity ->
            activity.onBackPressed()
            assertTrue(activity.isFinishing)
            assertEquals(R.anim.slide_back_in, shadowOf(activity).pendingTransitionEnterAnimationResourceId)
            assertEquals(R.anim.slide_back_out, shadowOf(activity).pendingTransitionExitAnimationResourceId)
        }
    }

    @Test
    fun plainAdaptersBindCardsAndOpenTheNextScreen() {
        // Parsed here so the adapters can be fed directly rather than through the server.
        val exams: List<FltExam> = Gson().fromJson(EXAMS, object : TypeToken<List<FltExam>>() {}.type)
        val examList = launchWithExams()
        // A fresh holder bound to position 1, the second exam, outside the grid's own layout.
        val examCard = examList.ExamRecyclerAdapter(exams, examList).run { onCreateViewHolder(grid(examList), 0).also { onBindViewHolder(it, 1) } }
        // Position 1 takes the second colour, just as it does in the grid.
        assertEquals(listOf("General Knowledge", "Soon", 0xFF2B9ABB.toInt()),
                listOf(examCard.title1.text, examCard.title2.text, examCard.cv.cardBackgroundColor.defaultColor))
        assertEquals(listOf(FltExamSubTabActivity::class.java.name, "General Knowledge"), opened(tap(examList, examCard.cv)))

        val subTab = openExam(0)
        // Position 1 of the first exam's sub menus is Practice.
        val subCard = subTab.ExamRecyclerAdapter(exams[0].subMenuList!!, subTab).run { onCreateViewHolder(grid(subTab), 0).also { onBindViewHolder(it, 1) } }
        // Sub menu cards hide the second title.
        assertEquals(listOf("Practice", View.GONE, 0xFF2B9ABB.toInt()),
                listOf(subCard.title1.text, subCard.title2.visibility, subCard.cv.cardBackgroundColor.defaultColor))
        // A tap on a holder bound outside the grid still opens FltListActivity.
        assertEquals(listOf(FltListActivity::class.java.name, "Practice", -1, "practice"), opened(tap(subTab, subCard.cv)))
    }
}
