/*
 * Two storage kinds, ASSET and FILE, with no attached data.
 */
package com.belnovo.org.media

enum class StorageType {
  ASSET,
  FILE,
}
