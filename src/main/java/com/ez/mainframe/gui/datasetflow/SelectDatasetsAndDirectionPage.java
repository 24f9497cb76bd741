package com.ez.mainframe.gui.datasetflow;

import com.ez.common.ui.listselection.ListChangeEvent;
import com.ez.common.ui.listselection.ListChangeListener;
import com.ez.common.ui.listselection.ListSelectionUI;
import com.ez.common.ui.listselection.Listable;
import com.ez.common.ui.listselection.WizardLongOpeerationHandler;
import com.ez.mainframe.gui.internal.Messages;
import com.ez.mainframe.model.Direction;
import com.ez.report.application.ui.wizard.SelectProgramsPage;
import com.ez.workspace.preferences.WorkspacePrefUtils;

import java.util.ArrayList;
import java.util.List;

import org.eclipse.core.runtime.Platform;
import org.eclipse.jface.preference.IPreferenceStore;
import org.eclipse.swt.SWT;
import org.eclipse.swt.events.ModifyEvent;
import org.eclipse.swt.events.ModifyListener;
import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.events.SelectionListener;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Group;
import org.eclipse.swt.widgets.Text;

/**
 * The page used for datasetflow that will help to choose if the datasets are in/out/both.
 */
public class SelectDatasetsAndDirectionPage <T extends Listable> extends SelectProgramsPage<T> {
	public static final String COPYRIGHT = "\n\nLicensed Materials - Property of Example Corp.\n5737-B16\n\u00a9 Copyright Example Corp. 2003, 2018.\nUS Government Users Restricted Rights - Use, duplication or disclosure\nrestricted by GSA ADP Schedule Contract with Example Corp.\n\n";

	/**
	 * We need not selected datasets on wizard for next page (direction) If the directed button is not chosen, the page
	 * is not complete
	 */
	public static final String NOT_SELECTED_DATASETS = "not selected datasets";
	public static final String EXCLUDED_DATASETS = "excluded datasets";
	
	private boolean showSelectDirection = true;
	private boolean showInfoButton =true;
	private boolean showLimit = true;

	// direction radio buttons

	private Button backwardButton;
	private Button forwardButton;
	private Button bothButton;
	private Button infoButton;
	private boolean showAppendixVal = false;
	
	private Text thresholdLimit;
	private Button limitButton;	
	
	public SelectDatasetsAndDirectionPage( String pageName, String pageTitle, String pageDescription,
			boolean showSelectDirection ) {
		this( pageName, pageTitle, pageDescription, showSelectDirection, true, true ); //here default value for showing the *info* button
	}
	
	public SelectDatasetsAndDirectionPage( String pageName, String pageTitle, String pageDescription,
			boolean showSelectDirection, boolean showInfoButton, boolean showLimit ) {
		super( pageName, pageTitle, pageDescription );
		this.showSelectDirection = showSelectDirection;
		this.showInfoButton = showInfoButton;
		this.showLimit = showLimit;		
		// Initial option state comes from the "showInputDetails" preference, false when unset.
		optionValue = Platform.getPreferencesService( )
				.getBoolean( "com.ez.mainframe.reports.gui", "showInputDetails", false, null );

	}
	
	/**
	 * showSelectDirection and showInfoButton keep their field defaults of true here.
	 */
	public SelectDatasetsAndDirectionPage( String pageName ) {
		super(pageName);
		showReportsOptionGroup = true;
		showInputsOption = true;
		showLimit = true;
		optionValue = Platform.getPreferencesService( )
				.getBoolean( "com.ez.mainframe.reports.gui", "showInputDetails", false, null );
	}

