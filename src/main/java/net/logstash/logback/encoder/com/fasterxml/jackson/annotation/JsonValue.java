package net.logstash.logback.encoder.com.fasterxml.jackson.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * This marker annotation can be used to denote an accessor
 * method whose return value should be
 * used as the single value to serialize for instance, instead of
 * serializing properties of the instance.
 * Example would be an Enum type that wants to serialize itself as
 * something other than object with name/values pair.
 *<br>
 * Only one accessor method in a class can use this annotation;
 * an exception will be thrown if multiple ones exist. If a logical
 * override occurs, only the most overridden one is considered; that is,
 * if a super class defines "value accessor" but a sub class overrides
 * this definition (either by using another method or not defining one),
 * value will not be used.
 */
@Target({ElementType.ANNOTATION_TYPE, ElementType.METHOD})
@Retention(RetentionPolicy.RUNTIME)
@JacksonAnnotation
public @interface JsonValue {
    /**
     * Optional argument that defines whether this annotation is active
     * or not; true by default.
     */
    boolean value() default true;
}
