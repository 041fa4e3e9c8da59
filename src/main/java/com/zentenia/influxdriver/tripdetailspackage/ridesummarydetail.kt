/*
 * Shows a driver's summary of one finished ride. The activity reads a ride id and a price from its
 * launching intent, posts the driver id and ride id to a trip-view endpoint through
 * ServiceManager, and fills its views from the JSON reply. A loading dialog is shown while the
 * request is pending, and both callbacks of acceptServicelistener dismiss it. The route appears
 * either as a loaded image or as pickup and drop markers on a GoogleMap that initilizeMap requests
 * asynchronously, so the map may or may not be ready when the reply arrives. Driver earnings and
 * passenger fare lines become model lists bound to two expandable list views.
 */
package com.zentenia.influxdriver.tripdetailspackage

import android.annotation.SuppressLint
import android.app.Dialog
import android.os.Bundle
import android.support.v7.app.AppCompatActivity
import android.view.View
import android.view.Window
import android.widget.ImageView
import android.widget.RatingBar
import android.widget.RelativeLayout
import android.widget.ScrollView
import android.widget.TextView

import com.android.volley.Request
import com.app.service.ServiceManager
import com.github.paolorotolo.expandableheightlistview.ExpandableHeightListView
import com.google.android.gms.maps.CameraUpdateFactory
import com.google.android.gms.maps.GoogleMap
import com.google.android.gms.maps.MapFragment
import com.google.android.gms.maps.OnMapReadyCallback
import com.google.android.gms.maps.model.BitmapDescriptorFactory
import com.google.android.gms.maps.model.CameraPosition
import com.google.android.gms.maps.model.LatLng
import com.google.android.gms.maps.model.MapStyleOptions
import com.google.android.gms.maps.model.MarkerOptions
import com.zentenia.influxdriver.R
import com.zentenia.influxdriver.Utils.CurrencySymbolConverter
import com.zentenia.influxdriver.Utils.SessionManager
import com.squareup.picasso.Picasso

import de.hdodenhof.circleimageview.CircleImageView

import org.json.JSONException
import org.json.JSONObject

/**
 * onCreate calls intilizationofviews before it sends the request, so the reply listener can use
 * every lateinit view field.
 */
class ridesummarydetail : AppCompatActivity() {
    /**
     * Assigned in showdialog; dismissdialog absorbs the error if it is read before that.
     */
    lateinit var dialog: Dialog
    lateinit var tripsummry_back: RelativeLayout
    lateinit var scrollView_tripsummry: ScrollView
    lateinit var my_rides_detail_route_map_imageview: ImageView
    lateinit var km: TextView
    lateinit var finalamt: TextView
    lateinit var my_rides_detail_cabname: TextView
    lateinit var my_ride_detail_driverImage: CircleImageView
    lateinit var my_ride_detail_bookingtype: TextView
    lateinit var total_amount_txt: TextView
    lateinit var symbolblack: TextView
    lateinit var splitzeros: TextView
    lateinit var Tv_tripdetail_rideId: TextView
    lateinit var pickup_time: TextView
    lateinit var drop_time: TextView
    lateinit var pickup_address_txt: TextView
    lateinit var drop_address_txt: TextView
    lateinit var passengeramt: TextView
    lateinit var paymenttypee: TextView
    lateinit var frament_map: RelativeLayout
    lateinit var driver_dashboard_ratting: RatingBar
    lateinit var mFareListView: ExpandableHeightListView
    lateinit var passengerfarelist: ExpandableHeightListView
    lateinit var sm: SessionManager

    /**
     * Filled from details.currency before any amount is formatted. Every later fare and earnings
     * string is prefixed with it, and without a currency key it stays as initialized.
     */
    var sCurrencySymbol = ""

