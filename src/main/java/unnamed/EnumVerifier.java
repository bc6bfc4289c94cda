/*
 * Validates integer codes against a fixed set of allowed values chosen by a type number: each
 * shared CHECK_n instance carries n in type, and isInRange switches on it to test a code. Most
 * types accept a short run starting at 0; some add extra codes such as 1000 or 1999, and type 19
 * starts at 1. Types 10, 13 and 16 accept a code only when it maps to a constant of
 * AdInitiatorType, ConnectionState or AdFormat, and type 6 defers to EnumUtil.valueForNumber. Any
 * type without its own case, including 29, falls to the default range 0 to 4.
 */
package unnamed;

public final class EnumVerifier implements NumberVerifier {
    /**
     * Constants are declared in the string order of their names, not numeric order; each one's
     * argument equals its suffix and selects its case in isInRange.
     */
    public static final EnumVerifier CHECK_0 = new EnumVerifier(0);
    public static final EnumVerifier CHECK_1 = new EnumVerifier(1);
    public static final EnumVerifier CHECK_10 = new EnumVerifier(10);
    public static final EnumVerifier CHECK_11 = new EnumVerifier(11);
    public static final EnumVerifier CHECK_12 = new EnumVerifier(12);
    public static final EnumVerifier CHECK_13 = new EnumVerifier(13);
    public static final EnumVerifier CHECK_14 = new EnumVerifier(14);
    public static final EnumVerifier CHECK_15 = new EnumVerifier(15);
    public static final EnumVerifier CHECK_16 = new EnumVerifier(16);
    public static final EnumVerifier CHECK_17 = new EnumVerifier(17);
    public static final EnumVerifier CHECK_18 = new EnumVerifier(18);
    public static final EnumVerifier CHECK_19 = new EnumVerifier(19);
    public static final EnumVerifier CHECK_2 = new EnumVerifier(2);
    public static final EnumVerifier CHECK_20 = new EnumVerifier(20);
    public static final EnumVerifier CHECK_21 = new EnumVerifier(21);
    public static final EnumVerifier CHECK_22 = new EnumVerifier(22);
    public static final EnumVerifier CHECK_23 = new EnumVerifier(23);
    public static final EnumVerifier CHECK_24 = new EnumVerifier(24);
    public static final EnumVerifier CHECK_25 = new EnumVerifier(25);
    public static final EnumVerifier CHECK_26 = new EnumVerifier(26);
    public static final EnumVerifier CHECK_27 = new EnumVerifier(27);
    public static final EnumVerifier CHECK_28 = new EnumVerifier(28);
    public static final EnumVerifier CHECK_29 = new EnumVerifier(29);
    public static final EnumVerifier CHECK_3 = new EnumVerifier(3);
    public static final EnumVerifier CHECK_4 = new EnumVerifier(4);
    public static final EnumVerifier CHECK_5 = new EnumVerifier(5);
    public static final EnumVerifier CHECK_6 = new EnumVerifier(6);
    public static final EnumVerifier CHECK_7 = new EnumVerifier(7);
    public static final EnumVerifier CHECK_8 = new EnumVerifier(8);
    public static final EnumVerifier CHECK_9 = new EnumVerifier(9);
    /**
     * Selects which allowed-value set isInRange applies; it is set once by the constructor.
     */
    public final int type;

    /**
     * Any int is accepted here; values with no case in isInRange get the default 0 to 4 check.
     */
    public EnumVerifier(int i) {
        this.type = i;
    }

