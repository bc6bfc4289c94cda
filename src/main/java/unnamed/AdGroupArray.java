/*
 * Wraps an array of m42 groups and answers index lookups, handing back a prebuilt fallback group
 * for negative indices. Equality and hashing go element by element over the array. A shared
 * instance with zero groups is kept in NONE.
 */
package unnamed;

import java.util.Arrays;

public final class AdGroupArray {
    public static final AdGroupArray NONE = new AdGroupArray(new m42[0]);
    public static final m42 EMPTY_GROUP;
    /**
     * The caller's array itself, stored by the constructor without copying, so later writes to
     * that array show through here.
     */
    public final m42[] adGroups;

    static {
        int[] states = new int[0];
        pf2[] items = new pf2[0];
        long[] durations = new long[0];
        m42 template = new m42(-1, states, items, durations);

        // The template's arrays are empty, so max(0, 0) is 0: both copies come out empty and the
        // fills touch no elements.
        int stateCount = template.d.length;
        int paddedStateCount = Math.max(0, stateCount);
        int[] paddedStates = Arrays.copyOf(template.d, paddedStateCount);
        Arrays.fill(paddedStates, stateCount, paddedStateCount, 0);
        int durationCount = template.e.length;
        int paddedDurationCount = Math.max(0, durationCount);
        long[] paddedDurations = Arrays.copyOf(template.e, paddedDurationCount);
        Arrays.fill(paddedDurations, durationCount, paddedDurationCount, -9223372036854775807L);
        EMPTY_GROUP = new m42(0, paddedStates, (pf2[]) Arrays.copyOf(template.c, 0), paddedDurations);
        Integer.toString(1, 36);
        Integer.toString(2, 36);
        Integer.toString(3, 36);
        Integer.toString(4, 36);
    }

    public AdGroupArray(m42[] adGroupArr) {
        this.adGroups = adGroupArr;
    }

    public final m42 getAdGroup(int adGroupIndex) {
        // Any negative index yields the shared fallback group. An index at or past the array
        // length throws ArrayIndexOutOfBoundsException, including index 0 on NONE.
        if (adGroupIndex < 0) {
            return EMPTY_GROUP;
        }
        return this.adGroups[adGroupIndex];
    }

    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (obj == null || getClass() != obj.getClass()) {
            return false;
        }
        return Arrays.equals(this.adGroups, ((AdGroupArray) obj).adGroups);
    }

    public final int hashCode() {
        // Stays consistent with equals: arrays that compare equal give the same Arrays.hashCode,
        // and adding a constant keeps that true.
        return Arrays.hashCode(this.adGroups) + 961;
    }

    public final String toString() {
        return Util.concat("AdPlaybackState(adsId=null, adResumePositionUs=0, adGroups=[", "])");
    }
}
