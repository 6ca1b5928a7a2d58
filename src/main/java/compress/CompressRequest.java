package compress;

import f8.m_2;
import f8.o_2;

/** A compression call and its result. */
public class CompressRequest {
    public final m_2 call;
    public final o_2 result;

    public CompressRequest(m_2 call, o_2 result) {
        this.call = call;
        this.result = result;
    }

    public void reply(Object value) {
        result.success(value);
    }
}
