/*
 * Callback through which a list row reports a tap by its adapter position.
 */
package com.zentenia.influxdriver.adapter;

public interface  CustomClickListener
{
    void onItemClick(int position);
}
