package com.rendania.kittendex;

import java.util.ArrayList;
import java.util.List;

/**
 * Server result listing the unlocked accessories.
 */
class UnlockedAccessoriesResult {
    private List<String> unlocked;

    /**
     * Returns an empty list, never null, when the server omits the field.
     */
    public final List<String> getUnlocked() {
        return unlocked != null ? unlocked : new ArrayList<>();
    }
}
