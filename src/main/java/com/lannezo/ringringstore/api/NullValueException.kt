/*
 * Network error meaning the API returned no objects for a request.
 */
package com.lannezo.ringringstore.api

class NullValueException : NetworkException(message = "API returned no objects for request")
