/*
 * Lazily builds one Gson instance, shared by the engine getters' config conversions.
 */
package ad.strategy

import com.google.gson.Gson

object GsonHolder {
    val gson: Gson by lazy {
        Gson()
    }
}
