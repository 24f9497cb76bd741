/*
 * Supplies the children of AbstractResultElement nodes to a JFace tree and registers each child
 * with an annotation state manager, so the child's annotation flag is computed and later
 * refreshed. getChildren collects, registers and then sorts the children. Registrations are kept
 * per entity id in annRegistered so that inputChanged and dispose can unregister exactly those
 * nodes. Subclasses must set annStateManager; while it is null, no child is registered.
 */
package com.ez.mainframe.gui.annotatedresults;

import com.ez.ann.db.EZAnnotationDbManager;
import com.ez.internal.analysis.config.inputs.EZObjectType;
import com.ez.internal.id.EZEntityID;
import com.ez.internal.utils.LogUtil;
import com.ez.mainframe.gui.internal.Activator;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.eclipse.core.runtime.IStatus;
import org.eclipse.jface.viewers.ITreeContentProvider;
import org.eclipse.jface.viewers.Viewer;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public abstract class AnnotatedResultsContentProvider implements ITreeContentProvider
{
	/** copyrights */
	public final static String COPYRIGHT = "\n\nLicensed Materials - Property of Example Corp\n5737-B16\n\u00a9 Copyright Example Corp. 2003, 2018.\nUS Government Users Restricted Rights - Use, duplication or disclosure\nrestricted by GSA ADP Schedule Contract with Example Corp.\n\n";

	private static final Logger	L				= LoggerFactory.getLogger(AnnotatedResultsContentProvider.class);
	
	/**
	 * Assigned by subclasses and set to null by dispose.
	 */
	protected AnnotationPartStateManager						annStateManager;
	// registered nodes in the annotations manager
	protected Map<EZEntityID, Set<AbstractResultElement>>	annRegistered	= new HashMap<EZEntityID, Set<AbstractResultElement>>();
	

	/**
	 * Unregister all nodes created by this content provider from the annotations
	 * manager.
	 *
	 */
	protected void unregisterNodesFromAnn()
	{
		for(EZEntityID key : annRegistered.keySet())
		{
			// Hands each tracked set back, so the manager drops those nodes and forgets the id's
			// state once it has no nodes left.
			annStateManager.unregister(key, annRegistered.get(key));
		}
		// Clearing makes a second call a no-op.
		annRegistered.clear();
	}

	@Override
	public void dispose()
	{
		unregisterNodesFromAnn();
		
		// After this, register4Annotations skips every element because of its null check.
		annStateManager = null;
	}
	

	@Override
	public void inputChanged(Viewer viewer, Object oldInput, Object newInput)
	{
		// Old nodes are released. New ones are registered lazily as the tree asks for children.
		unregisterNodesFromAnn();
	}

	@Override
	public Object[] getChildren(Object parentElement)
	{
		List<AbstractResultElement> childrenList = new ArrayList<AbstractResultElement>();
		
		// The parent must be an AbstractResultElement, or the cast fails.
		Map<String, AbstractResultElement> children = ((AbstractResultElement) parentElement).getChildren();
		if (children != null)
		{
			childrenList.addAll(children.values());
		}
		
		// A registration failure is logged and reported as a warning, but the children are still
		// returned, so the tree expands without annotation flags.
		try
		{
			register4Annotations(childrenList);
		}
		catch(Exception e)
		{
			L.error("could not process annotations", e);
			LogUtil.log(IStatus.WARNING, EZAnnotationDbManager.NO_ANN_DB_CONNECTION_WARNING_MSG, null, Activator.getDefault().getBundle());
		}
		
		// Sorting happens after registration and needs AbstractResultElement to be Comparable.
		Collections.sort(childrenList);
		return childrenList.toArray();
	}

	@Override
	public boolean hasChildren(Object element)
	{
		
		return ((AbstractResultElement) element).hasChildren();
		
	}
	

	/**
	 * Register all results browser nodes, from a collection, in annotations state
	 * manager.
	 * <br>
	 * Only if an ann manager is set for the results content provider.<br>
	 * Only if there is an {@link EZObjectType} calculated for the results browser
	 * node.
	 *
	 */
	protected void register4Annotations(Collection<AbstractResultElement> collection)
	{
		for(AbstractResultElement resultElem : collection)
		{
			if (annStateManager != null && annStateManager.considerElement(resultElem))
			{
				// Elements without an input type are skipped.
				EZObjectType inputType = annStateManager.buildInputType(resultElem);
				if (inputType != null && annStateManager != null)
				{
					EZEntityID key = inputType.getEntID();
					// The manager computes or reuses the state and stores it on the node.
					annStateManager.register(key, resultElem);
					
					// Groups nodes by entity id, so several nodes for one object share a single
					// set.
					Set<AbstractResultElement> st = annRegistered.get(key);
					if (st == null) {
						st = new HashSet<AbstractResultElement>();
						annRegistered.put(key, st);
					}
					st.add(resultElem);
				}
			}
		}
	}
	

}
