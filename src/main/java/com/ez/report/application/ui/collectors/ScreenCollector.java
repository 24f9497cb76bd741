/*
 * Loads screens through a stored procedure named by queryName, which must be set before collect.
 * Its single integer parameter comes from occurIdPositive. Each row becomes a ScreenInput, and
 * each distinct screen type gets one filter image. Rows are read as screen name, occur ID, map set
 * name, type and screen ID. Every collect replaces the image list, so getAvailableImages reflects
 * the latest call.
 */
package com.ez.report.application.ui.collectors;

import com.ez.common.ui.listselection.ImageObj4Wizard;
import com.ez.ezsource.connection.EZSourceConnection;
import com.ez.ezsource.connection.EZSourceConnectionException;
import com.ez.mainframe.data.utils.Utils;
import com.ez.report.application.model.ScreenInput;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;

import org.eclipse.jface.resource.ImageDescriptor;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * 
 * this class represents a Screens collector from a Bridge
 * 
 *
 */
public class ScreenCollector extends BridgeResourcesCollectorAdapter<ScreenInput>{

  public static final String COPYRIGHT = "\n\nLicensed Materials - Property of Contoso Ltd.\n5737-B16\n© Copyright Contoso Ltd. 2003, 2018.\nUS Government Users Restricted Rights - Use, duplication or disclosure\nrestricted by GSA ADP Schedule Contract with Contoso Ltd.\n\n";
  private static final Logger LOG = LoggerFactory.getLogger(ScreenCollector.class);
  
  private String queryName;
  // passed to the stored procedure as 1 (true) or 0 (false)
  private boolean occurIdPositive = false;
  
  /**
   * Each collect of this instance replaces it.
   */
  private List<ImageObj4Wizard> imagesObjsList;
  /**
   * 
   * constructor
   *
   */
  public ScreenCollector(boolean occurIdPositive) {
    super();
    this.occurIdPositive = occurIdPositive;
  }


  @Override
  public List<ScreenInput> collect(boolean useFilters, Set<String> apps, EZSourceConnection conn) {
    List<ScreenInput> screensList = new ArrayList<ScreenInput>();
    // Replaced before the call, so after a connection error the image list is empty rather than
    // left over from the previous call.
    imagesObjsList = new ArrayList<ImageObj4Wizard>();
    try {
      // Holds the single 1 or 0 argument for the procedure.
      Integer[] params = new Integer[1];
      params[0] = occurIdPositive ? 1 : 0;
      String[][] queryResult = conn.execNonTransactionalStoredProc(queryName, params);
      List<Integer> screenTypes= new ArrayList<Integer>();
      if (queryResult != null && queryResult.length > 0){
        for(String[] screenFromDb : queryResult){
          String screenName = screenFromDb[0];
          String mapSetName = "";
          // Both numeric columns are parsed without a try block, so non-numeric text stops collect
          // with a NumberFormatException.
          Integer screenID = Integer.valueOf(screenFromDb[4]);
          int screenType = Integer.valueOf(screenFromDb[3]);
          // For type 119 with a map set present, the display name becomes "MAPSET-SCREEN"; for
          // example, map set M1 and screen S1 give "M1-S1".
          if(119 == screenType){
            mapSetName = screenFromDb[2];
            if(Utils.filterNullValue(mapSetName) != null){
              screenName = mapSetName.concat("-").concat(screenName);
            }
          }
          // For type 65, the screen's own name is used as its map set.
          if(65 == screenType){
            mapSetName = screenName;
          }
          ScreenInput screen = new ScreenInput(screenID, screenName, Integer.valueOf(screenType));
          // The constructor receives the display name, and the raw name from column 0 is stored
          // separately here.
          screen.setScreenName(screenFromDb[0]);
          screen.setType(screenType);
          screen.setMapSet(mapSetName);
          screen.setOccurID(screenFromDb[1]);
          screensList.add(screen);
          // screenTypes records the types already seen, so only the first screen of each type adds
          // an image.
          if(!screenTypes.contains(screenType)){
           // create images for using them in filters
             String textType = Utils.getExternalizedType(Integer.valueOf(screenType));
             ImageDescriptor image_desc = com.ez.mainframe.gui.utils.Utils.getImageDescType(Integer.valueOf(screenType));
             ImageObj4Wizard imageObj = new ImageObj4Wizard(Integer.valueOf(screenType), textType, image_desc);
             imagesObjsList.add(imageObj);
             screenTypes.add(Integer.valueOf(screenType));
           }
          }
        }
    } catch (EZSourceConnectionException e) {
      LOG.error("connection error", e);
    }
    return screensList;
  }
  
  
  /**
   * Setter for queryName
   * @param String queryName
   */
  public void setQueryName(String queryName) {
    this.queryName = queryName;
  }

  @Override
  public List<ImageObj4Wizard> getAvailableImages() {
    return imagesObjsList;
  }

}
