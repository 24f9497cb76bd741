/*
 * Keeps one shared store that maps a numeric key, together with a type identifier string, to an
 * image descriptor from PluginImages. The private constructor is reached only through
 * getPluginImagesStore, which builds the instance on its first call with DEFAULT_TYPE and returns
 * that same object on later calls. The register override fills the store through the inherited
 * addMapping, putting entries under the default type and under the LIBRARY_TYPE, IMS_TYPE,
 * TRANSACTION_TYPE, DDCL_ELEMENTS and IMS_DATABASE_TYPE identifiers.
 */
package com.ez.report.application.ui;

import com.ez.internal.analysis.config.inputs.generator.DataMappingStore;

import org.eclipse.jface.resource.ImageDescriptor;

/**
 * Iconographies storage.
 * <p>
 * This class is used as data model between data store and UI for data types
 * iconographies.
 */
public class PluginImageDescriptorsStore extends DataMappingStore<ImageDescriptor> {

	public static final String COPYRIGHT = "\n" //$NON-NLS-1$
	+ "\nLicensed Materials - Property of Acme Systems" //$NON-NLS-1$
	+ "\n5737-B16" //$NON-NLS-1$
	+ "\n\u00a9 Copyright Acme Systems 2003, " //$NON-NLS-1$
	+ "2016." //$NON-NLS-1$
	+ "\nUS Government Users Restricted Rights - Use, duplication or disclosure" //$NON-NLS-1$
	+ "\nrestricted by GSA ADP Schedule Contract with Acme Systems." + "\n\n"; //$NON-NLS-1$ //$NON-NLS-2$

	/**
	 * The single instance, left null until the first call to getPluginImagesStore.
	 */
	private static PluginImageDescriptorsStore pluginImagesStore;

	/**
	 * Default type identifier.
	 */
	public static final String DEFAULT_TYPE = "PLUGIN_IMMAGE_DESCRIPTOR_TYPE"; //$NON-NLS-1$

	/**
	 * Library type identifier.
	 */
	public static final String LIBRARY_TYPE = "LIBRARY_TYPE"; //$NON-NLS-1$

	/**
	 * Transaction type identifier.
	 */
	public static final String TRANSACTION_TYPE = "TRANSACTION_TYPE"; //$NON-NLS-1$

	/** DDCL elements */
	public static final String DDCL_ELEMENTS = "DDCL_ELEMENTS"; //$NON-NLS-1$

	/** IMS type */
	public static final String IMS_TYPE = "IMS_TYPE"; //$NON-NLS-1$

	/** IMS DATABASE Type */
	public static final String IMS_DATABASE_TYPE = "IMS_DATABASE_TYPE"; //$NON-NLS-1$

	/**
	 * Default private constructor.
	 * 
	 * @param defaultType
	 *            the default type identifier
	 */
	private PluginImageDescriptorsStore (String defaultType)
	{
		// getPluginImagesStore always passes DEFAULT_TYPE here, so that string is the default type
		// of the shared store.
		super (defaultType);
	}

	/**
	 * Gets plugin images store.
	 * 
	 * @return plugin images store
	 */
	public static PluginImageDescriptorsStore getPluginImagesStore ()
	{
		// Lazy creation: only the first call constructs the store, and every later call returns
		// the same object.
		if (pluginImagesStore == null) {
			pluginImagesStore = new PluginImageDescriptorsStore (DEFAULT_TYPE);
		}
		return pluginImagesStore;
	}

