package com.ez.report.application.ui;

import com.ez.mainframe.gui.internal.Messages;
import com.ez.mainframe.model.ProjectInfo;
import com.ez.mainframe.model.StmtGroup;
import com.ez.mainframe.model.StmtType;
import com.ez.mainframe.selection.Manager;

import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.eclipse.jface.viewers.IStructuredContentProvider;
import org.eclipse.jface.viewers.ITreeContentProvider;
import org.eclipse.jface.viewers.Viewer;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * <p>
 * Title: StmtTreeViewContentProvider
 * </p>
 * <pre>
 * Content provider for the tree view corresponding to the SteatmentGroup table's data
 * </pre>
 * 
 * 
 */
@SuppressWarnings("nls")
public class StmtTreeViewContentProvider implements IStructuredContentProvider, ITreeContentProvider {

    /** COPYRIGHT */
    public static final String COPYRIGHT = //
            "\n" + //$NON-NLS-1$
                    "\nLicensed Materials - Property of Example Vendor" + //$NON-NLS-1$
                    "\n5737-B16" + //$NON-NLS-1$
                    "\n" + (char) 169 + " Copyright Example Vendor Inc. 2003, 2020." + //$NON-NLS-1$
                    "\nUS Government Users Restricted Rights - Use, duplication or disclosure" + //$NON-NLS-1$
                    "\nrestricted by GSA ADP Schedule Contract with Example Vendor Inc." + //$NON-NLS-1$
                    "\n" + //$NON-NLS-1$
                    "\n"; //$NON-NLS-1$

    private static final Logger L = LoggerFactory.getLogger(StmtTreeViewContentProvider.class);

    public void inputChanged(Viewer v, Object oldInput, Object newInput) {
    }

    public void dispose() {
    }

    // Retrieve all the children.
    public Object[] getElements(Object parent) {

        // The viewer input must itself be a StmtTreeObject, normally the root from
        // createStmtTreeModel. Any other input yields an empty element list.
        return getChildren(parent);
    }
    
    
    public Object getParent(Object child) {
    	
        // Only StmtTreeObject nodes know their parent. Any other element is treated as a top-level
        // item with no parent.
        if (child instanceof StmtTreeObject) {
            return ((StmtTreeObject) child).getParent();
        }
        
        return null;
    }
    
    /**
     * retrieves child elements of a given tree element
     * @param parent
     * @return Object[]
     */
    public Object[] getChildren(Object parent) {
    	
        if (parent instanceof StmtTreeObject) {
            return ((StmtTreeObject) parent).getChildren();
        }
        
        // Non-tree elements get an empty array rather than null, so the viewer can iterate the
        // result without a null check.
        return new Object[0];
    }

    public boolean hasChildren(Object parent) {
    	
        if (parent instanceof StmtTreeObject) {
            return ((StmtTreeObject) parent).hasChildren();
        }
        
        return false;
    }

    /**
     * creates the StmtTreeObject based on the given lists and map 
     * and returns the root node of the tree
     * @param prjs
     * @param allGroupsList
     * @param groups
     * @return StmtTreeObject
     */
	public static StmtTreeObject createStmtTreeModel(List<ProjectInfo> prjs, List<StmtGroup> allGroupsList, Map<String, StmtGroup> groups) {
    	// Returns null when allGroupsList is null or empty. Index 0 is the ALL group and becomes
    	// the root's only direct child. A group's id, its list index and the parent number in its
    	// getParent() value must all agree, because parents are found both in stmtTreeObjects by
    	// id and in allGroupsList by index.
    	StmtTreeObject root = null;
    	StmtGroup allGroup = null;
    	Map<Integer, StmtTreeObject> stmtTreeObjects = new HashMap<Integer, StmtTreeObject> ();
    	StmtGroup gr = null;
    	
    	if (allGroupsList != null && allGroupsList.size() > 0) {
    		allGroup = allGroupsList.get(0);
    		root = new StmtTreeObject("");
			ProjectInfo pi = null;
			for (int k = 0; k < allGroupsList.size(); k++) {
				gr = allGroupsList.get(k);
				if(gr != null){
					boolean isAvailable = false;
					//check if the statement group is available in any project
					if (prjs != null) {
						for (Iterator iterator = prjs.iterator(); iterator.hasNext();) {
							pi = (ProjectInfo) iterator.next();
							Map<String, Object> pInfo = pi.getInfo();
							// Availability is looked up under the group's list index k as a
							// string, not under its id. Group 0 is kept even when no project
							// reports it.
							isAvailable = Manager.getInstance().checkAvailability(pInfo, "stmtType", new Integer(k).toString()); 
							if (isAvailable) {
								break;
							}
						}
					}
					//if group is not available
					if (k != 0 && !isAvailable) {
						// An unavailable group gets no tree node. When it has no own types, its
						// subgroups' types are removed from ALL, but only those already collected
						// by this point.
						Set notAvailable = gr.getTypes();
						Set allTypes = allGroup.getTypes();
                        if (notAvailable != null) {
                        	L.debug("group not available: {}", gr);
                        } else {
                            Set subgroups = gr.getSubgroups();
                            if (subgroups != null) {
                                //find the subgroups's types
                                Iterator it = subgroups.iterator();
                                while (it.hasNext()) {
                                    Integer subgroupID = (Integer) it.next();
                                    // Subgroup ids are used directly as list indexes.
                                    StmtGroup subgroup = allGroupsList.get(subgroupID);
                                    Set types = subgroup.getTypes();
                                    if (types != null && types.size() > 0) {
                                        //remove the subgroup types from ALL
                                        allTypes.removeAll(types);
                                    }
                                }
                            }
                        }
					} else {
						//add parent
						String grDisplayName = Messages.getString(StmtTreeViewContentProvider.class, gr.getName());
						gr.setDisplayName(grDisplayName);
						StmtTreeObject to = new StmtTreeObject(grDisplayName);
						to.setStmtId(gr.getName());
						if (k == 0) {
							allGroup = gr;
							root.addChild(to);
							to.setParent(root);
							stmtTreeObjects.put(gr.getId(), to);
							// ALL's type set is emptied here and rebuilt from the available groups
							// processed after it.
							allGroup.getTypes().clear();
						} else {
							//subgroup (not default)
							String parentString = gr.getParent();
							// Throws NumberFormatException when the parent value is not a decimal
							// integer.
							Integer parentId = new Integer(parentString);
							//add to parent obj children
							StmtTreeObject parentTreeObject = stmtTreeObjects.get(parentId);
							//add types to parent type set
							StmtGroup parentGroup = allGroupsList.get(parentId);
							// A parent that was skipped or comes later in the list has no node
							// yet. The child is then left detached, though it is still registered
							// below.
							if (parentTreeObject != null) {
								to.setParent(parentTreeObject);
								parentTreeObject.addChild(to);
							}
							if (parentGroup != null) {
								if (gr.getTypes() != null) {
									Set typesSet = gr.getTypes();
									Iterator it = typesSet.iterator();
									while (it.hasNext()) {
										StmtType stmtType = (StmtType) it.next();
										// Child types are copied only into the direct parent
										// group.
										parentGroup.addType(stmtType);
									}
								}
							}
						}
						//add everything
						stmtTreeObjects.put(gr.getId(), to);
						// Groups are keyed by name, so a later group with a duplicate name
						// replaces the earlier one.
						groups.put(gr.getName(), gr);
						//collect types for the "ALL" default group (a group of subgroups only has none)
						if (gr.getTypes() != null) {
							allGroup.getTypes().addAll(gr.getTypes());
						}
					}
				}
			}
    	}
		return root;
    }
}
