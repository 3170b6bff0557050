/*
 * Keeps the in-memory list of one property type in step with a local database table and the
 * server. Inserts and updates are written to storage and kept in a dirty set while their state is
 * dirty. Unless the type is chronological, items are also indexed by id. PropLoader calls back
 * into this list: parseServerResults turns server JSON into Props, applyServerChanges merges them,
 * and selectDirty followed by clearDirtyFlag hands over unsent items and then settles them.
 */
package com.belnovo.org.props

import android.os.Handler
import android.os.Looper
import androidx.collection.LongSparseArray
import com.belnovo.org.live.Live
import com.belnovo.org.live.LiveList
import com.belnovo.org.logic.PropLoader
import com.belnovo.org.storage.LocalDatabase
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import org.json.JSONArray

class PropList (
    val type: PropType,
    loaderType: LoadType?,
    saveType: SaveType?,
    deleteType: DeleteType?)
  : LiveList<Prop>("myapp.PropList["+type.name+"]"), PropLoader.DataReceiver, PropLoader.DataSender {
  val loader = PropLoader(
    type.name,
    loaderType,
    saveType,
    deleteType,
    dataReceiver = this,
    dataSender = this
  );
  /**
   * While true, onInsert skips the storage insert, so rows just loaded from the database are not
   * written back.
   */
  var isRestoring = false;
  private val dirty = HashSet<Live<Prop>>();
  private val dirtyFixed = ArrayList<Live<Prop>>();
  private val storage = LocalDatabase.PropTable(type);
  // Chronological lists are not indexed by id
  private val hashmap = if (type.chrono) null else LongSparseArray<Live<Prop>>();

  fun getDirtySize () = dirty.size;
  fun getById (id: Long?): Live<Prop>? = if (id == null) null else hashmap?.get(id);
  fun exists (id: Long): Boolean = hashmap?.containsKey(id) ?: false;
  val isHistorical: Boolean get() = loader.loadType is LoadTypeChanges;
  fun isLoaded () = when (loader.dataState.value) {
    null, DataState.EMPTY, DataState.LOADING -> false;
    DataState.LOADED, DataState.UPDATING -> true;
  }

  override fun onInsert(live: Live<Prop>) {
    val item = live.item;

    hashmap?.put(item.id, live);

    if (!isRestoring) storage.insert(item);

    if (item.isDirty) dirty.add(live);

    item.registerLinks();
  }

  override fun onUpdate(live: Live<Prop>) {
    val item = live.item;

    storage.update(item);

    if (item.isDirty) dirty.add(live) else dirty.remove(live);

    item.registerLinks();
  }

  /**
   * Returns false when the id is not indexed, which is every call on a chronological list because
   * its hashmap is null.
   */
  fun update (item: Prop): Boolean {
    val live: Live<Prop>? = hashmap?.get(item.id);
    if (live != null) {
      // A different instance with the same id replaces the old one and inherits its UI flags.
      if (live.item != item) {
        val prev = live.item;
        live.item = item;
        item.state.copyUiFlags(prev.state);
      }

      update(live);

      return true;
    }

    return false;
  }

  override fun onDelete(item: Prop) {
    item.unregisterLinks();
  }

  fun restore () {
    isRestoring = true;

    if (size != 0) {
      dirty.clear();
      hashmap?.clear();
      super.clear();
    }

    val items = storage.loadAll();

    loader.restore();
    insertMany(items);

    isRestoring = false;
  }

  /**
   * Rows are deleted on a background dispatcher first, then the in-memory state is cleared on the
   * main thread; any failure is only printed.
   */
  override fun clear () {
    GlobalScope.launch {
      try {
        withContext(Dispatchers.Default) {
          storage.deleteAll();
        }

        withContext(Dispatchers.Main) {
          loader.clear();
          dirty.clear();
          hashmap?.clear();

          super.clear();
        }
      } catch (err: Exception) {
        err.printStackTrace();
      }
    }
  }

  fun sync (): Boolean {
    return loader.sync();
  }

  fun deleteItem (id: Long) {
    // The server request is sent first, then the local copy is marked with rm = 1 and saved
    // through update.
    loader.doDelete(id.toString(), Handler(Looper.getMainLooper())); // Immediately delete on server
    val live: Live<Prop>? = hashmap?.get(id);
    val prop = live?.item;
    if (prop != null) prop.rm = 1;
    update(live!!);
  }

  fun restoreItem (id: Long) {
    loader.doRestore(id.toString(), Handler(Looper.getMainLooper())); // Immediately restore on server
    val live: Live<Prop>? = hashmap?.get(id);
    val prop = live?.item;
    if (prop != null) prop.rm = 0;
    update(live!!);
  }

  override fun parseServerResults (results: JSONArray): ArrayList<Prop> {
    val props = ArrayList<Prop>();
    for (i in 0 until results.length()) {
      val json = results.getJSONObject(i);
      props.add(PropFactory.createProp(type, PropState(1), json));
    }
    return props;
  }

  override fun applyServerChanges (changes: ArrayList<Prop>) {
    // Without an index, every change is appended; otherwise each one updates an existing id or is
    // inserted, with observers locked around the batch.
    if (hashmap == null)
      insertMany(changes);
    else {
      lockObservers();

      changes.forEach { prop ->
        if (!update(prop)) {
          insert(prop);
        }
      }

      unlockObservers();
    }
  }

  override fun selectDirty (): List<Prop> {
    dirtyFixed.clear();
    val list = ArrayList<Prop>();
    for (live in dirty) {
      dirtyFixed.add(live);
      list.add(live.item);
    }
    return list;
  }

  override fun clearDirtyFlag(dirtyList: List<Prop>) {
    storage.clearDirtyFlags(dirtyList);
    dirtyList.forEach { prop ->
      prop.state.onSync();
    }
    val sent = dirtyFixed.toSet();
    // Only entries captured by the last selectDirty whose current item no longer reports dirty are
    // dropped; entries added after that call stay in the set.
    dirty.removeAll { it in sent && !it.item.isDirty };
    this.setChanged();
  }
}