    @Override
    public final boolean isInRange(int i) {
        // Every case either returns directly or, for type 21 only, breaks out to the final return
        // true.
        switch (this.type) {
            case 0:
                // Types 0, 1, 12 and 17 each accept 0, 1 and 2; a code of 3 returns false.
                return i == 0 || i == 1 || i == 2;
            case 1:
                return i == 0 || i == 1 || i == 2;
            case 2:
                // Accepts 0 through 6 inclusive; 7 or any negative code reaches default and
                // returns false.
                switch (i) {
                    case 0:
                    case 1:
                    case 2:
                    case 3:
                    case 4:
                    case 5:
                    case 6:
                        return true;
                    default:
                        return false;
                }
            case 3:
                // Accepts 0 through 9 inclusive.
                switch (i) {
                    case 0:
                    case 1:
                    case 2:
                    case 3:
                    case 4:
                    case 5:
                    case 6:
                    case 7:
                    case 8:
                    case 9:
                        return true;
                    default:
                        return false;
                }
            case 4:
                // Only 0 and 1 pass.
                return i == 0 || i == 1;
            case 5:
                return i == 0 || i == 1 || i == 2 || i == 3 || i == 4;
            case 6:
                // A code is valid when EnumUtil.valueForNumber gives a non-zero result for it; a
                // zero result rejects it.
                return EnumUtil.valueForNumber(i) != 0;
            case 7:
                switch (i) {
                    case 0:
                    case 1:
                    case 2:
                    case 3:
                    case 4:
                    case 5:
                    case 6:
                        return true;
                    default:
                        return false;
                }
            case 8:
                // Accepts 0, 1, 2 and 1000; the values 3 through 999 are rejected.
                return i == 0 || i == 1 || i == 2 || i == 1000;
            case 9:
                return i == 0 || i == 1 || i == 2 || i == 3 || i == 4;
            case 10:
                // The variable stays null for any code outside 0 to 11, so the null test accepts
                // exactly those twelve codes.
                AdInitiatorType adInitiatorType = null;
                switch (i) {
                    case 0:
                        adInitiatorType = AdInitiatorType.AD_INITIATER_UNSPECIFIED;
                        break;
                    case 1:
                        adInitiatorType = AdInitiatorType.BANNER;
                        break;
                    case 2:
                        adInitiatorType = AdInitiatorType.DFP_BANNER;
                        break;
                    case 3:
                        adInitiatorType = AdInitiatorType.INTERSTITIAL;
                        break;
                    case 4:
                        adInitiatorType = AdInitiatorType.DFP_INTERSTITIAL;
                        break;
                    case 5:
                        adInitiatorType = AdInitiatorType.NATIVE_EXPRESS;
                        break;
                    case 6:
                        adInitiatorType = AdInitiatorType.AD_LOADER;
                        break;
                    case 7:
                        adInitiatorType = AdInitiatorType.REWARD_BASED_VIDEO_AD;
                        break;
                    case 8:
                        adInitiatorType = AdInitiatorType.BANNER_SEARCH_ADS;
                        break;
                    case 9:
                        adInitiatorType = AdInitiatorType.GOOGLE_MOBILE_ADS_SDK_ADAPTER;
                        break;
                    case 10:
                        adInitiatorType = AdInitiatorType.APP_OPEN;
                        break;
                    case 11:
                        adInitiatorType = AdInitiatorType.REWARDED_INTERSTITIAL;
                        break;
                }
                return adInitiatorType != null;
            case 11:
                // Skips 3: accepts 0, 1, 2 and 4.
                return i == 0 || i == 1 || i == 2 || i == 4;
            case 12:
                return i == 0 || i == 1 || i == 2;
            case 13:
                // Codes 0 through 5 map to a ConnectionState constant; anything else leaves it
                // null and returns false.
                ConnectionState connectionState = null;
                switch (i) {
                    case 0:
                        connectionState = ConnectionState.UNSPECIFIED;
                        break;
                    case 1:
                        connectionState = ConnectionState.CONNECTING;
                        break;
                    case 2:
                        connectionState = ConnectionState.CONNECTED;
                        break;
                    case 3:
                        connectionState = ConnectionState.DISCONNECTING;
                        break;
                    case 4:
                        connectionState = ConnectionState.DISCONNECTED;
                        break;
                    case 5:
                        connectionState = ConnectionState.SUSPENDED;
                        break;
                }
                return connectionState != null;
            case 14:
                return i == 0 || i == 1 || i == 2 || i == 3;
            case 15:
                return i == 0 || i == 1;
            case 16:
                // Codes 0 through 10 map to an AdFormat constant; 11 and above, or negatives,
                // return false.
                AdFormat adFormat = null;
                switch (i) {
                    case 0:
                        adFormat = AdFormat.AD_FORMAT_TYPE_UNSPECIFIED;
                        break;
                    case 1:
                        adFormat = AdFormat.BANNER;
                        break;
                    case 2:
                        adFormat = AdFormat.INTERSTITIAL;
                        break;
                    case 3:
                        adFormat = AdFormat.NATIVE_EXPRESS;
                        break;
                    case 4:
                        adFormat = AdFormat.NATIVE_CONTENT;
                        break;
                    case 5:
                        adFormat = AdFormat.NATIVE_APP_INSTALL;
                        break;
                    case 6:
                        adFormat = AdFormat.NATIVE_CUSTOM_TEMPLATE;
                        break;
                    case 7:
                        adFormat = AdFormat.DFP_BANNER;
                        break;
                    case 8:
                        adFormat = AdFormat.DFP_INTERSTITIAL;
                        break;
                    case 9:
                        adFormat = AdFormat.REWARD_BASED_VIDEO_AD;
                        break;
                    case 10:
                        adFormat = AdFormat.BANNER_SEARCH_ADS;
                        break;
                }
                return adFormat != null;
            case 17:
                return i == 0 || i == 1 || i == 2;
            case 18:
                // Accepts 0, 1 and 1000.
                return i == 0 || i == 1 || i == 1000;
            case 19:
                // Unlike the other explicit lists, 0 is rejected here; only 1 and 2 pass.
                return i == 1 || i == 2;
            case 20:
                return i == 0 || i == 1;
            case 21:
                // Accepts 0, 1, 2, 1999 and 1000 through 1010: those codes skip or pass the inner
                // switch and break to the return true at the end, while any other code returns
                // false. For example 1005 breaks out and passes, but 1011 and 3 return false.
                if (i != 0 && i != 1 && i != 2 && i != 1999) {
                    switch (i) {
                        case 1000:
                        case 1001:
                        case 1002:
                        case 1003:
                        case 1004:
                        case 1005:
                        case 1006:
                        case 1007:
                        case 1008:
                        case 1009:
                        case 1010:
                            break;
                        default:
                            return false;
                    }
                }
                // Leaves the outer switch for accepted codes so the method's last statement
                // returns true.
                break;
            case 22:
                return i == 0 || i == 1;
            case 23:
                return i == 0 || i == 1 || i == 2 || i == 3;
            case 24:
                // Accepts 0 through 5, the same set as type 28.
                return i == 0 || i == 1 || i == 2 || i == 3 || i == 4 || i == 5;
            case 25:
                return i == 0 || i == 1 || i == 2 || i == 3;
            case 26:
                // Accepts 0 through 14, the longest run starting at 0 among these types.
                switch (i) {
                    case 0:
                    case 1:
                    case 2:
                    case 3:
                    case 4:
                    case 5:
                    case 6:
                    case 7:
                    case 8:
                    case 9:
                    case 10:
                    case 11:
                    case 12:
                    case 13:
                    case 14:
                        return true;
                    default:
                        return false;
                }
            case 27:
                // Accepts 0 through 10.
                switch (i) {
                    case 0:
                    case 1:
                    case 2:
                    case 3:
                    case 4:
                    case 5:
                    case 6:
                    case 7:
                    case 8:
                    case 9:
                    case 10:
                        return true;
                    default:
                        return false;
                }
            case 28:
                return i == 0 || i == 1 || i == 2 || i == 3 || i == 4 || i == 5;
            default:
                // Type 29 and any type value without its own case accept 0 through 4, the same set
                // as types 5 and 9.
                return i == 0 || i == 1 || i == 2 || i == 3 || i == 4;
        }
        // Reached only through type 21's break.
        return true;
    }
}
