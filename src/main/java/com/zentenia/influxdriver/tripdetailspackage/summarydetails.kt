/*
 * Shows a driver's summary for one billing period, chosen by an integer offset that the previous
 * and next buttons move. onCreate reads the starting offset from the intent, wires up the views
 * and posts driver_id and offset through ServiceManager. acceptServicelistener parses the JSON
 * reply. It builds header rows and a matching list of summaryinsideModel sections for
 * summarylistModelAdapter, and fills in the period and amount texts. Each request opens a loading
 * dialog through showdialog, and the listener closes it with dismissdialog. Tapping fullclick
 * opens rideslistActivity with the billing range and amount stored from the last successful reply.
 */
package com.zentenia.influxdriver.tripdetailspackage

import android.app.Dialog
import android.content.Intent
import android.os.Bundle
import android.support.v7.app.AppCompatActivity
import android.view.View
import android.view.Window
import android.widget.LinearLayout
import android.widget.ListView
import android.widget.RelativeLayout
import android.widget.TextView

import com.android.volley.Request
import com.app.service.ServiceManager
import com.zentenia.influxdriver.R
import com.zentenia.influxdriver.Utils.CurrencySymbolConverter
import com.zentenia.influxdriver.Utils.SessionManager

import org.json.JSONArray
import org.json.JSONException
import org.json.JSONObject

class summarydetails : AppCompatActivity() {
    lateinit var billing_periodT: TextView
    lateinit var amountT: TextView
    lateinit var emptyT: TextView
    lateinit var recyclerView: ListView
    lateinit var minusoffset: LinearLayout
    lateinit var fullclick: LinearLayout
    lateinit var addoffset: LinearLayout
    lateinit var hidescroll: LinearLayout
    /**
     * Period index sent as "offset" with each request. It starts from the intent extra, addoffset
     * raises it and minusoffset lowers it, and minusoffset is hidden whenever it equals 0.
     */
    var offset:Int = 0
    lateinit var listViewAdapter: summarylistModelAdapter
    /**
     * Header rows shown by the ListView. Entry i is paired with summodel entry i inside the
     * adapter.
     */
    lateinit var listViewModelArrayList: ArrayList<summarylistModel>
    lateinit var list: ArrayList<String>
    /**
     * One summaryinsideModel per non-empty section, in the order net, trip, ratings. It is
     * reassigned rather than mutated, because += on a read-only List builds a new list.
     */
    lateinit  var summodel: List<summaryinsideModel>
    lateinit var dialog: Dialog
    /**
     * Stays empty until a reply carries "currency", so earlier values print with no symbol.
     */
    var sCurrencySymbol: String = ""
    /**
     * These three values are kept from the latest status "1" reply so fullclick can pass them on.
     * Until such a reply arrives they stay empty strings.
     */
    var billing_from: String = ""
    var billing_to: String = ""
    var billing_amount: String = ""






    lateinit var sm: SessionManager

