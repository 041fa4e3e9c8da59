/*
 * Binds summary rows to a list widget: each row shows the title and content of listModelArrayList
 * at its position and, in a nested list, the strings of the summaryinsideModel at the same
 * position in secondaryadapter. Row views are reused through a ViewHoldersummary kept as the view
 * tag. The row count comes from listModelArrayList alone, so secondaryadapter must have at least
 * as many entries.
 */
package com.zentenia.influxdriver.tripdetailspackage

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.BaseAdapter

import com.zentenia.influxdriver.R

import java.util.ArrayList

class summarylistModelAdapter(val context: Context, val listModelArrayList: ArrayList<summarylistModel>, val secondaryadapter: List<summaryinsideModel>) : BaseAdapter() {

    /**
     * list and tripSummaryModel are overwritten on each getView call, so they hold only the data
     * of the row bound most recently.
     */
    internal var list: List<String> = ArrayList()
    lateinit var tripSummaryModel: summaryinsideModel
    override fun getView(position:Int,  convertView:View?,  parent: ViewGroup?): View? {
        val view: View
        val vh: ViewHoldersummary
        if (convertView == null) {
            view = LayoutInflater.from(context).inflate(R.layout.summarytrip_kotlin_summary_list, parent, false)
            vh = ViewHoldersummary(view)
            view.setTag(vh)
        } else {
            view = convertView
            vh = view.getTag() as ViewHoldersummary
        }

        // set the data to be displayed
        tripSummaryModel = secondaryadapter.get(position)

        list = tripSummaryModel.get()
        // A fresh nested adapter is built on every bind, so a recycled row never shows the
        // previous row's strings.
        val listViewAdapter = sublistModelAdapter(context, list)
        vh.summaryfareexp.setAdapter(listViewAdapter)
        vh.summaryfareexp.setExpanded(true)

        // set single data values
        if (listModelArrayList[position].title.equals("")) {
            vh.tvTitle.setText(context.getString(R.string.ridetypecancelled))
        } else {
            vh.tvTitle.setText(listModelArrayList[position].title)
        }
        vh.tvContent.setText(listModelArrayList[position].content)
        // return the entire list item View
        return view
    }

    override fun getItem(position: Int): Any {
        return listModelArrayList[position]
    }

    override fun getItemId(position: Int): Long {
        return position.toLong()
    }

    override fun getCount(): Int {
        return listModelArrayList.size
    }

}
