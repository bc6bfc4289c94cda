/*
 * Successful Outcome that wraps a ResultData: isFailure always returns false and getValue returns
 * the wrapped value as stored.
 */
package unnamed;

public final class ValueResult implements Outcome
{
    public final ResultData value;
    
    public ValueResult(final ResultData value) {
        this.value = value;
    }
    
    @Override
    public final boolean isFailure() {
        return false;
    }
    
    @Override
    public final ResultData getValue() {
        return this.value;
    }
}
