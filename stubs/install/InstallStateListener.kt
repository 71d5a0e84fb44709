// Stand-in for the store's in-app update service (not served here): told of install progress,
// which never happens, so it has nothing to implement.
package install

interface InstallStateListener
