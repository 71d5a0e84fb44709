// Stand-in for the store's in-app update service (not served here): its component, holding the
// update client's provider.
package appupdate

import appcontext.ContextModule
import provider.UpdateClientProvider

class UpdateComponent(module: ContextModule) {
    val updateClientProvider = UpdateClientProvider(module)
}
