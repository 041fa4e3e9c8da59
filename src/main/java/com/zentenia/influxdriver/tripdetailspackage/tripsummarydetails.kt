/*
 * Shows a driver's billing summary for one period, chosen by an integer offset, as a column chart
 * of daily earnings plus totals. onCreate wires the views and sends the first billing request with
 * offset 0. The forward and back buttons change offset and send the same request again, showing a
 * loading dialog first. acceptServicelistener parses each reply, fills the chart, the summary
 * texts and the date list, and closes the dialog. ValueTouchListener then uses that date list and
 * the currency symbol to open rideslistActivity for a touched column.
 */
package com.zentenia.influxdriver.tripdetailspackage

import android.app.Dialog
import android.content.Intent
import android.graphics.Color
import android.graphics.Typeface
import android.os.Bundle
import android.support.v7.app.AppCompatActivity
import android.view.View
import android.view.Window
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.ScrollView
import android.widget.TextView

import com.android.volley.Request
import com.app.service.ServiceManager
import com.zentenia.influxdriver.R
import com.zentenia.influxdriver.Utils.CurrencySymbolConverter
import com.zentenia.influxdriver.Utils.SessionManager

import lecho.lib.hellocharts.listener.ColumnChartOnValueSelectListener
import lecho.lib.hellocharts.model.Axis
import lecho.lib.hellocharts.model.AxisValue
import lecho.lib.hellocharts.model.Column
import lecho.lib.hellocharts.model.ColumnChartData
import lecho.lib.hellocharts.model.SubcolumnValue
import lecho.lib.hellocharts.util.ChartUtils
import lecho.lib.hellocharts.view.ColumnChartView

import org.json.JSONArray
import org.json.JSONException
import org.json.JSONObject

class tripsummarydetails : AppCompatActivity() {

   lateinit var sm: SessionManager
    /**
     * Holds one date per chart column, in column order, so a column index picks its date. It is
     * cleared and refilled on each status "1" reply that has day_earning.
     */
    lateinit var list: ArrayList<String>
    lateinit var dataSet: DataSet
    lateinit var BarEntryLabels: ArrayList<String>

      lateinit var billing_periodT: TextView
     lateinit var amountT: TextView
    lateinit var total_ridesT: TextView
    lateinit var total_onlinehoursT: TextView
    lateinit var nodatatodiaplsy: TextView
    lateinit var hidescroll: ScrollView
    lateinit var dialog: Dialog
    lateinit var minusoffset: LinearLayout
    lateinit var addoffset: LinearLayout
    lateinit var summarydetailsd: LinearLayout
      /**
       * This is the period offset sent with every billing request and passed to summarydetails. It
       * is changed before the request goes out, so the reply describes the new value.
       */
      var offset = 0
    lateinit var typeface:Typeface
    /**
     * This prefix is put before amounts. It stays empty until a reply carries currency, and it
     * keeps the previous symbol when a later reply lacks one.
     */
    var sCurrencySymbol: String = ""


    lateinit var chart: ColumnChartView
    lateinit var data: ColumnChartData


    var DEFAULT_DATA = 0
    var SUBCOLUMNS_DATA = 1
    var STACKED_DATA = 2
    var NEGATIVE_SUBCOLUMNS_DATA = 3
    var NEGATIVE_STACKED_DATA = 4

    lateinit var charts: ColumnChartView
    var hasAxes = true
    var hasAxesNames = true
    /**
     * With column labels off and selected-only labels on, a column shows its amount only while it
     * is selected. hasLabelForSelected also turns on value selection for the chart.
     */
    var hasLabels = false
    var hasLabelForSelected = true
    var dataType = DEFAULT_DATA


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setContentView(R.layout.layoutforchart)
        sm = SessionManager(applicationContext)


        list = ArrayList<String>()
        dataSet = DataSet
        BarEntryLabels = ArrayList()

         hidescroll = findViewById<ScrollView>(R.id.hidescroll)
typeface = Typeface.createFromAsset(applicationContext.assets, "fonts/Roboto-Medium.ttf")
        var activity_back_image = findViewById<RelativeLayout>(R.id.activity_back_image)
       minusoffset = findViewById<LinearLayout>(R.id.minusoffset)
        addoffset = findViewById<LinearLayout>(R.id.addoffset)

        summarydetailsd = findViewById<LinearLayout>(R.id.summarydetails)

        billing_periodT = findViewById(R.id.fromto)
        amountT = findViewById(R.id.amount)
        total_ridesT = findViewById(R.id.trips)
        total_onlinehoursT = findViewById(R.id.tripsonline)
        nodatatodiaplsy = findViewById(R.id.date_empty)

        // offset is always 0 when the activity is created, so the back button starts hidden.
        if (offset == 0) {
            minusoffset.visibility = View.INVISIBLE
        } else {
            minusoffset.visibility = View.VISIBLE
        }

        chart = findViewById<View>(R.id.chart1) as ColumnChartView

