/*
 * View showing a line geometry's point count and total length; binding stays null until load
 * inflates the layout into this view.
 */
package com.belnovo.org.modules.features

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.LinearLayout
import com.belnovo.org.Utils
import com.belnovo.org.databinding.GeoLineBinding

class VGeoLine @JvmOverloads constructor(
context: Context, attrs: AttributeSet? = null
) : LinearLayout(context, attrs), VGeometry {
	var binding: GeoLineBinding? = null
	fun load(line: GeoLine) {
		binding = GeoLineBinding.inflate(LayoutInflater.from(context), this, true)
		binding!!.txtSize.text = line.path.size.toString()
		// Length is Utils.calculateDistance over the whole path, formatted by
		// Utils.formatDistance.
		binding!!.txtLength.text = Utils.formatDistance(Utils.calculateDistance(line.path))
	}
}
