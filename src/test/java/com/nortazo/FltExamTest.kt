/*
 * Checks that Gson maps the EXAMS JSON onto FltExam and its sub menus, including snake_case keys
 * and keys that are absent.
 */
package com.nortazo

import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.nortazo.model.FltExam
import org.junit.Assert.*
import org.junit.Test

class FltExamTest {
    @Test
    fun gsonReadsEveryKeyAndLeavesMissingOnesNull() {
        val exams: List<FltExam> = Gson().fromJson(EXAMS, object : TypeToken<List<FltExam>>() {}.type)
        assertEquals(listOf("12th Science", "PCM", "General Knowledge", "Soon"), exams.flatMap { listOf(it.title, it.subtitle) })
        // The second sub menu has no exam_id, so it reads as null; the second exam has no
        // sub_menu, so its list is null.
        assertEquals("[SubMenu(name=Physics, examId=101, subCategory=science), SubMenu(name=Practice, examId=null, subCategory=practice)]",
                exams[0].subMenuList.toString())
        assertNull(exams[1].subMenuList)
    }
}
