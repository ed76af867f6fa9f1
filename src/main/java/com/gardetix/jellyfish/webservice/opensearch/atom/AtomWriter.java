package com.gardetix.jellyfish.webservice.opensearch.atom;

import com.gardetix.jellyfish.core.Document;
import com.gardetix.jellyfish.core.Field;
import com.gardetix.jellyfish.core.QueryResult;
import com.gardetix.jellyfish.fields.DateField;
import com.gardetix.jellyfish.webservice.opensearch.OpenSearchWriter;
import com.thoughtworks.xstream.XStream;
import com.thoughtworks.xstream.converters.extended.ToAttributedValueConverter;
import com.thoughtworks.xstream.converters.reflection.PureJavaReflectionProvider;
import com.thoughtworks.xstream.io.xml.QNameMap;
import com.thoughtworks.xstream.io.xml.StaxDriver;

import java.io.FileInputStream;
import java.io.Writer;
import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Date;
import java.util.List;
import java.util.Map;
import java.util.TimeZone;

import javax.xml.namespace.QName;

import org.joda.time.DateTime;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * {@link OpenSearchWriter} implementation for Atom 1.0 output.
 * 
 */
public class AtomWriter implements OpenSearchWriter {
	/**
	 * Date format to be used when date fields are exported. The syntax is standard java {@link SimpleDateFormat}
	 * syntax.
	 */
	public static String ATOM_DATE_PATTERN = "yyyy-MM-dd'T'HH:mm:ssZ";

	private XStream xs;
	private Map<String, String> feedFields;
	private Map<String, String> entryFields;

	private final String contentType = "application/atom+xml;charset=UTF-8";
	private String categorySeparator = ",";


  /**
   * Signed whole-hour offsets read with Integer.parseInt, such as "+03" or "-11". Null turns the
   * shift off.
   */
  private String modHours;
  private String modHoursIfDST;
	private Logger logger = LoggerFactory.getLogger(getClass());


	/**
	 * XStream can write a type as an attribute only if it has a single-value converter, so these
	 * back the rel and type attributes.
	 */
	private void registerConverters() {
		xs.registerConverter(new RelConverter());
		xs.registerConverter(new TextTypeConverter());
	}

	/**
	 * Setup options for {@link Summary} conversion
	 */
	private void setupSummary() {
		xs.useAttributeFor(Summary.class, "type");
		// The value is the element's text, not a child element.
		xs.registerConverter(new ToAttributedValueConverter(Summary.class, xs.getMapper(), xs.getReflectionProvider(),
				xs.getConverterLookup(), "value"));
	}

	/**
	 * Setup options for {@link Link} conversion
	 */
	private void setupLink() {
		xs.useAttributeFor(Link.class, "href");
		xs.useAttributeFor(Link.class, "length");
		xs.useAttributeFor(Link.class, "type");
		// This applies to any field named rel of type Link.Rel, not only to fields in Link.
		xs.useAttributeFor("rel", Link.Rel.class);

	}

