/*
 * View showing the point count of a polygon's outer path; binding stays null until load inflates
 * the layout.
 */
package com.belnovo.org.modules.features

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.LinearLayout
import com.belnovo.org.databinding.GeoPolygonBinding

class VGeoPolygon @JvmOverloads constructor(
context: Context, attrs: AttributeSet? = null
) : LinearLayout(context, attrs), VGeometry {
	var binding: GeoPolygonBinding? = null
	fun load(line: GeoPolygon) {
		binding = GeoPolygonBinding.inflate(LayoutInflater.from(context), this, true)
		// Unlike VGeoLine, no length is computed; only the size of pathOuter is shown.
		binding!!.txtSize.text = line.pathOuter.size.toString()
	}
}
