// Stand-in for the store's in-app update service (not served here): the options of an update
// flow.
package appupdate

class AppUpdateOptions(val type: Int, val allowAssetPackDeletion: Boolean)
