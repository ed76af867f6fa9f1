package com.gardetix.jellyfish.qc;

import com.gardetix.jellyfish.qc.suggestion.MapSuggestion;
import com.google.common.collect.Lists;

import java.util.List;
import java.util.Map;
import java.util.regex.Pattern;

/**
 The MappingResultTransformer inserts key-value pairs in a
 MapSuggestion depending on current key-value pairs in the same
 MapSuggestion. 

 The actual mapping rules are inserted in the following single-line syntax:

 condKey=condVal->outKey=outVal
 i.e.
 entity=Person->type=Named person
 product=Phone->genericSituation=buying a phone

 In Spring-speak, the MappingResultTransformer expects a String list:

 <bean id="labelAdder">
    <property name="mappings">
        <value>entity=Person->type=Named person</value>
        <value>product=Phone->genericSituation=buying a phone</value>
    </property
    :
    :
 </bean>
 */
public class MappingResultTransformer implements ResultTransformer<MapSuggestion> {

	private final List<Cond> conds = Lists.newArrayList();

	@Override
	public List<MapSuggestion> transformResult(List<MapSuggestion> suggestions) {

		// Rules are applied per suggestion in the order they were set. They write into the same
		// map they test, so a later rule can match a key written by an earlier one.
		for (MapSuggestion suggestion : suggestions) {
			Map<String, String> map = suggestion.asMap();
			for (Cond cond : conds) {
				if (map.containsKey(cond.condKey)) {
					// A key holding a different value, or a null value, leaves the suggestion
					// unchanged.
					if (cond.condVal.equals(map.get(cond.condKey))) {
						map.put(cond.outKey, cond.outVal);
					}
				}
			}
		}
		return suggestions;
	}

	/**
	 * Each call appends to the rules already held. For example, "entity=Person->type=Named person"
	 * becomes condKey entity, condVal Person, outKey type, outVal "Named person". A second '=' in
	 * either half, or a missing value as in "a=", fails the length check.
	 */
	public void setMappings(List<String> fieldMappings) {
		for (String f : fieldMappings) {
			// Pattern.quote makes the arrow match literally, because split takes a regular
			// expression.
			String[] arr = f.split(Pattern.quote("->"));
			if (arr.length != 2) {
				throw new IllegalArgumentException("Excpecting syntax, f1=v1->f2=v2");
			}
			String[] condArr = arr[0].split("=");
			String[] outArr = arr[1].split("=");
			if (condArr.length != 2 || outArr.length != 2) {
				throw new IllegalArgumentException("Excpecting syntax, f1=v1->f2=v2");
			}
			conds.add(new Cond(condArr[0], condArr[1], outArr[0], outArr[1]));
		}
	}

	private class Cond {

		public final String condKey;
		public final String condVal;
		public final String outKey;
		public final String outVal;

		public Cond(String condKey, String condVal, String outKey, String outVal) {
			this.condKey = condKey;
			this.condVal = condVal;
			this.outKey = outKey;
			this.outVal = outVal;
		}
	}
}
