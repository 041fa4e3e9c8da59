/*
 * Shows a driver's activity for one date or a date range. onCreate reads the start date, an
 * optional end date and the total amount from the launching intent, formats the dates for the
 * header, shows a loading dialog and posts driver_id, date and date_to through ServiceManager. The
 * reply reaches acceptServicelistener, which turns each activity_list entry into a ridelistModel
 * row and attaches a new ListViewModelAdapter. Tapping a row opens ridesummarydetail unless its
 * statustype marks it as cancelled or non-ride.
 */
package com.zentenia.influxdriver.tripdetailspackage

import android.app.Dialog
import android.content.Intent
import android.graphics.Typeface
import android.os.Bundle
import android.support.design.widget.Snackbar
import android.support.v7.app.AppCompatActivity
import android.view.View
import android.view.Window
import android.widget.AdapterView
import android.widget.ListView
import android.widget.RelativeLayout
import android.widget.TextView

import com.android.volley.Request
import com.app.service.ServiceManager
import com.zentenia.influxdriver.R
import com.zentenia.influxdriver.Utils.CurrencySymbolConverter
import com.zentenia.influxdriver.Utils.SessionManager

import java.text.SimpleDateFormat
import java.util.ArrayList
import java.util.HashMap

import org.json.JSONArray
import org.json.JSONException
import org.json.JSONObject

class rideslistActivity : AppCompatActivity() {

