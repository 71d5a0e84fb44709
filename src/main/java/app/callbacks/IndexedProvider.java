/*
 * Carries a BaseActivity, an ExitDialog and an int index in final fields for this
 * ExitDialogCallback implementation, whose only member besides them is the constructor.
 */
package app.callbacks;

import ui.dialog.ExitDialog;
import ui.dialog.ExitDialogCallback;
import com.galvetro.by.clapfinder.lostphone.ui.base.BaseActivity;

public final class IndexedProvider implements ExitDialogCallback {
    public IndexedProvider(final BaseActivity component, final ExitDialog delegate, final int index) {
        this.index = index;
        this.component = component;
        this.delegate = delegate;
    }

    public final int index;

    public final BaseActivity component;

    public final ExitDialog delegate;
}
