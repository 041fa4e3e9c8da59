/*
 * Caches the text views and layouts of one trip summary row, each looked up once by id, so
 * ListViewModelAdapter can rebind recycled rows cheaply.
 */
package com.zentenia.influxdriver.tripdetailspackage

import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import com.zentenia.influxdriver.R

internal class ViewHolder(view: View?) {
    /**
     * Every lookup is cast with as, so a null view or an id missing from the layout throws while
     * the holder is being built.
     */
    val tvTitle: TextView =
        view?.findViewById<TextView>(R.id.trip_summary_list_address) as TextView
    val tvContent: TextView =
        view?.findViewById<TextView>(R.id.trip_summary_list_date_and_time) as TextView
    val dropaddress: TextView = view?.findViewById<TextView>(R.id.dropaddress) as TextView
    val dropadd: TextView = view?.findViewById<TextView>(R.id.dropadd) as TextView
    val cancelreason: TextView = view?.findViewById<TextView>(R.id.cancelreason) as TextView
    val offlineclass: LinearLayout = view?.findViewById<LinearLayout>(R.id.offlineclass) as LinearLayout
    val cardviw: LinearLayout
    val vehicletypee: TextView = view?.findViewById<TextView>(R.id.vehicletypee) as TextView

    init {
        // Properties initialise in declaration order, so cardviw is assigned after offlineclass
        // and before vehicletypee.
        cardviw = view?.findViewById<LinearLayout>(R.id.cardviw) as LinearLayout
    }
}
