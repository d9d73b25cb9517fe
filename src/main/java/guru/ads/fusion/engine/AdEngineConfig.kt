/*
 * Gson-mapped, serializable engine settings: a strategy number, an optional unit id, and a
 * free-form config map.
 */
package guru.ads.fusion.engine

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName
import java.io.Serializable

@Keep
data class AdEngineConfig(
    @SerializedName("strategy")
    val strategy: Int,
    @SerializedName("fa_unit_id")
    private val faUnitIdValue: String? = null,
    @SerializedName("config")
    val config: Map<String, Any> = mapOf()
): Serializable {

    /**
     * Falls back to "default" when the JSON lacks fa_unit_id or holds null for it.
     */
    val faUnitId: String get() = faUnitIdValue ?: "default"

}
