/*
 * View showing a point geometry as an editable location, writing edits back to the feature
 * currently open in FFeature.
 */
package com.belnovo.org.modules.features

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.LinearLayout
import com.belnovo.org.databinding.GeoPointBinding
import com.belnovo.org.logic.Logic

class VGeoPoint @JvmOverloads constructor(
context: Context, attrs: AttributeSet? = null
) : LinearLayout(context, attrs), VGeometry {
	var binding: GeoPointBinding? = null

	fun load(point: GeoPoint) {
		binding = GeoPointBinding.inflate(LayoutInflater.from(context), this, true)
		val location = binding!!.vLocation.root
		// Editable is set and the view initialised before the point's loc is loaded into it.
		location.isEditable = true
		location.onViewCreated(location)
		location.load(point.loc)
		// An edit applies only when the features module exists and the open feature's geometry is
		// a GeoPoint; setting loc also rewrites the coordinates, and the feature is marked dirty
		// before the list update.
		location.onEdit = {loc ->
			Logic.mFeatures?.feature?.let {feature ->
				FFeature.objLive?.let {item ->
					(item.item as? Feature)?.let {featureItem ->
						(featureItem.geometry as? GeoPoint)?.let {
							it.loc = loc
							featureItem.setDirty()
							feature.update(item)
						}
					}
				}
			}
		}
	}

	override fun onDetachedFromWindow() {
		super.onDetachedFromWindow()
		// Clears the binding once detached so the inflated views are not held.
		binding = null
	}
}
