/*
 * One shared, lazily built Gson; dates serialize with a literal trailing 'Z'.
 */
package flutter.guru.guru_applovin_flutter

import com.google.gson.Gson
import com.google.gson.GsonBuilder

object GsonUtil {
    val gson: Gson by lazy {
        GsonBuilder()
           .setDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'")
           .create()
    }
}
