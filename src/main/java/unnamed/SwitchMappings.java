package unnamed;

public abstract class SwitchMappings {
    // Switch indices by ordinal, for a three-valued enum.
    public static final int[] mapping;

    static {
        int[] ordinals = new int[EnumUtil.values(3).length];
        try {
            ordinals[0] = 1;
        } catch (NoSuchFieldError e) {
        }
        mapping = ordinals;
    }
}
