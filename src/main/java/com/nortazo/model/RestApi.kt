/*
 * Retrofit interface for the home API: one GET of the exam list, queried by user id, user hash and
 * id.
 */
package com.nortazo.model

import retrofit2.Call
import retrofit2.http.GET
import retrofit2.http.Query

interface RestApi {
    /**
     * Retrofit leaves a null user id or hash out of the query string.
     */
    @GET("flt_exam_list")
    fun getFltExamList(@Query("user_id") userId: String?,
                       @Query("user_hash") userHash: String?,
                       @Query("id") id: Long): Call<List<FltExam>>
}
