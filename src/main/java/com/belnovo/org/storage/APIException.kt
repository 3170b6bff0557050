/*
 * Carries the HTTP status of a failed backend call along with its message.
 */
package com.belnovo.org.storage

class APIException(val responseCode: Int, message: String) : Exception(message) {
}
