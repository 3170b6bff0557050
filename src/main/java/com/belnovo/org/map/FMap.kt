/*
 * Hosts a Google Map inside a fragment and forwards the fragment lifecycle to its MapView and to a
 * list of map layers. The view is inflated first, then the map arrives asynchronously in
 * onMapReady, which restores the saved camera, builds one layer per available Logic module, starts
 * those layers and subscribes to settings and location-marker LiveData. Layers are started and
 * stopped with the fragment and discarded with its view, so each new view gets fresh layers bound
 * to its own map. A static instance lets other code move the camera through the locate methods,
 * and info-window taps are routed by marker tag type to the matching module viewer.
 */
package com.belnovo.org.map

import android.Manifest
import android.content.Intent
import android.content.pm.PackageManager
import android.content.res.Resources
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.provider.Settings
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.RelativeLayout
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import com.google.android.gms.maps.CameraUpdateFactory
import com.google.android.gms.maps.GoogleMap
import com.google.android.gms.maps.OnMapReadyCallback
import com.google.android.gms.maps.model.LatLng
import com.google.android.gms.maps.model.LatLngBounds
import com.google.android.gms.maps.model.Marker
import com.orhanobut.hawk.Hawk
import com.belnovo.org.AMain
import com.belnovo.org.Frontend
import com.belnovo.org.R
import com.belnovo.org.Utils
import com.belnovo.org.UtilsJSON
import com.belnovo.org.data.Loc
import com.belnovo.org.databinding.FMapBinding
import com.belnovo.org.gps.GpsSensor
import com.belnovo.org.logic.Logic
import com.belnovo.org.modules.cameras.Camera
import com.belnovo.org.modules.cameras.CamerasLayer
import com.belnovo.org.modules.features.FeaturesLayer
import com.belnovo.org.modules.patrols.PathesLayer
import com.belnovo.org.modules.points.Point
import com.belnovo.org.modules.points.PointObject
import com.belnovo.org.modules.points.PointsLayer
import com.belnovo.org.modules.sensors.SensorObject
import com.belnovo.org.modules.sensors.SensorsLayer

/**
 * Acts as its own map callback, info-window click and long-click listener and camera-idle
 * listener; onMapReady registers these on the map.
 */
class FMap : Fragment(), OnMapReadyCallback, GoogleMap.OnInfoWindowClickListener, GoogleMap.OnInfoWindowLongClickListener, GoogleMap.OnCameraIdleListener {
    /**
     * Set in onCreateView and never cleared in this class; binding throws through !! if read
     * before inflation.
     */
    private var _binding: FMapBinding? = null
    private val binding get() = _binding!!

    /**
     * Null until getMapAsync calls back, so every method that uses the map checks it first and
     * returns early when it is missing.
     */
    var map: GoogleMap? = null


    /**
     * Also held in layers; kept separately so the location-marker observer can toggle its
     * visibility directly.
     */
    var currentLocationLayer: CurrentLocationLayer? = null

    /**
     * Filled by createLayers, started in onMapReady and onStart, stopped in onStop and emptied in
     * onDestroyView.
     */
    val layers = ArrayList<MapLayer>()

    /**
     * Camera target and zoom pair that onCameraIdle writes to Hawk under "camera_pos" and
     * onMapReady reads back.
     */
    data class LatLngZoom(val latLng: LatLng, val zoom: Float)

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        _binding = FMapBinding.inflate(LayoutInflater.from(context), container, false)
        val view = binding.root

        return view
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        Log.d(TAG, "onViewCreated")
        var mapViewBundle: Bundle? = null
        if (savedInstanceState != null) {
            mapViewBundle = savedInstanceState.getBundle(MAP_VIEW_BUNDLE_KEY)
        }
        // MapView needs its own onCreate, with the nested bundle saved by onSaveInstanceState,
        // before getMapAsync.
        binding.mapView.onCreate(mapViewBundle);
        binding.mapView.getMapAsync(this)
        // Published only once the view exists; cleared again in onDestroy.
        instance = this
        binding.btnFollow.setOnClickListener {
            onButtonFollow()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Permissions are requested in onCreate, before any view or map exists.
        requestAllPermission()
    }

