package com.ez.report.application.ui;

import com.ez.mainframe.data.utils.Utils;
import com.ez.mainframe.gui.internal.Activator;
import com.ez.mainframe.gui.internal.Messages;

import java.net.URL;
import java.util.HashMap;
import java.util.Iterator;

import org.eclipse.core.runtime.FileLocator;
import org.eclipse.core.runtime.IPath;
import org.eclipse.core.runtime.Path;
import org.eclipse.jface.resource.ImageDescriptor;
import org.eclipse.jface.resource.ImageRegistry;
import org.eclipse.swt.graphics.Image;
import org.eclipse.swt.widgets.Display;
import org.osgi.framework.Bundle;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * 
 * This class is responsible for loading and storing the plugin images used in the plugin. <br>
 * All the references to images should be made through this class.
 * 
 */
public class PluginImages {
	/**
	 * The copyright statement.
	 */
	public static final String COPYRIGHT = "\n\nLicensed Materials - Property of Example Vendor\n5737-B16\n\u00a9 Copyright Example Vendor 2003, 2016.\n"
			+ "US Government Users Restricted Rights - Use, duplication or disclosure\n" 
			+ "restricted by GSA ADP Schedule Contract with Example Vendor.\n\n";

	/**
	 * Must stay above every descriptor constant. Static fields initialize in textual order, and
	 * createFromKey uses LOGGER, fgImageRegistry and fgAvoidSWTErrorMap while those constants are
	 * being built. If these fields were moved below them, their explicit null initializers would
	 * run afterwards and wipe the collected map.
	 */
	private static final Logger LOGGER = LoggerFactory.getLogger(PluginImages.class);

	/**
	 * Path to the image location.
	 */
	public final static IPath 	ICONS_PATH = new Path("icons");

	/** The image registry containing managed images. */
	private static ImageRegistry 	fgImageRegistry = null;

	/** The map of images to avoid SWT errors.<br><br>Images will be added to this hashmap 
	 *  and when we'll access images for the first time the image registry will be initialized <br>&
	 *  the key/values from hashmap will be retrieved and added in the imageRegistry. The map 
	 * is set to null once the registry is initialized. */
	private static HashMap				fgAvoidSWTErrorMap = null;

	//  programType
	private static final String 		COBOL = Messages.getString(
			PluginImages.class, "programType.1");

	private static final String 		PL1	= Messages.getString(
			PluginImages.class, "programType.2");

	private static final String 		NATURAL = Messages.getString(
			PluginImages.class, "programType.3");

	private static final String 		SMART_DB_IO_MODULE = Messages.getString(
			PluginImages.class, "programType.4");

	private static final String 		SMART_SCREEN_IO_MODULE = Messages.getString(
			PluginImages.class, "programType.5");

	private static final String 		SMART_SMART_SUBROUTINE = Messages.getString(
			PluginImages.class, "programType.6");

	private static final String 		CL = Messages.getString(
			PluginImages.class, "programType.7");

	private static final String 		ASSEMBLER = Messages.getString(
			PluginImages.class, "programType.8");

	private static final String 		ENTRY = Messages.getString(
			PluginImages.class, "programType.16");

	private static final String 		CSECT = Messages.getString(
			PluginImages.class, "programType.15");

	private static final String 		REXX = Messages.getString(
			PluginImages.class, "programType.9");

	private static final String 		ADS_PROCESS = Messages.getString(
			PluginImages.class, "programType.10");

	private static final String 		ADS_DIALOG = Messages.getString(
			PluginImages.class, "programType.11");

	private static final String 		ADS_Screen = Messages.getString(
			PluginImages.class, "programType.18");

	private static final String 		BMS_Screen = Messages.getString(
			PluginImages.class, "programType.19");

	private static final String 		NATURAL_MAP  = Messages.getString(
			PluginImages.class, "programType.20");

	private static final String 		IMS_MAP  = Messages.getString(
			PluginImages.class, "programType.21");

	/* DDCL */
	private static final String 		SCL = Messages.getString(
			PluginImages.class, "programType.13");

	/* DDCL */
	private static final String 		DDCL = Messages.getString(
			PluginImages.class, "programType.14");
	/***
	 * Program Object
	 */
	private static final String 		PRG = Messages.getString(
			PluginImages.class, "mf.resType.21");
	/***
	 * JCL Job
	 */
	private static final String  		JCL_JOB = Messages.getString(
			PluginImages.class, "mf.resType.22");
	/***
	 * CICS Transaction
	 */
	private static final String 		CICS_TRANSACTION =  Messages.getString(
			PluginImages.class, "mf.resType.23");

