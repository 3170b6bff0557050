/*
 * Loads one SVG, either from the app assets or from a file resolved by MediaList.loadFile, and
 * renders it to square bitmaps on demand. The constructor catches load errors and leaves svg null,
 * so getBitmap then logs and returns null for every size. Rendered bitmaps are cached by edge
 * length, so asking for the same size again returns the same Bitmap instance.
 */
package com.belnovo.org.media

import android.graphics.Bitmap
import android.graphics.Canvas
import android.util.Log

import com.caverock.androidsvg.SVG
import com.belnovo.org.App

private const val TAG = "myapp.IconLoader"

class Entry(val path: String, storage: StorageType) {

    private val svg: SVG?
    private val bitmaps = HashMap<Int, Bitmap>()

    init {
        svg = try {
            Log.d(TAG, "load SVG: $path")

            when( storage ){
                StorageType.ASSET -> SVG.getFromAsset(App.getContext().assets, path)
                StorageType.FILE -> loadFromFile( path )
            }

        } catch (e: Exception) {
            Log.e(TAG, "can not load file " + path + " : " + e.message)
            null
        }
    }

    private fun loadFromFile(filename: String): SVG? {
        val file = MediaList.loadFile( filename )
        return SVG.getFromString(file.readText((Charsets.UTF_8)))
    }

    fun getBitmap(size: Int): Bitmap? {
        val existing = bitmaps[size]
        if (existing != null) return existing

        Log.d(TAG, "createBitmap for size: " + size)
        val myBmp = Bitmap.createBitmap(size, size, Bitmap.Config.ARGB_8888)
        val c = Canvas(myBmp)
        try {
            if (svg == null) {
                throw Exception("no SVG source for path: " + path)
            }
            // These setters change the shared SVG, so every render sets them again, making the
            // image fill the size×size square.
            svg.setDocumentWidth(size.toFloat())
            svg.setDocumentHeight(size.toFloat())
            svg.renderToCanvas(c)

            // Only successful renders are cached, so a failed size is tried again on the next
            // call.
            bitmaps[size] = myBmp
            return myBmp


        } catch (e: Exception) {
            Log.e(TAG, e.toString())
        }
        return null
    }
}