    private fun requestAllPermission() {
        Log.d(TAG, "requestLocationPermission: ")
        val permissions = arrayOf(
            Manifest.permission.CAMERA,
            Manifest.permission.WRITE_EXTERNAL_STORAGE,
            Manifest.permission.ACCESS_FINE_LOCATION,
            Manifest.permission.ACCESS_COARSE_LOCATION,
            Manifest.permission.CALL_PHONE
        )

        // Verifica se todas as permissões já foram concedidas
        val allPermissionsGranted = permissions.all {
            // Any single missing permission makes the check false, and then the whole array is
            // requested again.
            ContextCompat.checkSelfPermission(requireContext(), it) == PackageManager.PERMISSION_GRANTED
        }

        // Se nem todas as permissões foram concedidas, solicita todas elas
        if (!allPermissionsGranted) {
            ActivityCompat.requestPermissions(
                requireActivity(),
                permissions,
                AMain.instance!!.LOCATION_PERMISSION
            )
        }
    }



    // is called from onMapReady
    private fun createLayers() {
        val map = this.map
        if(map == null) return
        Log.d(TAG, "createLayers")

        // The current-location layer is always created and added first; every other layer depends
        // on its Logic module being non-null.
        this.currentLocationLayer = CurrentLocationLayer(map, this)
        layers.add(currentLocationLayer!!)
        // Tied to this fragment's view lifecycle, so status updates stop when the view is destroyed.
        GpsSensor.liveStatus.observe(viewLifecycleOwner) { status -> this.updateSensorStatus(status) }

        val mFeatures = Logic.mFeatures
        // The remaining layers follow the same pattern, for example with Logic.mSensors null and
        // the rest present, the list ends up as current location, features, points, cameras,
        // patrols.
        if (mFeatures != null) layers.add(FeaturesLayer(map, mFeatures))

        val mPoints = Logic.mPoints
        if (mPoints != null) layers.add(PointsLayer(map, mPoints, this))

        val mSensors = Logic.mSensors
        if (mSensors != null) layers.add(SensorsLayer(map, mSensors))

        val mCameras = Logic.mCameras
        if (mCameras != null) layers.add(CamerasLayer(map, mCameras))

        val mPatrols = Logic.mPatrols
        if (mPatrols != null) layers.add(PathesLayer(map, mPatrols))

    }

    override fun onMapReady(gmap: GoogleMap) {
        this.map = gmap;
        if (gmap == null) {
            Log.e(TAG, "onMapReady brings map==null");
            return;
        }
        // Top padding is half the status bar height, so with a 48 px status bar the map controls
        // shift down by 24 px; the bottom gets 10 px.
        gmap.setPadding(0, AMain.statusBarHeight / 2, 0, 10)
        gmap.setMinZoomPreference(5.0f)

        gmap.isIndoorEnabled = false // Inga inbyggda inomhuskartor


        // Anpassa kontrollvärden.
        val mapSettings = gmap.uiSettings
        mapSettings.isMyLocationButtonEnabled = true // Aktivera min position-knappen
        mapSettings.isMapToolbarEnabled = false      // Dölj kartverktygsfältet
        mapSettings.isCompassEnabled = true          // Aktivera kompasset
        mapSettings.isZoomControlsEnabled = true     // Aktivera zoomkontroller

        // Uses the position saved by the last onCameraIdle if Hawk has one, otherwise the default
        // built from the main module config.
        var defaultCamera: LatLngZoom = Hawk.get("camera_pos", getDefaultCameraPosition() )
        Log.d(TAG, "onMapReady "+defaultCamera.latLng+" zoom:"+defaultCamera.zoom )
        gmap.moveCamera( CameraUpdateFactory.newLatLngZoom(defaultCamera.latLng, defaultCamera.zoom))


        // The info-window and camera-idle listeners below are registered before the layers exist.
        gmap.setOnInfoWindowClickListener(this)
        gmap.setOnInfoWindowLongClickListener(this)

        gmap.setOnCameraIdleListener(this)

        // move compass to lower left corner
        moveCompass()
        // Layers must exist before the loop starts them and before observeLocationMarker, which
        // reads currentLocationLayer.
        createLayers()
        // On the first start onStart ran while the list was still empty, so layers are started
        // here once they exist.
        for( layer in layers) {
            layer.onStart()
        }

        Frontend.settings.observe(viewLifecycleOwner) {
            applyFrontendSettings(it)
        }
        observeLocationMarker()
    }

