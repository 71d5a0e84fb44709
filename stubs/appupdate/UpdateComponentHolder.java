// Stand-in for the store's in-app update service (not served here): holds the one update
// component. Java, so that callers may check the field against null and use it as non-null.
package appupdate;

import androidx.appcompat.widget.k4_2;

public final class UpdateComponentHolder {
    /** Created once, by the first AppUpdateManager, while holding this class's monitor. */
    public static k4_2 component;

    private UpdateComponentHolder() {
    }
}
