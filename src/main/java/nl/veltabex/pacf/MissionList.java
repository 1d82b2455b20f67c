/*
 * Loads mission definitions from a text resource and gives indexed access to them. Blank lines and
 * lines that start with # are dropped first. The remaining lines are read in groups of five: map
 * name, description, label, historical description and historical label. Each MissionEntry then
 * returns its plain or historical text depending on a boolean flag.
 */
package nl.veltabex.pacf;

import java.util.ArrayList;

import resource.loader.ResourceTextReader;

public class MissionList {
	public static class MissionEntry {
		private final String name;
		private final String description;
		private final String label;
		private final String historicalDescription;
		private final String historicalLabel;

		public MissionEntry(String mapName,String description,String label,String historicalDescription,String historicalLabel) {
			name = mapName;
			this.description = description;
			this.label = label;
			this.historicalDescription = historicalDescription;
			this.historicalLabel = historicalLabel;
		}
		public String getName() {
			return name;
		}
		public String getLabel(boolean detailedHistorical) {
			// Passing true selects the historical variants; the same rule applies to
			// getDescription.
			return detailedHistorical ? historicalLabel : label;
		}
		public String getDescription(boolean detailedHistorical) {
			return detailedHistorical ? historicalDescription : description;			
		}
	}
	private final ArrayList<MissionEntry> entries;
	public MissionList(String fileName) {
		entries = new ArrayList<MissionEntry>();
		String content = ResourceTextReader.loadText(fileName);
		// Splitting on \n leaves a trailing \r on CRLF lines, which the trim below removes.
		String[] lines = content.split("\n");
		ArrayList<String> asList = new ArrayList<String>();
		for(String s : lines) {
			s = s.trim();
			if(0 == s.length())
				continue;
			if(s.startsWith("#"))
				continue;
			asList.add(s);
		}
		int pos = 0;
		while(pos < asList.size()) {
			String entryName = asList.get(pos++);
			if(entryName.length() == 0)
				continue;
			if(entryName.startsWith("#"))
				continue;
			// A trailing group shorter than five lines makes asList.get throw
			// IndexOutOfBoundsException. For example, with 7 kept lines the first entry is built,
			// and the second group fails on its third line.
			String next = asList.get(pos++);
			String nextNext = asList.get(pos++);
			String nextNextNext = asList.get(pos++);
			String nextNextNextNext = asList.get(pos++);
			entries.add(new MissionEntry(entryName,next,nextNext,nextNextNext, nextNextNextNext));
		}
	}
	public int size() {
		return entries.size(); 
	}
	public MissionEntry get(int group) {
		return entries.get(group);
	}
}