        // The offset travels as a string extra, so the summary screen opens for the period shown
        // here.
        summarydetailsd.setOnClickListener {
            val intent = Intent(this, summarydetails::class.java)
            intent.putExtra("offset", "" + offset)
            startActivity(intent)

        }
        activity_back_image.setOnClickListener { finish() }
        // Raising offset first makes the request ask for the next period. A status "0" reply
        // lowers it again and hides this button.
        addoffset.setOnClickListener {

            offset = offset + 1

            if (offset == 0) {
                minusoffset.visibility = View.INVISIBLE

            } else {
                minusoffset.visibility = View.VISIBLE

            }
            showdialog()
            val jsonParams = HashMap<String, String>()
            val driverId = sm.getUserDetails().get("driverid")
            jsonParams.put("driver_id", "" + driverId)
            jsonParams.put("offset", "" + offset)
            ServiceManager(applicationContext, acceptServicelistener).makeServiceRequest("https://www.cabs-app.example/v7/api/driver/billing", Request.Method.POST, jsonParams)
        }

        // Both branches send the same request with the lowered offset. They differ only in hiding
        // the back button once offset reaches 0.
        minusoffset.setOnClickListener {


            offset = offset - 1


            if (offset == 0) {


                minusoffset.visibility = View.INVISIBLE
                showdialog()
                val jsonParams = HashMap<String, String>()
                val driverId = sm.getUserDetails().get("driverid")
                jsonParams.put("driver_id", "" + driverId)
                jsonParams.put("offset", "" + offset)
                ServiceManager(applicationContext, acceptServicelistener).makeServiceRequest("https://www.cabs-app.example/v7/api/driver/billing", Request.Method.POST, jsonParams)
            } else {
                minusoffset.visibility = View.VISIBLE

                showdialog()


                val jsonParams = HashMap<String, String>()
                val driverId = sm.getUserDetails().get("driverid")
                jsonParams.put("driver_id", "" + driverId)
                jsonParams.put("offset", "" + offset)

                ServiceManager(applicationContext, acceptServicelistener).makeServiceRequest("https://www.cabs-app.example/v7/api/driver/billing", Request.Method.POST, jsonParams)
            }
        }
        // This is the initial load for offset 0. It uses the same parameters as the button
        // handlers.
        showdialog()

