/*
 * Registry that creates legends on demand, keyed by element-kind id and kept in first-request
 * order.
 */
package com.synezo.evc.model.legend;

import java.util.LinkedHashMap;
import java.util.Map;

/** The legends of a prototype, one per id of element kind; made on first use. */
public class LegendManager
{
	private Map<String, Legend> legends = new LinkedHashMap<String, Legend>();

	public Legend getLegend(String id)
	{
		Legend legend = legends.get(id);
		// An unknown id, including null, creates and stores an empty legend.
		if (legend == null)
		{
			legend = new Legend(id);
			legends.put(id, legend);
		}
		return legend;
	}

	public Map<String, Legend> getLegends()
	{
		return legends;
	}
}
