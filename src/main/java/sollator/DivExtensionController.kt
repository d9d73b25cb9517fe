/*
 * Routes the bind, unbind and before-bind steps of a view to the injected extension handlers. Each
 * dispatch first checks that the div declares extensions and that handlers exist. It then calls
 * every handler whose matches accepts the div, in list order, and skips the others.
 */
package sollator

import android.view.View
import com.yandex.div.core.view2.Div2View
import com.yandex.div.json.expressions.ExpressionResolver
import com.yandex.div2.y2
import javax.inject.Inject

class DivExtensionController @Inject constructor(
  @JvmField val extensionHandlers: ArrayList<DivExtensionHandler>
) {

  fun hasExtensions(div: y2): Boolean {
    // Returns false when the div's extensions list is null or empty, or when no handlers were
    // injected, so the dispatch methods return before looping.
    return !div.extensions.isNullOrEmpty() && extensionHandlers.isNotEmpty()
  }

  fun dispatchBindView(
    divView: Div2View,
    resolver: ExpressionResolver,
    view: View,
    div: y2
  ) {
    if (!hasExtensions(div)) return

    for (extensionHandler in extensionHandlers) {
      if (extensionHandler.matches(div)) {
        extensionHandler.bindView(divView, resolver, view, div)
      }
    }
  }

  fun dispatchUnbindView(
    divView: Div2View,
    resolver: ExpressionResolver,
    view: View,
    div: y2
  ) {
    if (!hasExtensions(div)) return

    for (extensionHandler in extensionHandlers) {
      if (extensionHandler.matches(div)) {
        extensionHandler.unbindView(divView, resolver, view, div)
      }
    }
  }

  fun dispatchBeforeBindView(
    divView: Div2View,
    resolver: ExpressionResolver,
    view: View,
    div: y2
  ) {
    if (!hasExtensions(div)) return

    for (extensionHandler in extensionHandlers) {
      if (extensionHandler.matches(div)) {
        extensionHandler.beforeBindView(divView, resolver, view, div)
      }
    }
  }
}
