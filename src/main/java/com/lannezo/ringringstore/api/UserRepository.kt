/*
 * Fetches the users for a subject, sending the access token as a bearer header, and yields the
 * first one; an empty list fails the Single with NullValueException.
 */
package com.lannezo.ringringstore.api

import com.lannezo.ringringstore.api.service.UserService
import com.lannezo.ringringstore.model.User
import io.reactivex.Single

class UserRepository(private val userDataService: UserService) {

    fun getUser(subject: String, accessToken: String): Single<User> {
        return userDataService.getUsers(subject, "Bearer $accessToken")
            .map {
                if (it.isEmpty()) {
                    throw NullValueException()
                }
                it.first()
            }
    }
}
