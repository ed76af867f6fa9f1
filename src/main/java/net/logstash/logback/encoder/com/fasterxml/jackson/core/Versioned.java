package net.logstash.logback.encoder.com.fasterxml.jackson.core;

/**
 * Interface for objects that have {@link Version} information, usually
 * things like data format reader and writer objects, and generators
 * and parsers that are constructed by factories.
 *<p>
 * Note that versionable objects may be deserialized as well, but
 * in this case version information is not usually available.
 * For this reason most implementations return {@link Version#unknownVersion()}
 * when called on deserialized object.
 *
 * @see net.logstash.logback.encoder.com.fasterxml.jackson.core.util.VersionUtil
 */
public interface Versioned
{
    /**
     * Method called to find out version of the initialized object.
     * 
     * @return Version of this instance; typically one returned as {@link Version#unknownVersion()}
     *   if instance is deserialized.
     */
    public Version version();
}
