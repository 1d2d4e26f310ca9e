// Stand-in replacement for apkfuns JsBridge (not served): marks a module method callable from the page.
package com.apkfuns.jsbridge.module;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.METHOD)
public @interface JSBridgeMethod {
    /** The name the page calls; the Java method name when empty. */
    String methodName() default "";
}
