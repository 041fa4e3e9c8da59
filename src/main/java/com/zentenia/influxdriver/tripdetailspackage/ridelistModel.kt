/*
 * Holds one ride's display fields: the init block copies each constructor argument into a
 * nullable, mutable property, so fields start non-null but callers may later set them to null.
 */
package com.zentenia.influxdriver.tripdetailspackage

class ridelistModel(id: Int, title: String, content: String,dropaddress: String,cancelreason: String,statustype: String,rideidd: String,vehicletype: String)  {

    var id: Int? = null
    var title: String? = null
    var content: String? = null

    var dropaddress: String? = null
    var cancelreason: String? = null
    var statustype: String? = null
    var rideidd: String? = null
    var vehicletype: String? = null

    init {
        this.id = id
        this.title = title
        this.content = content

        this.dropaddress = dropaddress
        this.cancelreason = cancelreason
        this.statustype = statustype
        this.rideidd = rideidd
        this.vehicletype = vehicletype

    }
}
