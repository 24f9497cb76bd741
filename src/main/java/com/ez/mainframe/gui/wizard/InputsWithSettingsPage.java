/*
 * Adds optional settings under the inherited program selection list: a direction radio group, a
 * call-graph level limit (checkbox plus number field) and a resource restriction group, each first
 * set from the workspace preference store. The constructor flags decide which groups createContent
 * builds. Every choice is written into the shared wizard map under string keys, and the
 * ChoiceSelection listener and catchThresholdLimit keep those entries and the page error message
 * in step with the widgets. isPageComplete reads the same keys to gate completion, so the setText
 * methods must run before createContent for their labels to show.
 */
package com.ez.mainframe.gui.wizard;

import com.ez.common.ui.listselection.Listable;
import com.ez.mainframe.gui.internal.Messages;
import com.ez.mainframe.gui.utils.Utils;
import com.ez.mainframe.model.Direction;
import com.ez.report.application.ui.wizard.SelectProgramsPage;
import com.ez.workspace.preferences.WorkspacePrefUtils;

import java.util.HashMap;
import java.util.Map;

import org.eclipse.jface.preference.IPreferenceStore;
import org.eclipse.swt.SWT;
import org.eclipse.swt.events.ModifyEvent;
import org.eclipse.swt.events.ModifyListener;
import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.events.SelectionListener;
import org.eclipse.swt.layout.FormAttachment;
import org.eclipse.swt.layout.FormData;
import org.eclipse.swt.layout.FormLayout;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Group;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Text;

/**
 * A wizard page with full customer settings for inputs selection.
 * <p> 
 * It has a Direction component.
 */
public class InputsWithSettingsPage<T extends Listable> extends SelectProgramsPage<Listable> {

  public static final String COPYRIGHT = 
                        "\n\n" +
    		         	"Licensed Materials - Property of Acme Software\n" +
    		         	"5737-B16\n"+
    		         	"© Copyright Acme Software 2003, 2024.\n" +
    		         	"US Government Users Restricted Rights - Use, duplication or disclosure\n" +
    		         	"restricted by GSA ADP Schedule Contract with Acme Software.\n" +
    		         	"\n";
    
    /**
     * These defaults apply only to showLimitResources; the constructors always overwrite the other
     * two flags.
     */
    private boolean showSelectDirection = true;
    private boolean showLimitCg = true;
    private boolean showLimitResources = false;
    /**
     * Left null when showSelectDirection is false; ChoiceSelection then compares the event source
     * against null, which never matches.
     */
    protected Button backwardButton;
    protected Button forwardButton;
    
    private Button bothButton;
    private Button limitCheckboxButton;
    private Button limitResourcesButton;
    /**
     * Only created by createLimitGroup, so it stays null unless showLimitCg is set.
     */
    private Text thresholdLimit;
	/**
	 * Looked up once when the class loads and shared by every instance, for both unparsable and
	 * negative limits.
	 */
	private static final String errorMsg = Messages.getString(InputsWithSettingsPage.class, "level.thresold.error");
	/**
	 * A null value in these three fields means the default message key is used when the group is
	 * built.
	 */
	private String limitGroupText = null;
	private String limitButtonText = null;
	private String directionGroupText = null;

    /**
     * Constructor.
     * @param pageName
     * @param showSelectDirection the parent wizard has or not a Drop Direction
     * @param showLimitCg the parent wizard has or not a Limit Call Graph
     */
    public InputsWithSettingsPage(String pageName, boolean showSelectDirection, 
    												boolean showLimitCg) {
      super(pageName);
      this.showSelectDirection = showSelectDirection;
      this.showLimitCg = showLimitCg;
      // useFilters is inherited; forcing it to true makes this page always request the filtered
      // list.
      useFilters = true;
    }

