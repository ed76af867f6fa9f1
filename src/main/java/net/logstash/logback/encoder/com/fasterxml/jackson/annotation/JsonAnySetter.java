package net.logstash.logback.encoder.com.fasterxml.jackson.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * Marker annotation similar to {@link JsonAnyGetter}, to indicate "any setter" method,
 * which works similar to regular "setter" method, except that it gets called for
 * all otherwise unrecognized properties.
 * "Any setter" must have signature consisting of exactly two arguments: first one for
 * property name, and second for property value. For example:
 *<pre>
 * public class Model
 * {
 *    &#64;JsonAnySetter
 *    public void anySetter(String fieldName, Object fieldValue) { ... }
 * }
 *</pre>
 *<p>
 * Note that "any setter" value can by default be <b>any</b> JSON value, including
 * simple values, structured values, and <b>POJOs</b>.
 * These values will be bound just like standard
 * property values. Since type information is not included, binding will be to
 * "natural" JSON mappings (boolean, number, String for scalars; List for structured
 * values; Map for POJOs); or to whatever custom type annotations specify (using
 * {@link net.logstash.logback.encoder.com.fasterxml.jackson.databind.annotation.JsonDeserialize} for example).
 */
@Target({ElementType.ANNOTATION_TYPE, ElementType.METHOD})
@Retention(RetentionPolicy.RUNTIME)
@JacksonAnnotation
public @interface JsonAnySetter { }
