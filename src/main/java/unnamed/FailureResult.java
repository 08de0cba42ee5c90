package unnamed;

/** The error that a call ended with, in place of its result. */
public final class FailureResult {
    public final Throwable exception;

    /**
     * The throwable is kept as given.
     */
    public FailureResult(Throwable exception) {
        this.exception = exception;
    }
}