	public InputsWithSettingsPage(String pageName, boolean showSelectDirection, boolean showLimitCg, boolean showLimitResources) {
		// Delegates to the three-argument constructor first, so only the resources flag differs
		// between the two.
		this(pageName, showSelectDirection, showLimitCg);
		this.showLimitResources = showLimitResources;
	}
    
    
    @Override
    protected void createContent(Composite composite) {
      // The base list is built first, so the settings composites below are appended after it in
      // the same parent.
      super.createContent(composite);
        
      // customer selection configuration:                                 
      ChoiceSelection cs = new ChoiceSelection();
                                    
      // Two-column grid: the left column holds fakeParent2, stacking the programs and direction
      // groups 20 pixels apart, and the right column receives the restrictions group.
      Composite fakeParent = new Composite(composite, composite.getStyle());
      GridData data = new GridData();
      data.grabExcessHorizontalSpace = true;
      data.horizontalAlignment = SWT.FILL;
      data.verticalAlignment = SWT.BOTTOM;
      fakeParent.setLayoutData(data);
      GridLayout gl = new GridLayout(2, false);
      gl.marginRight = 10;
      gl.marginLeft = 50;
      fakeParent.setLayout(gl);
      
      Composite fakeParent2 = new Composite(fakeParent, fakeParent.getStyle());
      GridData data2 = new GridData();
      data2.verticalAlignment = SWT.BOTTOM;
      fakeParent2.setLayoutData(data2);
      GridLayout gl2 = new GridLayout();
      gl2.verticalSpacing = 20;
      fakeParent2.setLayout(gl2);
      
      createAllowProgramsGroup(fakeParent2, cs);
      // The limit controls live inside the direction group, so it is built when either flag is
      // set, even with no radio buttons.
      if( this.showSelectDirection || this.showLimitCg ) {
    	  createDirectionGroup(fakeParent2, cs);
      }
      if( this.showLimitResources ) {
    	  createRestrictionsGroup(fakeParent,cs);
      }
      // set minimum wizard size:
      composite.getShell().setMinimumSize(700, 500);
    }

	/**
	 * Empty hook for subclasses; whatever it adds sits above the direction group in the left
	 * column.
	 */
	protected void createAllowProgramsGroup(Composite fakeParent, ChoiceSelection cs) {
	}

	/**
	 * The group title uses limitGroupText when set, and the checkbox reuses limitButtonText, the
	 * same text used by the call-graph limit checkbox.
	 */
	protected void createRestrictionsGroup(Composite parent, ChoiceSelection cs) {
		Group limitGroup = new Group(parent, parent.getStyle());
      if (limitGroupText != null) {
    	  limitGroup.setText(limitGroupText);
      } else {
    	  limitGroup.setText(Messages.getString(InputsWithSettingsPage.class, "limit.group.txt"));      	  
      }
      
      GridData data = new GridData();
      data.grabExcessHorizontalSpace = true;
      data.grabExcessVerticalSpace = true;
      data.horizontalAlignment = SWT.RIGHT;
      data.verticalAlignment = SWT.TOP;
      data.minimumWidth = 120;
      limitGroup.setLayoutData(data);
      FormLayout fl = new FormLayout();
      limitGroup.setLayout(fl);
		// callgraph preferences stored in caller from which I get informations if user has checked
		// resources or not and put it in the wizard
      IPreferenceStore store = WorkspacePrefUtils.getPreferenceStore();
      // When this preference is true the "without resources" checkbox starts checked and every
      // resource-type checkbox starts disabled.
      boolean value = store.getBoolean("callgraphWithoutResources");
	   
	  limitResourcesButton = new Button(limitGroup, SWT.CHECK);
      if (limitButtonText != null) {
    	  limitResourcesButton.setText(limitButtonText);
      } else {
    	  limitResourcesButton.setText(Messages.getString(InputsWithSettingsPage.class, "limit.resources.btn.txt"));      	  
      }
    	  FormData fdata2 = new FormData();
    fdata2.top = new FormAttachment(0, 15);
    limitResourcesButton.setLayoutData(fdata2);
    limitResourcesButton.addSelectionListener(cs);    
    limitResourcesButton.setSelection(value);
    // Seeding the map here means the key is present even if the user never clicks the checkbox.
    wizard.set("graph without resources", value);
    
       
      // resources
   final Group resGroup = new Group(limitGroup,SWT.NONE);
    // Four columns, so resource-type checkboxes wrap after every fourth label.
    GridLayout gl = new GridLayout(4, false);
    resGroup.setLayout(gl);
    resGroup.setText("Resources");
    FormData fd = new FormData();
    fd.left = new FormAttachment(0, 0);
    fd.right = new FormAttachment(100, 0);
    fd.top = new FormAttachment(limitResourcesButton, 5);
    resGroup.setLayoutData(fd);
    resGroup.setEnabled(!value);
    // Each checkbox's initial state comes from a preference whose key is the label itself, and is
    // copied into the wizard map before any click.
    for( final String lbl : Utils.resourceTypesLbl.keySet()){
    	Button button = new Button(resGroup,SWT.CHECK);
    	button.setText(lbl);
    	boolean isChecked = store.getBoolean(lbl);
      addResStateToWizard(lbl, isChecked); // for page validation
      button.setSelection(isChecked);
    	button.setEnabled(!value);
    	// The loop variable is final so each listener records changes under its own label.
    	button.addSelectionListener(new SelectionAdapter() {
    		@Override
			public void widgetSelected(SelectionEvent e) {
    			Button sourceBtn = (Button)e.getSource();
    			addResStateToWizard(lbl, sourceBtn.getSelection());
    		}
    	});
    }
   // add listener on limitResourcesButton to change the activation of the resGroup and associates buttons
    limitResourcesButton.addSelectionListener(new SelectionAdapter(){
    	@Override
		public void widgetSelected(SelectionEvent e) {
    		// This second listener only toggles enablement; the shared ChoiceSelection, registered
    		// earlier, records the checkbox value in the wizard.
    		resGroup.setEnabled(!limitResourcesButton.getSelection());
    		for(Control c : resGroup.getChildren())
    			c.setEnabled(!limitResourcesButton.getSelection());
    			
    	}
    });
	}

