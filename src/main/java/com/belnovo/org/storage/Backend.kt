/*
 * Holds the backend settings as LiveData and keeps the API's base URL in step with them. init
 * loads the saved settings from Hawk, falling back to the default. setBaseUrl rejects an empty
 * value, then stores and applies the new one.
 */
package com.belnovo.org.storage

import androidx.lifecycle.MutableLiveData

import com.orhanobut.hawk.Hawk

object Backend {
    class Settings(val baseUrl: String = "?")

    val settings = MutableLiveData<Settings>()
    var api: API = APINative()

    fun init(defaultBaseUrl: String) {
        settings.value = Hawk.get("backend_settings",
                Settings(defaultBaseUrl)
        )
        api.init(settings.value!!.baseUrl)
    }

    fun setBaseUrl(value: String) {
        if (value.length == 0) throw Exception("can't be empty")

        settings.value = Settings(value)
        Hawk.put("backend_settings", settings.value!!)
        api.init(settings.value!!.baseUrl)
    }

}
