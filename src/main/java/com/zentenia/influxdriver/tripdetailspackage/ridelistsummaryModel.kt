/*
 * Holds an id, title and content, copied into nullable mutable properties at construction.
 */
package com.zentenia.influxdriver.tripdetailspackage

class ridelistsummaryModel(id: Int, title: String, content: String)  {

    var id: Int? = null
    var title: String? = null
    var content: String? = null

    init {
        this.id = id
        this.title = title
        this.content = content
    }
}