        val jsonParams = HashMap<String, String>()
        val driverId = sm.getUserDetails().get("driverid")
        jsonParams.put("driver_id", "" + driverId)
        jsonParams.put("offset", "" + offset)
        ServiceManager(applicationContext, acceptServicelistener).makeServiceRequest("https://www.cabs-app.example/v7/api/driver/billing", Request.Method.POST, jsonParams)


    }

    /**
     * Each call builds a new untitled Dialog that an outside touch cannot close, and stores it in
     * dialog, so dismissdialog closes the most recent one.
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
     * The catch swallows any exception, including the one Kotlin throws when dialog is read before
     * showdialog has assigned it.
     */
    fun dismissdialog() {
        try {

            if (dialog != null) {
                dialog.dismiss()
            }

        } catch (e: Exception) {

        }


    }


    /**
     * Only a String result is parsed. Status "1" fills the screen, "0" steps back, and any other
     * status only closes the dialog. Each of these paths and both catches close the dialog.
     */
    internal var acceptServicelistener: ServiceManager.ServiceListener = object : ServiceManager.ServiceListener {
        override fun onCompleteListener(obj: Any) {
            if (obj is String) {

                try {
                    val object1 = JSONObject(obj)

                    val Sstatus = object1.getString("status")


                    // The content and the forward button are shown again here, because an earlier
                    // status "0" reply may have hidden the forward button.
                    if (Sstatus.equals("1", ignoreCase = true)) {

                        val numSubcolumns = 1

                        val columns = ArrayList<Column>()
                        hidescroll.setVisibility(View.VISIBLE)
                        addoffset.setVisibility(View.VISIBLE)
                        dismissdialog()




                        val response = object1.getString("response")
                        val responseobject1 = JSONObject(response)
                        if(responseobject1.has("currency")){
                            val currency = responseobject1.getString("currency")
                            sCurrencySymbol = CurrencySymbolConverter.getCurrencySymbol(currency)
                        }
                        if (responseobject1.has("day_earning")) {
                            val day_earning = responseobject1.getString("day_earning")
                            val days = JSONArray(day_earning)


                            list.clear()


                            var axisValues:ArrayList<AxisValue>

                            val axisX = Axis().setLineColor(Color.WHITE)

                            axisValues = ArrayList()
                            // Built before the loop, so a week without days still reaches the no-data text below.
                            data = ColumnChartData(columns)




                            // Day i becomes column i, axis position i and list entry i. For three
                            // days that gives columns 0 to 2 and three dates, which keeps the
                            // touch lookup aligned.
                            for (i in 0 until days.length()) {

                                val dayObject = days.getJSONObject(i)
                                val amount = dayObject.getString("amount")
                                // A non-numeric amount throws here. The generic catch then closes
                                // the dialog, and the earlier columns are never drawn.
                                val value = java.lang.Float.parseFloat(amount)
                                val date = dayObject.getString("date")
                                val chart_date = dayObject.getString("chart_date")
                                list.add(date)









                                // The label is the first six characters, upper-cased: "abcdefgh"
                                // becomes "ABCDEF". A chart_date shorter than six characters
                                // throws and ends the parse through the generic catch.
                                axisValues.add(AxisValue(i.toFloat()).setLabel(chart_date.substring(0,6).toUpperCase()))


                                val values = ArrayList<SubcolumnValue>()
                                // numSubcolumns is 1, so each column holds a single value in a
                                // colour from ChartUtils.pickColor().
                                for (j in 0 until numSubcolumns) {
                                    values.add(SubcolumnValue(value, ChartUtils.pickColor()))
                                }

                                val column = Column(values)
                                column.setHasLabels(hasLabels)
                                column.setHasLabelsOnlyForSelected(hasLabelForSelected)
                                columns.add(column)


                            }


                            data.axisXBottom=axisX.setValues(axisValues)

                            axisX.setTypeface(typeface)
                            axisX.setTextSize(9)

                            chart.setColumnChartData(data)




                            chart.setValueSelectionEnabled(hasLabelForSelected)

                            // A new listener is attached on each reply. It reads list and
                            // sCurrencySymbol when a column is touched, so it sees the latest
                            // reply.
                            chart.onValueTouchListener = ValueTouchListener()

                            // An empty day_earning array still sets empty data. It then hides the
                            // chart and shows the no-data text.
                            if (days.length() > 0) {
                                chart.setVisibility(View.VISIBLE)
                                nodatatodiaplsy.setVisibility(View.INVISIBLE)
                            } else {

                                nodatatodiaplsy.setVisibility(View.VISIBLE)
                                chart.setVisibility(View.INVISIBLE)
                            }





                        }

                        // Each summary field is set only when its key is present. A missing key
                        // leaves the text from the previous reply.
                        if (responseobject1.has("billing_period")) {
                            val billing_period = responseobject1.getString("billing_period")
                            billing_periodT.text = billing_period
                        }
                        if (responseobject1.has("amount")) {
                            val amount = responseobject1.getString("amount")
                            // For example, symbol "$" and amount "120" show "$120". Because
                            // currency is read earlier in this reply, the new symbol is already in
                            // place.
                            amountT.text = "" + sCurrencySymbol + amount
                        }
                        if (responseobject1.has("total_rides")) {
                            val total_rides = responseobject1.getString("total_rides")
                            total_ridesT.text = total_rides
                        }
                        if (responseobject1.has("total_onlinehours")) {
                            val total_onlinehours = responseobject1.getString("total_onlinehours")
                            total_onlinehoursT.text = total_onlinehours
                        }

                    } else if (Sstatus.equals("0", ignoreCase = true)) {
                        addoffset.setVisibility(View.INVISIBLE)
                        // Undoes the step forward made by addoffset when the server has no billing
                        // period there, and hides the forward button so the driver cannot step
                        // past it again. Back at offset 0, minusoffset is hidden as the buttons do.
                        offset = offset - 1
                        if (offset == 0) minusoffset.visibility = View.INVISIBLE
                        dismissdialog()

                    } else {






                        // Any other status leaves the views and offset unchanged and only closes
                        // the dialog.
                        dismissdialog()

                    }

                } catch (e: JSONException) {
                    // Views updated before the failing key keep their new values, so the screen
                    // can mix old and new data.
                    dismissdialog()
                    e.printStackTrace()
                } catch (e: Exception) {
                    dismissdialog()
                }

            }


        }

        // A failed request only closes the dialog. offset keeps the value its button set before
        // sending.
        override fun onErrorListener(obj: Any) {

            dismissdialog()
        }
    }

    /**
     * Opens the rides list for the touched column, passing that column's date and amount.
     */
    private inner class ValueTouchListener : ColumnChartOnValueSelectListener {

        override fun onValueSelected(columnIndex: Int, subcolumnIndex: Int, value: SubcolumnValue) {

            // take the text after '=' in the value's description and drop its last character
           var parts=Regex("\\=").split(value.toString(),0)

            // For a value description ending in "=120.5]", split gives "120.5]" as the second
            // part, and dropping the last character leaves "120.5".
            var removelast=parts.get(1)
            removelast=removelast.substring(0,removelast.length-1)
            val intent = Intent(applicationContext, rideslistActivity::class.java)
            // columnIndex indexes list directly, because columns and dates were added in the same
            // loop order.
            intent.putExtra("date", "" + list.get(columnIndex))
            intent.putExtra("amount", "" +sCurrencySymbol+ removelast)

            startActivity(intent)

        }

        /**
         * Deselecting a column does nothing, so only a selection opens a screen.
         */
        override fun onValueDeselected() {

        }

    }

}
