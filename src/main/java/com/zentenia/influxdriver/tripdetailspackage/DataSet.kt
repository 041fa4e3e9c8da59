/*
 * Declares an empty singleton object with no members in this package.
 */
package com.zentenia.influxdriver.tripdetailspackage

object DataSet
