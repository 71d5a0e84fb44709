/*
 * Wraps a named action as a Task2, with mode recording which constructor built it and thus how
 * evaluate treats the action's result.
 */
package app.task;

import handlers.Handler2;

import kotlin.jvm.functions.Function0;

public final class DelayedTask extends Task2 {
    public final int mode;
    public final Function0 action;

    public DelayedTask(final String name, final boolean flag, final Function0 function0) {
        super(name, flag);
        this.mode = 0;
        this.action = function0;
    }

    /**
     * Handler2 must be assignable to Function0 to fit the field; this path always passes true to
     * Task2 and sets mode 1.
     */
    public DelayedTask(final String name, final Handler2 handler2) {
        super(name, true);
        this.mode = 1;
        this.action = handler2;
    }

    // Mode 0 runs the action and returns -1; otherwise the action's numeric result is returned.
    @Override
    public final long evaluate() {
        switch (this.mode) {
            case 0: {
                ((Function0) this.action).invoke();
                return -1L;
            }
            default: {
                // The result must be a Number: another type throws ClassCastException and a null
                // result throws NullPointerException.
                return ((Number) ((Function0) this.action).invoke()).longValue();
            }
        }
    }
}
