// Stand-in for the store's in-app update service (not served here): holds the one update
// component. Java, so that callers may check the field against null and use it as non-null.
package appupdate;

public final class UpdateComponentHolder {
    /** Created once, by the first AppUpdateManager, while holding this class's monitor. */
    public static UpdateComponent component;

    private UpdateComponentHolder() {
    }
}
