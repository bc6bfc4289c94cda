/*
 * Wraps one enabled flag, set by its constructor and never read here.
 */
package com.rendania.kittendex;

class NotificationPrefUpdate {
    public NotificationPrefUpdate(boolean enabled) {
        this.enabled = enabled;
    }
    private boolean enabled;
}
