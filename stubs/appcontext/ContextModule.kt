// Stand-in for the store's in-app update service (not served here): the context its parts are
// built with.
package appcontext

import android.content.Context

class ContextModule(val context: Context)
