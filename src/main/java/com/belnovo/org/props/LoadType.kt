package com.belnovo.org.props

import org.json.JSONObject

/**
 * How a prop is loaded: the backend path, whether loading is possible now, and the extra request
 * keys (e.g. the time filter).
 */
abstract class LoadType (val path: String) {
  abstract fun isLoadPossible(): Boolean
  abstract fun fillRequest(request: JSONObject)
}
