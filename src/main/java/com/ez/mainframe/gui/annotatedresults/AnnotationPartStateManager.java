package com.ez.mainframe.gui.annotatedresults;

import com.ez.ann.db.EZAnnotationDbManager;
import com.ez.internal.analysis.config.inputs.EZObjectType;
import com.ez.internal.id.EZEntityID;
import com.ez.internal.utils.LogUtil;
import com.ez.mainframe.data.results.ResultElementType;
import com.ez.mainframe.gui.internal.Activator;
import com.ez.workspace.model.segments.EZSourceJobIDSg;
import com.ez.workspace.model.segments.EZSourceProgramIDSg;
import com.ez.workspace.model.segments.EZSourceProjectIDSg;
import com.ez.workspace.state.IPartStateManager;

import java.sql.SQLException;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

import org.eclipse.core.runtime.IStatus;
import org.eclipse.swt.widgets.Display;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Manages the annotation related state of the nodes of a results browser
 * tree.
 */
public abstract class AnnotationPartStateManager implements
		IPartStateManager
{
	/** copyrights statement */
	public final static String	COPYRIGHT				= "\n\nLicensed Materials - Property of Example Corp\n5737-B16\n\u00a9 Copyright Example Corp. 2003, 2018.\nUS Government Users Restricted Rights - Use, duplication or disclosure\nrestricted by GSA ADP Schedule Contract with Example Corp.\n\n";

	private final static Logger	L						= LoggerFactory.getLogger(AnnotationPartStateManager.class);

	
	// when a tree node has an entry for this key and true value, that means decorator for it should be checked.
	public final static String ACCEPT_ANNOTATION_KEY = "acceptAnn";
	
	public final static String ANN_STATE_MANAGER_KEY = "annManager";

	/**
	 * this map is set from the received annotation state.<br>
	 * it is tested and applied to all registered tree nodes related to that
	 * EZEntityID.<br>
	 * Reinitialized to null after update is done using data in it.
	 */
	protected Map<EZEntityID, Boolean> toUpdate = null;

	/**
	 * this map is updated when nodes are registered so that ann
	 * state calculation is further needed.<br>
	 * it is used when doing the update using data in {@link #toUpdate} map.
	 */
	protected Map<EZEntityID, Set<AbstractResultElement>> needState = null;

	/**
	 * the last known annotation state of the objects.
	 */
	protected Map<EZEntityID, Boolean> currentState = new HashMap<EZEntityID, Boolean>();

	
	/**
	 * Set the global state for annotations after ask.
	 * 
	 * @param stateMap
	 *
	 */
	@Override
	public void setCurrentState(Map<EZEntityID, Boolean> stateMap)
	{
		// Only stores the map; update() applies it.
		toUpdate = stateMap;
	}

	
	/**
	 * A {@link IPartStateManager} works with a part that knows how to update its
	 * data based on the changed state. <br>
	 * 
	 * @return the {@link AnnotatedViewer} part that knows how to update its data
	 *         based on the changed annotation state.
	 */
	protected abstract AnnotatedViewer getViewer();
	

	/**
	 * Some result elements should not be considered for annotations
	 * examination. <br>
	 * 
	 * @param resultElem
	 * @return
	 */
	public abstract boolean considerElement(AbstractResultElement resultElem);
	

	/**
	 * 
	 * @param resultElem (non-null)
	 * @return
	 */
	public abstract EZObjectType buildInputType(AbstractResultElement resultElem);
	

	@Override
	public void dispose()
	{
		// toUpdate and needState stay null until first set, hence the checks.
		if (toUpdate != null)
		{
			toUpdate.clear();
		}
		if (needState != null)
		{
			needState.clear();
		}
		if (currentState != null)
		{
			currentState.clear();
		}
	}
	
	@Override
	public void register(EZEntityID targetID, Object targetNode)
	{
		// first register the node
		// then get/compute modification state for the node
		
		registerResultElement(targetID, targetNode);

		// A cached state is reused for a known id; only an unseen id triggers askAndCalculate,
		// which may query the annotation database.
		Boolean hasAnn = null;
		if (!currentState.containsKey(targetID))
		{
			hasAnn = askAndCalculate((AbstractResultElement) targetNode);
		}
		else
		{
			hasAnn = currentState.get(targetID);
		}

		// A null state, for elements not considered, is stored too and marks the node as not
		// accepting annotations.
		updateState((AbstractResultElement) targetNode, targetID, hasAnn);
	}

	/**
	 * 1. Iterate entries to be updated. <BR>
	 * 2. Compare status. <BR>
	 * 3. Apply the modification for the registered set of nodes (
	 * {@link AnnotationPartStateManager#needState}).
	 * 
	 */
	public void update()
	{
		L.trace("manager start the update");
		// With no registered nodes there is nothing to refresh; toUpdate is then kept as it is.
		if (needState == null || needState.size() == 0)
		{
			return;
		}
		
		// each scheduled update applies the map set before it, even when a newer one arrives first
		final Map<EZEntityID, Boolean> pending = toUpdate;
		// let the UI thread run the code below
		Display.getDefault().asyncExec(new Runnable()
		{
			public void run()
			{
				Set<EZEntityID> resourceSet = needState.keySet();
				for(EZEntityID entityID : pending.keySet())
				{
					Boolean vb = pending.get(entityID);
					
					for(EZEntityID registeredID : resourceSet)
					{
						// Ids match when equal. Otherwise programs match on path, type id and
						// program name, and jobs match on path. Path and name are compared
						// ignoring case, so paths differing only in letter case still match.
						boolean considerIt = registeredID.equals(entityID);
						
						if (!considerIt)
						{
							// otherwise match programs by path, type and name
							EZSourceProgramIDSg prg1 = registeredID.getSegment(EZSourceProgramIDSg.class);
							EZSourceProgramIDSg prg2 = entityID.getSegment(EZSourceProgramIDSg.class); 
							if (prg1 != null && prg2 != null)
							{
								considerIt = prg1.getPath() != null && prg1.getPath().equalsIgnoreCase(prg2.getPath());
								if (considerIt)
								{
									considerIt = prg1.getTypeId() != null && prg1.getTypeId().equals(prg2.getTypeId());
									if (considerIt)
									{
										considerIt = prg1.getProgramName() != null && prg1.getProgramName().equalsIgnoreCase(prg2.getProgramName());
									}
								}
							}
							else
							{
								// and jobs by path
								EZSourceJobIDSg j1 = registeredID.getSegment(EZSourceJobIDSg.class);
								EZSourceJobIDSg j2 = entityID.getSegment(EZSourceJobIDSg.class); 
								if (j1 != null && j2 != null)
								{
									considerIt = j1.getPath() != null && j1.getPath().equalsIgnoreCase(j2.getPath());
								}
							}
						}
						
						if (considerIt)
						{
							Set<AbstractResultElement> targetNodes = needState.get(registeredID);
							if (vb == null)
							{
								L.warn("current value is null? (for: {})", registeredID);
							}
							// we got the nodes registered for that entID
							// update their data and refresh the part
							for(AbstractResultElement el : targetNodes)
							{
								// Every node registered under the matching id gets the new value,
								// and the viewer refreshes them in one call.
								updateState(el, registeredID, vb);
							}
							getViewer().updateFromAnn(targetNodes.toArray(new AbstractResultElement[0]));
						}
					}
				}

				// reset the ann map, as the update was done for all its content
				toUpdate = null;
				L.trace("manager ends the update");
			}
		});
	
	}

	/**
	 * Remove elements from registered objects map. When objects map has no
	 * elements, remove also the object from local maps of states.
	 * 
	 * @param key
	 *            (non-null)
	 * @param st
	 *            the set of elements to remove
	 */
	public void unregister(EZEntityID key, Set<AbstractResultElement> st)
	{
		// Nothing registered yet means nothing to remove.
		if (needState == null || needState.isEmpty()) return;
		Set<AbstractResultElement> registered = needState.get(key);
		if (registered != null && !registered.isEmpty()) {
			registered.removeAll(st);
			if (registered.isEmpty()) {
				// The cached state is dropped with the last node, so a later registration for this
				// id computes it again.
				needState.remove(key);
				currentState.remove(key);
			}
		}
	}

	/**
	 * Returns the annotation state of a node, calculating it when it is not
	 * known yet.
	 * 
	 * @param resultElem
	 * @return <code>false</code> when the node has no applicable input
	 */
	public Boolean hasAnn(AbstractResultElement resultElem)
	{
		// The id comes from the node's "APPLICABLE_INPUT" property, not from buildInputType.
		EZObjectType inputType = (EZObjectType) resultElem.getProperty("APPLICABLE_INPUT");
		if (inputType != null)
		{
			EZEntityID key = inputType.getEntID();
			Boolean vb = currentState.get(key);
			if (vb == null)
			{
				L.warn("null init state?! {}", resultElem);

				// state not known yet: calculate it now and register the node
				vb = askAndCalculate(resultElem);
				updateState(resultElem, key, vb);

				registerResultElement(key, resultElem);
			}

			return vb;
		}
		// Without an applicable input the node gets false and no state is stored.
		return false;
	}
	
	
	/**
	 * Adds the node to the set of nodes registered for the given id.
	 * 
	 * @param targetID
	 * @param targetNode
	 */
	protected void registerResultElement(EZEntityID targetID, Object targetNode)
	{
		if (needState == null)
		{
			needState = new HashMap<EZEntityID, Set<AbstractResultElement>>();
		}
		
		Set<AbstractResultElement> targets = null;
		if (!needState.containsKey(targetID))
		{
			targets = new HashSet<AbstractResultElement>();
			needState.put(targetID, targets);
		}
		else
		{
			targets = needState.get(targetID);
		}
		targets.add((AbstractResultElement) targetNode);
	}

	
	/**
	 * Calculate if it has ann. <br>
	 * 
	 * @param resultElem
	 * @return <code>null</code> for elements that are not considered.
	 */
	protected Boolean askAndCalculate(AbstractResultElement resultElem)
	{
		// Elements not considered give null. A stored "annotation" property is reused instead of
		// querying the database.
		if (considerElement(resultElem)) 
		{
			L.trace("ask calculate for {}", resultElem);
			
			boolean hasAnn = false;
			Object has = resultElem.getProperty("annotation");
			if (has == null)
			{
				EZObjectType inputType = buildInputType(resultElem);
				if (inputType != null)
				{
					L.trace("start calculate for {}", resultElem);
					hasAnn = hasAnn(resultElem, inputType);
					L.trace("value calculated for {} = {}", resultElem, hasAnn);
					
				}
			}
			else
			{
				hasAnn = (Boolean) has;
			}
			return hasAnn;
		}
		
		return null;
	}

	/**
	 * @param resultElem
	 * @param inputType
	 * @return
	 */
	private boolean hasAnn(AbstractResultElement resultElem, EZObjectType inputType)
	{
		// Any SQLException gives false after logging and a warning, so the node shows as not
		// annotated.
		boolean ret = false;
		try
		{
			// only objects associated with a DB entry (program or job) are checked,
			// using the DB entry's id
			String resTypeID = null;
			String dbid = null;
			EZSourceProgramIDSg prgsg = inputType.getEntID().getSegment(EZSourceProgramIDSg.class);
			if (prgsg != null)
			{
				// Programs and jobs use different resource type ids in the annotation query.
				resTypeID = "5";
				dbid = prgsg.getProgramId().toString();
			}
			else
			{
				EZSourceJobIDSg jobSg = inputType.getEntID().getSegment(EZSourceJobIDSg.class);
				if (jobSg != null)
				{
					resTypeID = "22";
					dbid = jobSg.getJobId().toString();
				}
			}
			
			// Elements that are neither program nor job, or lack a project name, report false
			// without a query.
			if (resTypeID != null && dbid != null)
			{
				EZSourceProjectIDSg prjsg = inputType.getEntID().getSegment(EZSourceProjectIDSg.class);
				if (prjsg != null)
				{
					String prjName = prjsg.getProjectName();
					if (prjName != null)
					{
						ret = EZAnnotationDbManager.getInstance().hasAnn(prjName, resTypeID, dbid);
					}
				}
			}
		}
		catch(SQLException e)
		{
			L.error("error checking annotations", e);
			LogUtil.log(IStatus.WARNING, EZAnnotationDbManager.NO_ANN_DB_CONNECTION_WARNING_MSG, null, Activator.getDefault().getBundle());
		}
		
		return ret;
	}

	
	/**
	 * Put in the store map the current state.
	 * 
	 * @param resultElem
	 * @param key
	 * @param hasAnn
	 */
	protected void updateState(AbstractResultElement resultElem, EZEntityID key, Boolean hasAnn)
	{
		if (ResultElementType.PROGRAM.equals(resultElem.getType()))
		{
			// Program nodes flagged with this property are forced to false whatever was computed.
			Boolean vb = (Boolean) resultElem.getProperty("is program scl having procedure's information");
			if (vb != null && vb)
			{
				hasAnn = false;
			}
		}
		
		// nodes without a state do not accept annotations
		if (hasAnn == null)
		{
			resultElem.addProperty(ACCEPT_ANNOTATION_KEY, false);
		}
		else
		{
			resultElem.addProperty(ACCEPT_ANNOTATION_KEY, true);
		}
		
		L.trace("{} oldState={}", resultElem, resultElem.getProperty("annotation"));
		L.trace("{} newState={}", resultElem, hasAnn);
		
		// The state is cached per id as well as stored per node, so register reuses it for other
		// nodes with the same id.
		currentState.put(key, hasAnn);
		resultElem.addProperty("annotation", hasAnn);
	}

}