	/**
	 * These keys are fixed text. Most other keys come from Messages, so their registry key is
	 * whatever that call returns, and a lookup has to use the same constant rather than a literal.
	 */
	public static final String 			CA7_SCHEDULED = "ca7 scheduled";
	public static final String 			CA7_START = "ca7 start";
	public static final String 			CA7_END = "ca7 end";
	public static final String 			CA7_MIDDLE = "ca7 middle";

	/* Descriptors */
	public static final ImageDescriptor	DESC_CA7_END = createFromKey("","/wizard/JCLJob_End.png",CA7_END); //$NON-NLS-1$
	/**
	 * Each descriptor is also stored in the map under its key for getDescriptor(String) and
	 * get(String). An equal key given later replaces the earlier entry, so keys must differ across
	 * all the groups below.
	 */
	public static final ImageDescriptor	DESC_CA7_START = createFromKey("","/wizard/JCLJob_Start.png",CA7_START); //$NON-NLS-1$
	public static final ImageDescriptor	DESC_CA7_MIDDLE	= createFromKey("","/wizard/JCLJob_Middle.png",CA7_MIDDLE); //$NON-NLS-1$
	public static final ImageDescriptor	DESC_CA7_SCHEDULED = createFromKey("","/wizard/JCLJob_Scheduled.png",CA7_SCHEDULED); //$NON-NLS-1$
	public static final ImageDescriptor	DESC_COBOL = createFromKey("","/wizard/Co.png",COBOL); //$NON-NLS-1$
	public static final ImageDescriptor	DESC_PL1 = createFromKey("","/wizard/Pl1.png",PL1); //$NON-NLS-1$
	public static final ImageDescriptor	DESC_NATURAL = createFromKey("","/wizard/Nat.png",NATURAL); //$NON-NLS-1$
	public static final ImageDescriptor	DESC_SMART_DB_IO_MODULE	= createFromKey("","/wizard/Dio.png",SMART_DB_IO_MODULE); //$NON-NLS-1$
	public static final ImageDescriptor	DESC_SMART_SCREEN_IO_MODULE	= createFromKey("","/wizard/Sio.png",SMART_SCREEN_IO_MODULE); //$NON-NLS-1$
	public static final ImageDescriptor	DESC_SMART_SMART_SUBROUTINE	= createFromKey("","/wizard/Subr.png",SMART_SMART_SUBROUTINE); //$NON-NLS-1$
	public static final ImageDescriptor	DESC_CL	= createFromKey("","/wizard/CL.png",CL); //$NON-NLS-1$
	public static final ImageDescriptor	DESC_ASSEMBLER = createFromKey("","/wizard/As.png",ASSEMBLER); //$NON-NLS-1$
	public static final ImageDescriptor	DESC_ASM_ENTRY = createFromKey("","/wizard/Entry.png",ENTRY); //$NON-NLS-1$
	public static final ImageDescriptor	DESC_ASM_CSECT = createFromKey("","/wizard/Csect.png",CSECT); //$NON-NLS-1$
	public static final ImageDescriptor	DESC_REXX	= createFromKey("","/wizard/Rex.png",REXX); //$NON-NLS-1$
	public static final ImageDescriptor	DESC_ADS_PROCESS = createFromKey("","/wizard/AP.png",ADS_PROCESS); //$NON-NLS-1$
	public static final ImageDescriptor	DESC_ADS_DIALOG = createFromKey("","/wizard/AD.png",ADS_DIALOG); //$NON-NLS-1$
	public static final ImageDescriptor	DESC_SCL = createFromKey("","/wizard/Scl.png",SCL); //$NON-NLS-1$
	public static final ImageDescriptor	DESC_DDCL = createFromKey("","/wizard/Ddcl.png",DDCL); //$NON-NLS-1$
	public static final ImageDescriptor	DESC_UNDEF = createFromKey("","/wizard/ND.png","UNDEF"); //$NON-NLS-1$
	public static final ImageDescriptor	DESC_PDS = createFromKey("","/wizard/PM.png","PDS(MVS)"); //$NON-NLS-1$
	public static final ImageDescriptor	DESC_ENDEVOR = createFromKey("","/wizard/En.png","Endevor"); //$NON-NLS-1$
	public static final ImageDescriptor	DESC_PDS_CONTROLM = createFromKey("","/wizard/CM.png","PDS(MVS)_CONTROLM"); //$NON-NLS-1$
	public static final ImageDescriptor	DESC_NATURAL_LIB = createFromKey("","/wizard/NaL.png","NATURAL"); //$NON-NLS-1$
	public static final ImageDescriptor	DESC_LIBRARIAN = createFromKey("","/wizard/lib.png","LIBRARIAN"); //$NON-NLS-1$
	public static final ImageDescriptor	DESC_ADS = createFromKey("","/wizard/ADs.png", ADS_Screen); //$NON-NLS-1$
	public static final ImageDescriptor	DESC_BMS = createFromKey("","/wizard/bms.png", BMS_Screen); //$NON-NLS-1$
	/**
	 * Shares Nat.png with DESC_NATURAL but is stored under its own key, so both keys resolve to an
	 * image.
	 */
	public static final ImageDescriptor	DESC_NATURAL_MAP = createFromKey("","/wizard/Nat.png", NATURAL_MAP); //$NON-NLS-1$
	public static final ImageDescriptor	DESC_IMS_MAP = createFromKey("","/wizard/imsdb_map.png", IMS_MAP); //$NON-NLS-1$
	public static final ImageDescriptor	DESC_PRG =  createFromKey("","/wizard/Prg.png", PRG); //$NON-NLS-1$
	public static final ImageDescriptor	DESC_JCL_JOB =  createFromKey("","/wizard/Jcl.png", JCL_JOB); //$NON-NLS-1$
	public static final ImageDescriptor	DESC_CICS_TRANSACTION =   createFromKey("","/wizard/Cics.png", CICS_TRANSACTION); //$NON-NLS-1$

