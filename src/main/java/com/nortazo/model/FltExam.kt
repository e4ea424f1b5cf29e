/*
 * Gson maps JSON into this model: a titled entry with a nested list of submenu items. Each field
 * stays null when its key is absent from the JSON.
 */
package com.nortazo.model

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

class FltExam {
    @Expose
    @SerializedName("title")
    var title: String? = null

    @Expose
    @SerializedName("subtitle")
    var subtitle: String? = null

    /**
     * Read from the JSON key sub_menu; an empty array gives an empty list, not null.
     */
    @Expose
    @SerializedName("sub_menu")
    var subMenuList: List<SubMenu>? = null

    override fun toString(): String {
        return "FltExam(title=$title, subtitle=$subtitle, subMenuList=$subMenuList)"
    }

    class SubMenu {
        @Expose
        @SerializedName("name")
        var name: String? = null

        /**
         * A nullable Int lets a missing exam_id stay null instead of becoming 0.
         */
        @Expose
        @SerializedName("exam_id")
        var examId: Int? = null

        @Expose
        @SerializedName("sub_category")
        var subCategory: String? = null

        override fun toString(): String {
            return "SubMenu(name=$name, examId=$examId, subCategory=$subCategory)"
        }
    }
}
