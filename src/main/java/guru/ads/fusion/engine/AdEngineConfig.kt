package guru.ads.fusion.engine

import androidx.annotation.Keep
import serialization.ConfigKey
import java.io.Serializable

@Keep
internal data class AdEngineConfig(
    @ConfigKey("strategy")
    val strategy: Int,
    @ConfigKey("fa_unit_id")
    private val faUnitIdValue: String? = null,
    @ConfigKey("config")
    val config: Map<String, Any> = mapOf()
): Serializable {

    /**
     * Falls back to "default" when the config has no fa_unit_id value.
     */
    val faUnitId: String get() = faUnitIdValue ?: "default"

}
