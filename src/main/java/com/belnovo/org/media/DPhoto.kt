/*
 * Full-screen dialog that shows one photo, chosen by file name. The open helper puts the name into
 * the fragment arguments and shows the dialog on AMain's fragment manager, doing nothing while
 * AMain.instance is null. onViewCreated reads the name back, resolves it through
 * MediaList.loadFile and decodes it into the image view. Any failure on that path hides the image
 * and shows the exception message in the error text instead.
 */
package com.belnovo.org.media

import android.graphics.BitmapFactory
import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.fragment.app.DialogFragment

import com.belnovo.org.AMain
import com.belnovo.org.R
import com.belnovo.org.databinding.FPhotoBinding

class DPhoto : DialogFragment() {
    private val TAG = "myapp.DPhoto"
    private var _binding: FPhotoBinding? = null
    /**
     * Valid only between onCreateView and onDestroy; reading it outside that span throws.
     */
    private val binding get() = _binding!!
    var photo: String? = null


    companion object{
        fun open( photo: String ) {
            if (AMain.instance != null) {
                val dialog = DPhoto()
                val bundle = Bundle()
                bundle.putString("photo", photo)
                // The name travels in the arguments Bundle, so it is still there when the system
                // recreates the fragment.
                dialog.arguments = bundle
                AMain.instance?.let { dialog.show(it.supportFragmentManager, "DPhoto") }
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setStyle(STYLE_NORMAL, R.style.FullScreenDialog)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        _binding = FPhotoBinding.inflate(LayoutInflater.from(context), container, false)
        val view = binding.root
        return view
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        try {
            val arguments = arguments
            if (arguments == null) {
                throw Exception(TAG + " arguments == null")
            }
            photo = arguments.getString("photo", null)


            Log.d(TAG, "onViewCreated, photo: " + photo)
            if( photo == null){
                throw Exception( "parameter photo is null")
            }

            val file = MediaList.loadFile(photo!!)
            // decodeFile returns null for a file it cannot decode; reading byteCount on that null
            // then throws, and the catch shows the error text.
            val bitmap = BitmapFactory.decodeFile(file.path)
            Log.d(TAG, "addPhotoItem " + photo + " bitmap " + bitmap.byteCount)
            binding.imgPhoto.setImageBitmap(bitmap)
            binding.txtError.visibility = View.GONE

        } catch (e: Exception) {
            binding.txtError.setText(e.message)
            binding.imgPhoto.visibility = View.GONE
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        _binding = null
    }
}