	/*IMS*/
	public static final String 			IMS_DATABASE =  Messages.getString(
			PluginImages.class, "ims.resType.18");
	public static final String 			IMS_TERMINAL = Messages.getString(
			PluginImages.class, "ims.resType.19");
	public static final String 			IMS_TRANSACTION = Messages.getString(
			PluginImages.class, "ims.resType.20");
	public static final String 			GENERIC_TRANSACTION = Messages.getString(
			PluginImages.class, "genTran.resType.219");
	
	public static final String 			GENERIC_MAP = Messages.getString(
			PluginImages.class, "genMap.resType.220");
	
	public static final ImageDescriptor	DESC_IMS_DATABASE =  createFromKey("","/wizard/db.png", IMS_DATABASE); //$NON-NLS-1$
	public static final ImageDescriptor	DESC_IMS_TERMINAL =  createFromKey("","/wizard/trm.png", IMS_TERMINAL); //$NON-NLS-1$
	public static final ImageDescriptor	DESC_IMS_TRANSACTION =  createFromKey("","/wizard/TerTrans.png", IMS_TRANSACTION); //$NON-NLS-1$
	public static final ImageDescriptor	DESC_GEN_TRANSACTION =  createFromKey("","/wizard/TransactionGeneric.png", GENERIC_TRANSACTION); //$NON-NLS-1$

	/***************************DDCL**********************************/
	/* Descriptors */
	static final ImageDescriptor		DESC_DDCL_APPLICATION = createFromKey("","/wizard/Application.png",Utils.getExternalizedType4DDCLComponent(25)); //$NON-NLS-1$
	static final ImageDescriptor		DESC_DDCL_COMPONENT = createFromKey("","/wizard/Component.png",Utils.getExternalizedType4DDCLComponent(11)); //$NON-NLS-1$
	static final ImageDescriptor		DESC_DDCL_EXCHANGE = createFromKey("","/wizard/Exchange.png",Utils.getExternalizedType4DDCLComponent(16)); //$NON-NLS-1$
	static final ImageDescriptor		DESC_DDCL_DIALOGUE = createFromKey("","/wizard/Dialogue.png",Utils.getExternalizedType4DDCLComponent(26)); //$NON-NLS-1$
	static final ImageDescriptor		DESC_DDCL_REPORT_PROGRAM = createFromKey("","/wizard/ReportProgram.png",Utils.getExternalizedType4DDCLComponent(27)); //$NON-NLS-1$
	static final ImageDescriptor		DESC_DDCL_BATCH_PROGRAM = createFromKey("","/wizard/BatchProgram.png",Utils.getExternalizedType4DDCLComponent(28)); //$NON-NLS-1$
	static final ImageDescriptor		DESC_DDCL_FILE = createFromKey("","/wizard/File.png",Utils.getExternalizedType4DDCLComponent(12)); //$NON-NLS-1$
	static final ImageDescriptor		DESC_DDCL_MODULE = createFromKey("","/wizard/Module.png",Utils.getExternalizedType4DDCLComponent(4)); //$NON-NLS-1$
	static final ImageDescriptor		DESC_DDCL_RECORD = createFromKey("","/wizard/Record.png",Utils.getExternalizedType4DDCLComponent(3)); //$NON-NLS-1$
	static final ImageDescriptor		DESC_DDCL_RECORD_GROUP = createFromKey("","/wizard/Group.png",Utils.getExternalizedType4DDCLComponent(29)); //$NON-NLS-1$
	static final ImageDescriptor		DESC_DDCL_SET = createFromKey("","/wizard/Set.png",Utils.getExternalizedType4DDCLComponent(10)); //$NON-NLS-1$
	static final ImageDescriptor		DESC_DDCL_TPSERVICE = createFromKey("","/wizard/TPService.png",Utils.getExternalizedType4DDCLComponent(24)); //$NON-NLS-1$
	static final ImageDescriptor		DESC_DDCL_SCREEN = createFromKey("","/wizard/Screen.png",Utils.getExternalizedType4DDCLComponent(14)); //$NON-NLS-1$