    /**
     * Handles the trip-view reply. Only a String result is parsed; results of any other type are
     * ignored.
     */
    internal var acceptServicelistener: ServiceManager.ServiceListener = object : ServiceManager.ServiceListener {

        override fun onCompleteListener(`object`: Any) {
            if (`object` is String) {
                // The dialog is closed first, so it goes away whatever the status or parse
                // outcome.
                dismissdialog()
                var response: JSONObject
                var details: JSONObject
                try {
                    val jobject = JSONObject(`object`)
                    val Str_status = jobject.getString("status")
                    // Only status "1" binds anything; any other status leaves every view as it
                    // already was.
                    if (Str_status == "1") {
                        scrollView_tripsummry.visibility = View.VISIBLE
                        // getJSONObject and getJSONArray throw when a key is absent, so response,
                        // details, user_profile, pickup, drop, summary, driver_earning and
                        // passenger_fare are required. A missing one jumps to the JSONException
                        // catch, and views after that point stay unfilled.
                        response = jobject.getJSONObject("response")
                        details = response.getJSONObject("details")
                        val user_profileobj = response.getJSONObject("user_profile")
                        if (details.has("currency")){
                            val s = details.getString("currency")
                            sCurrencySymbol = CurrencySymbolConverter.getCurrencySymbol(s)
                            symbolblack.text = sCurrencySymbol
                        }
                        if (response.has("payment_method") ){
                            var payment_method = response.getString("payment_method")
                            paymenttypee.text = payment_method
                        }
                        if (details.has("driver_earnings")) {
                            val s = details.getString("driver_earnings")
                            // Splits the amount at the decimal point into a whole part and a
                            // fraction view. For example, "125.50" gives "125" and ".50". Only the
                            // first two pieces are used.
                            if (s.contains(".")) {
                                val a = s.split("\\.".toRegex())[0]
                                val a1 = s.split("\\.".toRegex())[1]
                                total_amount_txt.text = a
                                splitzeros.text = ".$a1"

                            } else {
                                // Without a point, the whole string goes into the main view and
                                // splitzeros keeps its previous text.
                                total_amount_txt.text = s
                            }
                        }

                        if (details.has("invoice_src")) {
                            val imgurl = details.getString("invoice_src")
                            // All four coordinates are parsed before the image check. A
                            // non-numeric one throws NumberFormatException into the generic catch,
                            // even when the image would have been used.
                            val lat = user_profileobj.getString("pickup_lat")
                            val pickup_lat = lat.toDouble()
                            val pick_on = user_profileobj.getString("pickup_lon")
                            val pickup_lon = pick_on.toDouble()
                            val drop_lat = user_profileobj.getString("drop_lat")
                            val drop_latitude = drop_lat.toDouble()
                            val drop_log = user_profileobj.getString("drop_lon")
                            val drop_longitude = drop_log.toDouble()

                            // A string longer than three characters is taken as the route image
                            // URL, which hides the map; otherwise the map branch decides.
                            if (imgurl.length > 3) {

                                Picasso.with(applicationContext).load(imgurl).into(my_rides_detail_route_map_imageview)
                                my_rides_detail_route_map_imageview.visibility = View.VISIBLE
                                frament_map.visibility = View.GONE
                            } else {

                                // A drop latitude of exactly 0.0 is taken as no drop point, so the
                                // image view is shown instead of the map.
                                if (drop_latitude != 0.0) {
                                    my_rides_detail_route_map_imageview.visibility = View.INVISIBLE
                                    frament_map.visibility = View.VISIBLE
                                    val pickup_latlon = LatLng(pickup_lat, pickup_lon)
                                    val drop_latlon = LatLng(drop_latitude, drop_longitude)
                                    var pickup_marker = MarkerOptions().position(LatLng(pickup_lat, pickup_lon))
                                    pickup_marker.icon(BitmapDescriptorFactory.fromResource(R.drawable.ic_pick_pin))
                                    // googleMap is set only once onMapReady has run. If the reply
                                    // arrives first, these ?. calls skip the markers and camera
                                    // moves.
                                    googleMap?.addMarker(pickup_marker)
                                    var cameraPosition = CameraPosition.Builder().target(pickup_latlon).zoom(17f).build()
                                    googleMap?.animateCamera(CameraUpdateFactory.newCameraPosition(cameraPosition))
                                    var drop_marker = MarkerOptions().position(LatLng(drop_latitude, drop_longitude))
                                    drop_marker.icon(BitmapDescriptorFactory.fromResource(R.drawable.ic_drop_pin))
                                    googleMap?.addMarker(drop_marker)
                                    // This animation is issued straight after the pickup one, so
                                    // the camera ends centred on the drop point at zoom 17.
                                    var cameraPosition1 = CameraPosition.Builder().target(drop_latlon).zoom(17f).build()
                                    googleMap?.animateCamera(CameraUpdateFactory.newCameraPosition(cameraPosition1))
                                } else {
                                    my_rides_detail_route_map_imageview.visibility = View.VISIBLE
                                    frament_map.visibility = View.GONE
                                }


                            }

                        }

                        val user_name = user_profileobj.getString("user_name")
                        my_rides_detail_cabname.text = user_name

                        val booking_type = details.getString("booking_type")
                        my_ride_detail_bookingtype.text = booking_type

                        if (user_profileobj.has("user_review")) {
                            val user_review = user_profileobj.getString("user_review")
                            // parseFloat throws on non-numeric text. That lands in the generic
                            // catch and stops all binding after this point.
                            driver_dashboard_ratting.rating = java.lang.Float.parseFloat(user_review)
                        }
                        if (user_profileobj.has("user_image")) {
                            var user_image = ""
                            // If this read fails, user_image keeps its initial value, so the
                            // length check below skips the image load.
                            try {
                                user_image = user_profileobj.getString("user_image")
                            } catch (e: Exception) {

                            }

                            if (user_image.length > 3) {
                                Picasso.with(applicationContext).load(user_image).into(my_ride_detail_driverImage)
                            }
                        }
                        val pickup = details.getJSONObject("pickup")
                        if (pickup.has("location")) {
                            val picklocation = pickup.getString("location")
                            pickup_address_txt.text = picklocation
                        }

                        val drop = details.getJSONObject("drop")
                        if (drop.has("location")) {
                            val dropaddress = drop.getString("location")
                            drop_address_txt.text = dropaddress
                        }

                        // The same summary object is read again for the distance below.
                        val summarypasenger = details.getJSONObject("summary")
                        if (summarypasenger.has("ride_fare")) {
                            val fareamt = summarypasenger.getString("ride_fare")
                            passengeramt.text = sCurrencySymbol + fareamt
                        }
                        if (details.has("pickup_date")) {
                            val pickupdate = details.getString("pickup_date")
                            pickup_time.text = pickupdate
                        }
                        if (details.has("drop_date")) {
                            val dropdate = details.getString("drop_date")
                            drop_time.text = dropdate
                        }


                        val summary = details.getJSONObject("summary")
                        if (summary.has("ride_distance")) {
                            val distance = summary.getString("ride_distance")
                            var unit = ""
                            if (details.has("distance_unit")) {
                                unit = details.getString("distance_unit")
                            }
                            // Without distance_unit the text is the distance followed by a
                            // trailing space, for example "12.4 ".
                            km.text = "$distance $unit"

                        }

                        // Each earnings entry needs title, value and positive; a missing key
                        // aborts the loop through the JSONException catch.
                        val driver_earning = response.getJSONArray("driver_earning")
                        val ridelistsummary = ArrayList<ridelistsummaryModel>()

                        if (driver_earning.length() > 0) {
                            val length = driver_earning.length()
                            for (i in 0 until length) {
                                val jsonobject = driver_earning.getJSONObject(i)
                                val titlefinal = jsonobject.getString("title")
                                val valuefinal = sCurrencySymbol + jsonobject.getString("value")
                                val positive = jsonobject.getString("positive")
                                // A positive value of "0" gets a leading space and any other value
                                // gets a leading minus. For example, symbol "$" and value "12"
                                // give " $12" or "-$12". The first model argument is always 1.
                                if(positive == "0"){
                                    ridelistsummary.add(
                                            ridelistsummaryModel(
                                                    1, titlefinal, " $valuefinal"
                                            )
                                    )
                                }
                                else{
                                    ridelistsummary.add(
                                            ridelistsummaryModel(
                                                    1, titlefinal, "-$valuefinal"
                                            )
                                    )
                                }
                            }
                            // The adapter is bound only for a non-empty array; an empty array
                            // hides the list.
                            val adapter = ridelistsummaryModelAdapter(
                                    applicationContext,
                                    ridelistsummary)
                            mFareListView.setAdapter(adapter)
                            // setExpanded(true) makes the list take the height of all its rows
                            // inside the scroll view.
                            mFareListView.setExpanded(true)
                            mFareListView.visibility = View.VISIBLE
                        } else {
                            mFareListView.visibility = View.GONE
                        }

                        // for passengers payment details
                        val passenger_fare = response.getJSONArray("passenger_fare")
                        val passengerlistsummary = ArrayList<passengerlistsummaryModel>()

                        if (passenger_fare.length() > 0) {
                            val length = passenger_fare.length()
                            for (i in 0 until length) {
                                val jsonobject = passenger_fare.getJSONObject(i)
                                val titleFinal = jsonobject.getString("title")
                                val valueFinal = sCurrencySymbol + jsonobject.getString("value")
                                val positive = jsonobject.getString("positive")
                                // Same sign rule as the earnings list: "0" gets a space, anything
                                // else gets a minus.
                                if(positive == "0"){
                                    passengerlistsummary.add(
                                            passengerlistsummaryModel(
                                                    1, titleFinal, " $valueFinal"
                                            )
                                    )
                                }
                                else{
                                    passengerlistsummary.add(
                                            passengerlistsummaryModel(
                                                    1, titleFinal, "-$valueFinal"
                                            )
                                    )
                                }
                            }
                            val adapters = passengerlistsummaryModelAdapter(
                                    applicationContext,
                                    passengerlistsummary
                            )
                            passengerfarelist.setAdapter(adapters)
                            passengerfarelist.setExpanded(true)
                            passengerfarelist.visibility = View.VISIBLE
                        } else {
                            passengerfarelist.visibility = View.GONE
                        }
                    }
                } catch (e: JSONException) {
                    // Both catches dismiss the dialog again. Views bound before the failure keep
                    // their new values.
                    dismissdialog()
                    e.printStackTrace()
                } catch (e: Exception) {
                    dismissdialog()
                }
            }
        }

        // A failed request only closes the dialog; no message is shown and the views keep their
        // layout state.
        override fun onErrorListener(error: Any) {


            dismissdialog()
        }
    }
    /**
     * Stays null until loadMap stores the map delivered by onMapReady; the reply handler uses ?.
     * on it at each use.
     */
    var googleMap: GoogleMap? = null
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.ridefullsummary)
        sm = SessionManager(applicationContext)
        // The price extra is shown as given, without the currency symbol, because the symbol is
        // known only after the reply.
        val ride_id: String = intent.getStringExtra("rideid")
        val final_price: String = intent.getStringExtra("price")
        // Views are looked up before the map callback or the reply listener can touch them.
        intilizationofviews()
        initilizeMap()
        tripsummry_back.setOnClickListener { finish() }
        finalamt.text = final_price
        Tv_tripdetail_rideId.text = "${getString(R.string.payment_list_ridesid)}-$ride_id"

        // The dialog is created before the request so that either listener callback has a dialog
        // to dismiss.
        showdialog()
        val jsonParams = HashMap<String, String>()
        // The driver id comes from the session's saved user details; concatenating with "" turns
        // it into a String for the parameter map.
        val driverid = sm.getUserDetails().get("driverid")
        jsonParams["driver_id"] = "" + driverid
        jsonParams["ride_id"] = "" + ride_id
        // The reply comes back through acceptServicelistener, either onCompleteListener or
        // onErrorListener.
        ServiceManager(applicationContext, acceptServicelistener).makeServiceRequest("https://rides.example/v7/api/driver/trip/view", Request.Method.POST, jsonParams)
    }


    fun initilizeMap() {
        // The null check stops the map being requested again once loadMap has stored it.
        if (googleMap == null) {
            (fragmentManager.findFragmentById(
                    R.id.tripsummery_view_map
            ) as MapFragment).getMapAsync(object : OnMapReadyCallback {
                override fun onMapReady(arg: GoogleMap) {
                    loadMap(arg)
                }
            })

        }
    }

    @SuppressLint("MissingPermission")
    fun loadMap(arg: GoogleMap) {
        googleMap = arg
        // The !! assertions rely on googleMap having been assigned on the line above.
        googleMap!!.mapType = GoogleMap.MAP_TYPE_NORMAL
        googleMap!!.isMyLocationEnabled = false
        googleMap!!.uiSettings.isZoomControlsEnabled = false
        googleMap!!.uiSettings.setMyLocationButtonEnabled(false)
        googleMap!!.uiSettings.isCompassEnabled = false
        // Rotate and zoom gestures are turned on here, but setAllGesturesEnabled(false) below
        // turns every gesture off, so the final map cannot be moved by touch.
        googleMap!!.uiSettings.isRotateGesturesEnabled = true
        googleMap!!.uiSettings.isZoomGesturesEnabled = true

        // The styling JSON is read from the raw mapstyle resource.
        googleMap!!.setMapStyle(MapStyleOptions.loadRawResourceStyle(this, R.raw.mapstyle))

        googleMap!!.uiSettings.setAllGesturesEnabled(false)

    }


    /**
     * Each cast must match the view's type in the ridefullsummary layout; a mismatch throws
     * ClassCastException during onCreate.
     */
    fun intilizationofviews() {
        scrollView_tripsummry = findViewById<View>(R.id.scrollView_tripsummry) as ScrollView
        pickup_time = findViewById<View>(R.id.pickup_time) as TextView
        km = findViewById<View>(R.id.km) as TextView
        finalamt = findViewById<View>(R.id.finalamt) as TextView
        drop_time = findViewById<View>(R.id.drop_time) as TextView
        my_rides_detail_cabname = findViewById<View>(R.id.my_rides_detail_cabname) as TextView
        // The booking type is shown in the view with id my_rides_detail_tripname.
        my_ride_detail_bookingtype = findViewById<View>(R.id.my_rides_detail_tripname) as TextView
        total_amount_txt = findViewById<View>(R.id.total_amount_txt) as TextView
        pickup_address_txt = findViewById<View>(R.id.pickup_address_txt) as TextView
        drop_address_txt = findViewById<View>(R.id.drop_address_txt) as TextView
        Tv_tripdetail_rideId = findViewById<View>(R.id.tripsummry_rideidTv) as TextView
        symbolblack = findViewById<View>(R.id.symbolblack) as TextView
        paymenttypee = findViewById<View>(R.id.paymenttypee) as TextView
        splitzeros = findViewById<View>(R.id.splitzeros) as TextView
        passengeramt = findViewById<View>(R.id.passengeramt) as TextView
        tripsummry_back = findViewById<View>(R.id.tripsummry_back) as RelativeLayout
        my_rides_detail_route_map_imageview = findViewById<View>(R.id.my_rides_detail_route_map_imageview) as ImageView
        frament_map = findViewById<View>(R.id.my_rides_detail_mapview_layout) as RelativeLayout
        my_ride_detail_driverImage = findViewById<View>(R.id.my_ride_detail_driverImage) as CircleImageView
        driver_dashboard_ratting = findViewById<View>(R.id.driver_dashboard_ratting) as RatingBar
        mFareListView = findViewById<View>(R.id.my_rides_payment_detail_listView) as ExpandableHeightListView
        passengerfarelist = findViewById<View>(R.id.passengerfarelist) as ExpandableHeightListView
    }

    fun showdialog() {
        dialog = Dialog(this)
        dialog.window
        // requestWindowFeature has to run before setContentView, because Android rejects window
        // features requested after content is added.
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE)
        dialog.setContentView(R.layout.custom_loading)
        // Touching outside the dialog does not close it.
        dialog.setCanceledOnTouchOutside(false)
        dialog.show()
    }

    /**
     * Any exception from dismissal is swallowed, including reading the lateinit dialog before
     * showdialog has run.
     */
    fun dismissdialog() {
        try {
            if (dialog != null) {

                dialog.dismiss()
            }
        } catch (e: Exception) {
        }

    }
}
