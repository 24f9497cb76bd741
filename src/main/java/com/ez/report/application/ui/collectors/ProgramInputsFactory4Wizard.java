/*
 * Singleton factory that extends ProgramInputsFactory for wizards. It creates program inputs that
 * display their path, and it collects one label-and-image entry per program item type for use in
 * list filters. The image list is static and shared by every caller; init and
 * buildAvailableImagesFromTypes clear it, so getAvailableImages shows whichever build ran last.
 * The buildImages4Wizard overloads record the types they have added in availableTypes so that no
 * type is added twice.
 */
package com.ez.report.application.ui.collectors;

import com.ez.common.ui.listselection.ImageObj4Wizard;
import com.ez.common.ui.listselection.ItemType;
import com.ez.mainframe.data.utils.ProgramInputsFactory;
import com.ez.mainframe.data.utils.Utils;
import com.ez.report.application.model.PrgOrIncludeWithPathInput;
import com.ez.report.application.model.ProgramInput;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;

import org.eclipse.jface.resource.ImageDescriptor;

/**
 * 
 * Class for creating all PrgOrIncludeInputs for wizards
 * 
 * 
 */
public class ProgramInputsFactory4Wizard extends ProgramInputsFactory {

  public static final String COPYRIGHT = "\n\nLicensed Materials - Property of Contoso Ltd.\n5737-B16\n© Copyright Contoso Ltd. 2003, 2019.\nUS Government Users Restricted Rights - Use, duplication or disclosure\nrestricted by GSA ADP Schedule Contract with Contoso Ltd.\n\n";

  /**
   * Static list shared by every caller. getAvailableImages hands out this same object, so a later
   * clear also empties lists that callers still hold.
   */
  private static List<ImageObj4Wizard> imagesObjsList = new ArrayList<ImageObj4Wizard>();
  /**
   * Per-instance record of types that already have an image. It stays null until init runs, so
   * buildImages4Wizard needs init to have been called first.
   */
  List<ItemType> availableTypes;
  
  /**
   * Creates the instance through instantiator on the first call; later calls return the same
   * object.
   */
  public static ProgramInputsFactory4Wizard getInstance() {
    if (_INSTANCE == null) {
      instantiator();
    } 
    return (ProgramInputsFactory4Wizard)_INSTANCE;
  }

  protected static void instantiator() {
    _INSTANCE = new ProgramInputsFactory4Wizard();
    // Turns on image building for the shared instance.
    _INSTANCE.setHasImages(true);  
  }
  
  /**
   * Resets both the type record and the shared image list, so types from an earlier build do not
   * block images in the next one.
   */
  protected void init() {
    availableTypes = new ArrayList<ItemType>();
    imagesObjsList.clear();
  }
  
  /**
   * The item type here is derived from both the program type and the flag, while the text and
   * image lookups receive the flag inverted. Only the first call for a given item type adds an
   * entry.
   */
  protected void buildImages4Wizard(boolean considerAssChildren, Integer prgType) {
    ItemType wizType = ItemType.getItemType(prgType, considerAssChildren);
    if (!availableTypes.contains(wizType)) { 
      String textType = Utils.getExternalizedType(prgType, !considerAssChildren);
      ImageDescriptor image_desc = com.ez.mainframe.gui.utils.Utils.getImageDescType(prgType, !considerAssChildren);
      ImageObj4Wizard imageObj = new ImageObj4Wizard(wizType, textType, image_desc);
      availableTypes.add(wizType);
      imagesObjsList.add(imageObj);
    }
  }
  
  /**
   * This overload derives the item type from the program type alone and passes the flag to the
   * lookups unchanged.
   */
  protected void buildImages4Wizard(Integer prgType, boolean considerChildren) {
    ItemType wizType = ItemType.getItemType(prgType);
    if (!availableTypes.contains(wizType)) { 
      String textType = Utils.getExternalizedType(prgType, considerChildren);
      ImageDescriptor image_desc = com.ez.mainframe.gui.utils.Utils.getImageDescType(prgType, considerChildren);
      ImageObj4Wizard imageObj = new ImageObj4Wizard(wizType, textType, image_desc);
      availableTypes.add(wizType);
      imagesObjsList.add(imageObj);
    }
  }
  
  /**
   * Returns the live static list, not a copy.
   */
  public List<ImageObj4Wizard> getAvailableImages() {
    return imagesObjsList;
  }
  
  /**
   * Builds a list with all available images for the given PrgOrIncludeInput types
   * @param availableTypesForFilters
   * @return
   */
  public List<ImageObj4Wizard> buildAvailableImagesFromTypes(Set<Integer> availableTypesForFilters) {
    return buildAvailableImagesFromTypes(availableTypesForFilters, false);
  }

  /**
   * Clears and rebuilds the shared list with one entry per type in the set, without consulting
   * availableTypes; uniqueness comes from the Set itself. It returns a copy, so the caller's list
   * survives later clears of the shared list.
   */
  public List<ImageObj4Wizard> buildAvailableImagesFromTypes(Set<Integer> availableTypesForFilters, boolean considerAssChildren) {
    ImageObj4Wizard imageObj;
    String textType;
    ImageDescriptor image_desc;
    ItemType type;
    imagesObjsList.clear();
    for(Integer prgType : availableTypesForFilters) {
      type = ItemType.getItemType(prgType, considerAssChildren);
      textType = Utils.getExternalizedType(prgType, !considerAssChildren);
      image_desc = com.ez.mainframe.gui.utils.Utils.getImageDescType(prgType, !considerAssChildren);
      imageObj = new ImageObj4Wizard(type, textType, image_desc);
      imagesObjsList.add(imageObj);
    }
    return new ArrayList<ImageObj4Wizard>(imagesObjsList);
  }
  
  @Override
  protected ProgramInput instantiateObj(String prgName, Integer prgType, Integer dbID, String path){
    // Path-aware input with its path display switched on; the last constructor argument is passed
    // as null.
    PrgOrIncludeWithPathInput inp = new PrgOrIncludeWithPathInput(prgName, prgType, dbID, path, null);
    inp.displayPath(true);
    return inp;
  }
  
  @Override
  protected ProgramInput instantiateObj(String prgName){
    // Name-only input used by the base factory when it has nothing but a program name.
    return new ProgramInput(prgName);
  }
  
}
