// Stand-in for the store's in-app update service (not served here): supplies the one update client.
package provider

import appcontext.ContextModule
import appupdate.UpdateClient

class UpdateClientProvider(val module: ContextModule) {
    private val client by lazy { UpdateClient(module.context) }

    fun get(): UpdateClient = client
}
