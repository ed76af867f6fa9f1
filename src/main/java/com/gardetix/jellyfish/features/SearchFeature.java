package com.gardetix.jellyfish.features;

/**
 * A SearchFeature is a component in a search application which performs some task.
 * The logical types of SearchFeatures available are {@link QueryModifier}, {@link QuerySideEffectTrigger},
 * {@link ResultModifier}, {@link ResultSideEffectTrigger}, and {@link ResultComponentProducer}.
 */
public interface SearchFeature {

}