	/***************************TRANSACTION CSD-DDCL**********************************/
	public static final String TRANSACTION = Messages.getString(PluginImages.class, "transaction.resType");
	/* Descriptors */
	static final ImageDescriptor		DESC_TRANSACTION = createFromKey("", "/wizard/Transaction.png", TRANSACTION); //$NON-NLS-1$

	/**************************************SAPIENS**************************************/
	public static final String 			SAPIENS_FORM = "SAPIENS_Form";
	public static final String 			SAPIENS_RULESET = "SAPIENS_Ruleset";
	public static final String 			SAPIENS_PROGRAM = "SAPIENS_Program";
	public static final String 			SAPIENS_PHYSICAL_DB_TABLE = "SAPIENS_PhysicalDBTable";
	public static final String 			SAPIENS_QUERY = "SAPIENS_Query";
	public static final String 			SAPIENS_OUTPUT_FORM = "SAPIENS_OutputForm";
	public static final String 			SAPIENS_OPERATION = "SAPIENS_Operation";
	public static final String 			SAPIENS_MENU_OPTION = "SAPIENS_MenuOption";
	public static final String 			SAPIENS_CLASS =  "SAPIENS_Class";

	/* Descriptors */
	static final ImageDescriptor		DESC_SAPIENS_FORM = createFromKey("", "/wizard/SAPIENS_Form.png", SAPIENS_FORM); //$NON-NLS-1$
	static final ImageDescriptor		DESC_SAPIENS_CLASS = createFromKey("", "/wizard/SAPIENS_Class.png", SAPIENS_CLASS); //$NON-NLS-1$
	static final ImageDescriptor		DESC_SAPIENS_MENUOPTION = createFromKey("", "/wizard/SAPIENS_MenuOptions.png", SAPIENS_MENU_OPTION); //$NON-NLS-1$
	static final ImageDescriptor		DESC_SAPIENS_OPERATION = createFromKey("", "/wizard/SAPIENS_Operation.png", SAPIENS_OPERATION); //$NON-NLS-1$
	static final ImageDescriptor		DESC_SAPIENS_OUTPUTFORM = createFromKey("", "/wizard/SAPIENS_OutputForm.png", SAPIENS_OUTPUT_FORM); //$NON-NLS-1$
	static final ImageDescriptor		DESC_SAPIENS_QUERY = createFromKey("", "/wizard/SAPIENS_Query.png", SAPIENS_QUERY); //$NON-NLS-1$
	static final ImageDescriptor		DESC_SAPIENS_Table = createFromKey("", "/wizard/SAPIENS_PhysicalDBTable.png", SAPIENS_PHYSICAL_DB_TABLE); //$NON-NLS-1$
	static final ImageDescriptor		DESC_SAPIENS_PROGRAM = createFromKey("", "/wizard/SAPIENS_Program.png", SAPIENS_PROGRAM); //$NON-NLS-1$
	static final ImageDescriptor		DESC_SAPIENS_RULESET = createFromKey("", "/wizard/SAPIENS_Ruleset.png", SAPIENS_RULESET); //$NON-NLS-1$

