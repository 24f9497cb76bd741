/*
 * Builds MultipleVSAMInput entries from VSAM dataset rows, merging adjacent rows that share a
 * dataset name and member name into one entry with several IDs and generation numbers. Only
 * createObjects is overridden, so querying and error handling still come from
 * VSAMFileCollector.collect. Rows are read as id, name, generation number and member name, and
 * must be sorted so that equal name/member pairs sit next to each other.
 */
package com.ez.report.application.ui.collectors;

import com.ez.common.ui.BaseResourceInput4GUI;
import com.ez.mainframe.model.dataset.MultipleVSAMInput;
import com.ez.report.application.model.BaseMainframeResource4GUI;

import java.util.List;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * This class represents a MultipleVSAM collector.
 */
public class MultipleVSAMCollector extends VSAMFileCollector {
  
  public static final String COPYRIGHT = "\n\nLicensed Materials - Property of Contoso Ltd.\n5737-B16\n© Copyright Contoso Ltd. 2003, 2018.\nUS Government Users Restricted Rights - Use, duplication or disclosure\nrestricted by GSA ADP Schedule Contract with Contoso Ltd.\n\n";
  
   private static final Logger LOG = LoggerFactory.getLogger(MultipleVSAMCollector.class);

  
  /**
   * @see com.ez.report.application.ui.collectors.VSAMFileCollector#createObjects(java.util.List, java.lang.String[][])
   */
  @Override
  protected void createObjects(List<BaseResourceInput4GUI> resources, String[][] results) {
    MultipleVSAMInput inpt = null;
    for (int i = 0; i < results.length; i++) {
      String[] result = results[i];
      String id = result[0];
      String name = result[1];
      String memberName = result[3];
      String number = result[2];
      Integer genNo = null;
      try {
        // Integer.valueOf throws NumberFormatException for null as well as for non-numeric text,
        // so both cases log a warning and use generation 0.
        genNo = Integer.valueOf(number);
      } catch (NumberFormatException e) {
       LOG.warn("dataset without generationNumber; id={}, name={}",id,name);
        //not multiple
        genNo = new Integer(0);
      }
      // Member names of the neighbouring rows; at the first or last row, the missing neighbour
      // gives null.
      String nextMemberName = (i + 1 < results.length) ? results[i + 1][3] : null;
      String prevMemberName = (i - 1 >= 0) ? results[i - 1][3] : null;
      // Null and empty member names count as the same "no member" value when rows are compared.
      boolean noMemberName = (memberName == null || memberName.isEmpty());
      // A row is part of a group when the next or previous row has the same name, ignoring case,
      // and a matching member (both empty, or equal ignoring case). Because inpt must be non-null,
      // the first row always takes the else branch and starts a new entry.
      if (inpt != null && 
          ( ((i + 1 < results.length) &&
            results[i + 1][1].equalsIgnoreCase(name) && ((nextMemberName == null || nextMemberName.isEmpty()) && noMemberName || nextMemberName != null && nextMemberName.equalsIgnoreCase(memberName)))
          || ((i - 1 >= 0) && 
              results[i - 1][1].equalsIgnoreCase(name) && ((prevMemberName == null || prevMemberName.isEmpty()) && noMemberName || prevMemberName != null && prevMemberName.equalsIgnoreCase(memberName))))
          ) {
        // multiple
        if (inpt.getListableName().equalsIgnoreCase(getNameWithMember(name, memberName))) {
          // The current entry already has this row's name/member key, so only the ID and the raw
          // generation text are added. For example, rows (1,DS,3,"") and (2,DS,4,""): row 1
          // creates entry DS with generation 3, and row 2 matches it and calls addInfo(2,"4").
          inpt.addInfo(Integer.valueOf(id), number);
        } else {
          // Same-named neighbours exist, but the current entry has a different key (for instance
          // it belongs to the previous dataset), so a new group starts here.
          inpt = new MultipleVSAMInput(name, memberName, Integer.valueOf(id), genNo);
          resources.add(new BaseMainframeResource4GUI(inpt));
        }
      } else {
        // Only this branch allows a null id; the grouped branch parses id directly.
        Integer idAsInt = (id != null)?Integer.valueOf(id):null;
        inpt = new MultipleVSAMInput(name, memberName, idAsInt, genNo);
        resources.add(new BaseMainframeResource4GUI(inpt));
      }
    }
  }
  
  /**
   * Key compared with the current entry's getListableName: "NAME(MEMBER)" when a member exists, or
   * plain "NAME" for a null or empty member.
   */
  private String getNameWithMember(String name, String memberName) {
    return name + ((memberName == null || memberName.isEmpty())? "":"(" + memberName +")"); //$NON-NLS-1$ //$NON-NLS-2$
  }
}
