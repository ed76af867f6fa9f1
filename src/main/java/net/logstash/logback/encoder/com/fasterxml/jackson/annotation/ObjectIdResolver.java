package net.logstash.logback.encoder.com.fasterxml.jackson.annotation;

/**
 * Interface for objects used to resolve object references,
 * based on Object Id read previously.
 */
public interface ObjectIdResolver
{
    /**
     * Method called after a POJO instance has been deserialized, to associate it
     * with specified ID. This registration will be used to later on resolve id
     * back to actual POJO instance.
     */
    public void bindItem(ObjectIdGenerator.IdKey id, Object pojo);

    /**
     * Method called when (referential) POJO explicitly returned by object id
     * reference is needed.
     * 
     * @return Reference (POJO) for given object id, if one has previously been
     *    registered; null if not.
     */
    public Object resolveId(ObjectIdGenerator.IdKey id);
    
    /**
     * Method called when start encountering potential forward reference to an object id
     * 
     * @return Newly constructed resolver instance for this deserialization context,
     *   if this resolver type supports this operation;
     *   {@code null} if not (in which case exception must be thrown).
     */
    public ObjectIdResolver newForDeserialization(Object context);

    /**
     * Method called to check whether this resolver is usable with specified other
     * resolver (usually instance of the same type) for resolving ids within single
     * object reference (that is, POJO being deserialized)
     */
    public boolean canUseFor(ObjectIdResolver resolverType);
}