	public AtomWriter() {
		// use this namespace to get the right namespace for the feed element
		QNameMap qNameMap = new QNameMap();
		QName atomQName = new QName("http://www.w3.org/2005/Atom", "feed");
		qNameMap.registerMapping(atomQName, Feed.class);
		// use the populated namespace when creating the XStream instance
		xs = new XStream(new PureJavaReflectionProvider(), new StaxDriver(qNameMap));
		registerConverters();
		xs.alias("entry", Entry.class);
		// Entries are written directly under feed, with no wrapping entries element.
		xs.addImplicitCollection(Feed.class, "entries");
		setupSummary();
		setupLink();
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
   * Note that the DST check is done on the current date. See also {@link #setModHours(String modHours)}.
   * If both have values, the first setting is applied first.
   */
  public void setModHoursIfDST(String modHoursIfDST) {
    this.modHoursIfDST = modHoursIfDST;
  }

  /**
	 * Map of feed fields to document fields. Keys are feed fields, values are document fields.
	 */
	public void setFeedFields(Map<String, String> feedFields) {
		this.feedFields = feedFields;
	}

	/**
	 * Map of entry fields to document fields. Keys are entry fields, values are document fields.
	 */
	public void setEntryFields(Map<String, String> entryFields) {
		this.entryFields = entryFields;
	}

	/**
	 * @return "application/atom+xml;charset=UTF-8"
	 */
	@Override
	public String getContentType() {
		return contentType;
	}

	public String getCategorySeparator() {
		return categorySeparator;
	}

	public void setCategorySeparator(String categorySeparator) {
		this.categorySeparator = categorySeparator;
	}

	@Override
	public void toXml(QueryResult result, Writer stream) {
		Feed feed = createDoc(result);
		xs.toXML(feed, stream);
	}

	/**
	 * @return the generated, but not yet serialized, Feed
	 */
	protected Feed createDoc(QueryResult queryResult) {
		Feed feed = createFeed();
		for (Document hit : queryResult.getDocuments()) {
			Entry entry = createEntry(hit);
			feed.addEntry(entry);
		}
		return feed;
	}

	/**
	 * @return a new, and empty, Feed
	 */
	protected Feed createFeed() {
		// Keys missing from feedFields give null values.
		Feed feed = new Feed(feedFields.get("id"), feedFields.get("title"), feedFields.get("url"), feedFields
		    .get("subtitle"));
		return feed;
	}

	/**
	 * @return the new Entry
	 */
	protected Entry createEntry(Document hit) {

		String id = getFieldValue(hit, "id");
		String title = getFieldValue(hit, "title");
		String url = getFieldValue(hit, "url");
		Summary summary = createSummary(hit);
		Entry entry = new Entry(id, title, new Link(url, "text/html", Link.Rel.alternate), summary);
		
		entry.setAuthor(getFieldValue(hit, "author"));
		entry.setUpdated(getFieldValue(hit, "updated"));
		entry.setEnclosure(createEnclosure(hit));
		entry.setCategories(createCategories(hit));

		return entry;
	}
	
	/**
	 * Returns null when the tag has no mapping or the document lacks the field. Date fields ignore
	 * their stored text and are rebuilt from the date after the hour shifts.
	 */
	private String getFieldValue(Document hit, String entryTag) {
		String documentFieldName = entryFields.get(entryTag);
		if(documentFieldName == null){
		  return null;
		}
		Field field = hit.getField(documentFieldName);
		if(field == null){
		  return null;
		}
		String value = field.getValue();

		if (field instanceof DateField) {
			SimpleDateFormat sdf = new SimpleDateFormat(ATOM_DATE_PATTERN);
			sdf.setTimeZone(TimeZone.getTimeZone("GMT"));
			Date date = ((DateField) field).getDate();
			if (modHours != null) {
				try {
					int mod = Integer.parseInt(modHours);
					// The shift is in milliseconds, so "+03" adds 3 × 3,600,000 = 10,800,000. A
					// value that fails to parse is logged and that shift is skipped.
					date.setTime(date.getTime() + 3600000 * mod);
				} catch (Exception e) {
					logger.warn("Error parsing date.", e);
				}
			}
			// Both shifts add up. "+01" here plus "+01" above gives two hours while the JVM
			// default zone is in daylight time right now.
			if (modHoursIfDST != null
			    && TimeZone.getDefault().inDaylightTime(new Date())) {
				try {
					int mod = Integer.parseInt(modHoursIfDST);
					date.setTime(date.getTime() + 3600000 * mod);
				} catch (Exception e) {
					logger.warn("Error parsing date.", e);
				}
			}
			DateTime dateTime = new DateTime(date);
			// This is Joda's ISO 8601 text in the JVM default time zone.
			value = dateTime.toString();
		}

		return value;
	}

	private Summary createSummary(Document hit) {
		Summary summary = null;
		String summaryValue = getFieldValue(hit, "summary");
		if (summaryValue != null) {
			summary = new Summary(summaryValue);
		}
		return summary;
	}

	private Link createEnclosure(Document hit) {
		Link enclosure = null;
		try {
			String url = getFieldValue(hit, "enclosure");
			// A missing mapping or a non-numeric length makes parseLong throw
			// NumberFormatException, which leaves the enclosure null. A length of 0 leaves it null
			// as well.
			long length = Long.parseLong(getFieldValue(hit, "enclosure.length"));
			String type = getFieldValue(hit, "enclosure.type");
			if (url != null && length != 0 && type != null) {
				enclosure = new Link(url, type, Link.Rel.enclosure);
				enclosure.setLength(length);
			}
		} catch (NumberFormatException ex) {
		}
		return enclosure;
	}

	private List<String> createCategories(Document hit) {
		List<String> categories = null;
		String categoryValues = getFieldValue(hit, "category");
		if (categoryValues != null) {
			// String.split treats the separator as a regular expression, so "|" or "." need
			// escaping. Trailing empty pieces are dropped, and the resulting list is fixed-size.
			categories = Arrays.asList(categoryValues.split(getCategorySeparator()));
		}
		return categories;
	}

	public Feed fromXml(FileInputStream fileInputStream) {
		return (Feed) xs.fromXML(fileInputStream);
	}
}
