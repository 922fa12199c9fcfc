/*
 * Abstract task base whose subclasses supply execute and onFinish; both canHandle overloads accept
 * any event or object unless a subclass overrides them.
 */
package com.igexin.push.core.task;

import com.igexin.base.common.net.io.event.IoEvent;

public abstract class RunOnceTask {
    protected boolean started;

    private boolean isStarted() {
        return this.started;
    }

    private void markStarted() {
        // Returning early on a second call keeps markStarted idempotent, so the flag stays true.
        if (this.isStarted()) {
            return;
        }

        this.started = true;
    }

    public abstract void execute();

    public boolean canHandle(IoEvent event) {
        return true;
    }

    public boolean canHandle(Object object) {
        return true;
    }

    public abstract void onFinish();
}
