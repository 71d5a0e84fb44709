// Stand-in for the remote settings service's task (not served here): kind 5 applies the settings
// to the client.
package callables

import remoteconfig.RemoteConfigSettings
import remoteconfig.RemoteConfigClient
import java.util.concurrent.Callable

class ConfigCallable(val kind: Int, val client: RemoteConfigClient, val settings: RemoteConfigSettings) : Callable<Void?> {
    override fun call(): Void? {
        if (kind == 5) client.settings = settings
        return null
    }
}
