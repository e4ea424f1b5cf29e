/*
 * Finds a card's two titles, icon and card view once per holder, so binding sets them without
 * searching the layout again.
 */
package com.nortazo.util

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.cardview.widget.CardView
import androidx.recyclerview.widget.RecyclerView
import com.nortazo.R

/**
 * Holds the views of one home_item_shape card.
 */
class ShapeViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
    var title1: TextView
    var title2: TextView
    var icon: ImageView
    var cv: CardView

    /**
     * Each ID must exist in the inflated card; a missing one fails here, since the fields are
     * non-null.
     */
    init {
        title1 = itemView.findViewById(R.id.tvTitle1)
        title2 = itemView.findViewById(R.id.tvTitle2)
        icon = itemView.findViewById(R.id.iv_icon)
        cv = itemView.findViewById(R.id.cv_list_item)
    }
}
