/*
 * Ad readiness states, each carrying an id and JSON data.
 */
package app.ready

import org.json.JSONObject

internal sealed interface AdReadyState {
	val id: String
	val data: JSONObject
	
	data class Ready(override val id: String, override val data: JSONObject) : AdReadyState
}
