// Stand-in for the event bus's subscribe annotation.
package K9;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

import org.greenrobot.eventbus.ThreadMode;

@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.METHOD)
public @interface j {
    ThreadMode threadMode() default ThreadMode.POSTING;

    int priority() default 0;

    boolean sticky() default false;
}
