// Stand-in for React Native's view props (the JS host): its served builds need native libraries
// that cannot load on the JVM. Marks a view manager's setter for the JS prop `name`.
package com.facebook.react.uimanager.annotations;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.METHOD)
public @interface ReactProp {
    /**
     * Only defaultFloat here; React Native's also has defaultInt, defaultBoolean and customType.
     */
    String name();

    /** Value passed when JS clears a float prop. */
    float defaultFloat() default 0f;
}
