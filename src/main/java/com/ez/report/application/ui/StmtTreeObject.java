/*
 * A statement-tree node holding a display name, an optional statement id, a parent link and an
 * ordered list of children. addChild and removeChild update the child's parent link together with
 * this node's list, and toString returns the name so a tree viewer shows it.
 */
package com.ez.report.application.ui;

import java.util.ArrayList;

/**
 * A node of a statement tree: a named element with a parent, children and a statement id.
 * 
 */
public class StmtTreeObject {
  /**
   * The copyright statement.
   */
  public static final String COPYRIGHT = "\n\nLicensed Materials - Property of Example Vendor\n5737-B16\n\u00a9 Copyright Example Vendor 2003, 2016.\n"
                      + "US Government Users Restricted Rights - Use, duplication or disclosure\n" 
                      + "restricted by GSA ADP Schedule Contract with Example Vendor.\n\n";
  
    private String name;
    private StmtTreeObject parent;
    /**
     * Children keep the order in which they were added; duplicates are allowed.
     */
    private ArrayList children;
    /**
     * Stays null until setStmtId is called.
     */
    private String stmtId;
   
    public StmtTreeObject(String name) {
        this.name = name;       
        children = new ArrayList();
    }
   
    public String getName() {
        return name;
    }
   
    public void setParent(StmtTreeObject parent) {
        this.parent = parent;
    }
   
    public StmtTreeObject getParent() {
        return parent;
    }
   
    public void addChild(StmtTreeObject child) {
        children.add(child);
        child.setParent(this);
    }
   
    public void removeChild(StmtTreeObject child) {
        children.remove(child);
        // The parent is cleared even when the child was not in this list.
        child.setParent(null);
    }
   
    public StmtTreeObject[] getChildren() {
        // Returns a new array, so callers changing it do not alter the node's list.
        return (StmtTreeObject[]) children.toArray(new StmtTreeObject[children.size()]);
    }
   
    public boolean hasChildren() {
        if (children.size()>0) {
            return true;
        }
        return false;
    }
   
    @Override
    public String toString() {
        return getName();
    }
    
    public void setStmtId(String stmtId){
    	this.stmtId = stmtId;
    }
    
    public String getStmtId(){
    	return stmtId;
    }
}