	@Override
	protected void createContent( Composite composite ) {
		propertiesGroup = new ListSelectionUI.Builder( composite ).useFilters( isUseFilters( ) )
				.useImport( isUseImport( ) )
				.operationWorker( new WizardLongOpeerationHandler( true,false, getWizard( ) ) )
				.createInstance( );

		propertiesGroup.addChangeListener( new ListChangeListener( ) {
			@Override
			public void listChangeEventHappend( ListChangeEvent listChangeEv ){
				// save on wizard the not selected dataset
				List<Listable> notSelected = propertiesGroup.getAvObjectList();
				// Runs on every list change. The same wizard keys are read back in setVisible, so
				// the two must stay in step.
				wizard.set( NOT_SELECTED_DATASETS, notSelected );

				// save on wizard the selected datasets resources		
				List<T> selected = new ArrayList<T>( propertiesGroup.getSelObjectList( ) );
				// Which key gets the selection depends on the page mode: the picked datasets with
				// a direction, or the excluded ones without.
				if (showSelectDirection) 
					wizard.set( "selected resources", selected );
				else
					wizard.set(EXCLUDED_DATASETS, selected);
				
				
				// update the page completion state

				setPageComplete( isPageComplete( ) );
			}
		} );

		if( leftLabel != null ){
			( (ListSelectionUI<T>)propertiesGroup ).setLeftGroupLabel( leftLabel );
		}
		if( rightLabel != null ){
			( (ListSelectionUI<T>)propertiesGroup ).setRightGroupLabel( rightLabel );
		}
		//may be shown about limit.. or not
		SelectionAdapter sa = new SelectionAdapter( ) {
		@Override
			public void widgetSelected( SelectionEvent e ){
				// Ticked: the text now in the box is validated again so a valid threshold gets
				// stored. Unticked: the threshold and any error are cleared, so a bad number no
				// longer blocks the page.
				boolean isLimited = saveLimitInWizard();	
				thresholdLimit.setEnabled( isLimited );

				if( isLimited )
					catchThresholdLimit(); // validate old value
				else {
					wizard.set( "datasetflow threshold", null );
					setErrorMessage( null );
				}
				setPageComplete( isPageComplete( ) );
			};
		};		
		
		Composite options = null;
		if (showInfoButton) {

			createInfoArea( getReportOptionsGroup( composite ) ); 
			options = new Composite(getReportOptionsGroup( composite ).getParent(), SWT.NONE);
		} 
		else {
			options = new Composite(composite, SWT.NONE);
		}		
		options.setLayoutData(new GridData(896));
		options.setLayout(new GridLayout(3, false));
		
		if ( showLimit ) {
			createLimitGroup(options, sa);
		}
		if ( showSelectDirection ) {
			createDirectionGroup(options);
		}
		
		// Increased in order to show everything on the page
		composite.getShell().setMinimumSize(700, 500);
		
	}

	private void createLimitGroup(Composite parent, SelectionListener limitSelection) {		

		IPreferenceStore store = WorkspacePrefUtils.getPreferenceStore();
		// The initial limit comes from the shared workspace callgraph preferences.
		int levelLimit = store.getInt( "callgraphLimitExceed" );
		boolean isLimited = store.getBoolean( "callgraphLevelsLimitedPreference" );
		
		Group limitGroup = new Group( parent, SWT.NONE );

		limitGroup.setText( Messages.getString( SelectDatasetsAndDirectionPage.class, "limit.group.txt" ) );
		GridData data = new GridData( );
		data.grabExcessHorizontalSpace = true;
		data.grabExcessVerticalSpace = true;
		data.horizontalAlignment = SWT.RIGHT;
		data.verticalAlignment = SWT.BOTTOM;
		data.minimumWidth=80;
		limitGroup.setLayoutData( data );

		GridLayout gl = new GridLayout( 2, false ); //two columns, so the button and the text are on the same row 
		limitGroup.setLayout( gl );		
	
		limitButton = new Button( limitGroup, SWT.CHECK );
		data = new GridData( );
		data.verticalAlignment = SWT.BOTTOM; //align it on the bottom of the grid cell
		limitButton.setLayoutData( data );

		limitButton.addSelectionListener( limitSelection );		
		limitButton.setText( Messages.getString( SelectDatasetsAndDirectionPage.class, "limit.button.txt" ) );
		limitButton.setSelection( isLimited ); //default value for the Button is false 						
		// Keep this key identical to the one written in saveLimitInWizard.
		wizard.set("datesetflow is limited", isLimited);		
	
		//text area for level limit
		thresholdLimit = new Text( limitGroup, SWT.BORDER );
		thresholdLimit.setText( levelLimit + "" );
		// With no limit the threshold is stored as null, not the preference value.
		wizard.set( "datasetflow threshold", isLimited ? levelLimit : null );
		data = new GridData( );
		data.grabExcessHorizontalSpace = true; //added, so the text box will be put at the end of the group
		data.grabExcessVerticalSpace = false;
		data.minimumWidth = 120;
		thresholdLimit.setLayoutData( data );

		thresholdLimit.addModifyListener( new ModifyListener( ) {
			@Override
			public void modifyText( ModifyEvent e ) {
				catchThresholdLimit(); // there is no need to validate the old value
				setPageComplete( isPageComplete( ) );				
			}
		} );
		
		thresholdLimit.setEnabled( isLimited );
	}


