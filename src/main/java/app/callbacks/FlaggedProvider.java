/*
 * Holds a BaseActivity, a RatingDialog, a boolean flag and an int index in final fields for this
 * RatingState implementation, which declares no methods beyond its constructor.
 */
package app.callbacks;

import ui.dialog.RatingDialog;
import ui.dialog.RatingState;
import com.galvetro.by.clapfinder.lostphone.ui.base.BaseActivity;

public final class FlaggedProvider implements RatingState {
    public FlaggedProvider(final BaseActivity component, final RatingDialog delegate, final boolean flag, final int index) {
        this.index = index;
        this.component = component;
        this.delegate = delegate;
        this.flag = flag;
    }

    public final int index;

    public final BaseActivity component;

    public final RatingDialog delegate;

    public final boolean flag;
}
