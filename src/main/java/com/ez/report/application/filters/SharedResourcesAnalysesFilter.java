/*
 * Decides whether the shared resources analysis can run on the selected inputs. The inherited
 * countProjects result must equal the number of inputs, or the answer is false. A single project
 * is accepted only when SharedResourcesUtils.useApplications() is true and the definition and
 * parameter checks both pass, in that order. Several projects are accepted unless the selection
 * mixes isVME and isZOS projects.
 */
package com.ez.report.application.filters;

import com.ez.internal.analysis.config.inputs.EZSourceProjectInputType;
import com.ez.mainframe.filters.MultipleMainframeProjectFilter;
import com.ez.mainframe.model.ProjectInfo;
import com.ez.report.application.utils.SharedResourcesUtils;

import java.util.Collection;
import java.util.Iterator;

public class SharedResourcesAnalysesFilter extends MultipleMainframeProjectFilter {

	public static final String COPYRIGHT = "\n\nLicensed Materials - Property of IBM\n5737-B16\n" +
    		"© Copyright IBM Corp. 2003, 2016.\nUS Government Users Restricted Rights - " +
    		"Use, duplication or disclosure\nrestricted by GSA ADP Schedule Contract with IBM Corp.\n\n";

	public SharedResourcesAnalysesFilter() {
        super();
    }


    public boolean checkAnalysisAvailability(Collection inputs) {

        boolean ret = false;

        int projectCount = countProjects(inputs);

        // A count of zero matches neither this branch nor the one below, so it yields false.
        if ((projectCount == 1) && (projectCount == inputs.size())) {

            // check if analysis in applications groups mode is enabled
            if (SharedResourcesUtils.useApplications()){

                // check project type
                ret = checkProjectsDefinition(inputs);

                // check parameters for program input
                if (ret) {
                    // Runs only after the definition check has passed, so a project rejected by
                    // that check never reaches the parameter check.
                    ret = checkParameters(inputs);
                }
            }
        }
        else {

            if ( (projectCount > 1) && (projectCount == inputs.size()) ) {

                boolean hasVMEPrj = false;
                boolean hasZOSPrj = false;

                for (Iterator iter = inputs.iterator(); iter.hasNext();) {

                    EZSourceProjectInputType inputProject = (EZSourceProjectInputType) iter.next();


                    ProjectInfo ezsourceProjectInfo = (ProjectInfo) inputProject.getProperty("PROJECT_INFO");

                    if ( ezsourceProjectInfo.isVME() ) {
                        hasVMEPrj = true;
                    }

                    if ( ezsourceProjectInfo.isZOS() ) {
                        hasZOSPrj = true;
                    }

                    // Once both kinds have been seen the result is settled. Example: if the first
                    // of three projects is isVME and the second isZOS, the loop stops after two
                    // and the method returns false.
                    if ( hasVMEPrj && hasZOSPrj )
                        break;
                }

                if ( hasVMEPrj && hasZOSPrj ) {
                    // the selected projects are declared as VME and other(s) as ZOS
                    ret = false;
                }
                else {
                    ret = true;
                }
            }
        }

        return ret;
    }
}
