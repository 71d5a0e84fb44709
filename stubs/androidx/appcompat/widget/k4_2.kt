// Stand-in for the store's in-app update service (not served here): its component, holding the
// update client's provider.
package androidx.appcompat.widget

import appcontext.ContextModule
import provider.UpdateClientProvider

class k4_2(module: ContextModule) {
    val g = UpdateClientProvider(module)
}
