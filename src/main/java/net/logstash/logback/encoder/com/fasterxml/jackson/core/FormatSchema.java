package net.logstash.logback.encoder.com.fasterxml.jackson.core;

/**
 * Simple tag interface used to denote opaque identifier used
 * by format backend to use {@link JsonParser} and
 * {@link JsonGenerator} instances; normally schemas are used
 * during construction of such parsers and generators.
 *<p>
 * Semantics of actual schema objects are up to individual data format modules,
 * although it is recommended that data format modules try to standardize
 * this to extent possible.
 */
public interface FormatSchema
{
    /**
     * Accessor for returning symbolic name of schema format, used for
     * identifying data format for which schema applies to, as well
     * as for choosing <code>JsonFactory</code> to use for creating
     * parser and/or generator.
     * Note that schema names should only use US-ASCII characters.
     *
     * @return Name of data format/schema
     */
    public String getSchemaType();

}
