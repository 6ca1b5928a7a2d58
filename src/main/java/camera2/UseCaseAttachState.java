/*
 * Use-case states by name, iterated in insertion order.
 */
package camera2;

import androidx.camera.core.impl.d0_2;
import java.util.LinkedHashMap;

public class UseCaseAttachState {
    public final LinkedHashMap<String, d0_2> useCaseStates = new LinkedHashMap<>();
}
