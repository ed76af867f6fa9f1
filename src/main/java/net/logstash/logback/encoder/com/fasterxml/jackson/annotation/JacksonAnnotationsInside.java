package net.logstash.logback.encoder.com.fasterxml.jackson.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * Annotation helper that can be used to create composite
 * annotations to contain specified Jackson annotations.
 * <p>
 * Usage example like so:
 * <pre>
 *  &#064;JacksonAnnotationsInside
 *  &#064;JsonInclude(JsonInclude.NON_NULL) // would work also if this was JsonProperty etc
 *  &#064;JsonProperty()
 *  public &#064;interface JsonPropertyAndNonNull { }
 *</pre>
 */
@Target(ElementType.ANNOTATION_TYPE)
@Retention(RetentionPolicy.RUNTIME)
@JacksonAnnotation
public @interface JacksonAnnotationsInside { }
