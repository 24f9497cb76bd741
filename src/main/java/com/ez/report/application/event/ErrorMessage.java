/*
 * Shows one error text in a red SWT label and keeps a set of outstanding messages, so removing one
 * can bring another back into view. Both notify and remove update the label, remember the shown
 * text for getMessage, and forward an ErrorEvent to the single registered listener. The set always
 * holds the empty string, so a size of one means no real error is left. The red color belongs to
 * this object and is released when the label is disposed.
 */
package com.ez.report.application.event;

import java.util.HashSet;
import java.util.Iterator;
import java.util.Set;

import org.eclipse.swt.events.DisposeEvent;
import org.eclipse.swt.events.DisposeListener;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.Label;

public class ErrorMessage {

    public static final String COPYRIGHT = "\n\nLicensed Materials - Property of IBM\n5737-B16\n" +
    		"© Copyright IBM Corp. 2003, 2016.\nUS Government Users Restricted Rights - " +
    		"Use, duplication or disclosure\nrestricted by GSA ADP Schedule Contract with IBM Corp.\n\n";
    
    private Label errLbl;
    
    protected Display display = Display.getDefault();
    /**
     * Each instance creates its own Color, which must be disposed; the label's dispose listener
     * does that.
     */
    protected final org.eclipse.swt.graphics.Color redColor = new org.eclipse.swt.graphics.Color(display, 255, 0, 0);  
    
    ErrorEventListener listener;
    
    /**
     * Seeded with NO_ERROR_MESSAGE in the constructor; duplicates collapse, so a message notified
     * twice needs only one remove.
     */
    private Set messSet = new HashSet(); 
    public static final String NO_ERROR_MESSAGE = "";
    /**
     * Stays null until notify or remove runs, so getMessage returns null before then.
     */
    private String lastMsg = null;
    
    public ErrorMessage(Composite parent, int style) {
        errLbl = new Label(parent,style);

        errLbl.setForeground(redColor);
        errLbl.setText(NO_ERROR_MESSAGE);
        messSet.add(NO_ERROR_MESSAGE);                
                
        GridData data = new GridData();
        data.grabExcessHorizontalSpace = true;
        data.horizontalAlignment = GridData.FILL;
        errLbl.setLayoutData(data);        
               
        errLbl.addDisposeListener(new DisposeListener(){
            public void widgetDisposed(DisposeEvent e) {
                ErrorMessage.this.widgetDisposed(e);
            }});
    }
       
    void widgetDisposed(DisposeEvent e) {
        redColor.dispose();
    }
    
    public void notify(String msg){
        if(!messSet.contains(msg))
            messSet.add(msg);
        lastMsg = msg;
        errLbl.setText(msg);
        ErrorEvent errev = new ErrorEvent(this,msg);
        if ( listener != null) listener.errorEventHappend(errev);
    }
    
    public void remove(String mes){
        if(messSet.contains(mes))
            messSet.remove(mes);

        // A size above one means a real message is still outstanding; HashSet order is
        // unspecified, so which remaining message gets shown cannot be predicted. Example:
        // notify("A"), notify("B"), then remove("B") leaves {"", "A"}, and "A" is shown.
        if(messSet.size() > 1){
            String msg;
            Iterator it = messSet.iterator();
            while(it.hasNext()){
                msg = (String) it.next();
                if(msg.equalsIgnoreCase(NO_ERROR_MESSAGE))
                    continue;
                else{
                    lastMsg = msg;
                    errLbl.setText(msg);
                    ErrorEvent errev = new ErrorEvent(this,msg);
                    if ( listener != null) listener.errorEventHappend(errev);
                    break;
                }                 
            }    
        }
        else{
        	lastMsg = NO_ERROR_MESSAGE;
        	errLbl.setText(NO_ERROR_MESSAGE);
            ErrorEvent errev = new ErrorEvent(this,NO_ERROR_MESSAGE);
            if ( listener != null) listener.errorEventHappend(errev);
        }
    }
    
    public void addErrorListener(ErrorEventListener listener){
        this.listener = listener;
    }
    
    public void removeErrorListener(){
        listener = null;
    }
    
    public String getMessage() {
    	return lastMsg;
    }
}
