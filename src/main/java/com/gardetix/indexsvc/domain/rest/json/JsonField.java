/*
 * Converts a single domain field to and from a flat JSON form of name, type tag and text value.
 * Both directions go through the stateless inner adapter. String fields keep their text, binary
 * fields are carried as Base64, and any other kind is rejected with IllegalArgumentException.
 */
package com.gardetix.indexsvc.domain.rest.json;

import com.gardetix.indexsvc.domain.field.BinaryField;
import com.gardetix.indexsvc.domain.field.Field;
import com.gardetix.indexsvc.domain.field.StringField;
import com.gardetix.indexsvc.domain.rest.DomainConvertable;
import com.google.common.io.BaseEncoding;

import org.codehaus.jackson.annotate.JsonProperty;
import org.codehaus.jackson.annotate.JsonTypeName;

@JsonTypeName("field")
public class JsonField implements DomainConvertable<Field<?>> {

    @JsonProperty
    private final String name;

    @JsonProperty
    private final String type;

    @JsonProperty
    private final String value;

    @SuppressWarnings("unused")
    private JsonField() {
        this.name = null;
        this.type = null;
        this.value = null;
    }

    /**
     * Private so that instances come only from fromDomain or the JSON binder.
     */
    private JsonField(String name, String type, String value) {
        this.name = name;
        this.type = type;
        this.value = value;
    }

    public String getName() {
        return this.name;
    }

    public String getValue() {
        return this.value;
    }

    /**
     * @return String, "string" or "binary"
     */
    public String getType() {
        return this.type;
    }

    public static JsonField fromDomain(final Field<?> field) {
        return new JsonFieldAdapter().marshal(field);
    }

    @Override
    public Field<?> toDomain() {
        return new JsonFieldAdapter().unmarshal(this);
    }

    /**
     * Holds only constants, so creating a new instance per call costs nothing beyond the
     * allocation.
     */
    private static final class JsonFieldAdapter {

        private static final String STRING_TYPE = "string";

        private static final String BINARY_TYPE = "binary";

        private static final BaseEncoding BASE64 = BaseEncoding.base64();

        public Field<?> unmarshal(final JsonField superfield) {
            final String type = superfield.type;
            // A missing or empty type tag is read as a string field, so input written without a
            // type still converts.
            if (type == null || type.isEmpty() || STRING_TYPE.equals(type)) {
                return new StringField(superfield.getName(), superfield.getValue());

            } else if (BINARY_TYPE.equals(type)) {
                final byte[] data = BASE64.decode(superfield.value);
                return new BinaryField(superfield.getName(), data);

            } else {
                // Any other tag, such as "int", is rejected rather than guessed.
                throw new IllegalArgumentException("Field of type '" + type +
                        "' not supported");
            }
        }

        public JsonField marshal(final Field<?> field) {
            if (field instanceof StringField) {
                return new JsonField(field.getName(), STRING_TYPE, (String) field
                        .getValue());

            } else if (field instanceof BinaryField) {
                // Bytes are Base64-encoded so they fit in a JSON string; for example, bytes 1, 2,
                // 3 become "AQID".
                final String value = BASE64.encode(((BinaryField) field)
                        .getValue());
                return new JsonField(field.getName(), BINARY_TYPE, value);

            } else {
                throw new IllegalArgumentException("Field not supported: " + field
                        .getClass().getSimpleName());
            }
        }

    }

}