	/**************************************New IMS Elements**************************************/
	public static final String 			IMS_DATABASE_UNKNOWN = Messages.getString(
			PluginImages.class, "ims.dbType.0");
	public static final String 			IMS_DATABASE_FULL_FUNCTION = Messages.getString(
			PluginImages.class, "ims.dbType.1");
	public static final String 			IMS_DATABASE_FAST_PATH= Messages.getString(
			PluginImages.class, "ims.dbType.2");
	public static final String 			IMS_DATABASE_FILE_ACCESS = Messages.getString(
			PluginImages.class, "ims.dbType.3");
	public static final String 			IMS_DATABASE_LOGIC = Messages.getString(
			PluginImages.class, "ims.dbType.4");
	/* Descriptors */
	public static final ImageDescriptor	DESC_IMS_DATABASE_FULL_FUNCTION =  createFromKey("","/wizard/imsDB2.png", IMS_DATABASE_FULL_FUNCTION); //$NON-NLS-1$
	public static final ImageDescriptor	DESC_IMS_DATABASE_FAST_PATH =  createFromKey("","/wizard/imsDB1.png", IMS_DATABASE_FAST_PATH); //$NON-NLS-1$
	public static final ImageDescriptor	DESC_IMS_DATABASE_FILE_ACCESS =  createFromKey("","/wizard/imsDB4.png", IMS_DATABASE_FILE_ACCESS); //$NON-NLS-1$
	public static final ImageDescriptor	DESC_IMS_DATABASE_LOGIC =  createFromKey("","/wizard/imsDB3.png", IMS_DATABASE_LOGIC); //$NON-NLS-1$
	public static final ImageDescriptor	DESC_IMS_DATABASE_UNKNOWN =  createFromKey("","/wizard/imsDB5.png", IMS_DATABASE_UNKNOWN); //$NON-NLS-1$


	/**
	 * Returns an image descriptor for the image file.
	 * 
	 * @param kind - the program kind
	 * @return - the image descriptor.
	 */
	public static ImageDescriptor getDescriptor(int kind) {
		return 	getDescriptor(kind, false);
	}

	/**
	 * Returns an image descriptor for the image file for an entity (or program).
	 * The 'notConsiderChildren' parameter only matters for an ASM entity with type 15 (CSECT) or 16 (ENTRY);
	 * in all other cases it is ignored.
	 * If 'notConsiderChildren' is true, such a kind is looked up as 8.
	 * @param kind - the program kind
	 * @param notConsiderChildren - if true, CSECT and ENTRY kinds are looked up as kind 8
	 * @return the image descriptor, or null if none is registered for the kind
	 */
	public static ImageDescriptor getDescriptor(int kind, boolean notConsiderChildren) {
		if ( notConsiderChildren ) {
			if ( kind == 15 || kind == 16 ) {
				kind = 8;
			}
		}
		return PluginImageDescriptorsStore.getPluginImagesStore().getObject(kind);
	}

	public static ImageDescriptor getDescriptor4Library(Integer type) {
		ImageDescriptor desc = 
						PluginImageDescriptorsStore.getPluginImagesStore()
							.getObject(type, "LIBRARY_TYPE");
		// Falls back to the generic kind table. On this path, type is unboxed, so a null type
		// throws NullPointerException.
		if (desc == null) {
			LOGGER.warn("search for a librarian type in generic! type={}", type);
			desc = getDescriptor(type);
		}
		return desc;
	}

	private  static ImageDescriptor create(String prefix, String name, boolean useMissingImageDescriptor) {
		// Path segments are joined. For example, "icons" with prefix "" and name "/wizard/Co.png"
		// gives icons/wizard/Co.png.
		IPath path = ICONS_PATH.append(prefix).append(name);
		return createImageDescriptor(Activator.getDefault().getBundle(), path, useMissingImageDescriptor);
	}

	private static ImageDescriptor createFromKey(String prefix, String name, String key) {
		// Always asks for the missing-image descriptor, so a map entry is never null even when the
		// file is absent from the bundle.
		ImageDescriptor result = create(prefix, name, true);
		//if not defined start to build the hashmap with images
		if (fgAvoidSWTErrorMap == null) {
			fgAvoidSWTErrorMap = new HashMap();
		}
		fgAvoidSWTErrorMap.put(key, result);
		//if image registry is already initialized then log a message to check the problem 
		//because image registry must be initialized only when first accessed
		if (fgImageRegistry != null) {
			LOGGER.info("Image registry already defined");
		}

		return result;
	}

