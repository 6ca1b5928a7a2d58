/*
 * Filled in by a reply handler; DispatchExample reads success after an immediate reply.
 */
package callbacks;

import java.util.List;

/** Records how a call came back: success, or the error [code, message, details]. */
public class CallbackHolder {
    public boolean success;
    public List<?> error;
}
