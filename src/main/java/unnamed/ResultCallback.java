package unnamed;

/** Receives a single result object. */
public interface ResultCallback {
  public void onResult(Object result);
}
