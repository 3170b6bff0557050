package com.belnovo.org.props

import org.json.JSONObject

// Load all states; the request carries no filter
class LoadTypeStateAll (path: String) : LoadType(path) {
  override fun fillRequest(request: JSONObject) {}
  /**
   * No precondition, so loading is always possible.
   */
  override fun isLoadPossible(): Boolean = true;
}
