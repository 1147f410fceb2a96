package callback;

/**
 * Per-request options of HttpRequest; no request sets any.
 */
public interface RequestConfig {
}
