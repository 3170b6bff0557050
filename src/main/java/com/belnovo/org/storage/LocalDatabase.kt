/*
 * Keeps app data in one SQLite database with two tables: prop, whose rows hold a type, state, id,
 * time and JSON text, and media, whose rows hold JSON keyed by file name. open() must run first,
 * because every table method goes through the shared db with a non-null assertion. DBHelper
 * creates the schema on first open and migrates it when the stored version is lower. A PropTable
 * works only on rows of its own PropType, while MediaTable covers the whole media table.
 */
package com.belnovo.org.storage

import android.content.ContentValues
import android.database.sqlite.SQLiteDatabase
import android.database.sqlite.SQLiteOpenHelper
import android.util.Log
import com.belnovo.org.App
import com.belnovo.org.base.ListEntry
import com.belnovo.org.media.Media
import com.belnovo.org.props.Prop
import com.belnovo.org.props.PropFactory
import com.belnovo.org.props.PropState
import com.belnovo.org.props.PropType
import org.json.JSONObject

object LocalDatabase
{
	const val TAG = "myapp.LocalDatabase"

	//////////////////////////////////////////////////////////////////////////////////////////
	private var dbHelper: SQLiteOpenHelper? = null
	// Shared by all PropTable and MediaTable instances and null until open(), so their calls throw
	// before then.
	private var db: SQLiteDatabase? = null

	/////////////////////////////////////////////////////////////////////////////////////////////////
	fun open() {
		Log.d(TAG, "open")
		dbHelper = DBHelper()
		// Getting the writable database is what runs DBHelper.onCreate for a new file, or
		// onUpgrade when the file's version is below VERSION.
		db = dbHelper!!.writableDatabase
	}

	/////////////////////////////////////////////////////////////////////////////////////////////////
	const val VERSION = 2

	// Opens the database file "eprotection-db" at version VERSION, which is 2.
	class DBHelper : SQLiteOpenHelper(App.context, "eprotection-db", null, VERSION)
	{
		val TAG = "myapp.DBHelper"

		////////////////////////////////////////////////////////////////////////////////////////////
		override fun onCreate(db: SQLiteDatabase?) {
			Log.d(TAG, "onCreate")

			if (db==null) throw Exception("onCreate: db is null!")
			createPropTable(db)
			createMediaTable(db)
		}

		////////////////////////////////////////////////////////////////////////////////////////////
		private fun createPropTable(db: SQLiteDatabase) {
			// No primary key. A row is picked by type and id, plus time for chrono types, which is
			// how update and clearDirtyFlags build their WHERE clauses.
			db.execSQL("CREATE TABLE prop (" +
				"type  INTEGER NOT NULL," +
				"state INTEGER NOT NULL," +
				"id    INTEGER NOT NULL," +
				"time  INTEGER NOT NULL," +
				"data  TEXT)")
		}

		////////////////////////////////////////////////////////////////////////////////////////////
		private fun createMediaTable(db: SQLiteDatabase) {
			// Because filename is the primary key, a second insert with the same filename is
			// rejected by SQLite.
			db.execSQL(
				"CREATE TABLE media (" +
				"filename VARCHAR(255) NOT NULL," +
				"data     TEXT," +
				"PRIMARY KEY (filename))")
		}

		////////////////////////////////////////////////////////////////////////////////////////////
		override fun onUpgrade(db: SQLiteDatabase?, verOld: Int, verNew: Int) {
			Log.d(TAG, "onUpgrade $verOld => $verNew")

			if (db==null) throw Exception("onUpgrade: db is null!")
			// Only an upgrade from version 1 does anything. It drops and recreates media, losing
			// its rows, and leaves prop as it is.
			if (verOld==1) {
				db.beginTransaction()
				try {
					db.execSQL("DROP TABLE media")
					createMediaTable(db)
					db.setTransactionSuccessful()
				}
				catch (e: Exception) {
					Log.e(TAG, "onUpgrade $verOld => $verNew error: $e")
					throw e
				}
				finally {
					// Commits only if setTransactionSuccessful was reached; otherwise the drop and
					// the create are rolled back, and the exception is rethrown from the catch.
					db.endTransaction() // rollback if failed!
				}
			}
		}
	}

	//////////////////////////////////////////////////////////////////////////////////////////
	const val TABLE = "prop"

	/////////////////////////////////////////////////////////////////////////////////////////////
	class PropTable(val type: PropType)
	{
		//////////////////////////////////////////////////////////////////////////////////////////

