/*
 * Holds a nullable id, title and content for one summary entry.
 */
package com.zentenia.influxdriver.tripdetailspackage

class passengerlistsummaryModel(id: Int, title: String, content: String) {
    var id: Int? = id
    var title: String? = title
    var content: String? = content
}