	/**
	 * Creates the map lazily on first use and keeps one entry per label; a later call for the same
	 * label overwrites it, so toggling on then off leaves false.
	 */
	private void addResStateToWizard(String btnLbl, boolean btnState) {
		// The unchecked cast assumes the value under this key is always the map created below.
		Map<String, Boolean> states = (Map<String,Boolean>)wizard.getMap("graph resources checked or not");
		if (states==null)
		{
			states = new HashMap<String, Boolean>();
			wizard.set("graph resources checked or not",states);
		}
		states.put(btnLbl, btnState);
	}

	/**
	 * comp uses a FormLayout. The separator is only drawn when the direction radio buttons sit
	 * above it.
	 */
	protected void createLimitGroup(Composite comp, ChoiceSelection cs) {
		Label sep = null;
	  	if( showSelectDirection ) {
	  		sep = new Label(comp, SWT.SEPARATOR | SWT.HORIZONTAL);
	      sep.setAlignment(SWT.LEFT);
	      FormData fdata = new FormData();
	      fdata.left = new FormAttachment(0, 0);
	      fdata.right = new FormAttachment(100, 0);
	      fdata.top = new FormAttachment(comp, 10);
	      sep.setLayoutData(fdata);
	  	}
	      
	  IPreferenceStore store = WorkspacePrefUtils.getPreferenceStore(); 
    // Both the limit value and whether limiting is on come from workspace preferences, so the page
    // opens matching the user's call-graph settings.
    int levelLimit = store.getInt("callgraphLimitExceed");
    boolean isLimited = store.getBoolean("callgraphLevelsLimitedPreference");
      
    limitCheckboxButton = new Button(comp, SWT.CHECK);
      if (limitButtonText != null) {
    	  limitCheckboxButton.setText(limitButtonText);
      } else {
    	  limitCheckboxButton.setText(Messages.getString(InputsWithSettingsPage.class, "limit.cg.btn.txt"));      	  
      }
    FormData fdata = new FormData();
    // Attaches below the separator when one exists, otherwise it is placed relative to comp.
    fdata.top = new FormAttachment(sep!=null ? sep : comp, 15);
    limitCheckboxButton.setLayoutData(fdata);
    limitCheckboxButton.addSelectionListener(cs);
    limitCheckboxButton.setSelection(isLimited);
    wizard.set("is graph limited", isLimited); // for page validation
      
    thresholdLimit = new Text(comp, SWT.BORDER);
    thresholdLimit.setText(levelLimit + "");
    // The limit is stored only while limiting is on; a null value lets isPageComplete skip the
    // number check. The field still shows the preference value either way.
    wizard.set("limit number for graph levels", isLimited ? levelLimit : null); // for page validation
    fdata = new FormData();
    fdata.top = new FormAttachment(sep!=null ? sep : comp, 15);
    fdata.left = new FormAttachment(limitCheckboxButton, 5);
    fdata.width = 280;
    thresholdLimit.setLayoutData(fdata);
    // Every keystroke reparses the text and recomputes completion, so the finish button follows
    // the typed value.
    thresholdLimit.addModifyListener(new ModifyListener() {
      public void modifyText(ModifyEvent e) {
          catchThresholdLimit();
          // set page complete again due to noticed change:
          setPageComplete(isPageComplete());
        }
    });
    // The field can only be edited while the limit checkbox is checked; ChoiceSelection toggles
    // this later.
    thresholdLimit.setEnabled(isLimited);
	}

