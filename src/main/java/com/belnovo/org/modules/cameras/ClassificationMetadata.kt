/*
 * Converts a list of Animal detections to and from org.json objects. toJson always writes the list
 * under "animals", while fromJson also reads "entities". Either form therefore parses into the
 * same ClassificationMetadata.
 */
package com.belnovo.org.modules.cameras

import org.json.JSONArray
import org.json.JSONException
import org.json.JSONObject

data class ClassificationMetadata(val animals :  List<Animal>) {

    @Throws(JSONException::class)
    fun toJson(): JSONObject{
        //  Preparing the result json
        val result = JSONObject()

        // Each detection becomes an object with x, y, score, width, animal and height, kept in
        // list order.
        val animalsJson = JSONArray()
        for (animal in animals) {
            val animalJson = JSONObject()
            animalJson.put("x", animal.x)
            animalJson.put("y", animal.y)
            animalJson.put("score", animal.score)
            animalJson.put("width", animal.width)
            animalJson.put("animal", animal.animal)
            animalJson.put("height", animal.height)
            animalsJson.put(animalJson)
        }

        result.put("animals", animalsJson)
        return result
    }

    companion object {
        // Accepts the detections either under "animals" or under "entities"
        @Throws(JSONException::class)
        fun fromJson(json: JSONObject): ClassificationMetadata {
            var entitiesJArray: JSONArray? = null
            // "animals" wins when both keys exist. If the key that is found does not hold an
            // array, optJSONArray gives null and the result is an empty list rather than an error.
            if (json.has("animals")) {
                entitiesJArray = json.optJSONArray("animals")
            } else if (json.has("entities")) {
                entitiesJArray = json.optJSONArray("entities")
            }

            val animals = ArrayList<Animal>()
            if (entitiesJArray != null) {
                for (i in 0 until entitiesJArray.length()) {
                    // getJSONObject throws JSONException on an element that is not an object, and
                    // that aborts the whole parse.
                    val entityJson = entitiesJArray.getJSONObject(i)
                    animals.add(Animal.fromJson(entityJson))
                }
            }
            return ClassificationMetadata(animals)
        }
    }

}