	/**
	 * A numeric key has meaning only together with its type identifier. For example, 12 maps to
	 * DESC_UNDEF under the default type and under LIBRARY_TYPE, but to DESC_DDCL_FILE under
	 * DDCL_ELEMENTS.
	 */
	@Override
	protected void register ()
	{
		addMapping (1, getDefaultType (), PluginImages.DESC_COBOL);
		addMapping (2, getDefaultType (), PluginImages.DESC_PL1);
		addMapping (3, getDefaultType (), PluginImages.DESC_NATURAL);
		addMapping (4, getDefaultType (), PluginImages.DESC_SMART_DB_IO_MODULE);
		addMapping (5, getDefaultType (), PluginImages.DESC_SMART_SCREEN_IO_MODULE);
		addMapping (6, getDefaultType (), PluginImages.DESC_SMART_SMART_SUBROUTINE);
		addMapping (7, getDefaultType (), PluginImages.DESC_CL);
		addMapping (8, getDefaultType (), PluginImages.DESC_ASSEMBLER);
		// Keys are not added in numeric order: 15 and 16 come between 8 and 9. Only the key and
		// type matter, not the position of the call.
		addMapping (15, getDefaultType (), PluginImages.DESC_ASM_CSECT);
		addMapping (16, getDefaultType (), PluginImages.DESC_ASM_ENTRY);
		addMapping (9, getDefaultType (), PluginImages.DESC_REXX);
		addMapping (10, getDefaultType (), PluginImages.DESC_ADS_PROCESS);
		addMapping (11, getDefaultType (), PluginImages.DESC_ADS_DIALOG);
		addMapping (13, getDefaultType (), PluginImages.DESC_SCL);
		// Different keys may share one descriptor. Here 13 and 19 both give DESC_SCL, as 5 and 121
		// both give DESC_SMART_SCREEN_IO_MODULE.
		addMapping (19, getDefaultType (), PluginImages.DESC_SCL);
		addMapping (14, getDefaultType (), PluginImages.DESC_DDCL);
		addMapping (118, getDefaultType (), PluginImages.DESC_ADS);
		addMapping (119, getDefaultType (), PluginImages.DESC_BMS);
		addMapping (120, getDefaultType (), PluginImages.DESC_NATURAL_MAP);
		addMapping (65, getDefaultType (), PluginImages.DESC_IMS_MAP);
		addMapping (21, getDefaultType (), PluginImages.DESC_PRG);
		addMapping (22, getDefaultType (), PluginImages.DESC_JCL_JOB);
		addMapping (23, getDefaultType (), PluginImages.DESC_CICS_TRANSACTION);
		addMapping (12, getDefaultType (), PluginImages.DESC_UNDEF);
		addMapping (121, getDefaultType (), PluginImages.DESC_SMART_SCREEN_IO_MODULE);

		// The library group reuses keys 12 to 17, which also appear under the default type, and
		// binds them to library icons instead.
		addMapping (12, LIBRARY_TYPE, PluginImages.DESC_UNDEF);
		addMapping (13, LIBRARY_TYPE, PluginImages.DESC_PDS);
		addMapping (14, LIBRARY_TYPE, PluginImages.DESC_ENDEVOR);
		addMapping (15, LIBRARY_TYPE, PluginImages.DESC_PDS_CONTROLM);
		addMapping (16, LIBRARY_TYPE, PluginImages.DESC_NATURAL_LIB);
		addMapping (17, LIBRARY_TYPE, PluginImages.DESC_LIBRARIAN);

		addMapping (18, IMS_TYPE, PluginImages.DESC_IMS_DATABASE);
		addMapping (19, IMS_TYPE, PluginImages.DESC_IMS_TERMINAL);
		// Besides their positive keys, both IMS_TYPE and TRANSACTION_TYPE also register a key of
		// -1.
		addMapping (-1, IMS_TYPE, PluginImages.DESC_UNDEF);

		addMapping (20, TRANSACTION_TYPE, PluginImages.DESC_IMS_TRANSACTION);
		addMapping (219, TRANSACTION_TYPE, PluginImages.DESC_GEN_TRANSACTION);
		addMapping (-1, TRANSACTION_TYPE, PluginImages.DESC_TRANSACTION);

		/* Start DDCL Part */
		addMapping (25, DDCL_ELEMENTS, PluginImages.DESC_DDCL_APPLICATION);
		// Inside DDCL_ELEMENTS each key appears once, although several of these numbers also
		// appear under other types with other icons.
		addMapping (11, DDCL_ELEMENTS, PluginImages.DESC_DDCL_COMPONENT);
		addMapping (16, DDCL_ELEMENTS, PluginImages.DESC_DDCL_EXCHANGE);
		addMapping (26, DDCL_ELEMENTS, PluginImages.DESC_DDCL_DIALOGUE);
		addMapping (27, DDCL_ELEMENTS, PluginImages.DESC_DDCL_REPORT_PROGRAM);
		addMapping (28, DDCL_ELEMENTS, PluginImages.DESC_DDCL_BATCH_PROGRAM);
		addMapping (12, DDCL_ELEMENTS, PluginImages.DESC_DDCL_FILE);
		addMapping (4, DDCL_ELEMENTS, PluginImages.DESC_DDCL_MODULE);
		addMapping (3, DDCL_ELEMENTS, PluginImages.DESC_DDCL_RECORD);
		addMapping (29, DDCL_ELEMENTS, PluginImages.DESC_DDCL_RECORD_GROUP);
		addMapping (10, DDCL_ELEMENTS, PluginImages.DESC_DDCL_SET);
		addMapping (24, DDCL_ELEMENTS, PluginImages.DESC_DDCL_TPSERVICE);
		addMapping (14, DDCL_ELEMENTS, PluginImages.DESC_DDCL_SCREEN);

		/* End DDCL Part */

		addMapping (2, IMS_DATABASE_TYPE, PluginImages.DESC_IMS_DATABASE_FAST_PATH);
		addMapping (3, IMS_DATABASE_TYPE, PluginImages.DESC_IMS_DATABASE_FILE_ACCESS);
		// The IMS database group uses keys 0 to 4, with 0 bound to DESC_IMS_DATABASE_UNKNOWN.
		addMapping (1, IMS_DATABASE_TYPE, PluginImages.DESC_IMS_DATABASE_FULL_FUNCTION);
		addMapping (4, IMS_DATABASE_TYPE, PluginImages.DESC_IMS_DATABASE_LOGIC);
		addMapping (0, IMS_DATABASE_TYPE, PluginImages.DESC_IMS_DATABASE_UNKNOWN);

		// This is a second default-type key for DESC_BMS. Both 119 and 220 resolve to the same
		// descriptor.
		addMapping (220, getDefaultType (), PluginImages.DESC_BMS);

	}

}