    /**
     * Shared by every ServiceManager this screen creates. Only String payloads are parsed; any
     * other payload type is ignored and leaves the dialog open.
     */
    internal var acceptServicelistener: ServiceManager.ServiceListener =  object : ServiceManager.ServiceListener {
        override fun onCompleteListener(`object`: Any) {
            if (`object` is String) {
                try {
                    val object1 = JSONObject(`object`)
                    val Sstatus = object1.getString("status")
                    if (Sstatus.equals("1", ignoreCase = true)) {
                        hidescroll.visibility = View.VISIBLE
                        addoffset.visibility = View.VISIBLE
                        // Both lists are reset before rebuilding, so rows from the previous period
                        // disappear and the header and section positions start aligned at 0.
                        listViewModelArrayList.clear()
                        summodel = emptyList<summaryinsideModel>()
                        // The dialog is closed before parsing. If parsing fails later, the catch
                        // blocks call dismissdialog again, which is harmless.
                        dismissdialog()
                        val response = object1.getString("response")
                        val responseobject1 = JSONObject(response)
                        if (responseobject1.has("currency")) {
                            val currency = responseobject1.getString("currency")
                            sCurrencySymbol = CurrencySymbolConverter.getCurrencySymbol(currency)
                        }
                        // A section with entries appends one summaryinsideModel and one header
                        // row, so the two lists stay aligned by position.
                        if (responseobject1.has("net_breakup")) {
                            // Each entry is "title,value". For example, title "Tips" and value
                            // "40" with symbol "$" give "Tips,$40".
                            var items: List<String> = emptyList()
                            val breakup = JSONArray(responseobject1.getString("net_breakup"))
                            for (i in 0 until breakup.length()) {
                                val breakupObject = breakup.getJSONObject(i)
                                val title = breakupObject.getString("title")
                                val value = sCurrencySymbol+breakupObject.getString("value")
                                items += "$title,$value"
                            }
                            val tripSummaryModel = summaryinsideModel(items)
                            // Only the net section drives emptyT. An empty net_breakup shows it
                            // and adds no header, even if the trip or rating sections still fill
                            // the list.
                            if (breakup.length() > 0) {
                                summodel += tripSummaryModel
                                emptyT.setVisibility(View.GONE)
                                listViewModelArrayList.add(summarylistModel(1, getString(R.string.netfasre), "", "", "","1", "", ""))
                            }
                            else{
                                emptyT.setVisibility(View.VISIBLE)
                            }


                        }
                        if (responseobject1.has("trip_breakup")) {
                            var items: List<String> = emptyList()
                            val breakup = JSONArray(responseobject1.getString("trip_breakup"))
                            for (i in 0 until breakup.length()) {
                                val breakupObject = breakup.getJSONObject(i)
                                val title = breakupObject.getString("title")
                                // Unlike the net section, trip values get no currency symbol.
                                val value = breakupObject.getString("value")
                                items += "$title,$value"
                            }
                            val tripSummaryModel = summaryinsideModel(items)
                            if (breakup.length() > 0) {
                                summodel += tripSummaryModel
                                listViewModelArrayList.add(summarylistModel(1, getString(R.string.tripss), "", "", "","1", "", ""))
                            }


                        }
                        // Built the same way as the trip section. A missing key or an empty array
                        // adds no header and no section.
                        if (responseobject1.has("ratting_stats")) {
                            var items: List<String> = emptyList()
                            val breakup = JSONArray(responseobject1.getString("ratting_stats"))
                            for (i in 0 until breakup.length()) {
                                val breakupObject = breakup.getJSONObject(i)
                                val title = breakupObject.getString("title")
                                val value = breakupObject.getString("value")
                                items += "$title,$value"
                            }
                            val tripSummaryModel = summaryinsideModel(items)
                            if (breakup.length() > 0) {
                                summodel += tripSummaryModel
                                listViewModelArrayList.add(summarylistModel(1, getString(R.string.ratings), "", "", "","1", "", ""))
                            }

                        }

                        // A new adapter is created on every reply from the current lists. Setting
                        // it on the ListView is what actually refreshes the rows.
                        listViewAdapter = summarylistModelAdapter(applicationContext, listViewModelArrayList, summodel)
                        listViewAdapter.notifyDataSetChanged()
                        recyclerView.setAdapter(listViewAdapter)
                        if (responseobject1.has("billing_period")) {
                            val billing_period = responseobject1.getString("billing_period")
                            billing_periodT.text = billing_period
                        }
                        // net_fare is read twice: once here for display with the symbol, and again
                        // below as the raw value that fullclick prefixes with the symbol itself.
                        if (responseobject1.has("net_fare")) {
                            val amount = responseobject1.getString("net_fare")
                            amountT.text = "$sCurrencySymbol$amount"
                        }
                        if (responseobject1.has("billing_from")) {
                            billing_from = responseobject1.getString("billing_from")

                        }
                        if (responseobject1.has("billing_to")) {
                            billing_to = responseobject1.getString("billing_to")

                        }
                        if (responseobject1.has("net_fare")) {
                            billing_amount = responseobject1.getString("net_fare")

                        }
                    } else if (Sstatus.equals("0", ignoreCase = true)) {
                        // No summary for the requested period: hide "next" and step the offset back,
                        // hiding "previous" too once it is back at 0
                        addoffset.setVisibility(View.INVISIBLE)
                        // Example: at offset 1, next makes it 2; a status "0" reply brings it back
                        // to 1 and minusoffset stays visible. From 0, next gives 1 and the reply
                        // returns it to 0, which hides minusoffset.
                        offset = offset-1
                        if (offset == 0) minusoffset.setVisibility(View.INVISIBLE)
                        dismissdialog()
                    } else {
                        dismissdialog()
                    }
                } catch (e: JSONException) {
                    dismissdialog()
                    e.printStackTrace()
                }catch (e: Exception) {
                    dismissdialog()

                }
            }
        }

        // On a failed request the dialog closes, and any offset change already made by the click
        // is kept.
        override fun onErrorListener(error: Any) {
            dismissdialog()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setContentView(R.layout.layoutforsummary)
        listViewModelArrayList = ArrayList()
        sm = SessionManager(getApplicationContext())
        // The "offset" extra must be a numeric string. Integer.parseInt throws on null or on
        // non-digits, which ends onCreate.
        val getoffset = getIntent().getStringExtra("offset")
        offset = Integer.parseInt(getoffset)
        list = ArrayList<String>()
        val activity_back_image = findViewById<RelativeLayout>(R.id.activity_back_image)
        minusoffset = findViewById<LinearLayout>(R.id.minusoffset) as LinearLayout
        fullclick = findViewById<LinearLayout>(R.id.fullclick) as LinearLayout
        addoffset = findViewById<LinearLayout>(R.id.addoffset) as LinearLayout
        billing_periodT = findViewById(R.id.fromto) as TextView
        amountT = findViewById(R.id.amount) as TextView
        emptyT = findViewById(R.id.date_empty) as TextView
        recyclerView = findViewById<ListView>(R.id.recyclerView) as ListView
        hidescroll = findViewById<LinearLayout>(R.id.hidescroll) as LinearLayout
        // Values go out as strings. The amount combines the current symbol with the raw net_fare,
        // for example "$" and "250" become "$250".
        fullclick.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View) {
                val in1 = Intent(this@summarydetails, rideslistActivity::class.java)
                in1.putExtra("date", "" + billing_from)
                in1.putExtra("dateto", "" + billing_to)
                in1.putExtra("amount", "" + sCurrencySymbol + billing_amount)
                startActivity(in1)

            }
        })
        // Sets the starting visibility of minusoffset; the click handlers and the status "0" path
        // update it afterwards.
        if (offset == 0) {
            minusoffset.setVisibility(View.INVISIBLE)
        } else {
            minusoffset.setVisibility(View.VISIBLE)
        }
        activity_back_image.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View) {
                finish()
            }
        })
        addoffset.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View) {

                // The offset is raised before the request. If the server answers status "0", the
                // listener undoes this step.
                offset++
                if (offset == 0) {
                    minusoffset.setVisibility(View.INVISIBLE)

                } else {
                    minusoffset.setVisibility(View.VISIBLE)
                }
                showdialog()
                val jsonParams = HashMap<String, String>()
                val driverId = sm.getUserDetails()["driverid"]
                jsonParams["driver_id"] = "" + driverId
                jsonParams["offset"] = "" + offset
                // A fresh ServiceManager is made for each request, and all of them report to
                // acceptServicelistener.
                val serviceManager = ServiceManager(applicationContext, acceptServicelistener)
                serviceManager.makeServiceRequest("https://www.cabservice.example/v7/api/driver/ride/summary", Request.Method.POST, jsonParams)
            }
        })
        minusoffset.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View) {
                // Both branches send the same request for the new offset; they differ only in
                // whether minusoffset stays visible. The visibility check hides it exactly at 0,
                // so it cannot normally be pressed there.
                offset--
                if (offset == 0) {
                    minusoffset.setVisibility(View.INVISIBLE)
                    showdialog()
                    val jsonParams = HashMap<String, String>()
                    val driverId = sm.getUserDetails()["driverid"]
                    jsonParams["driver_id"] = "" + driverId
                    jsonParams["offset"] = "" + offset
                    val serviceManager = ServiceManager(applicationContext, acceptServicelistener)
                    serviceManager.makeServiceRequest("https://www.cabservice.example/v7/api/driver/ride/summary", Request.Method.POST, jsonParams)
                } else {
                    minusoffset.setVisibility(View.VISIBLE)
                    showdialog()
                    val jsonParams = HashMap<String, String>()
                    val driverId = sm.getUserDetails()["driverid"]
                    jsonParams["driver_id"] = "" + driverId
                    jsonParams["offset"] = "" + offset
                    val serviceManager = ServiceManager(applicationContext, acceptServicelistener)
                    serviceManager.makeServiceRequest("https://www.cabservice.example/v7/api/driver/ride/summary", Request.Method.POST, jsonParams)
                }
            }

        })
        // The first request uses the offset from the intent and needs sm and all the views
        // assigned above.
        showdialog()
        val jsonParams = HashMap<String, String>()
        val driverId = sm.getUserDetails()["driverid"]
        jsonParams["driver_id"] = "" + driverId
        jsonParams["offset"] = "" + offset
        val serviceManager = ServiceManager(getApplicationContext(), acceptServicelistener)
        serviceManager.makeServiceRequest("https://www.cabservice.example/v7/api/driver/ride/summary", Request.Method.POST, jsonParams)
    }

    /**
     * Each call creates a new Dialog and stores it in dialog, so dismissdialog closes only the
     * most recently shown one.
     */
    fun showdialog() {
        dialog = Dialog(this)
        dialog.getWindow()
        // Android requires requestWindowFeature to be called before setContentView, so
        // FEATURE_NO_TITLE must come first here.
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE)
        dialog.setContentView(R.layout.custom_loading)
        // Touching outside does not close the dialog; it goes away through dismissdialog.
        dialog.setCanceledOnTouchOutside(false)
        dialog.show()
    }

    /**
     * Any exception is swallowed. For example, a call before showdialog has ever run throws
     * UninitializedPropertyAccessException on the lateinit field, and that is caught here.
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
