/*
 * A popup fragment that shows the user's name, role and photo, the history time filter, the image
 * load type, the sync status and the media download progress. LiveData observations refresh the
 * time range, load type and sync status. Between onStart and onStop, a ThreadUpdater runs once per
 * second on a background thread. It reads the sync time, media counts and loading state, then
 * posts view updates to the main looper. Each posted runnable first checks _binding, because it
 * may run after the view is gone.
 */
package com.belnovo.org.logic

import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import android.widget.Toast

import androidx.core.view.children
import androidx.fragment.app.Fragment

import com.belnovo.org.AMain
import com.belnovo.org.R
import com.belnovo.org.Utils
import com.belnovo.org.data.TimeFilter
import com.belnovo.org.databinding.FDataBasketBinding
import com.belnovo.org.live.LiveListObserver
import com.belnovo.org.media.Media
import com.belnovo.org.media.MediaList
import com.belnovo.org.media.MediaList.ImageLoadType
import com.belnovo.org.media.MediaState
import com.belnovo.org.media.MediaSyncEngine
import com.belnovo.org.media.VPhotoItem
import com.belnovo.org.modules.main.Permissions
import com.belnovo.org.modules.main.User

class FDataBasket : Fragment() {

    private var _binding: FDataBasketBinding? = null
    /**
     * Throws if used while _binding is null, before onCreateView or after onDestroy, so posted
     * code checks _binding instead.
     */
    private val binding get() = _binding!!
    
    var user: User? = null
    /**
     * Assigned in onViewCreated and used by MediaListObserver, which is subscribed only later, in
     * onStart.
     */
    lateinit var vUserPhoto: VPhotoItem

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        _binding = FDataBasketBinding.inflate(LayoutInflater.from(context), container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        vUserPhoto = binding.photoUser.root
        vUserPhoto.onViewCreated(vUserPhoto)
        // user is fixed when the view is created. updateUserInfo reads the name from
        // Logic.mMain.myUser directly, but decides photo visibility from this field.
        user = Logic.mMain.myUser
        updateUserInfo()

        binding.btnClose.setOnClickListener {
            hide()
        }

        binding.txtAge.setOnClickListener {
            // When hasHistoryLimit.read is true, editing is refused; updateTimeRange hides viewAge
            // in the same case.
            if (Permissions.hasHistoryLimit.read) {
                Toast.makeText(context, "You don't have permissions to edit this field", Toast.LENGTH_SHORT).show()
            } else {
                Logic.showTimeRangeEditor()
            }
        }
        binding.txtImageLoadType.setOnClickListener {
            showPopupMenu(it)
        }

        binding.btnSyncNow.setOnClickListener {
            SyncEngine.syncNow()
        }

        binding.btnMediaLoad.setOnClickListener {
            MediaSyncEngine.start()
            // Refreshes the buttons right away instead of waiting up to a second for the updater
            // thread.
            updateMediaSyncStatus()
        }
        binding.btnMediaStop.setOnClickListener {
            MediaSyncEngine.stop()
            updateMediaSyncStatus()
        }

        // Bound to viewLifecycleOwner, so these observations stop when the view is destroyed.
        Logic.timeFilter.observe(viewLifecycleOwner) { updateTimeRange(it) }
        MediaList.settings.observe(viewLifecycleOwner) { updateImageLoadType(it.loadType) }
        SyncEngine.status.observe(viewLifecycleOwner) { updateSyncEngineStatus(it) }
    }

    override fun onDestroy() {
        super.onDestroy()

        _binding = null
    }

    override fun onStart() {
        super.onStart()
        // A new ThreadUpdater is made on every start, because a Thread object can run only once.
        mediaListObserver.subscribe()
        threadUpdater = ThreadUpdater()
        threadUpdater?.start()
    }

