/*
 * Holds the same faretile and farevalue text views as ViewHolder1, found by id; a missing view
 * throws.
 */
package com.zentenia.influxdriver.tripdetailspackage

import android.view.View
import android.widget.TextView
import com.zentenia.influxdriver.R

internal class ViewHolder3(view: View?) {
    val tvTitle: TextView = view?.findViewById<TextView>(R.id.faretile) as TextView
    val tvContent: TextView = view?.findViewById<TextView>(R.id.farevalue) as TextView
}