	/**
	 * Each radio button keeps its Direction in setData, so the listener reads the choice from the
	 * button without comparing labels.
	 */
	protected void createDirectionGroup(Composite parent, ChoiceSelection cs) {
		Group directionGroup = new Group(parent, parent.getStyle());
		if (directionGroupText != null) {
			directionGroup.setText(directionGroupText);
		} else {
	      directionGroup.setText(Messages.getString(InputsWithSettingsPage.class, "direction.group.txt"));
		}
      GridData data = new GridData();
      data.grabExcessVerticalSpace = false;
      data.horizontalAlignment = SWT.LEFT;
      data.verticalAlignment = SWT.BOTTOM;
      directionGroup.setLayoutData(data);
	  // Three equal columns, one per radio button; the limit composite below spans all three.
	  GridLayout gl = new GridLayout(3, true);
        gl.horizontalSpacing = 20;
        directionGroup.setLayout(gl);
        
        if( showSelectDirection ) {
          forwardButton = new Button(directionGroup, SWT.RADIO);
          forwardButton.setText(Messages.getString(InputsWithSettingsPage.class, "forward.btn.txt"));
          data = new GridData();
          data.grabExcessHorizontalSpace = true;
          data.grabExcessVerticalSpace = true;
          data.verticalAlignment = SWT.BOTTOM;
          data.minimumWidth = 120;
          forwardButton.setLayoutData(data);
          forwardButton.addSelectionListener(cs);
          forwardButton.setData(Direction.FORWARD);
          // Forward is preselected and stored immediately, so the direction check in
          // isPageComplete passes before any click.
          forwardButton.setSelection(true);
            // put forward as default choice:
          wizard.set("graph direction: forward or backward or both", Direction.FORWARD); // for page validation

          backwardButton = new Button(directionGroup, SWT.RADIO);
          backwardButton.setText(Messages.getString(InputsWithSettingsPage.class, "backward.btn.txt"));
          data = new GridData();
          data.grabExcessHorizontalSpace = true;
          data.verticalAlignment = SWT.BOTTOM;
          data.minimumWidth = 120;
          backwardButton.setLayoutData(data);
          backwardButton.addSelectionListener(cs);
          backwardButton.setData(Direction.BACKWARD);
          backwardButton.setSelection(false);
          
          bothButton = new Button(directionGroup, SWT.RADIO);
          bothButton.setText(Messages.getString(InputsWithSettingsPage.class, "both.btn.txt"));
          data = new GridData();
          data.grabExcessHorizontalSpace = true;
          data.verticalAlignment = SWT.BOTTOM;
          data.minimumWidth = 120;
          bothButton.setLayoutData(data);
          bothButton.addSelectionListener(cs);
          bothButton.setData(Direction.BOTH);
          bothButton.setSelection(false);
        } // end if( showSelectDirection ) 

        if( showLimitCg ) {
        // FormLayout composite that createLimitGroup fills; spanning three columns puts it under
        // all the radio buttons.
        Composite fakeGr = new Composite(directionGroup, parent.getStyle());
        data = new GridData();
        data.grabExcessHorizontalSpace = true;
        data.grabExcessVerticalSpace = true;
        data.horizontalSpan = 3;
        fakeGr.setLayoutData(data);
        FormLayout fl = new FormLayout();
        fakeGr.setLayout(fl);
        createLimitGroup(fakeGr, cs);
        } // end if( showLimitCg )
	}

