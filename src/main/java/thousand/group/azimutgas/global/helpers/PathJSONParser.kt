package thousand.group.azimutgas.global.helpers

import org.json.JSONObject

/**
 * Reads a directions response ({"routes": [{"legs": [{"steps": [{"polyline": {"points": "..."}}]}]}]})
 * into one list of points per route, each point a map with "lat" and "lng" as strings. The points
 * strings use the encoded polyline format.
 */
class PathJSONParser {

    fun parse(json: JSONObject): List<List<HashMap<String, String>>> {
        val routes = mutableListOf<List<HashMap<String, String>>>()
        val jRoutes = json.getJSONArray("routes")
        for (i in 0 until jRoutes.length()) {
            val path = mutableListOf<HashMap<String, String>>()
            val jLegs = jRoutes.getJSONObject(i).getJSONArray("legs")
            for (j in 0 until jLegs.length()) {
                val jSteps = jLegs.getJSONObject(j).getJSONArray("steps")
                for (k in 0 until jSteps.length()) {
                    val points = jSteps.getJSONObject(k).getJSONObject("polyline").getString("points")
                    decodePoly(points).forEach { (lat, lng) ->
                        path.add(hashMapOf("lat" to lat.toString(), "lng" to lng.toString()))
                    }
                }
            }
            routes.add(path)
        }
        return routes
    }

    /**
     * Each coordinate is a signed difference from the previous one in 1e-5 degrees, written in
     * 5-bit chunks offset by 63.
     */
    private fun decodePoly(encoded: String): List<Pair<Double, Double>> {
        val poly = mutableListOf<Pair<Double, Double>>()
        var index = 0
        var lat = 0
        var lng = 0
        while (index < encoded.length) {
            var shift = 0
            var result = 0
            var b: Int
            do {
                b = encoded[index++].toInt() - 63
                result = result or ((b and 0x1f) shl shift)
                shift += 5
            } while (b >= 0x20)
            lat += if (result and 1 != 0) (result shr 1).inv() else result shr 1

            shift = 0
            result = 0
            do {
                b = encoded[index++].toInt() - 63
                result = result or ((b and 0x1f) shl shift)
                shift += 5
            } while (b >= 0x20)
            lng += if (result and 1 != 0) (result shr 1).inv() else result shr 1

            poly.add(Pair(lat / 1E5, lng / 1E5))
        }
        return poly
    }
}
