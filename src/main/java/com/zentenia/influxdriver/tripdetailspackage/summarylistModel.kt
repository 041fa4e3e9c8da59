/*
 * Mutable record for one summary row: each constructor argument seeds a same-named nullable var,
 * so callers may later assign null to any field.
 */
package com.zentenia.influxdriver.tripdetailspackage

class summarylistModel(id: Int, title: String, content: String, dropaddress: String, cancelreason: String, statustype: String, rideidd: String, vehicletype: String) {
    var id: Int? = id
    var title: String? = title
    var content: String? = content
    var dropaddress: String? = dropaddress
    var cancelreason: String? = cancelreason
    var statustype: String? = statustype
    var rideidd: String? = rideidd
    var vehicletype: String? = vehicletype
}
