/*
 * Exposes one shared RetryDecision, noRetry, which the test expects shouldRetry to return by
 * identity.
 */
package upstream;

import retry.RetryDecision;

public final class LoadRunner {
    public static final RetryDecision noRetry = new RetryDecision();
}
