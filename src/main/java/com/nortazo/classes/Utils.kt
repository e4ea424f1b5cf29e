/*
 * Helpers shared by the screens: a connectivity check, a single-button alert, and card styling for
 * the grid holders.
 */
package com.nortazo.classes

import android.content.Context
import android.graphics.Color
import android.net.ConnectivityManager
import androidx.appcompat.app.AlertDialog
import com.nortazo.util.ShapeViewHolder

object Utils {
    /**
     * Hex card colours picked by position modulo eight, so position 9 takes the second, #2B9ABB.
     */
    private val colorArray = arrayOf("#8063C5", "#2B9ABB", "#FB6060", "#88CC45", "#FFB937", "#52BBDB", "#8A4B9E", "#F36A43")

    fun isNetworkAvailable(context: Context): Boolean {
        val connectivityManager = context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        // With no active network the safe call yields null, which compares unequal to true and so
        // gives false.
        return connectivityManager.activeNetworkInfo?.isConnected == true
    }

    fun showAlertDialog(context: Context, title: String, message: String, cancelable: Boolean) {
        AlertDialog.Builder(context)
                .setTitle(title)
                .setMessage(message)
                .setCancelable(cancelable)
                .setPositiveButton(android.R.string.ok, null)
                .show()
    }

    /**
     * Rounds the card's corners and colours it by position, cycling the eight card colours.
     */
    fun setShapeAndColorOfElement(holder: ShapeViewHolder, position: Int, context: Context) {
        // 16 dp turned into pixels so corners look alike on every screen; at density 2.0 this is
        // 32 px.
        holder.cv.radius = 16 * context.resources.displayMetrics.density
        holder.cv.setCardBackgroundColor(Color.parseColor(colorArray[position % colorArray.size]))
    }
}
