/*
 * A fragment that shows, in one VImageList, the images of every camera object held by
 * Logic.mCameras. onViewCreated wires the back button to return to the camera list and starts
 * getImages. getImages collects the images off the main thread and hands them to the list on the
 * main thread. onStart and onStop are forwarded to vImageList, and to observer when it is set.
 */
package com.belnovo.org.modules.cameras

import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import com.belnovo.org.SubpageAnimations
import com.belnovo.org.databinding.FAllCamerasListBinding
import com.belnovo.org.live.LiveItemObserver
import com.belnovo.org.logic.Logic
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class FAllCamerasList : Fragment() {
    companion object {
        const val TAG = "myapp.FAllCamerasList"
        var objLive : ArrayList<CameraImage>? = null
    }

    private var _binding: FAllCamerasListBinding? = null
    /**
     * Valid only between onCreateView and onDestroyView. Reading it outside that window throws.
     */
    private val binding get() = _binding!!

    var observer : LiveItemObserver<CameraImage>? = null

    private var vImageList : VImageList? = null
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        _binding = FAllCamerasListBinding.inflate(LayoutInflater.from(context), container, false)
        return binding.root
    }
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        Log.d(TAG, "onViewCreated, id: ${objLive?.size}")

        // Setup back
        binding.btnBack.setOnClickListener {
            Logic.mCameras?.let { mCameras ->
                mCameras.showList(SubpageAnimations.BACKWARD)
            }
        }

        // VImageList
        vImageList = binding.imageList.root
        vImageList?.onViewCreated(binding.imageList.root)

        getImages()
    }

    private fun getImages() {
        // Get all the images from the all cams
        GlobalScope.launch(Dispatchers.Main) {
            try {
                // The gathering runs on Dispatchers.Default. Images are collected only when
                // objLive is non-null. Otherwise, or when mCameras or cameraObjects is null, the
                // elvis turns the result into an empty list.
                val objs = withContext(Dispatchers.Default) {
                    Logic.mCameras?.let { mCameras ->
                        mCameras.cameraObjects?.let { objs ->
                            var images : ArrayList<CameraImage>? = null
                            if (objLive != null) {
                                images = ArrayList()
                                val iterator = objs.getIterator()
                                while (iterator.hasNext()) {
                                    // Every item must be a CameraObject. Any other type throws
                                    // ClassCastException, which the catch below handles, and
                                    // setData is then never called.
                                    val objObj = iterator.next().item as CameraObject
                                    images.addAll(objObj.images)
                                }
                            }
                            images
                        }
                    } ?: ArrayList<CameraImage>()
                }
                vImageList?.setData(objs)
            } catch (e: Exception) {
                e.printStackTrace()
            }

        }
    }

    override fun onStart() {
        super.onStart()
        Log.d(TAG, "onStart")
        observer?.subscribe()

        vImageList?.onStart()
    }

    override fun onStop() {
        super.onStop()
        Log.d(TAG, "onStop")
        observer?.unsubscribe()

        vImageList?.onStop()
    }
    override fun onDestroyView() {
        super.onDestroyView()
        // Dropping the binding here releases the view hierarchy, which the fragment itself may
        // outlive.
        _binding = null
    }
}