    override fun onStop() {
        super.onStop()
        mediaListObserver.unsubscribe()
        // The loop sees isActive false at its next check, up to one second later. The thread is
        // not joined, so one more pass may still post updates.
        threadUpdater?.isActive = false
        threadUpdater = null
    }

    fun updateUserInfo() {
        binding.txtUserName.text = Logic.mMain.myUser?.name
        binding.txtUserRole.text = Logic.mMain.myRole?.name

        if (user?.photo != null) {
            vUserPhoto.visibility = View.VISIBLE
            binding.imgNoPhoto.visibility = View.GONE
        } else {
            vUserPhoto.visibility = View.GONE
            binding.imgNoPhoto.visibility = View.VISIBLE
        }
    }

    fun updateTimeRange(timeFilter: TimeFilter?) {
        if (Permissions.hasHistoryLimit.read) {
            binding.viewAge.visibility = View.GONE
        } else {
            // A null filter shows the "don't load" text.
            if (timeFilter != null)
                binding.txtAge.text = timeFilter.getText()
            else
                binding.txtAge.text = getString(R.string.don_t_load)
        }
    }

    private fun updateImageLoadType(loadType: ImageLoadType) {
        binding.txtImageLoadType.text = loadType.toString()
    }

    protected fun showPopupMenu(button: View) {
        // Each item gets the shared menuClickListener. Its label comes from the enum's toString,
        // so it matches the text updateImageLoadType shows.
        val popupView = layoutInflater.inflate(R.layout.menu_image_load_type, null) as ViewGroup
        for (item in popupView.children) {
            item.setOnClickListener(menuClickListener)
            when (item.id) {
                R.id.itemLazy -> (item as TextView).text = ImageLoadType.LAZY.toString()
                R.id.itemPreview -> (item as TextView).text = ImageLoadType.PREVIEW.toString()
                R.id.itemLoad -> (item as TextView).text = ImageLoadType.LOAD.toString()
            }
        }
        AMain.popupView.show(popupView, button)
    }

    fun updateSyncEngineStatus(status: SyncEngine.Status?) {
        when (status) {
            // No status yet is treated like STARTED: the delay text and sync-now button show, and
            // the delay is computed once here. The updater thread then refreshes it each second.
            SyncEngine.Status.STARTED, null -> {
                binding.txtSyncDelay.visibility = View.VISIBLE
                binding.txtSyncRunning.visibility = View.GONE
                binding.btnSyncNow.visibility = View.VISIBLE
                updateSyncDelay(Handler(Looper.getMainLooper()), System.currentTimeMillis())
            }
            SyncEngine.Status.CONNECTED, SyncEngine.Status.STOPPING -> {
                binding.txtSyncDelay.visibility = View.GONE
                binding.txtSyncRunning.visibility = View.VISIBLE
                // INVISIBLE rather than GONE keeps the button's space in the layout.
                binding.btnSyncNow.visibility = View.INVISIBLE
            }
            else -> {}
        }
    }

    fun updateSyncDelay(handler: Handler, time: Long) {
        // syncTime is read on the calling thread before posting, and 0 means no sync yet. With
        // time 10000 and syncTime 7000, the text shows a 3000 ms interval formatted by
        // Utils.formatInterval.
        val syncTimeLocal = SyncEngine.syncTime
        handler.post {
            if (_binding == null) return@post
            if (syncTimeLocal == 0L)
                binding.txtSyncDelay.text = getString(R.string.not_synchronised_yet)
            else {
                val delay = time - syncTimeLocal
                binding.txtSyncDelay.text = Utils.formatInterval(delay)
            }
        }
    }