	/**
	 * Only positive integers count as valid. For example, "15" stores 15 and clears the error.
	 * "0", "-3", "abc", or a number too big for an int shows the error. An invalid entry leaves
	 * the last valid threshold in the wizard unchanged.
	 */
	private void catchThresholdLimit() {
		String text = thresholdLimit.getText();
		String errorMsg = Messages.getString( SelectDatasetsAndDirectionPage.class, "level.thresold.error" );		
		Integer newThreshold = null;
		try {		
			
			newThreshold = Integer.valueOf( text );
			if( newThreshold <= 0 ){
				setErrorMessage( errorMsg );
				newThreshold = null;
			}
			else {
				setErrorMessage( null );
			} 
		} catch( NumberFormatException e ){
			setErrorMessage( errorMsg );
		} finally {
			if( newThreshold!=null ){
				wizard.set( "datasetflow threshold", newThreshold );
			}	
		} 
           
	}
	
	private void createInfoArea( Composite parent ) {
		if ( showInfoButton ) {
			ChoiceSelection cs = new ChoiceSelection( );
			infoButton = new Button( parent, SWT.CHECK );
			infoButton.setText( Messages.getString( SelectDatasetsAndDirectionPage.class, "info.btn.txt" ) );
			infoButton.addSelectionListener( cs );
			// A new check box is unticked, so this starts as false.
			wizard.set( "generate detailed information", infoButton.getSelection( ) );
		}
	}

	
	/**
	 * Radio buttons in the same Group exclude one another. Forward is preselected and "directed"
	 * is set here, so the page can complete without a click.
	 */
	private void createDirectionGroup(Composite fakeParent) {		

		ChoiceSelection cs = new ChoiceSelection( );		
		Group directionGroup = new Group( fakeParent, SWT.NONE );

		directionGroup.setText( Messages.getString( SelectDatasetsAndDirectionPage.class, "direction.group.txt" ) );
		GridData data = new GridData( );
		data.grabExcessHorizontalSpace = true;
		data.grabExcessVerticalSpace = false;
		data.horizontalAlignment = SWT.RIGHT;
		data.verticalAlignment = SWT.BOTTOM;
		directionGroup.setLayoutData( data );

		GridLayout gl = new GridLayout( 3, false );
		directionGroup.setLayout( gl );


		data = new GridData( );
		data.grabExcessVerticalSpace = false;
		data.horizontalAlignment = SWT.CENTER;
		data.verticalAlignment = SWT.BOTTOM;
		data.minimumWidth = 90;
	
		forwardButton = new Button( directionGroup, SWT.RADIO );
		forwardButton.setText( Messages.getString( SelectDatasetsAndDirectionPage.class, "forward.btn.txt" ) );
		forwardButton.setSelection( false );
		forwardButton.setLayoutData( data );
		forwardButton.addSelectionListener( cs );
		forwardButton.setData( Direction.FORWARD );
		forwardButton.setSelection( true );
		wizard.set( "directed", Direction.FORWARD );

		backwardButton = new Button( directionGroup, SWT.RADIO );
		backwardButton.setText( Messages.getString( SelectDatasetsAndDirectionPage.class, "backward.btn.txt" ) );
		backwardButton.setSelection( false );
		data = new GridData( );
		data.grabExcessVerticalSpace = false;
		data.horizontalAlignment = SWT.CENTER;
		data.verticalAlignment = SWT.BOTTOM;
		data.minimumWidth = 90;
		backwardButton.setLayoutData( data );	
	
		backwardButton.addSelectionListener( cs );
		backwardButton.setData( Direction.BACKWARD );

		bothButton = new Button( directionGroup, SWT.RADIO );
		bothButton.setText( Messages.getString( SelectDatasetsAndDirectionPage.class, "both.btn.txt" ) );
		bothButton.setSelection( false );
		data = new GridData( );
		data.grabExcessHorizontalSpace = true;
		data.grabExcessVerticalSpace = false;
		data.horizontalAlignment = SWT.CENTER;
		data.verticalAlignment = SWT.BOTTOM;
		data.minimumWidth = 90;
		bothButton.setLayoutData( data );
		bothButton.addSelectionListener( cs );
		bothButton.setData( Direction.BOTH );
	}

