package net.logstash.logback.encoder.com.fasterxml.jackson.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * Annotation that may be used to provide more details on how (mutating) accessor
 * (set method, setter or mutating getter) should be used 
 * for (re)construction.
 *<p>
 * Note that annotation can currently only be used for (possible) setters, not fields 
 * or constructors.
 * To be fully functionally, definition must have a property name defined
 * (explicit or implicit)
 */
@Target({ElementType.ANNOTATION_TYPE, ElementType.METHOD})
@Retention(RetentionPolicy.RUNTIME)
@JacksonAnnotation
public @interface JsonSetter
{
    /**
     * Explicit name of the property for which accessor
     * is used (if "" [default], defaults to method name convention)
     */
    public String value() default "";
}
