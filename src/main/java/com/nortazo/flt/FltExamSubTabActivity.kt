/*
 * Shows the sub-menu entries of one exam in a two-column grid, reading the "exam_name" and
 * "sub_menu" extras that FltExamActivity puts in its intent. onCreate calls initData, which sets
 * the grid and toolbar title and then calls getExamSubMenu. getExamSubMenu parses the JSON list
 * and attaches FltExamShapeAdapter. Tapping an entry opens FltListActivity with that entry's exam
 * id, name and sub category. Back press finishes with a reverse slide.
 */
package com.nortazo.flt

import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.cardview.widget.CardView
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.nortazo.R
import com.nortazo.classes.Utils
import com.nortazo.model.FltExam
import com.nortazo.util.ShapeViewHolder
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import jp.wasabeef.recyclerview.adapters.ScaleInAnimationAdapter
import jp.wasabeef.recyclerview.animators.ScaleInAnimator
import timber.log.Timber

class FltExamSubTabActivity : AppCompatActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // requestWindowFeature must come before setContentView, because window features can't be
        // changed once content has been added.
        requestWindowFeature(Window.FEATURE_NO_TITLE)
        setContentView(R.layout.exam_fragment)
        initData()
    }

    /**
     * Binds sub-menu entries into the exam_item_new card layout with position-based colours, and
     * uses the same click navigation as FltExamShapeAdapter.
     */
    inner class ExamRecyclerAdapter(val testList: List<FltExam.SubMenu>, val context: Context) : RecyclerView.Adapter<ExamRecyclerAdapter.ViewHolder>() {
        override fun onCreateViewHolder(viewGroup: ViewGroup, i: Int): ViewHolder {
            val itemView = LayoutInflater.from(viewGroup.context).inflate(R.layout.exam_item_new, viewGroup, false)
            return ViewHolder(itemView)
        }

        override fun onBindViewHolder(viewHolder: ViewHolder, i: Int) {
            viewHolder.icon.setImageResource(R.drawable.ic_12th_science)
            viewHolder.title1.setText(testList[i].name)
            // Sub-menu entries have only a name, so the second title line is removed from the
            // layout.
            viewHolder.title2.visibility = View.GONE
            val colorArray = arrayOf("#8063C5", "#2B9ABB", "#FB6060", "#88CC45", "#FFB937", "#52BBDB", "#8A4B9E", "#F36A43")
            // Position mod 8 picks the colour, so position 9 reuses entry 1.
            viewHolder.cv.setCardBackgroundColor(Color.parseColor(colorArray[i % 8]))
            viewHolder.cv.setOnClickListener {
                val intent = Intent(context, FltListActivity::class.java)
                // The three extras identify the chosen entry for FltListActivity.
                intent.putExtra("exam_id", testList[i].examId)
                intent.putExtra("exam_name", testList[i].name)
                intent.putExtra("sub_category", testList[i].subCategory)
                context.startActivity(intent)
                overridePendingTransition(R.anim.slide_for_in, R.anim.slide_for_out)
            }
        }

        override fun getItemCount(): Int {
            return testList.size
        }

        inner class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
            var title1: TextView
            var title2: TextView
            var icon: ImageView
            var cv: CardView

            /**
             * The child views are found once per holder, not once per bind.
             */
            init {
                title1 = itemView.findViewById(R.id.tvTitle1)
                title2 = itemView.findViewById(R.id.tvTitle2)
                icon = itemView.findViewById(R.id.iv_icon)
                cv = itemView.findViewById(R.id.cv_list_item)
            }
        }
    }

    /**
     * The layout manager is set before getExamSubMenu attaches the adapter.
     */
    private fun initData() {
        val recyclerView = findViewById<RecyclerView>(R.id.recycler_view)
        recyclerView.layoutManager = GridLayoutManager(this, 2)
        val toolbarTitle = findViewById<TextView>(R.id.center_text2)
        // The toolbar shows the exam title passed from the previous screen.
        toolbarTitle.text = intent.getStringExtra("exam_name")
        getExamSubMenu()
    }

    private fun getExamSubMenu() {
        val subMenu = intent.getStringExtra("sub_menu")
        Timber.d("submenu: %s", subMenu)
        // The anonymous TypeToken subclass keeps the generic List<FltExam.SubMenu> type, which
        // erasure would otherwise lose, so Gson builds SubMenu objects.
        val listType = object : TypeToken<List<FltExam.SubMenu>>() {}.type
        // If the extra is missing, toString gives "null", which Gson parses to null, and the elvis
        // turns that into an empty list and an empty grid.
        val list: List<FltExam.SubMenu> = Gson().fromJson<List<FltExam.SubMenu>>(subMenu.toString(), listType) ?: emptyList()
        val adapter = FltExamShapeAdapter(list, this)
        val recyclerView: RecyclerView = findViewById(R.id.recycler_view)
        recyclerView.itemAnimator = ScaleInAnimator()
        recyclerView.adapter = ScaleInAnimationAdapter(adapter)
    }

    /**
     * Card styling is left to Utils.setShapeAndColorOfElement using the item position. Clicks open
     * FltListActivity with the same extras as the other adapter.
     */
    inner class FltExamShapeAdapter(val testList: List<FltExam.SubMenu>, val context: Context) : RecyclerView.Adapter<ShapeViewHolder>() {
        override fun onCreateViewHolder(viewGroup: ViewGroup, i: Int): ShapeViewHolder {
            val itemView = LayoutInflater.from(viewGroup.context).inflate(R.layout.home_item_shape, viewGroup, false)
            return ShapeViewHolder(itemView)
        }

        override fun onBindViewHolder(viewHolder: ShapeViewHolder, i: Int) {
            viewHolder.icon.setImageResource(R.drawable.ic_12th_science)
            viewHolder.title1.setText(testList[i].name)
            viewHolder.title2.visibility = View.GONE
            Utils.setShapeAndColorOfElement(viewHolder, i, context)
            viewHolder.cv.setOnClickListener {
                val intent = Intent(context, FltListActivity::class.java)
                intent.putExtra("exam_id", testList[i].examId)
                intent.putExtra("exam_name", testList[i].name)
                intent.putExtra("sub_category", testList[i].subCategory)
                context.startActivity(intent)
                // This calls the outer activity's overridePendingTransition, which replaces the
                // default animation for the activity just started.
                overridePendingTransition(R.anim.slide_for_in, R.anim.slide_for_out)
            }
        }

        override fun getItemCount(): Int {
            return testList.size
        }
    }

    /**
     * The reverse slide replaces the default exit animation after finish.
     */
    override fun onBackPressed() {
        finish()
        overridePendingTransition(R.anim.slide_back_in, R.anim.slide_back_out)
    }
}
