/*
 * Answers locale queries from Flutter over the "country_codes" method channel. Replies come from
 * the JVM default locale and, for getLocale, from a table of localized country names.
 */
package countrycodes

import androidx.annotation.NonNull
import io.flutter.embedding.engine.plugins.FlutterPlugin
import io.flutter.plugin.common.MethodCall
import io.flutter.plugin.common.MethodChannel
import io.flutter.plugin.common.MethodChannel.MethodCallHandler
import io.flutter.plugin.common.MethodChannel.Result
import java.util.HashMap
import java.util.Locale

class CountryCodesPlugin: FlutterPlugin, MethodCallHandler {

  override fun onAttachedToEngine(flutterPluginBinding: FlutterPlugin.FlutterPluginBinding) {
    val channel = MethodChannel(flutterPluginBinding.flutterEngine.dartExecutor, "country_codes")
    // The handler registered here is a fresh instance, not this one. Nothing unregisters it,
    // because onDetachedFromEngine is empty.
    channel.setMethodCallHandler(CountryCodesPlugin())
  }

  override fun onDetachedFromEngine(@NonNull binding: FlutterPlugin.FlutterPluginBinding) {
  }
  override
  fun onMethodCall(call: MethodCall, result: Result) {
    when (call.method) {

      "getLocale" -> {
        val language: String = Locale.getDefault().language
        val country: String = Locale.getDefault().country
        // An optional language-tag argument picks the display language. When it is null, the
        // default locale's tag is used instead.
        val locale: String? = call.arguments as String?
        var countryLocaled : HashMap<String, String> = HashMap<String, String>()
        // Maps every ISO two-letter country code, uppercased, to its country name in the chosen
        // language; for example, "DE" maps to "Germany" when the argument is "en".
        for (code in Locale.getISOCountries()) {
          val loc = Locale(if (locale== null) Locale.getDefault().toLanguageTag() else locale, code)
          countryLocaled.put(code.uppercase(Locale.getDefault()) ,loc.getDisplayCountry(Locale.forLanguageTag(if (locale== null)Locale.getDefault().toLanguageTag() else locale)) ?: "")
        }
        // The reply is a three-item list: the default language, the default country, then the name
        // map.
        result.success(listOf(language, country, countryLocaled))
      }
      "getRegion" -> {
        var country: String = Locale.getDefault().country
        result.success(country)
      }
      "getLanguage" -> {
        result.success(Locale.getDefault().language)
      }
      else -> {
        result.notImplemented()
      }
    }
  }
}
