package results;

import f8.o_2;

/** Completes a wrapped method-call result. */
public class ResultCallback {
    public final o_2 result;

    public ResultCallback(o_2 result) {
        this.result = result;
    }

    public void success(Object value) {
        result.success(value);
    }
}