    @Override
    public boolean isPageComplete() {
    // The extra checks run only when the base page is already complete; they can only turn true
    // into false.
    boolean ret = super.isPageComplete();
    // this page must have one radio button selected:
    if( ret ) {
      if( showSelectDirection ) {
        // Fails only if no direction value has been stored under this key.
        Object dir=wizard.getValue("graph direction: forward or backward or both");
        if( dir == null ) {
          ret = false;
          }
        }
      // While limiting, a missing number or one below 0 (both refused by catchThresholdLimit)
      // blocks completion.
      if( ret && showLimitCg ) {
        // For example, with limiting on, text "abc" stores null and "-2" stores -2, so both block
        // completion, while "4" allows it.
        Integer limit = (Integer) wizard.getValue("limit number for graph levels");
        if( Boolean.TRUE.equals( wizard.getValue("is graph limited") ) && ( limit == null || limit < 0 ) ) {
          ret = false;
          }
          }
        }
    return ret;
    }
    
  /**
   * @param limitGroupButtonText text of the limit group
   * @param limitGraphLblText text of the limit button
   */
  public void setLimitGraphText(String limitGroupButtonText, 
			   						String limitGraphLblText) {
	  // The first value titles the restrictions group; the second labels both the limit and
	  // resource checkboxes. Both take effect only in groups built afterwards.
	  this.limitGroupText = limitGroupButtonText;
	  this.limitButtonText = limitGraphLblText;
  }

  /**
   * @param directionGroupText text of the direction group
   */
  public void setDirectionGroupText(String directionGroupText) {
	  // Read once by createDirectionGroup; a null value keeps the default message.
	  this.directionGroupText = directionGroupText;
  }

  /**
   * Listen to combo changes and set wizard accordingly.
   */
  protected class ChoiceSelection implements SelectionListener {
          
    /**
     * {@inheritDoc}
     */
    public void widgetDefaultSelected(SelectionEvent e) {
    }

    /**
     * {@inheritDoc}
     */
    public void widgetSelected(SelectionEvent e) {
      // The cast holds because this listener is only added to Button widgets.
      Button b = (Button) e.getSource();
      // SWT sends selection events both to the radio being cleared and to the one being set, so
      // only the newly selected button writes its direction.
      if( b.equals(backwardButton) || b.equals(forwardButton) || b.equals(bothButton) ) {
        if( b.getSelection() ) {
          Direction direction = (Direction) b.getData();
          wizard.set("graph direction: forward or backward or both", direction); // for page validation
          }
        }
      // Unchecking clears the stored limit and the error, so an invalid number typed earlier stops
      // blocking completion.
      if( b.equals(limitCheckboxButton) && showLimitCg ) {
        // enable/disable text:
        boolean isCgLimited = limitCheckboxButton.getSelection();
        wizard.set("is graph limited", isCgLimited);
        thresholdLimit.setEnabled(isCgLimited);

        if( isCgLimited ) {
          // validate:
          catchThresholdLimit();
          }
        else {
          wizard.set("limit number for graph levels", null); // for page validation
          setErrorMessage(null);
          }
      }
      // No showLimitResources check is needed; limitResourcesButton stays null unless the
      // restrictions group was built.
      if( b.equals(limitResourcesButton) ) {
    	  boolean isResourcesLimited = limitResourcesButton.getSelection();
    	  wizard.set("graph without resources", isResourcesLimited);
      }
      // set page complete again due to noticed change:
      setPageComplete(isPageComplete());
    }
  }
  
  /**
   * Parses the text as a whole integer and stores the result in the finally block, so the wizard
   * entry is updated even on a parse failure. "12" stores 12 and clears the error; "-3" stores -3
   * and shows it; "" or " 5" throw, store null and show it.
   */
  private void catchThresholdLimit() {
    String text = thresholdLimit.getText();
    Integer threshold = null;
    try {
      threshold = Integer.valueOf(text);
      if( threshold < 0 ) {
        setErrorMessage(errorMsg);
        }
      else {
        setErrorMessage(null);
      }
      }
    catch( NumberFormatException e ) {
      setErrorMessage(errorMsg);
      }
    finally {
      wizard.set("limit number for graph levels", threshold);
      }
  }
}
