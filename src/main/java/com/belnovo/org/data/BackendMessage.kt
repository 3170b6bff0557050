/*
 * Holds the message text read from a backend JSON reply.
 */
package com.belnovo.org.data

import org.json.JSONObject

class BackendMessage (
    val message: String?
    ){
        constructor (json: JSONObject) : this (
            json.optString("message")
        )
    }