	/**
	 * Creates an image descriptor for the given image file.
	 * 
	 * @param bundle - the OSGI bundle
	 * @param path - the path to the file
	 * @param useMissingImageDescriptor - true if the missing image descriptor must be used
	 * @return the image descriptor, the missing image descriptor or null if the file is not found
	 */
	public static ImageDescriptor createImageDescriptor(Bundle bundle, IPath path, boolean useMissingImageDescriptor) {
		URL url = FileLocator.find(bundle, path, null);
		if (url != null) {
			return ImageDescriptor.createFromURL(url);
		}
		if (useMissingImageDescriptor) {
			return ImageDescriptor.getMissingImageDescriptor();
		}
		return null;
	}

	/**
	 * Before the registry exists, this reads the map, so no Display is created. In both branches
	 * an unknown key yields null.
	 */
	public static ImageDescriptor getDescriptor(String key) {
		//if image registry is not defined start using the hashmap with images
		if(fgImageRegistry == null)
			return (ImageDescriptor) fgAvoidSWTErrorMap.get(key);

		return getImageRegistry().getDescriptor(key);
	}

	/**
	 * Lazy initialization of the image registry
	 * 
	 * @return the image registry
	 */
	public static ImageRegistry getImageRegistry() {
		if (fgImageRegistry == null) {
			// Display.getDefault creates a Display in the calling thread when none exists yet, so
			// the first call that reaches this line should come from the UI thread. Until then,
			// descriptors are served from the map without touching SWT.
			fgImageRegistry = new ImageRegistry(Display.getDefault());

			Iterator iter = fgAvoidSWTErrorMap.keySet().iterator();
			while (iter.hasNext()) {
				String key = (String) iter.next();
				// ImageRegistry.put rejects a key that is already registered. The map's keys are
				// unique, so each copy succeeds exactly once.
				fgImageRegistry.put(key, (ImageDescriptor) fgAvoidSWTErrorMap.get(key));
			}
			// From here on, getDescriptor(String) reads only the registry. Any entry added to a
			// new map afterwards is not copied in.
			fgAvoidSWTErrorMap = null;
		}

		return fgImageRegistry;
	}

	public static Image get(String key) {
		// The registry creates the Image on first request and keeps ownership of it, so callers
		// must not dispose it. Returns null for an unknown key.
		return getImageRegistry().get(key);
	}

	/**
	 * Always returns null.
	 * @param kind
	 * @return null
	 */
	public static String getKindLikeString(int kind) {
		return null;
	}

	public static ImageDescriptor getDescriptor4IMS(Integer type) {
		ImageDescriptor desc = 
				PluginImageDescriptorsStore.getPluginImagesStore().
				getObject(type, "IMS_TYPE");
		// Falls back to the -1 entry of the same IMS_TYPE category. The result is null only if
		// that entry is absent too.
		if (desc==null) {
			LOGGER.warn("search for a IMS unknown type: {}", type);
			desc = PluginImageDescriptorsStore.getPluginImagesStore().
					getObject(-1, "IMS_TYPE");
		}
		return desc;
	}

	public static ImageDescriptor getDescriptor4Transaction(Integer type) {
		ImageDescriptor desc = 
				PluginImageDescriptorsStore.getPluginImagesStore().
				getObject(type, "TRANSACTION_TYPE");
		// Falls back to the -1 entry of TRANSACTION_TYPE. The result is null only if that entry is
		// absent too.
		if (desc==null) {
			LOGGER.warn("search for a IMS unknown type: {}", type);
			desc = PluginImageDescriptorsStore.getPluginImagesStore().
					getObject(-1, "TRANSACTION_TYPE");
		}
		return desc;
	}

	public static ImageDescriptor getImageDescType4DDCLElements(Integer type) {
		// There is no fallback here, so an unregistered type yields null.
		return PluginImageDescriptorsStore.getPluginImagesStore().
				getObject(type, "DDCL_ELEMENTS");
	}

	public static ImageDescriptor getDescriptor4IMSDatabase(Integer type) {
		ImageDescriptor desc = 
				PluginImageDescriptorsStore.getPluginImagesStore().
				getObject(type, "IMS_DATABASE_TYPE");
		// Falls back to the -1 entry of IMS_DATABASE_TYPE. The result is null only if that entry
		// is absent too.
		if (desc==null) {
			LOGGER.warn("search for a IMS unknown type: {}", type);
			desc = PluginImageDescriptorsStore.getPluginImagesStore().
					getObject(-1, "IMS_DATABASE_TYPE");
		}
		return desc;
	}
}
