package welbemex.kurogo.location

/**
 * How often (milliseconds) and after how much movement (metres) the location manager reports.
 */
data class LocationRequestConfig(val intervalMillis: Long, val smallestDisplacement: Float)
