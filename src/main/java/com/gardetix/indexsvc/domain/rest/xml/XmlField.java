package com.gardetix.indexsvc.domain.rest.xml;

import com.gardetix.indexsvc.domain.field.BinaryField;
import com.gardetix.indexsvc.domain.field.Field;
import com.gardetix.indexsvc.domain.field.StringField;
import com.gardetix.indexsvc.domain.rest.DomainConvertable;
import com.google.common.io.BaseEncoding;

import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlValue;
import javax.xml.bind.annotation.adapters.XmlAdapter;

@XmlRootElement(name = "field")
public class XmlField implements DomainConvertable<Field<?>> {

    @XmlAttribute(required = true)
    private final String name;

    @XmlAttribute(required = true)
    private final String type;

    @XmlValue
    private final String value;

    @SuppressWarnings("unused")
    private XmlField() {
        this.name = null;
        this.type = null;
        this.value = null;
    }

    /**
     * Private so that instances come only from the adapter or from JAXB.
     */
    private XmlField(String name, String type, String value) {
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

    public static XmlField fromDomain(final Field<?> field) {
        return new XmlFieldAdapter().marshal(field);
    }

    @Override
    public Field<?> toDomain() {
        return new XmlFieldAdapter().unmarshal(this);
    }

    public static final class XmlFieldAdapter extends XmlAdapter<XmlField, Field<?>> {

        private static final String STRING_TYPE = "string";

        private static final String BINARY_TYPE = "binary";

        private static final BaseEncoding BASE64 = BaseEncoding.base64();

        @Override
        public Field<?> unmarshal(final XmlField superfield) {
            final String type = superfield.type;
            // A missing or empty type attribute is read as a string field, so such input still
            // converts.
            if (type == null || type.isEmpty() || STRING_TYPE.equals(type)) {
                return new StringField(superfield.getName(), superfield.getValue());

            } else if (BINARY_TYPE.equals(type)) {
                // Text that is not valid Base64 makes decode throw IllegalArgumentException.
                final byte[] data = BASE64.decode(superfield.value);
                return new BinaryField(superfield.getName(), data);

            } else {
                throw new IllegalArgumentException("Field of type '" + type +
                        "' not supported");
            }
        }

        @Override
        public XmlField marshal(final Field<?> field) {
            if (field instanceof StringField) {
                return new XmlField(field.getName(), STRING_TYPE, (String) field
                        .getValue());

            } else if (field instanceof BinaryField) {
                // Bytes become Base64 text so they fit in element content; for example, bytes 1,
                // 2, 3 become "AQID".
                final String value = BASE64.encode(((BinaryField) field)
                        .getValue());
                return new XmlField(field.getName(), BINARY_TYPE, value);

            } else {
                // Field kinds other than string and binary cannot be written, and marshalling
                // stops here.
                throw new IllegalArgumentException("Field not supported: " + field
                        .getClass().getSimpleName());
            }
        }

    }

}