		fun loadAll(): ArrayList<Prop> {
			val list = ArrayList<Prop>()
			val cursor =
				db!!.rawQuery("SELECT * FROM $TABLE WHERE type=${type.id}", null)
			Log.d(TAG, "${type.name} selectAll ${cursor.count}")
			while (cursor.moveToNext())
				list.add(
					PropFactory.createProp(
						cursor.getInt(0),
						PropState(cursor.getInt(1)),
						cursor.getLong(2),
						cursor.getLong(3),
						JSONObject(cursor.getString(4))
					)
				)
			cursor.close()
			return list
		}

		//////////////////////////////////////////////////////////////////////////////////////////
		fun update(item: Prop) {
			val cv = ContentValues()
			cv.put("state", item.state.toInt())
			cv.put("data", item.toJson(JSONObject()).toString())
			// For chrono types, time is part of the key and is never rewritten. For example, id 5
			// and time 1000 give "type=T AND id=5 AND time=1000". For other types, time is updated
			// like state and data.
			var cond = "type=${type.id} AND id=${item.id}"
			if (type.chrono) {
				cond += " AND time=${item.time}"
			}
			else {
				cv.put("time", item.time)
			}
			Log.d(TAG, "UPDATE ${type.name} WHERE $cond")
			// If no row matches, nothing is changed and no row is inserted.
			db!!.update(TABLE, cv, cond, null)
		}

		fun updateItem(entry: ListEntry<Prop>) {
			// Always throws; changes go through update(item).
			throw Exception("Update is not allowed")
		}

		//////////////////////////////////////////////////////////////////////////////////////////
		fun deleteAll() {
			Log.d(TAG, "${type.name} deleteAll")
			db!!.execSQL("DELETE FROM $TABLE WHERE type=${type.id}")
		}

		//////////////////////////////////////////////////////////////////////////////////////////
		// clears the dirty flag (bit 2 of state) of the given items
		fun clearDirtyFlags(items: List<Prop>) {

			Log.d(TAG, "${type.name} clearDirtyFlags ${items.size}")
			for (item in items) {
				// Clears only bit value 2: a state of 7 becomes 7 & ~2 = 5. Each item runs as its
				// own statement, with no transaction around the loop.
				var sql = "UPDATE $TABLE SET state=state & ~2 " +
						"WHERE type=${type.id} AND id=${item.id}"
				if (type.chrono) {
					sql += " AND time=${item.time}"
				}
				db!!.execSQL(sql)
			}
		}

		//////////////////////////////////////////////////////////////////////////////////////////
		fun insert(item: Prop) {
			val cv = ContentValues()
			cv.put("type", type.id)
			cv.put("state", item.state.toInt())
			cv.put("id", item.id)
			cv.put("time", item.time)
			cv.put("data", item.toJson(JSONObject()).toString())
			// There is no duplicate check, so inserting the same type and id twice leaves two rows
			// that a later update changes together.
			db!!.insert(TABLE, null, cv)
		}
	}

	//////////////////////////////////////////////////////////////////////////////////////////
	class MediaTable
	{
		// @return NULL if table is empty
		fun loadAll(): ArrayList<Media>? {
			Log.d(TAG, "media loadAll")
			val list = ArrayList<Media>()
			val cursor = db!!.rawQuery("SELECT * FROM media", null)
			while (cursor.moveToNext()) {
				val filename = cursor.getString(0)
				val data = cursor.getString(1)
				list.add(Media(filename, JSONObject(data)))
			}
			cursor.close()
			// An empty table gives null rather than an empty list, so callers must handle null.
			return if (list.isEmpty()) null else list
		}

		fun deleteAll() {
			Log.d(TAG, "media deleteAll")
			db!!.execSQL("DELETE FROM media")
		}

		fun insert(media: Media) {
			val cv = ContentValues()
			cv.put("filename", media.filename)
			cv.put("data", media.data.toString())
			db!!.insert("media", null, cv)
		}

		fun update(media: Media) {
			val cv = ContentValues()
			cv.put("data", media.data.toString())
			val cond = "filename=?"
			Log.d(TAG, "media UPDATE ${media.filename}")
			// The filename is passed as a bound argument, not put into the SQL text.
			db!!.update("media", cv, cond, arrayOf(media.filename))
		}

		fun delete(media: Media) {
			Log.d(TAG, "media delete ${media.filename}")
			db!!.execSQL("DELETE FROM media WHERE filename=?", arrayOf<Any?>(media.filename))
		}
	}
}
