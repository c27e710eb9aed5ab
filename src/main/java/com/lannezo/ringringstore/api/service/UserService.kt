/*
 * Looks up users by subject; the caller passes the whole Authorization header value on each call.
 */
package com.lannezo.ringringstore.api.service

import com.lannezo.ringringstore.model.User
import io.reactivex.Single
import retrofit2.http.GET
import retrofit2.http.Header
import retrofit2.http.Query

interface UserService {

    @GET("rest/user")
    fun getUsers(@Query("subject") subject: String, @Header("Authorization") authHeader: String): Single<List<User>>

    companion object
}
