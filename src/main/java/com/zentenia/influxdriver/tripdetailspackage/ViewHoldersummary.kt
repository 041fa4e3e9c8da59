/*
 * Holds a summary row's title and date-time text views plus an ExpandableHeightListView for a
 * nested fare list, each found once by id. A missing view makes its cast throw.
 */
package com.zentenia.influxdriver.tripdetailspackage

import android.view.View
import android.widget.TextView
import com.github.paolorotolo.expandableheightlistview.ExpandableHeightListView
import com.zentenia.influxdriver.R

internal class ViewHoldersummary(view: View?) {
    val tvTitle: TextView = view?.findViewById<TextView>(R.id.trip_summary_list_address) as TextView
    val tvContent: TextView =
        view?.findViewById<TextView>(R.id.trip_summary_list_date_and_time) as TextView
    val summaryfareexp: ExpandableHeightListView =
        view?.findViewById<ExpandableHeightListView>(R.id.summaryfareexp) as ExpandableHeightListView
}
