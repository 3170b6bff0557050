package com.belnovo.org.media

/**
 * Codes are stored in JSON by Media.getData, so existing values must not change.
 */
enum class MediaState(val code: Int) {
  ABSENT(0), // There is no file yet.
  LOADED(1), // File has been loaded from server.
  CREATED(2), // File has been created locally.
  ERROR(3), // There is an error.
  WORKING(4), // File is loading or saving to server.
  REMOVED(5); // File marked as removed.

  companion object {
    /**
     * An unknown code throws, which makes the Media JSON constructor fail.
     */
    fun fromInt(value: Int) = when (value) {
      0 -> ABSENT
      1 -> LOADED
      2 -> CREATED
      3 -> ERROR
      4 -> WORKING
      5 -> REMOVED
      else -> throw Exception("Unknown code $value")
    }
  }
}
