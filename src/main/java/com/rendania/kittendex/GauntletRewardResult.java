/*
 * Gson-mapped reward result holding the stat name, the gain, whether the stat is maxed, and the
 * JSON new_value field read into newValue.
 */
package com.rendania.kittendex;

import com.google.gson.annotations.SerializedName;

class GauntletRewardResult {
    private int     gain;
    private String  stat;
    @SerializedName("new_value") private int newValue;
    private boolean maxed;

    public GauntletRewardResult() {}

    public int     getGain()    { return gain;    }
    public String  getStat()    { return stat;    }
    public boolean isMaxed()    { return maxed;   }
}
