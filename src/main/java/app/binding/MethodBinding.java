package app.binding;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * A method binding attached to a PropertyBinding; it declares no members.
 */
@Target({})
@Retention(RetentionPolicy.RUNTIME)
public @interface MethodBinding {
}
