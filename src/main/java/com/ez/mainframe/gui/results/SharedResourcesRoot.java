package com.ez.mainframe.gui.results;

import com.ez.internal.utils.Pair;
import com.ez.mainframe.gui.annotatedresults.AbstractResultElement;
import com.ez.mainframe.gui.internal.Messages;
import com.ez.mainframe.model.ProgramInputNoGUI;
import com.ez.report.application.utils.SharedResourcesUtils;

import java.util.Map;
import java.util.Set;
import java.util.TreeSet;

/**
 * The root of a shared-resources run: one child per resource type with the number of its shared
 * resources; a type, once expanded, lists its shared resources, read from the run's local database
 * (SharedResourcesUtils.getSharedResByType), each with the projects that use it. The database is
 * removed when the root leaves the view.
 */
public class SharedResourcesRoot extends AnalysisElement {

	private final String dbName;

	/**
	 * @param counts the number of shared resources by type id, as getDBData gives them
	 */
	public SharedResourcesRoot(String label, String dbName, Map<Integer, Integer> counts) {
		super(label);
		this.dbName = dbName;
		for (Map.Entry<Integer, Integer> count : counts.entrySet()) {
			addChild(new TypeElement(count.getKey(), count.getValue()));
		}
	}

	@Override
	public void dispose() {
		SharedResourcesUtils.closeHSqlServer(dbName);
	}

	/**
	 * A resource type, whose shared resources are read when it is first expanded.
	 */
	private class TypeElement extends AbstractResultElement {

		private final int typeId;
		private boolean read;

		TypeElement(int typeId, int count) {
			super(Messages.getString(SharedResourcesRoot.class, "type.label",
					new Object[] { SharedResourcesUtils.getResTypeNameByResTypeId(typeId), String.valueOf(count) }), null);
			this.typeId = typeId;
		}

		@Override
		public Map<String, AbstractResultElement> getChildren() {
			if (!read) {
				read = true;
				for (ProgramInputNoGUI resource : SharedResourcesUtils.getSharedResByType(typeId, dbName)) {
					if (SharedResourcesUtils.allowDrawing(resource, typeId)) {
						addChild(new AbstractResultElement(label(resource), null) {
						});
					}
				}
			}
			return super.getChildren();
		}

		@Override
		public boolean hasChildren() {
			return !read || super.hasChildren();
		}

		/**
		 * @return the resource's name, without the include type that its unique name ends with, and
		 *         the projects that use it
		 */
		private String label(ProgramInputNoGUI resource) {
			Set<String> projects = new TreeSet<>();
			for (Pair<String, String> prjInfo : resource.getResDbIdInPrj()) {
				projects.add(prjInfo.getFirst());
			}
			String name = resource.getName().replace(SharedResourcesUtils.EZS_SEPARATOR + typeId, "")
					.replace(SharedResourcesUtils.EZS_SEPARATOR, " / ");
			return Messages.getString(SharedResourcesRoot.class, "resource.label",
					new Object[] { name, String.join(", ", projects) });
		}
	}
}