	/**
	 * With a direction group, the page needs super complete, a direction, and no error message, so
	 * an invalid threshold blocks it. Without one it is always complete, even while an error is
	 * shown.
	 */
	@Override
	public boolean isPageComplete( ) {

		if( showSelectDirection ){
		 boolean ret = super.isPageComplete( );
		// This page is complete if the super succeed and user has selected
		// direction
		if( ret ){
			if( wizard.getValue( "directed" ) == null ){
				ret = false;
			}
			else {
				// make sure that the error message is not set.
				// E.g. when user selects a dataset, then selects forward but
				// then removes the dataset
				// the error message should be removed
				ret = ( getErrorMessage( ) == null );
			}
		}
		return ret;
	
	} else {
		return true;
		}
	}

	/**
	 * This method is called when this wizard page will be was visible. Method populate the page with the selected
	 * datasets from the previous wizard page. Selected datasets is restored from wizard.
	 * 
	 * @param visible
	 *            TRUE if the current page is the active one.
	 */
	@Override
	public void setVisible( boolean visible ) {
		// The lists are rebuilt from the wizard each time the page is shown. They are cleared
		// first so entries are not added twice.
		super.setVisible( visible );
		if (showSelectDirection && visible) {
			//we show already selected datasets and not selected
			List<Listable> availableDatasetsList = new ArrayList<Listable>();
			List<Listable> selectedDatasetsList = new ArrayList<Listable>();
			

			if ( wizard.getList(NOT_SELECTED_DATASETS) !=null ) 
				availableDatasetsList.addAll( wizard.getList( NOT_SELECTED_DATASETS ) );
			
			if ( wizard.getList( "selected resources" ) != null ) 
				selectedDatasetsList.addAll( wizard.getList( "selected resources" ) );

			// clear ui lists, so we will not have same values in the lists each time we come to this page
			// we must show them again
			propertiesGroup.clearUILists();

			propertiesGroup.setAvList( availableDatasetsList );
			propertiesGroup.setSelList( selectedDatasetsList );
		}
		if (!showSelectDirection && visible) {
						
			List<Listable> availableDatasetsList = new ArrayList<Listable>();
			List<Listable> excludedDatasetsList = new ArrayList<Listable>();
		
			if ( wizard.getList(NOT_SELECTED_DATASETS) !=null )
				availableDatasetsList.addAll( wizard.getList( NOT_SELECTED_DATASETS ) );
			
			if ( wizard.getList( EXCLUDED_DATASETS ) != null )
				excludedDatasetsList.addAll( wizard.getList( EXCLUDED_DATASETS ) );
	
			propertiesGroup.clearUILists();
			propertiesGroup.setAvList( availableDatasetsList );
			propertiesGroup.setSelList( excludedDatasetsList );
		}
		
	}
	
	@Override
	protected boolean getShowAppendixValue() {
		return showAppendixVal;
	}
	
	public void setShowAppendixValue(boolean val ) {
		this.showAppendixVal = val;
	}
	
	/**
	 * This needs createLimitGroup to have run, because limitButton is null until then.
	 */
	public boolean saveLimitInWizard() {
		boolean isLimited = limitButton.getSelection();		
		wizard.set( "datesetflow is limited", isLimited );
		return isLimited;
	}	
	
	/**
	 * SelectionListener for the direction radio buttons and the info check box.
	 */
	class ChoiceSelection implements SelectionListener {

		@Override
		public void widgetDefaultSelected( SelectionEvent e ){
			;
		}

		@Override
		public void widgetSelected( SelectionEvent e ){
			Button b = (Button)e.getSource( );
			// SWT sends a selection event to the radio button being unchecked too, so only the
			// button now checked records its direction. The info check box never changes the
			// direction.
			if( !b.equals( infoButton ) ){			
			
				if( b.getSelection( ) ){
					Direction direction = (Direction)b.getData( );
					wizard.set( "directed", direction );
				}
			}  
			// infoButton exists only when showInfoButton is set.
			if (showInfoButton) {
				wizard.set("generate detailed information", infoButton.getSelection());
			}
			setPageComplete( isPageComplete( ) );			
		}
	}
}