    lateinit var listView: ListView
    lateinit var listViewAdapter: ListViewModelAdapter
    lateinit var dialog: Dialog
    lateinit var listViewModelArrayList :ArrayList<ridelistModel>
    lateinit var sm: SessionManager
    lateinit var date: TextView
    lateinit var amount: TextView
    /**
     * Raw yyyy-MM-dd start date sent as the request's date; datetopass is the copy reformatted for
     * display.
     */
    var gettingdate=""
    var sCurrencySymbol=""
    /**
     * Raw end date sent as date_to; it stays empty when the intent has no "dateto", so the request
     * then sends an empty date_to.
     */
    var dateto=""
    /**
     * Copy of the end date that is reformatted for display, so dateto stays raw for the request.
     */
    var datetosspass =""
    lateinit var emptyT: TextView
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.trip_kotlin_summary)
        sm = SessionManager(applicationContext)
        gettingdate =intent.getStringExtra("date")
        var datetopass =intent.getStringExtra("date")
        var totalamount =intent.getStringExtra("amount")
        if (intent.hasExtra("dateto")){
            dateto =intent.getStringExtra("dateto")
            datetosspass =intent.getStringExtra("dateto")
        }

        // A yyyy-MM-dd value is shown as MMM dd, yyyy, with month names in the device's default
        // locale, and a range joins both formatted dates with a hyphen. Parse failures are
        // swallowed: if the start date fails, the header shows the raw text; if only the end date
        // fails, it shows the formatted start date alone.
        try {
            val formatter = SimpleDateFormat("yyyy-MM-dd")
            var newDate = formatter.parse(datetopass)
            val spf = SimpleDateFormat("MMM dd, yyyy")
            datetopass =""+spf.format(newDate)

            if (intent.hasExtra("dateto")){
                dateto =intent.getStringExtra("dateto")
             val formatter = SimpleDateFormat("yyyy-MM-dd")
             var newDate = formatter.parse(datetosspass)
             val spf = SimpleDateFormat("MMM dd, yyyy")
             datetosspass =""+spf.format(newDate)
                datetopass = datetopass+"-"+datetosspass
            }

        }catch (e: Exception){}

        // The list starts empty and bound to an adapter; the listener later binds a fresh adapter
        // once data arrives.
        listViewModelArrayList = ArrayList()
        listViewAdapter = ListViewModelAdapter(this@rideslistActivity, listViewModelArrayList)

        val textViewHead = findViewById(R.id.activity_trip_txt) as TextView
        listView = findViewById(R.id.recyclerView) as ListView
        date = findViewById(R.id.date) as TextView
        amount = findViewById(R.id.amount) as TextView
        emptyT = findViewById(R.id.date_empty) as TextView

        date.text = datetopass
        amount.text = totalamount

        val activity_back_image = findViewById(R.id.activity_back_image) as RelativeLayout
        textViewHead.setText(getString(R.string.trip_summary))

        activity_back_image.setOnClickListener(object : View.OnClickListener{
            override fun onClick(v: View?) {
                finish()
            }
        })


        listViewModelArrayList.clear()
        // The dialog is created here, before the request, so every dismissdialog call from the
        // listener finds it.
        showdialog()
        val jsonParams  = HashMap<String, String>()
        val driverId = sm.userDetails["driverid"]
        // Prefixing with "" turns a missing driverid entry into the text "null" rather than
        // failing.
        jsonParams["driver_id"] = "" + driverId
        jsonParams["date"] ="" +gettingdate
        jsonParams["date_to"] ="" +dateto

        // acceptServicelistener is a property initialized at construction, so it is already set
        // when onCreate passes it here.
        val serviceManager = ServiceManager(applicationContext, acceptServicelistener)
        serviceManager.makeServiceRequest("https://www.ridesapp.example/v7/api/driver/activity", Request.Method.POST, jsonParams)


        listView.setOnItemClickListener(object : AdapterView.OnItemClickListener{
            override fun onItemClick(parent: AdapterView<*>?, view: View?, position: Int, id: Long) {


                val cancelstatus =listViewModelArrayList.get(position).statustype
                // Rows from the listener carry "1" for rides and "3" for other activities; the
                // "cancel" match is case-sensitive, since ignoreCase is false.
                if (cancelstatus.equals("cancel",false) or cancelstatus.equals("3",false)){

                }else {
                    val intent = Intent(this@rideslistActivity, ridesummarydetail::class.java)
                    intent.putExtra("rideid", "" + listViewModelArrayList.get(position).dropaddress)
                    intent.putExtra("pickupaddress", "" + listViewModelArrayList.get(position).title)
                    intent.putExtra("dropaddress", "" + listViewModelArrayList.get(position).dropaddress)
                    intent.putExtra("price", "" + listViewModelArrayList.get(position).cancelreason)
                    startActivity(intent)
                }
            }
        })

    }

    /**
     * Only String replies are parsed. The dialog is closed on status "1" before parsing, on any
     * other status, on any exception and in onErrorListener.
     */
    internal var acceptServicelistener: ServiceManager.ServiceListener = object : ServiceManager.ServiceListener {
        override fun onCompleteListener(`object`: Any) {

            if (`object` is String) {
                try {
                    val object1 = JSONObject(`object`)
                    val Sstatus = object1.getString("status")
                    if (Sstatus.equals("1", ignoreCase = true)) {
                        dismissdialog()
                        // getString returns a nested object as its JSON text, so re-parsing works
                        // whether "response" arrives as an object or as a quoted string;
                        // activity_list is handled the same way.
                        val response = object1.getString("response")
                        val responseobject1 = JSONObject(response)

                        // Without a currency field sCurrencySymbol keeps its earlier value,
                        // initially empty, so earnings then show without a symbol.
                        if (responseobject1.has("currency")){
                            val currency = responseobject1.getString("currency")
                            sCurrencySymbol = CurrencySymbolConverter.getCurrencySymbol(currency)

                        }
                            if (responseobject1.has("activity_list")) {
                                val activity_list = JSONArray(responseobject1.getString("activity_list"))
                                for (i in 0 until activity_list.length()) {
                                    val activityObject = activity_list.getJSONObject(i)
                                    // The match is case-sensitive; every other activity value
                                    // becomes a non-ride row.
                                    if (activityObject.getString("activity").equals("ride")) {
                                        val ride_id = activityObject.getString("ride_id")
                                        val ride_type = activityObject.getString("ride_type")
                                        // The symbol is prefixed as text, so "$" and "12.50" give
                                        // "$12.50".
                                        val driver_earning = sCurrencySymbol + activityObject.getString("driver_earning")
                                        val payment_type = activityObject.getString("payment_type")
                                        // The value is discarded, but getString still requires the
                                        // key: an entry without "ratting" throws JSONException,
                                        // which ends parsing of the remaining entries and leaves
                                        // the new adapter unset.
                                        activityObject.getString("ratting")
                                        val category = activityObject.getString("category")
                                        val activity_time = activityObject.getString("activity_time")
                                        listViewModelArrayList.add(ridelistModel(1, ride_type, activity_time, ride_id, driver_earning, "1", payment_type, category))
                                    }else{
                                        val activity = activityObject.getString("activity")
                                        val activity_time = activityObject.getString("activity_time")

                                        // Non-ride entries use status "3", which the item click ignores
                                        listViewModelArrayList.add(ridelistModel(1, activity, activity_time, "", "", "3", "", ""))
                                    }
                            }

                            // The empty-state text is shown only for an empty activity_list; when
                            // the response has no activity_list, neither branch runs and the list
                            // stays blank.
                            if (activity_list.length() > 0) {
                                emptyT.visibility = View.GONE
                                listViewAdapter = ListViewModelAdapter(applicationContext, listViewModelArrayList)
                                listView.adapter = listViewAdapter
                            }else{
                                emptyT.visibility = View.VISIBLE
                            }
                        }
                    } else {
                        dismissdialog()
                    }

                } catch (e: JSONException) {
                    dismissdialog()
                    e.printStackTrace()
                } catch (e: Exception) {
                    dismissdialog()
                }

            }
        }

        // Failed requests only close the dialog; the list stays empty and emptyT keeps its layout
        // visibility.
        override fun onErrorListener(error: Any) {
            dismissdialog()
        }
    }


    /**
     * Shows the no-data message anchored on listView, with its text view switched to the
     * Roboto-Medium font loaded from assets.
     */
    fun snackbar(){
        val snackbar = Snackbar.make(listView, ""+getString(R.string.nodatatodisplay), Snackbar.LENGTH_LONG)

        val sbView = snackbar.getView()
        val textView = sbView.findViewById(R.id.snackbar_text) as TextView
        val font3 = Typeface.createFromAsset(applicationContext.assets, "fonts/Roboto-Medium.ttf")
        textView.setTypeface(font3)
        snackbar.show()
    }

    /**
     * Each call builds a new Dialog and overwrites the field, so dismissdialog reaches only the
     * latest one; requestWindowFeature has to come before setContentView.
     */
    fun showdialog() {
        dialog = Dialog(this)
        dialog.getWindow()
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE)
        dialog.setContentView(R.layout.custom_loading)
        dialog.setCanceledOnTouchOutside(false)
        dialog.show()
    }

    /**
     * If showdialog has not run, reading the lateinit field throws, and the empty catch absorbs
     * it.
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
