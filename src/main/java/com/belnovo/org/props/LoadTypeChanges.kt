/*
 * Builds load requests limited to the shared time filter, sending t1 and t2 only when set;
 * fillRequest throws when no filter exists, even if the history-limit read permission allows
 * loading.
 */
package com.belnovo.org.props

import com.belnovo.org.data.TimeFilter
import com.belnovo.org.logic.Logic
import com.belnovo.org.modules.main.Permissions
import org.json.JSONObject

class LoadTypeChanges (path: String)
  : LoadType(path) {
  override fun isLoadPossible(): Boolean = Permissions.hasHistoryLimit.read || Logic.timeFilter.value != null;

  override fun fillRequest(request: JSONObject) {
    val filter: TimeFilter = Logic.timeFilter.value ?: throw Exception("Time Range is undefined");
    request.put("t1", filter.t1);
    val t2 = filter.t2;
    if (t2 != null) request.put("t2", t2);
  }
}
