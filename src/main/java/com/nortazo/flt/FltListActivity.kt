/*
 * Sets the activity's title from the exam_name string extra of the intent that started it.
 */
package com.nortazo.flt

import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity

/**
 * The screen a sub menu opens; it shows the sub menu's name as its title.
 */
class FltListActivity : AppCompatActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Without that extra the title becomes null.
        title = intent.getStringExtra("exam_name")
    }
}
