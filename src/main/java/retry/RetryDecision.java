/*
 * Decision type with no fields or behaviour.
 */
package retry;

public class RetryDecision {}
