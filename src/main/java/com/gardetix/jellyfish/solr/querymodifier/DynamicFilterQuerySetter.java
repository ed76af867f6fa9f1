/*
 * Turns the values of one request parameter into Solr filter queries on a configured field and
 * writes them into the native query's filter list. modifyQuery splits each value on commas when
 * splitOnComma is set, trims and escapes each piece, and can wrap it in quotes. It then keeps or
 * replaces the filters already on the query, per overWriteFields, and by default passes the
 * combined list through mergeFilterQueries. Both fieldName and fieldWithValuesToFilter must be set
 * before modifyQuery runs, and the assert checks this only when assertions are enabled.
 */
package com.gardetix.jellyfish.solr.querymodifier;

import com.gardetix.jellyfish.core.SearchException;
import com.gardetix.jellyfish.core.SearchParameters;
import com.gardetix.jellyfish.features.QueryModifier;
import com.gardetix.jellyfish.solr.SolrQueryImpl;

import java.util.Arrays;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

import org.apache.commons.lang.StringUtils;
import org.apache.solr.client.solrj.SolrQuery;
import org.apache.solr.client.solrj.util.ClientUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class DynamicFilterQuerySetter implements QueryModifier<SolrQueryImpl> {

	private static final Logger logger = LoggerFactory.getLogger(DynamicFilterQuerySetter.class);

	private String fieldName = null;
	private String fieldWithValuesToFilter = null;
	private boolean overWriteFields = false;
	private boolean merge = true;
	private boolean surroundWithQuotationMarks = false;
	private boolean splitOnComma = true;

	@Override
	public void modifyQuery(SolrQueryImpl query, SearchParameters params) throws SearchException {
		assert (fieldName != null && fieldWithValuesToFilter != null);

		SolrQuery sq = query.getNativeQuery();

		List<String> filterQueries = new LinkedList<String>();
		for (String fieldValue : params.getAll(fieldWithValuesToFilter)) {
			if (fieldValue == null || fieldValue.equals("")) {
				continue;
			}
			String[] values;
			if (splitOnComma) {
				// Splitting "red, ,blue" gives "red", " " and "blue"; the trimmed blank is skipped
				// below, so two filters result.
				values = fieldValue.split(",");
			} else {
				values = new String[] { fieldValue };
			}
			for (String val : values) {
				// A blank element between commas adds no filter.
				if (val.trim().isEmpty()) {
					continue;
				}
				String value;
				// Escaping makes Solr read characters such as colons or spaces in the value
				// literally, so a value cannot inject extra query syntax into the filter.
				String escaped = ClientUtils.escapeQueryChars(val.trim());
				if (surroundWithQuotationMarks) {
					value = "\"" + escaped + "\"";
				} else {
					value = escaped;
				}
				filterQueries.add(fieldName + ":" + value);
			}
		}

		// Unless overwriting, the query's existing filters join the new ones so merging sees both;
		// with overWriteFields they are left out and lost when setFilterQueries replaces the list.
		if (!overWriteFields && sq.getFilterQueries() != null) {
			filterQueries.addAll(Arrays.asList(sq.getFilterQueries()));
		}

		if (merge) {
			filterQueries = mergeFilterQueries(filterQueries);
		}

		sq.setFilterQueries(filterQueries.toArray(new String[] {}));
	}

	private List<String> mergeFilterQueries(List<String> filterQueries) {
		List<String> mergedFilterQueries = new LinkedList<String>();
		Map<String, List<String>> map = new HashMap<String, List<String>>();

		// List up parameter values per parameter name
		for (String fq : filterQueries) {
			// Every entry must contain a colon, because without one indexOf returns -1 and
			// substring throws.
			String field = fq.substring(0, fq.indexOf(":"));
			String value = fq.substring(fq.indexOf(":") + 1);
			if (map.containsKey(field)) {
				map.get(field).add(value);
			} else {
				List<String> list = new LinkedList<String>();
				list.add(value);
				map.put(field, list);
			}
		}

		// Entries come out in HashMap order, so the merged filters need not keep their input
		// order.
		Iterator<Map.Entry<String, List<String>>> it = map.entrySet().iterator();
		while (it.hasNext()) {
			Map.Entry<String, List<String>> entry = it.next();
			String val;
			// Only the configured field is merged, and only when it has two or more values:
			// color:red and color:blue become color:(red OR blue), while other fields keep one
			// filter per value.
			if (entry.getKey().equals(fieldName) && entry.getValue().size() > 1) {
				val = "(" + StringUtils.join(entry.getValue(), " OR ") + ")";
				mergedFilterQueries.add(entry.getKey() + ":" + val);
			} else {
				for (String value : entry.getValue()) {
					val = value;
					mergedFilterQueries.add(entry.getKey() + ":" + val);
				}
			}
		}
		return mergedFilterQueries;
	}

	public String getFieldName() {
		return fieldName;
	}

	public void setFieldName(String fieldName) {
		this.fieldName = fieldName;
	}

	public String getFieldWithValuesToFilter() {
		return fieldWithValuesToFilter;
	}

	public void setFieldWithValuesToFilter(String fieldWithValuesToFilter) {
		this.fieldWithValuesToFilter = fieldWithValuesToFilter;
	}

	public boolean isOverWriteFields() {
		return overWriteFields;
	}

	public void setOverWriteFields(boolean overWriteFields) {
		this.overWriteFields = overWriteFields;
	}

	public boolean isMerge() {
		return merge;
	}

	public void setMerge(boolean merge) {
		this.merge = merge;
	}

	public boolean isSurroundWithQuotationMarks() {
		return surroundWithQuotationMarks;
	}

	public void setSurroundWithQuotationMarks(boolean surroundWithQuotationMarks) {
		this.surroundWithQuotationMarks = surroundWithQuotationMarks;
	}

	public void setSplitOnComma(boolean splitOnComma) {
		this.splitOnComma = splitOnComma;
	}

}
