package unnamed;

/**
 * Ignores every page state, scroll and selection event.
 */
public final class EmptyPageChangeListener extends PageCallback {
    @Override
    public final void onStateChanged(int state) {
    }

    @Override
    public final void onScrolled(int position, float offset, int offsetPixels) {
    }

    @Override
    public final void onSelected(int position) {
    }
}
