@file:JvmName("DivRebinder")

package app.div.rebind

import android.view.ViewGroup
import com.yandex.div.core.view2.Div2View
import com.yandex.div.core.view2.DivViewCreator
import divitem.DivItem
import javax.inject.Provider

// Rebuilds the children, reusing views kept for the rebind and creating the missing ones.
fun ViewGroup.rebindChildren(
    divView: Div2View,
    items: List<DivItem>,
    divViewCreator: Provider<DivViewCreator>,
) {
    // With no reusable list, nothing is removed and the current children stay as they are.
    val reusableList = divView.currentRebindReusableList ?: return
    removeAllViews()
    // Children are added in the order of items, one view per item.
    items.forEach { item ->
        var div = reusableList.take(item.divId)
        // A view not kept for the rebind is built fresh from the item's id and JSON.
        if (div == null) {
            val parent = divViewCreator.get()
            div = parent.q(item.divId, item.json)
        }
        addView(div)
    }
}
