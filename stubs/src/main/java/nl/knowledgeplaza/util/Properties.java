// Stand-in for the outside library nl.knowledgeplaza.util: only the members this project calls.
package nl.knowledgeplaza.util;

import java.util.Map;

/**
 * java.util.Properties with selection of the entries under a key prefix.
 */
public class Properties extends java.util.Properties {

	private static final long serialVersionUID = 1L;

	/**
	 * Groups the entries under "prefix.": "param.1.name=x" and "param.1.type=STRING" give key "1"
	 * with a nested Properties {name=x, type=STRING}; "dataset.configBase=f" gives key
	 * "configBase" with the plain value "f". Null when no key starts with "prefix.".
	 */
	public Properties getGroupedCollection(String pPrefix) {
		String lPrefix = pPrefix + ".";
		Properties lGroups = null;
		for (Map.Entry<Object, Object> lEntry : entrySet()) {
			String lKey = lEntry.getKey().toString();
			if (!lKey.startsWith(lPrefix)) {
				continue;
			}
			if (lGroups == null) {
				lGroups = new Properties();
			}
			String lRest = lKey.substring(lPrefix.length());
			int lDot = lRest.indexOf('.');
			if (lDot < 0) {
				// a nested group with the same name wins over a plain value
				if (!(lGroups.get(lRest) instanceof Properties)) {
					lGroups.put(lRest, lEntry.getValue());
				}
			} else {
				String lGroupName = lRest.substring(0, lDot);
				Object lGroup = lGroups.get(lGroupName);
				if (!(lGroup instanceof Properties)) {
					lGroup = new Properties();
					lGroups.put(lGroupName, lGroup);
				}
				((Properties) lGroup).put(lRest.substring(lDot + 1), lEntry.getValue());
			}
		}
		return lGroups;
	}

	/**
	 * Gives the entries under "prefix." with their full keys, e.g. "include.part=File"; empty when
	 * there are none.
	 */
	public Properties getCollection(String pPrefix) {
		String lPrefix = pPrefix + ".";
		Properties lCollection = new Properties();
		for (Map.Entry<Object, Object> lEntry : entrySet()) {
			if (lEntry.getKey().toString().startsWith(lPrefix)) {
				lCollection.put(lEntry.getKey(), lEntry.getValue());
			}
		}
		return lCollection;
	}
}
