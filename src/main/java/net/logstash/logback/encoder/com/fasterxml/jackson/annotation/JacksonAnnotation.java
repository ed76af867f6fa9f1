package net.logstash.logback.encoder.com.fasterxml.jackson.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * Meta-annotation used to indicate whether an annotation type
 * ("annotation interface") is recognized by standard Jackson
 * serializers and/or deserializers.
 */
@Target(ElementType.ANNOTATION_TYPE)
@Retention(RetentionPolicy.RUNTIME)
public @interface JacksonAnnotation { }
