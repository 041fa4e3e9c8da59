/*
 * Binds a list of comma-joined strings to label-and-value rows. getView inflates
 * farelistadapterkotlin only when no recycled view is offered, keeps its text views in a
 * ViewHolder3 stored as the view's tag, then splits each string into title and price and sets both
 * texts.
 */
package com.zentenia.influxdriver.tripdetailspackage

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.BaseAdapter

import com.zentenia.influxdriver.R

class sublistModelAdapter(val context: Context, val listModelArrayList: List<String>) : BaseAdapter() {

    override fun getItem(position: Int): Any {
        return listModelArrayList.get(position)
    }

    override fun getItemId(position: Int): Long {
        return position.toLong()
    }

    override fun getCount(): Int {
        return listModelArrayList.size
    }


    /**
     * A non-null convertView is assumed to carry a ViewHolder3 tag, so every recycled view must
     * come from this adapter's own inflation.
     */
    override fun getView(position: Int, convertView: View?, parent: ViewGroup?): View? {
        var convertView = convertView
        var vh: ViewHolder3
        if (convertView == null) {
            val inflater = LayoutInflater.from(context)
            convertView = inflater.inflate(R.layout.farelistadapterkotlin, parent, false)
            vh = ViewHolder3(convertView)
            convertView.tag = vh
        } else {
            vh = convertView.tag as ViewHolder3
        }
        // "Base fare,10" gives title "Base fare" and price "10". The price keeps any later commas,
        // so "Fee,1,000" shows "1,000". An item with no comma throws at title1[1].
        val title =listModelArrayList.get(position).split("\\,".toRegex())
        var _title = title[0]
        val title1 =listModelArrayList.get(position).split("\\,".toRegex(), 2)
        val _price = title1[1]

           // Both colours are set on every bind, so a recycled row always shows lite_black text.
           vh.tvTitle.setTextColor(context.getResources().getColor(R.color.lite_black))
           vh.tvContent.setTextColor(context.getResources().getColor(R.color.lite_black))
         vh.tvTitle.text = _title
        vh.tvContent.text = _price
        return convertView
    }


}
