/*
 * Wraps a JSON response and reads its token string once, at construction.
 */
package com.belnovo.org.data

import org.json.JSONObject

class LoginToken(val json: JSONObject) {

    val token: String

    init {
        token = json.optString("token", null)
    }
}
