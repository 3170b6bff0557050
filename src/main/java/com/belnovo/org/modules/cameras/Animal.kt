/*
 * Holds one detected animal in an image: its position, size, label and confidence score.
 */
package com.belnovo.org.modules.cameras

import org.json.JSONObject

data class Animal(

    val x: Int,
    val y: Int,
    val score: Double,
    val width: Int,
    val animal: String,
    val height: Int
)
{

    companion object {

        /**
         * getInt, getDouble and getString throw a JSONException if any of the six keys is missing
         * or has the wrong type.
         */
        fun fromJson(json: JSONObject) : Animal {
            return Animal(

                x = json.getInt("x"),
                y = json.getInt("y"),
                score = json.getDouble("score"),
                width = json.getInt("width"),
                animal = json.getString("animal"),
                height = json.getInt("height")
            )
        }


    }

}
