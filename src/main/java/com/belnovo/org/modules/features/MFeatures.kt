/*
 * Module that owns two property lists, features and their categories, each with its own load and
 * save endpoint, and adds both to the module's props. Its helpers look items up by id, build a
 * folder path by walking parent ids, filter features by category, and open subpages. Navigation
 * passes the target id or item through static fields on the fragment class, which are set before
 * the subpage is opened.
 */
package com.belnovo.org.modules.features

import android.util.Log
import com.belnovo.org.PageWork
import com.belnovo.org.SubpageAnimations
import com.belnovo.org.modules.Module
import com.belnovo.org.props.LoadTypeChanges
import com.belnovo.org.props.Prop
import com.belnovo.org.props.PropList
import com.belnovo.org.props.PropType
import com.belnovo.org.props.SaveType

class MFeatures : Module("features") {
	val feature = PropList(PropType.feature,
		LoadTypeChanges("/features/load_features"),
		SaveType("/features/save_features"), null)
	val category = PropList(PropType.feature_category,
		LoadTypeChanges("/features/load_categories"),
		SaveType("/features/save_categories"), null)

	init {
		props.add(category)
		props.add(feature)
	}

	fun getCategory(id: Long?): Category? {
		return (category.getById(id)?.item as? Category)
	}

	/**
	 * Example: feature 5 "B" with parent 3 "A" whose parent is null gives " / A / B"; if id 3 is
	 * unknown it gives "[3] / B".
	 */
	fun getFolderPath(id: Long?): String {
		return StringBuilder().also {fillFolderPath(id, it)}.toString()
	}

	// Prepends the names of the feature and its parents; unknown ids appear as "[id]"
	private fun fillFolderPath(id: Long?, path: StringBuilder) {
		id ?: return
		feature.getById(id)?.item?.let {feature ->
			when (feature) {
				is Feature -> {
					path.insert(0, " / ${feature.name}")
					fillFolderPath(feature.parent_id, path)
				}
			}
		} ?: run {
			path.insert(0, "[$id]")
		}
	}

	/**
	 * Scans every feature linearly; a null id, or no match, returns an empty list.
	 */
	fun getCategoryFeatures(id: Long?): ArrayList<Feature> {
		val list = ArrayList<Feature>()
		id?.let {
			for (child in feature.getIterator()) {
				(child.item as? Feature)?.let {feature ->
					if (feature.category_id?.equals(id) == true) {
						list.add(feature)
					}
				}
			}
		}
		return list
	}

	/**
	 * Toggles the category's hidden state, then updates each feature of that category as one
	 * batch, with feature observers locked until all updates are done.
	 */
	fun toggleCategoryVisibleState(id: Long) {
		category.getById(id)?.let {
			it.item!!.state.toggleHidden()
			category.update(it)
			feature.lockObservers()
			getCategoryFeatures(id).forEach {
				feature.update(it as Prop)
			}
			feature.unlockObservers()
		}
	}

	/**
	 * The directory id and reload flag are set on FDirContent before opening; with no PageWork
	 * instance nothing opens.
	 */
	fun showDirContent(dir_id: Long?, animation: SubpageAnimations) {
		Log.d(TAG, "showDirContent #${dir_id}")
		FDirContent.dir_id = dir_id
		FDirContent.need_reload = true
		PageWork.instance?.subpages?.openSubpageRemovable(FDirContent::class.java, animation)
	}

	fun showCats(animation: SubpageAnimations) {
		PageWork.instance?.subpages?.openSubpageKeepFragment(FCategoryList::class.java, animation)
	}

	fun showCategoryFeatures(id: Long) {
		Log.d(TAG, "showCategoryFeatures #${id}")
		FCategoryFeaturesList.category_id = id
		PageWork.instance?.subpages?.openSubpageRemovable(
			FCategoryFeaturesList::class.java, SubpageAnimations.FORWARD)
	}

	fun openCategorySettings(id: Long) {
		Log.d(TAG, "openCategorySettings #${id}")
		// objLive gets the lookup result, which is null for an unknown id.
		FCategory.objLive = category.getById(id)
		PageWork.instance?.subpages?.openSubpageRemovable(
			FCategory::class.java, SubpageAnimations.FORWARD)
	}

	fun openViewer(id: Long) {
		Log.d(TAG, "openViewer #${id}")
		// Same hand-off as categories: FFeature reads the item through its static objLive.
		FFeature.objLive = feature.getById(id)
		PageWork.instance?.subpages?.openSubpageRemovable(
			FFeature::class.java, SubpageAnimations.FORWARD)
	}
}
