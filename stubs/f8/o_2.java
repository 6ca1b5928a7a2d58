// Stand-in for the Flutter engine's method result.
package f8;

import methodresults.ErrorReporter;

public interface o_2 extends ErrorReporter {
    void success(Object result);

    void notImplemented();
}