    /**
     * The updater thread writes this, and updateMediaSyncStatus reads it.
     */
    var nAbsent = 0
    /**
     * total starts at MediaList.size and drops REMOVED items, while absent counts ABSENT ones.
     * With 10 items, 2 removed and 3 absent, the bar shows 5 of max 8.
     */
    fun updateMedia(handler: Handler) {
        var total = MediaList.size
        var absent = 0

        for(liveMedia in MediaList.iterator) {
            val media = liveMedia.item
            val state = media.state

            if (state == MediaState.REMOVED)
                --total
            if (state == MediaState.ABSENT)
                ++absent
        }
        // The updater calls updateMediaSyncStatus right after this, and its runnable uses nAbsent
        // to decide whether viewMediaLoad shows.
        nAbsent = absent

        // The counts are captured in locals, so the runnable shows the values of this pass.
        handler.post {
            if (_binding == null) return@post
            binding.txtMediaTotal.text = total.toString()
            binding.prgMedia.max = total
            binding.prgMedia.progress  = total - absent
        }
    }

    /**
     * The main-looper default lets click handlers call this without a handler, while the updater
     * passes its own.
     */
    fun updateMediaSyncStatus(handler: Handler = Handler(Looper.getMainLooper())) {
        // Loading means a MediaSyncEngine instance exists; this is captured before posting, so the
        // runnable shows the state at call time.
        val isLoading = MediaSyncEngine.instance != null
        handler.post {
            if (_binding == null) return@post
            binding.btnMediaLoad.visibility     = if (isLoading) View.GONE else View.VISIBLE
            binding.btnMediaStop.visibility     = if (isLoading) View.VISIBLE else View.GONE
            binding.lblMediaLoading.visibility  = if (isLoading) View.VISIBLE else View.GONE
            binding.viewMediaLoad.visibility    = if (nAbsent > 0) View.VISIBLE else View.INVISIBLE
        }
    }

    inner class MediaListObserver: LiveListObserver<Media>(MediaList)
    {
        /**
         * wasCleared is not used. Each media in the batch whose filename equals the user's photo
         * name is loaded into vUserPhoto.
         */
        override fun applyListChanges(wasCleared: Boolean, items: List<Media>) {
            Log.d(TAG, "applyListChanges ${items.size}")
            // Returns without work when there is no user or the user has no photo.
            val photoName = user?.photo ?: return

            for (media in items) {
                if (media.filename == photoName)
                    vUserPhoto.load(media)
            }
        }
    }
    val mediaListObserver = MediaListObserver()

    inner class MenuClickListener : View.OnClickListener {
        override fun onClick(view: View?) {
            // The popup is hidden before the load type is set. An unknown or null view id changes
            // nothing.
            AMain.popupView.hide()
            when (view?.id) {
                R.id.itemLazy ->
                    MediaList.imageLoadType = ImageLoadType.LAZY
                R.id.itemPreview ->
                    MediaList.imageLoadType = ImageLoadType.PREVIEW
                R.id.itemLoad ->
                    MediaList.imageLoadType = ImageLoadType.LOAD
            }
        }
    }
    val menuClickListener = MenuClickListener()

    /**
     * Replaced in onStart and cleared in onStop.
     */
    var threadUpdater: ThreadUpdater? = null

    inner class ThreadUpdater: Thread()
    {
        /**
         * Volatile so the false written by onStop on the main thread is seen by the loop.
         */
        @Volatile var isActive = true

        override fun run() {
            // Views may only be touched on the main thread, so every update is posted through this
            // handler.
            val handler = Handler(Looper.getMainLooper())
            while(isActive) {
                val time = System.currentTimeMillis()
                Log.d(TAG, "Updater time:$time")
                updateSyncDelay(handler, time)
                updateMedia(handler)
                updateMediaSyncStatus(handler)

                // Sets the refresh rate of the sync delay, media counts and loading state to about
                // once per second.
                sleep(1000L)
            }
        }
    }
    
    companion object {
        private const val TAG = "myapp.FDataBasket"
        /**
         * show and hide both use TAG as the key, so hide removes the instance that show added.
         */
        fun show() {
            AMain.popupFragment.show(FDataBasket(), TAG)
        }
        fun hide() {
            AMain.popupFragment.hide(TAG)
        }
    }
}
