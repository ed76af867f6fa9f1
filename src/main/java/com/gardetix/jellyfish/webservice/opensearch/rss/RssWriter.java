package com.gardetix.jellyfish.webservice.opensearch.rss;

import com.gardetix.jellyfish.core.Document;
import com.gardetix.jellyfish.core.Field;
import com.gardetix.jellyfish.core.QueryResult;
import com.gardetix.jellyfish.fields.DateField;
import com.gardetix.jellyfish.webservice.opensearch.OpenSearchWriter;
import com.thoughtworks.xstream.XStream;
import com.thoughtworks.xstream.converters.extended.ToAttributedValueConverter;
import com.thoughtworks.xstream.io.xml.DomDriver;

import java.io.FileInputStream;
import java.io.Writer;
import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.TimeZone;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class RssWriter implements OpenSearchWriter {
  /**
   * Dates are formatted in GMT, so zzz prints GMT.
   */
  public static String RSS_DATE_PATTERN = "EEE, dd MMM yyyy HH:mm:ss zzz";
  private XStream xs;
  private Map<String, String> channelFields;
  private Map<String, String> itemFields;
  private final String contentType = "application/rss+xml;charset=UTF-8";
  private final String version = "2.0";
  private String categorySeparator = ",";

  /**
   * A single flag sets the isPermaLink attribute for every item's guid.
   */
  private boolean guidPermaLink = true;
  private String modHours;
  private String modHoursIfDST;
  private Logger logger = LoggerFactory.getLogger(getClass());

  private void setupGuid() {
    xs.useAttributeFor(Guid.class, "permaLink");
    // The alias is global: any attribute called permaLink is written as isPermaLink.
    xs.aliasAttribute("isPermaLink", "permaLink");
    // The value is the element's text, not a child element; likewise for Source. This converter
    // writes the field's alias, not the attribute alias.
    xs.aliasField("isPermaLink", Guid.class, "permaLink");
    xs.registerConverter(new ToAttributedValueConverter(Guid.class, xs.getMapper(), xs.getReflectionProvider(),
        xs.getConverterLookup(), "value"));
  }

  private void setupEnclosure() {
    xs.useAttributeFor(Enclosure.class, "url");
    xs.useAttributeFor(Enclosure.class, "length");
    xs.useAttributeFor(Enclosure.class, "type");
  }

  private void setupSource() {
    xs.useAttributeFor(Source.class, "url");
    xs.registerConverter(new ToAttributedValueConverter(Source.class, xs.getMapper(), xs.getReflectionProvider(),
        xs.getConverterLookup(), "value"));
  }

  /**
   * Configures the given XStream in place, so a shared instance keeps these aliases and
   * converters.
   */
  public RssWriter(XStream xs) {
    this.xs = xs;
    xs.alias("rss", Rss.class);
    xs.alias("item", Item.class);
    xs.addImplicitCollection(Channel.class, "items");
    // Any field named version of type Version becomes an attribute, which gives version="2.0" on
    // rss.
    xs.useAttributeFor("version", Version.class);
    setupGuid();
    setupEnclosure();
    setupSource();
    // Version needs this single-value converter so it can be written as an attribute.
    xs.registerConverter(new VersionConverter());
  }

  public RssWriter() {
    this(new XStream(new DomDriver()));
  }

  /**
   * Setup mapping of channel -> document fields.
   * 
   * @param channelFields map from channel to document fields, where keys are channel fields and the values are the
   *        document fields are used in the Field element
   */
  public void setChannelFields(Map<String, String> channelFields) {
    this.channelFields = channelFields;
  }

  /**
   * Setup mapping of item -> document fields.
   * 
   * @param itemFields map from item to document fields, where keys are item fields and the values are the document
   *        fields are used in the Field element
   */
  public void setItemFields(Map<String, String> itemFields) {
    this.itemFields = itemFields;
  }

  /**
   * @return "application/rss+xml;charset=UTF-8"
   */
  @Override
  public String getContentType() {
    return contentType;
  }


  /**
   * @return the character used to separate category values
   */
  public String getCategorySeparator() {
    return categorySeparator;
  }

  /**
   * @param categorySeparator the character used to separate category values
   */
  public void setCategorySeparator(String categorySeparator) {
    this.categorySeparator = categorySeparator;
  }

  public boolean isGuidPermaLink() {
    return guidPermaLink;
  }

  public void setGuidPermaLink(boolean guidPermaLink) {
    this.guidPermaLink = guidPermaLink;
  }

  /**
   * @return number of hours to rewrite dates to. Format: -11 or +03 etc
   */
  public String getModHours() {
    return modHours;
  }

  /**
   * @param modHours number of hours to rewrite dates to. Format: -11 or +03 etc.
   * This is done in all cases, no exceptions. See also  {@link #setModHoursIfDST(String modHoursIfDST)}.
   * If both have values, this is applied first.
   */
  public void setModHours(String modHours) {
    this.modHours = modHours;
  }

  /**
   * @return Number of hours to rewrite dates to if we have DST. Format: -11 or +03 etc.
   */
  public String getModHoursIfDST() {
    return modHoursIfDST;
  }

  /**
   * @param modHoursIfDST Number of hours to rewrite dates to if we have DST. Format: -11 or +03 etc.
   * See also {@link #setModHours(String modHours)}.
   * If both have values, the first setting is applied first.
   * Note that the DST check is done on the current date.
   */
  public void setModHoursIfDST(String modHoursIfDST) {
    this.modHoursIfDST = modHoursIfDST;
  }

  @Override
  public void toXml(QueryResult result, Writer stream) {
    Rss rss = createDoc(result);
    xs.toXML(rss, stream);
  }

  /**
   * @return the generated, but not yet serialized, Rss
   */
  protected Rss createDoc(QueryResult queryResult) {
    Version docVersion = new Version(version);
    Channel channel = createChannel();
    for (Document hit : queryResult.getDocuments()) {
      Item item = createItem(hit);
      channel.addItem(item);
    }
    return new Rss(docVersion, channel);
  }

  /**
   * @return a new, and empty, Channel
   */
  protected Channel createChannel() {
    // Keys missing from channelFields give a null title, link, description or language.
    Channel channel = new Channel(channelFields.get("title"),
                                  channelFields.get("url"),
                                  channelFields.get("description"));
    channel.setLanguage(channelFields.get("language"));
    return channel;
  }

  /**
   * @return the new Item
   */
  protected Item createItem(Document hit) {
    String title = getFieldValue(hit, "title");
    String url = getFieldValue(hit, "url");
    String description = getFieldValue(hit, "description");
    Item item = new Item(title, url, description);
    item.setAuthor(getFieldValue(hit, "author"));
    item.setComments(getFieldValue(hit, "comments"));
    item.setPubDate(getFieldValue(hit, "pubDate"));
    item.setEnclosure(createEnclosure(hit));
    // A source is added only when its name maps to a value, and its url may still be null.
    item.setSource(createSource(getFieldValue(hit, "source"), getFieldValue(hit, "source.url")));
    item.setGuid(createGuid(hit));
    item.setCategories(createCategories(hit));

    return item;
  }

  /**
   * Returns null when the name has no mapping or the document lacks the field. Date fields ignore
   * their stored text and are rebuilt from the date after the hour shifts.
   */
  private String getFieldValue(Document hit, String fieldName) {
    String documentFieldName = itemFields.get(fieldName);
    if(documentFieldName == null){
      return null;
    }
    Field field = hit.getField(documentFieldName);
    if(field == null){
      return null;
    }
    String value = field.getValue();

    if (field instanceof DateField) {
      SimpleDateFormat sdf = new SimpleDateFormat(RSS_DATE_PATTERN, Locale.ENGLISH);
      sdf.setTimeZone(TimeZone.getTimeZone("GMT"));
      Date date = ((DateField) field).getDate();
      if (modHours != null) {
        try {
          int mod = Integer.parseInt(modHours);
          // The shift is in milliseconds, so "-11" subtracts 11 × 3,600,000 = 39,600,000. A value
          // that fails to parse is logged and that shift is skipped.
          date.setTime(date.getTime() + 3600000 * mod);
        } catch (Exception e) {
          logger.warn("Error parsing date.", e);
        }
      }
      // This adds to the shift above, and applies only while the JVM default zone is in daylight
      // time right now.
      if (modHoursIfDST != null &&
          TimeZone.getDefault().inDaylightTime(new Date())) {
        try {
          int mod = Integer.parseInt(modHoursIfDST);
          date.setTime(date.getTime() + 3600000 * mod);
        } catch (Exception e) {
          logger.warn("Error parsing date.", e);
        }
      }
      value = sdf.format(date);
    }

    return value;
  }

  private Source createSource(String sourceValue, String url) {
    Source source = null;
    if (sourceValue != null) {
      source = new Source(sourceValue, url);
    }
    return source;
  }

  private Enclosure createEnclosure(Document hit) {
    Enclosure enclosure = null;
    try {
      String url = getFieldValue(hit, "enclosure");
      long length = Long.parseLong(getFieldValue(hit, "enclosure.length"));
      String type = getFieldValue(hit, "enclosure.type");
      if (url != null && length != 0 && type != null) {
        enclosure = new Enclosure(url, length, type);
      }
    } catch (NumberFormatException ex) {
    }
    // A missing mapping or a non-numeric length makes parseLong throw NumberFormatException, which
    // leaves the result null. A length of 0 leaves it null as well.
    return enclosure;
  }

  private Guid createGuid(Document hit) {
    Guid guid = null;
      String value = getFieldValue(hit, "guid");
      if (value != null) {
        // The permalink flag comes from the writer, not from the document.
        guid = new Guid(isGuidPermaLink(), value);
      }
    return guid;
  }

  private List<String> createCategories(Document hit) {
    List<String> categories = null;
      String categoryValues = getFieldValue(hit, "category");
      if (categoryValues != null) {
        // String.split treats the separator as a regular expression, so "|" or "." need escaping.
        // Trailing empty pieces are dropped, and the resulting list is fixed-size.
        categories = Arrays.asList(categoryValues.split(getCategorySeparator()));
      }
    return categories;
  }

  public Rss fromXml(FileInputStream fileInputStream) {
    return (Rss) xs.fromXML(fileInputStream);
  }


}
