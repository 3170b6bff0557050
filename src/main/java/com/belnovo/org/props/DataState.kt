/*
 * Combines two flags into one of four states, e.g. loaded false and refreshing true gives LOADING.
 */
package com.belnovo.org.props

enum class DataState {
  EMPTY,
  LOADING,
  LOADED,
  UPDATING;

  companion object {
    fun fromLoadedAndFetching (loaded: Boolean, refreshing: Boolean): DataState {
      if (!loaded) return if (refreshing) LOADING else EMPTY;
      return if (refreshing) UPDATING else LOADED;
    }
  }
}
