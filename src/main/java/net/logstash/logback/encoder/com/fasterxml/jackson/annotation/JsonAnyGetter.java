package net.logstash.logback.encoder.com.fasterxml.jackson.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * Marker annotation that can be used to define a non-static, no-argument method
 * to be used for serializing properties, similar to how single
 * {@link JsonValue} annotated method works, but where name of each property
 * is property key as returned by the "any getter".
 * Method return type must be {@link java.util.Map} (or subtype).
 *<p>
 * Return values of any getter will be serialized after regular properties of
 * the POJO.
 *<p>
 * While it is possible to have more than one "any getter" defined, is not recommended
 * to have more than one. Multiple "any getters" can however be combined with additional
 * annoations from {@link net.logstash.logback.encoder.com.fasterxml.jackson.databind.annotation.JsonSerialize},
 * like so:
 *<pre>
 * public class Operation
 * {
 *     &#64;JsonAnyGetter
 *     &#64;JsonSerialize(contentUsing=ExtValueSerializer.class)
 *     public Map&lt;String,ExtValue&gt; getOther() { ... }
 * }
 *</pre>
 */
@Target({ElementType.ANNOTATION_TYPE, ElementType.METHOD})
@Retention(RetentionPolicy.RUNTIME)
@JacksonAnnotation
public @interface JsonAnyGetter { }
