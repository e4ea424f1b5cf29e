/*
 * Fetches a list of exams from a REST endpoint and shows them as cards in a two-column grid.
 * onCreate sets up the grid and then calls fetchExamList. That method checks connectivity, shows a
 * loading indicator, sends the stored user credentials in an asynchronous Retrofit call, and
 * attaches FltExamShapeAdapter only when a non-empty list comes back. Tapping a card turns that
 * exam's sub-menu list into JSON and opens FltExamSubTabActivity with it and the exam title.
 * Leaving the screen by back press plays a reverse slide animation.
 */
package com.nortazo.flt

import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.cardview.widget.CardView
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.nortazo.R
import com.nortazo.classes.NetworkUtils
import com.nortazo.classes.Utils
import com.nortazo.constants.URL
import com.nortazo.model.FltExam
import com.nortazo.model.RestApi
import com.nortazo.util.ShapeViewHolder
import com.google.gson.Gson
import com.wang.avi.AVLoadingIndicatorView
import jp.wasabeef.recyclerview.adapters.ScaleInAnimationAdapter
import jp.wasabeef.recyclerview.animators.ScaleInAnimator
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response
import timber.log.Timber

class FltExamActivity : AppCompatActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.recycler_list)
        val recyclerView = findViewById<RecyclerView>(R.id.recycler_view)
        // The grid has no adapter yet, so it stays blank until the network response arrives and
        // fetchExamList attaches one.
        recyclerView.layoutManager = GridLayoutManager(this, 2)
        initData()
        fetchExamList()
    }

    private fun initData() {
    }

    private fun fetchExamList() {
        // Without connectivity no request is made, and the alert dialog in the else branch is
        // shown instead.
        if (Utils.isNetworkAvailable(this)) {
            findViewById<AVLoadingIndicatorView>(R.id.avi)!!.visibility = View.VISIBLE
            findViewById<AVLoadingIndicatorView>(R.id.avi)!!.show()
            // The request sends the values stored under "user_id" and "user_hash" in the private
            // "user" preferences.
            val preferences = getSharedPreferences("user", MODE_PRIVATE)
            val restApi: RestApi = NetworkUtils.initRetrofit(URL.BASEURL_HOME.getUrl()).create(RestApi::class.java)
            val call = restApi.getFltExamList(
                    preferences.getString("user_id", ""),
                    preferences.getString("user_hash", ""),
                    1468L)
            // enqueue returns at once, and Retrofit on Android calls these callbacks on the main
            // thread, so they can touch views directly.
            call.enqueue(object : Callback<List<FltExam>> {
                override fun onResponse(call: Call<List<FltExam>>, response: Response<List<FltExam>>) {
                    Timber.d("onResponse: fetchTestList")
                    // The indicator is hidden before the status is checked, so it also disappears
                    // for error codes.
                    findViewById<AVLoadingIndicatorView>(R.id.avi)!!.hide()
                    // isSuccessful holds only for HTTP 2xx codes.
                    if (response.isSuccessful) {
                        val testList = response.body()
                        // An empty list only logs, which leaves the grid with no adapter.
                        if (!testList!!.isEmpty()) {
                            Timber.d("onResponse: test size %d", testList.size)
                            Timber.d("onResponse: test  %s", testList.toString())
                            // Each successful response builds a fresh adapter, and the scale-in
                            // item animator and scale-in wrapper both animate the cards.
                            val adapter = FltExamShapeAdapter(testList, this@FltExamActivity)
                            val recyclerView: RecyclerView = findViewById(R.id.recycler_view)
                            recyclerView.itemAnimator = ScaleInAnimator()
                            recyclerView.adapter = ScaleInAnimationAdapter(adapter)
                        } else {
                            Timber.d("onResponse: No record found")
                        }
                    } else {
                        // A non-2xx response is only logged with its code and message, and nothing
                        // is shown to the user.
                        Timber.w("onResponse: unsuccessful for sync test %d, %s", response.code(), response.message())
                    }
                }

                // Reached on connection errors or when the body can't be converted; the indicator
                // is hidden here too so it doesn't spin forever.
                override fun onFailure(call: Call<List<FltExam>>, t: Throwable) {
                    Timber.w("onFailure: fetchTestList : %s", t.message)
                    findViewById<AVLoadingIndicatorView>(R.id.avi)!!.hide()
                }
            })
        } else {
            Timber.d("No network available")
            Utils.showAlertDialog(this,
                    getString(R.string.network),
                    getString(R.string.no_network_Connection), false)
        }
    }

    /**
     * Binds exams into the exam_item_new card layout with a colour chosen by position, and uses
     * the same click navigation as FltExamShapeAdapter.
     */
    inner class ExamRecyclerAdapter(var testList: List<FltExam>, val context: Context) : RecyclerView.Adapter<ExamRecyclerAdapter.ViewHolder>() {
        override fun onCreateViewHolder(viewGroup: ViewGroup, i: Int): ViewHolder {
            val itemView = LayoutInflater.from(viewGroup.context).inflate(R.layout.exam_item_new, viewGroup, false)
            return ViewHolder(itemView)
        }

        override fun onBindViewHolder(viewHolder: ViewHolder, i: Int) {
            viewHolder.icon.setImageResource(R.drawable.ic_12th_science)
            viewHolder.title1.text = testList[i].title
            viewHolder.title2.text = testList[i].subtitle
            val colorArray = arrayOf("#8063C5", "#2B9ABB", "#FB6060", "#88CC45", "#FFB937", "#52BBDB", "#8A4B9E", "#F36A43")
            // Colours repeat every eight positions; for example, position 10 uses entry 10 % 8 =
            // 2.
            viewHolder.cv.setCardBackgroundColor(Color.parseColor(colorArray[i % 8]))
            viewHolder.cv.setOnClickListener {
                val intent = Intent(context, FltExamSubTabActivity::class.java)
                // The sub-menu list travels as a JSON string extra, and FltExamSubTabActivity
                // parses it back with a TypeToken.
                intent.putExtra("sub_menu", Gson().toJson(testList[i].subMenuList))
                intent.putExtra("exam_name", testList[i].title)
                context.startActivity(intent)
                // As an inner class, this calls the activity's overridePendingTransition, which
                // applies the forward slide right after the new activity starts.
                overridePendingTransition(R.anim.slide_for_in, R.anim.slide_for_out)
            }
        }

        override fun getItemCount(): Int {
            return testList.size
        }

        /**
         * Views are looked up once when the holder is created, so binding doesn't repeat
         * findViewById on each scroll.
         */
        inner class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
            var title1: TextView
            var title2: TextView
            var icon: ImageView
            var cv: CardView

            init {
                title1 = itemView.findViewById(R.id.tvTitle1)
                title2 = itemView.findViewById(R.id.tvTitle2)
                icon = itemView.findViewById(R.id.iv_icon)
                cv = itemView.findViewById(R.id.cv_list_item)
            }
        }
    }

    /**
     * This is the adapter fetchExamList attaches. It inflates home_item_shape and leaves each
     * card's shape and colour to Utils.setShapeAndColorOfElement, keyed by position.
     */
    inner class FltExamShapeAdapter(val testList: List<FltExam>, val context: Context) : RecyclerView.Adapter<ShapeViewHolder>() {
        override fun onCreateViewHolder(viewGroup: ViewGroup, i: Int): ShapeViewHolder {
            val itemView = LayoutInflater.from(viewGroup.context).inflate(R.layout.home_item_shape, viewGroup, false)
            return ShapeViewHolder(itemView)
        }

        override fun onBindViewHolder(viewHolder: ShapeViewHolder, i: Int) {
            viewHolder.icon.setImageResource(R.drawable.ic_12th_science)
            viewHolder.title1.text = testList[i].title
            viewHolder.title2.text = testList[i].subtitle
            // The position is passed in so the styling can vary from card to card.
            Utils.setShapeAndColorOfElement(viewHolder, i, context)
            viewHolder.cv.setOnClickListener {
                val intent = Intent(context, FltExamSubTabActivity::class.java)
                intent.putExtra("sub_menu", Gson().toJson(testList[i].subMenuList))
                intent.putExtra("exam_name", testList[i].title)
                context.startActivity(intent)
                overridePendingTransition(R.anim.slide_for_in, R.anim.slide_for_out)
            }
        }

        override fun getItemCount(): Int {
            return testList.size
        }

    }

    /**
     * The activity finishes first, then the reverse slide replaces the default exit animation.
     */
    override fun onBackPressed() {
        finish()
        overridePendingTransition(R.anim.slide_back_in, R.anim.slide_back_out)
    }
}