    private fun moveCompass() {
        val mapView = getView()
        if (mapView == null) return
        // Finds the built-in my-location button by its view tag and uses its parent as the
        // container of the map's control buttons.
        val currentLocationButton = mapView.findViewWithTag<View>("GoogleMapMyLocationButton")
        if (currentLocationButton == null) return

        val parentView = currentLocationButton.parent as ViewGroup?
        if (parentView == null) return

        // Posted so the controls have been laid out and the child height is known when the new
        // size is taken from it.
        parentView.post {
            // the child at index 4 is treated as the compass button
            val compassButton = parentView.getChildAt(4)

            // The button is made square using its current height for both sides.
            val layoutParams = RelativeLayout.LayoutParams(
                compassButton.height,
                compassButton.height
            )
            // Rules are reset to pin the button to the left and bottom edges, clearing the top and
            // right anchors.
            layoutParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT)
            layoutParams.addRule(RelativeLayout.ALIGN_PARENT_TOP, 0)
            layoutParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT, 0)
            layoutParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM)

            // 5dp de margen izquierdo y 40dp margen inferior
            layoutParams.setMargins(
                (5 * Resources.getSystem().displayMetrics.density).toInt(),
                0,
                0,
                (40 * Resources.getSystem().displayMetrics.density).toInt()
            )
            compassButton.layoutParams = layoutParams
        }
    }

    private fun observeLocationMarker() {
        // A true value shows the app's own location layer and the follow button and turns off
        // Google's location dot; false does the reverse.
        Logic.isCutomLocationMarker.observe(viewLifecycleOwner) { isCustomLocationMarker ->
            Log.d(TAG, "observeLocationMarker: $isCustomLocationMarker")

            // Actualiza la visibilidad del marcador de ubicación actual
            currentLocationLayer?.updateVisibility(isCustomLocationMarker)

            // Ajusta la visibilidad del botón "Follow Location"
            binding.btnFollow.visibility = if (isCustomLocationMarker) View.VISIBLE else View.GONE

            // Muestra u oculta la ubicación de Google
            updateGoogleLocationVisibility(!isCustomLocationMarker)
        }
    }

    private fun updateGoogleLocationVisibility(isVisible: Boolean) {
        // Verifica los permisos de ubicación
        if (ActivityCompat.checkSelfPermission(
                requireContext(),
                Manifest.permission.ACCESS_FINE_LOCATION
            ) != PackageManager.PERMISSION_GRANTED &&
            ActivityCompat.checkSelfPermission(
                requireContext(),
                Manifest.permission.ACCESS_COARSE_LOCATION
            ) != PackageManager.PERMISSION_GRANTED &&
            ActivityCompat.checkSelfPermission(
                requireContext(),
                Manifest.permission.ACCESS_BACKGROUND_LOCATION
            ) != PackageManager.PERMISSION_GRANTED &&
            ActivityCompat.checkSelfPermission(
                requireContext(),
                Manifest.permission.BLUETOOTH_SCAN
            ) != PackageManager.PERMISSION_GRANTED
        ) {
            // On Android 12 and newer the list adds BLUETOOTH_CONNECT, BLUETOOTH_SCAN and
            // background location.
            val permissions: Array<String> = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
                arrayOf(
                    Manifest.permission.BLUETOOTH,
                    Manifest.permission.BLUETOOTH_ADMIN,
                    Manifest.permission.BLUETOOTH_CONNECT,
                    Manifest.permission.BLUETOOTH_SCAN,
                    Manifest.permission.ACCESS_BACKGROUND_LOCATION,
                    Manifest.permission.ACCESS_COARSE_LOCATION,
                    Manifest.permission.ACCESS_FINE_LOCATION,
                    Manifest.permission.CAMERA
                )
            } else {
                // Versiones anteriores a Android 12
                arrayOf(
                    Manifest.permission.BLUETOOTH,
                    Manifest.permission.BLUETOOTH_ADMIN,
                    Manifest.permission.ACCESS_COARSE_LOCATION,
                    Manifest.permission.ACCESS_FINE_LOCATION,
                    Manifest.permission.CAMERA
                )
            }

            ActivityCompat.requestPermissions(
                requireActivity(),
                permissions,
                AMain.instance!!.LOCATION_PERMISSION
            )
            // Returns without changing isMyLocationEnabled, so the map keeps its previous setting
            // until a later emission.
            return
        }

        // Habilita o deshabilita la ubicación de Google en el mapa
        map?.isMyLocationEnabled = isVisible
    }

    /**
     * Reads zoom and center from Logic.mMain.mapDefault through the Utils checks; any value still
     * null afterwards is replaced by a fixed fallback.
     */
    private fun getDefaultCameraPosition(): LatLngZoom {
        var lat : Double? = null
        var lng : Double? = null
        var zoom : Float? = null

        Logic.mMain.mapDefault?.let { mapDefault->
            zoom = UtilsJSON.getFloatOrNull(mapDefault, "zoom")
            zoom = Utils.verifyZoom(zoom)
            UtilsJSON.getJSONObjectOrNull(mapDefault,"center")?.let { center->
                lat = UtilsJSON.getDoubleOrNull(center,"lat")
                lng = UtilsJSON.getDoubleOrNull(center,"lng")
                lat = Utils.verifyLat(lat)
                lng = Utils.verifyLng( lng)
            }
        }
        // Both coordinates must survive the checks; if the config has center.lat but no
        // center.lng, the fallback coordinates are used for both.
        val latLng =  if (lat==null || lng==null) LatLng(58.396, 15.574568) else LatLng(lat!!, lng!!)
        // A missing or rejected zoom becomes 13, so a config holding only a center yields that
        // center at zoom 13.
        if (zoom==null) zoom = 13.0f
        return LatLngZoom( latLng, zoom!!)
    }

    /**
     * Runs after every camera movement ends, so the last position the user settled on is what
     * onMapReady restores next time.
     */
    override fun onCameraIdle() {
        val map = this.map
        if( map==null ) return
        val cameroPosition = map.cameraPosition
        Log.d(TAG, "onCameraIdle "+cameroPosition.target+" zoom:"+cameroPosition.zoom)
        Hawk.put("camera_pos", LatLngZoom(cameroPosition.target, cameroPosition.zoom) )
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        // Reuses the nested bundle if one is already present, otherwise creates and attaches it,
        // then lets the MapView write its own state into it.
        var mapViewBundle: Bundle? =
            outState.getBundle(MAP_VIEW_BUNDLE_KEY)
        if (mapViewBundle == null) {
            mapViewBundle = Bundle()
            outState.putBundle(MAP_VIEW_BUNDLE_KEY, mapViewBundle)
        }
        binding.mapView.onSaveInstanceState(mapViewBundle);
    }

    override fun onResume() {
        super.onResume()
        binding.mapView.onResume();
    }

    override fun onStart() {
        super.onStart()
        Log.d(TAG, "onStart")
        binding.mapView.onStart();
        // Runs before onMapReady on the first start, when the list is still empty; on later starts
        // it restarts the layers stopped in onStop.
        for( layer in layers) {
            layer.onStart()
        }
    }

    override fun onStop() {
        super.onStop()
        Log.d(TAG, "onStop")
        binding.mapView.onStop();
        for( layer in layers) {
            layer.onStop()
        }
    }

    override fun onPause() {
        // MapView is paused before the fragment itself, mirroring onResume, which resumes it after
        // super.
        binding.mapView.onPause();
        super.onPause()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Layers are bound to this view's map; onMapReady builds new ones for the next view.
        layers.clear()
        // Dropped with the layers so the marker observer, which may outlive this view, no longer
        // reaches into an old map.
        currentLocationLayer = null
    }

    override fun onDestroy() {
        Log.d(TAG, "onDestroy")

        instance = null
        // Reads binding after onDestroyView; this works because _binding is never reset to null in
        // this class.
        binding.mapView.onDestroy();
        super.onDestroy()
    }

    override fun onLowMemory() {
        super.onLowMemory()
        binding.mapView.onLowMemory();
    }

    fun onButtonFollow() {
        Log.d(TAG, "onButtonFollow")
        if (this.map == null) {
            return
        }
        // Does nothing until GpsSensor has reported a location; newLatLng moves only the target
        // and keeps the current zoom.
        val location = GpsSensor.lastKnownLocation
        if (location == null) {
            return
        }
        val map = this.map!!

        map.animateCamera(CameraUpdateFactory.newLatLng(LatLng(location.latitude, location.longitude)))
    }

    fun updateSensorStatus(status: GpsSensor.Status?) {
        Log.d(TAG, "updateSensorStatus "+status)
        val txtSensorError = binding.txtSensorError;

        // Each known status sets the text, visibility and click action together, so a previous
        // status leaves no stale click handler behind.
        when (status) {
            // Only the missing-permission message is clickable, and tapping it opens this app's
            // system settings page.
            GpsSensor.Status.ERROR_NO_PERMISSIONS -> {
                Log.d(TAG, "updateSensorStatus: "+GpsSensor.getNonGrantedPermissions())
                txtSensorError.text = txtSensorError.context.getString(R.string.location_permission_is_not_granted)
                txtSensorError.visibility = View.VISIBLE
                txtSensorError.setOnClickListener {
                    openAppSettings()
                }
            }
            GpsSensor.Status.ERROR_PROVIDER_DISABLED -> {
                txtSensorError.text = txtSensorError.context.getString(R.string.gps_provider_is_disabled)
                txtSensorError.visibility = View.VISIBLE
                txtSensorError.setOnClickListener {
                }
            }
            GpsSensor.Status.RUNNING -> {
                txtSensorError.visibility = View.GONE
                txtSensorError.setOnClickListener {
                }
            }
            // A null status, meaning no value reported yet, is shown as an inactive sensor.
            null-> {
                txtSensorError.text = txtSensorError.context.getString(R.string.gps_sensor_is_inactive)
                txtSensorError.visibility = View.VISIBLE
                txtSensorError.setOnClickListener {
                }
            }
            else -> {
            }
        }
    }

    private fun openAppSettings() {
        val intent = Intent()
        intent.action = Settings.ACTION_APPLICATION_DETAILS_SETTINGS
        // Points the app details screen at a fixed package name rather than the context's own
        // package.
        val uri = Uri.fromParts("package", "com.belnovo.org", null)
        intent.data = uri
        // Starts the settings screen only if some activity can handle the intent.
        if (intent.resolveActivity(requireActivity().packageManager) != null) {
            startActivity(intent)
        }
    }

    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<out String>,
        grantResults: IntArray
    ) {
        if (requestCode == AMain.instance!!.LOCATION_PERMISSION) {
            // Only the first result decides; with the arrays built here that is CAMERA in
            // requestAllPermission or BLUETOOTH in updateGoogleLocationVisibility.
            if (grantResults.isNotEmpty() && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                // A grant switches on the custom location marker, which through
                // observeLocationMarker shows the follow button and hides Google's dot.
                Logic.changeIsCustomLocationMarker(true)
                updateSensorStatus(GpsSensor.Status.RUNNING)
            } else {
                openAppSettings()
            }
        }
    }

    fun applyFrontendSettings(settings: Frontend.Settings) {
        val map = this.map
        if (map == null) return
        // Skips the assignment when the map already shows the requested type.
        if (map.mapType == settings.mapType) return
        map.mapType = settings.mapType
    }

    override fun onInfoWindowClick(marker: Marker) {
        Log.d(TAG, "onInfoWindowClick")
        // The tag type picks the module: PointObject, SensorObject and Camera open their viewers
        // by id, a Long opens a feature viewer; a missing module just returns.
        val obj = marker?.tag
        if (obj is PointObject) {
            val mPoints = Logic.mPoints
            if (mPoints == null) return
            mPoints.openPointViewer(obj.id)
            return
        }
        if (obj is SensorObject) {
            val mSensors = Logic.mSensors
            if (mSensors == null) return
            mSensors.openSensorViewer(obj.id)
            return
        }
        if (obj is Camera) {
            val mCameras = Logic.mCameras
            if (mCameras == null) return
            mCameras.openCameraViewer(obj.id)
            return
        }
        // Feature markers carry the feature id (FeaturesLayer.createMarker).
        if (obj is Long) {
            val mFeatures = Logic.mFeatures
            if (mFeatures == null) return
            mFeatures.openViewer(obj)
            return
        }
        // Reached for a null tag or any other tag type.
        Log.e(TAG, "onInfoWindowClick marker.tag is not Obj or null")
    }

    /**
     * Only point markers react to a long click, opening the same viewer as a normal click.
     */
    override fun onInfoWindowLongClick(marker: Marker) {
        val obj = marker?.tag
        if (obj is PointObject) {
            val mPoints = Logic.mPoints
            if (mPoints != null) mPoints.openPointViewer(obj.id)
            return
        }
        Log.e(TAG, "onInfoWindowClick marker.tag is not Obj or null")
    }

    /**
     * The Point and Loc overloads ignore null and delegate to the coordinate version, which keeps
     * the current zoom.
     */
    fun locatePoint(point: Point?) {
        if (point == null) return
        locatePoint(point.lat, point.lng)
    }

    fun locatePoint(loc: Loc?) {
        if (loc == null) return
        locatePoint(loc.lat, loc.lng)
    }

    fun locatePoint(lat: Double, lng: Double) {
        Log.d(TAG, "locatePoint $lat $lng")
        val map = this.map
        if (map == null) return
        map.animateCamera(CameraUpdateFactory.newLatLng(LatLng(lat, lng)))
    }

    fun locateBounds(bounds: LatLngBounds) {
        Log.d(TAG, "locateBounds "+bounds.center)
        val map = this.map
        if (map == null) return
        // Zero padding fits the bounds edge to edge within the map's padding set in onMapReady.
        map.animateCamera(CameraUpdateFactory.newLatLngBounds(bounds, 0))
    }

    /**
     * Moves the camera when a map exists, then tells every features layer to treat the polygon as
     * clicked, even if the map is still null.
     */
    fun locatePolygon(id: Long, bounds: LatLngBounds) {
        val map = this.map
        if (map != null) map.animateCamera(CameraUpdateFactory.newLatLngBounds(bounds, 0))
        for( layer in layers ) {
            if(layer is FeaturesLayer ) {
                layer.polygonClick(id)
            }
        }
    }


    companion object {
        private const val TAG = "myapp.FMap"

        /**
         * Set in onViewCreated and cleared in onDestroy, so callers must handle null when no map
         * fragment is alive.
         */
        var instance: FMap? = null
        /**
         * Key of the nested bundle where the MapView keeps its own saved state inside the
         * fragment's state.
         */
        private const val MAP_VIEW_BUNDLE_KEY = "MapView"
    }
}
