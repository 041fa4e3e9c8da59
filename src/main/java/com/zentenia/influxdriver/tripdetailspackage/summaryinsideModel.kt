/*
 * Holds one replaceable list of strings: the constructor supplies the first list, set swaps it,
 * and get returns it.
 */
package com.zentenia.influxdriver.tripdetailspackage

import java.util.ArrayList

class summaryinsideModel(itemList: List<String>) {
    var itemList: List<String> = ArrayList()


    fun set(itemLists: List<String>) {
        this.itemList = itemLists
    }

    init {
        this.itemList = itemList
    }

    fun get(): List<String> {
        return itemList
    }
}
