/*
 * A popup fragment for editing the backend base URL. show() and hide() open and close it through
 * AMain.popupFragment under TAG. When the view is created, the URL field is filled from
 * Backend.settings. OK closes the popup and passes the field text to Backend.setBaseUrl. The menu
 * button opens a list whose items copy their text into the field, so a preset can be picked before
 * OK is pressed.
 */
package com.belnovo.org.storage

import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.core.view.children
import androidx.fragment.app.Fragment
import com.belnovo.org.AMain
import com.belnovo.org.R
import com.belnovo.org.databinding.DBackendBinding

class DBackend: Fragment()
{

	private var _binding: DBackendBinding? = null
	/**
	 * Non-null view of _binding, which is set only in onCreateView; reading it before the layout
	 * is inflated throws a NullPointerException.
	 */
	private val binding get() = _binding!!

	//////////////////////////////////////////////////////////////////////////////////////////
	companion object {

		const val TAG = "myapp.DBackend"

		/**
		 * Builds a new instance on each call; hide() finds it again by the same TAG, so both must
		 * use one tag.
		 */
		fun show() {
			AMain.popupFragment.show(DBackend(), TAG)
		}

		fun hide() {
			AMain.popupFragment.hide(TAG)
		}

	}

	//////////////////////////////////////////////////////////////////////////////////////////
	override fun onCreate(savedInstanceState: Bundle?) {
		super.onCreate(savedInstanceState)
		Log.d(TAG, "onCreate")
	}
	
	//////////////////////////////////////////////////////////////////////////////////////////
	override fun onCreateView(
		inflater: LayoutInflater,
		container: ViewGroup?,
		savedInstanceState: Bundle?
	): View {
		Log.d(TAG, "onCreateView")
		// attachToRoot is false because the fragment framework adds the returned root to the
		// container itself.
		_binding = DBackendBinding.inflate(LayoutInflater.from(context), container, false)
		return binding.root
	}

	//////////////////////////////////////////////////////////////////////////////////////////
	override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
		super.onViewCreated(view, savedInstanceState)
		Log.d(TAG, "onViewCreated")

		// When settings.value is null, the safe call yields null and toString() puts the text
		// "null" into the field.
		binding.editUrl.setText(Backend.settings.value?.baseUrl.toString())
		binding.btnCancel.setOnClickListener { hide() }
		binding.btnOK.setOnClickListener { onBtnOK() }
		binding.btnMenu.setOnClickListener { showPopupMenu(it) }
	}

	//////////////////////////////////////////////////////////////////////////////////////////
	fun onBtnOK() {
		// Closes the popup, then stores the text from the URL field through Backend.setBaseUrl,
		// which refuses an empty URL (shown as an error). Cancel closes it without storing anything.
		hide()
		try { Backend.setBaseUrl(binding.editUrl.text.toString()) } catch (e: Exception) { AMain.instance?.showError(e) }
	}

	//////////////////////////////////////////////////////////////////////////////////////////
	inner class MenuClickListener: View.OnClickListener
	{
		// Shared by every menu item. It closes the popup view first, then copies the item's text
		// into the URL field only if the item is a TextView; nothing is stored until OK.
		override fun onClick(v: View) {
			AMain.popupView.hide()
			if (v is TextView) {
				binding.editUrl.setText(v.text)
			}
		}
	}
	//////////////////////////////////////////////////////////////////////////////////////////
	val menuClickListener = MenuClickListener()

	//////////////////////////////////////////////////////////////////////////////////////////
	protected fun showPopupMenu(btn: View) {
		// Inflated without a parent, and the root is cast to ViewGroup, so the menu layout's root
		// must be a ViewGroup. Only its direct children get the listener.
		val menu = layoutInflater.inflate(R.layout.menu_backend, null)
		for (item in (menu as ViewGroup).children) {
			item.setOnClickListener(menuClickListener)
		}
		AMain.popupView.show(menu, btn)
	}

}
