package app.binding;

import butterknife.internal.ListenerMethod;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * Meta-annotation describing the target type, setter and remover of a binding.
 */
@Target(ElementType.ANNOTATION_TYPE)
@Retention(RetentionPolicy.RUNTIME)
public @interface PropertyBinding {
    /**
     * Method bindings attached to this property; empty when none are declared.
     */
    ListenerMethod[] method() default {};

    String type();

    /**
     * The name of the target type
     */
    String targetType();

    /**
     * The name of the setter method
     */
    String setter();

    /**
     * The name of the remover method
     */
    String remover() default "";

    /**
     * The callbacks to be used for this property
     */
    Class<? extends Enum<?>> callbacks() default NoCallbacks.class;

    /**
     * The legacy type of the property
     */
    String legacyType() default "";

    /**
     * The legacy target type of the property
     */
    String legacyTargetType() default "";

    /**
     * Empty enum used as the default for callbacks(), so a binding that declares none still names
     * a valid enum class with zero constants.
     */
    enum NoCallbacks {
    }
}
