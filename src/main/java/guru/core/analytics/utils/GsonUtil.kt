package guru.core.analytics.utils

import com.google.gson.Gson

object GsonUtil {
    private val gson = Gson()

    @JvmStatic
    fun get(): Gson = gson
}
