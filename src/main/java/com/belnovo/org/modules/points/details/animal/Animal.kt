/*
 * Reads animal-detail fields out of a JSON record for display: array fields are joined into one
 * comma-separated string, scalar fields are read as strings, and numeric health codes are turned
 * into words.
 */
package com.belnovo.org.modules.points.details.animal

import org.json.JSONObject

object Animal {

    fun getSightingType(json:JSONObject?):String? {
        var res:String?=null
        json?.let { jo->
            jo.optJSONArray("sighting_type")?.let { ar->
                res=""; var sep=""
                // sep is read before also() changes it, so the first item gets no prefix:
                // ["a","b"] gives "a, b", an empty array gives "", and the result stays null only
                // when json is null or the key holds no array.
                for (ind in 0..<ar.length()) ar.optString(ind)?.let { s-> res += sep + s.also { sep=", " } }
            }
        }
        return res
    }


    fun getIdentifiedBy(json:JSONObject?):String? {
        var res:String?=null
        json?.let { jo->
            jo.optJSONArray("identified_by")?.let { ar->
                res=""; var sep=""
                for (ind in 0..<ar.length()) ar.optString(ind)?.let { s-> res += sep + s.also { sep=", " } }
            }
        }
        return res
    }

    /**
     * Each plain getter returns null only for a null json; a missing key yields an empty string
     * from optString.
     */
    fun getGender(json: JSONObject?) = json?.optString("gender")

    fun getAge(json: JSONObject?) = json?.optString("age")

    fun getBehaviour(json: JSONObject?) = json?.optString("behaviour")

    fun getHealth(json: JSONObject?) = json?.optString("health")?.let { // translate numeric code to descriptor, otherwise keep the raw value
        if (it=="1") "very poor" else
            if (it=="2") "poor" else
                if (it=="3") "fair" else
                    if (it=="4") "good" else
                        if (it=="5") "fat" else
                            it
        }

}
