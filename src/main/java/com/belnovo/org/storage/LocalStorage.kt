package com.belnovo.org.storage

/**
 * Holds only string constants used as storage keys and flags; changing a value means data stored
 * under the old string is no longer found by the new one.
 */
object LocalStorage
{

	private const val TAG = "myapp.LocalStorage"

	const val SKIP_INITIAL_LOADING = "skip_initial_loading"

	const val KEY_AUTH_TOKEN = "auth_token"

	const val KEY_AUTH = "auth"

	// These three are the only values here that end with an underscore, so each reads as a prefix
	// to which more text is appended to form a key.
	const val LOAD_TYPE = "load_type_"
	const val MT_LOAD = "mt_load_" // media_table_load
	const val MT_SAVE = "mt_save_" // media_table_save

	const val KEY_FRONTEND_SETTINGS = "front_settings"
	const val KEY_LIVE_SETTINGS = "live_settings"
	const val KEY_SYNC_SETTINGS = "sync_settings"
	const val KEY_SENSOR_SETTINGS = "sensor_settings"
	const val KEY_TRACKER_SETTINGS = "tracker_settings"
	const val KEY_BACKEND_SETTINGS = "backend_settings"
	// The value is "media_set", not the "_settings" pattern of the keys above; code should refer
	// to the constant, not the literal.
	const val KEY_MEDIA_SETTINGS = "media_set"
	const val KEY_USER_WORKSPACES = "user_workspaces"

	const val SYNC_TIME_FILE = "sync_time_file"

	const val DEV_MODE = "dev_mode"

	const val NEW_DATA_NOTIFY = "new_data_notify"
	const val SIMPLE_MENU = "simple_menu"
	const val ENABLE_LIFE_PULSE = "enable_life_pulse"

	const val KEY_ID_COUNTER = "id_counter"
	const val SYNC_TIME = "sync_time"
	// The value "editable_point" differs from the constant's name; the stored key is the value,
	// not the name.
	const val EDITING_POINT = "editable_point"

	const val CAMERA_POSITION = "camera_pos"
	const val GEO_POS_FORMAT = "geo_pos_format"
	const val LOCATION_FORMAT = "location_format"
	const val UTM_FORMAT = "utm_format"
	const val CUST_LOC_MARKER = "cust_loc_marker"
	const val TIME_RANGE = "time_range"
	const val TIME_RANGE_SHOWN = "tr_shown"

	const val REPORT_LIST_SORT = "report_list_sort"
	const val PATROL_LIST_SORT = "patrol_list_sort"
	const val BLE_LIST_SORT = "ble_list_sort"
	const val USER_LIST_SORT = "user_list_sort"
	const val SENSOR_LIST_SORT = "sensor_list_sort"
	const val FOLDER_LIST_SORT = "folder_list_sort"
	const val FEATURE_LIST_SORT = "feature_list_sort"
	const val CAMERA_LIST_SORT = "camera_list_sort"

	const val DIR_CONTENT_SORT = "dir_content_sort"
	const val ACTIVE_PATROL = "active_patrol"
	const val KEY_WS = "ws"

}
