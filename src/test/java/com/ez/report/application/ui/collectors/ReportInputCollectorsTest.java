package com.ez.report.application.ui.collectors;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;

import com.ez.common.ui.BaseResourceInput4GUI;
import com.ez.common.ui.listselection.ImageObj4Wizard;
import com.ez.common.ui.listselection.Listable;
import com.ez.mainframe.gui.filters.ReportInputsFilter;
import com.ez.mainframe.gui.internal.TestSupport;
import com.ez.mainframe.model.BaseMainframeResourceInput;
import com.ez.mainframe.model.dataset.VSAMInput;
import com.ez.report.application.model.AAutoNetwork;
import com.ez.report.application.model.DDCLElementInput;
import com.ez.report.application.model.JobInput;
import com.ez.report.application.model.ScreenInput;

import java.lang.reflect.Field;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

import org.eclipse.core.runtime.NullProgressMonitor;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

/** Each report-input collector through its collect, on the rows of SAMPLE1-reportinputs.sql. */
@SuppressWarnings("unchecked")
class ReportInputCollectorsTest {

	@BeforeAll
	static void setUp() throws Exception {
		TestSupport.startPlugin();
	}

	/** the resources of a kind, as the programs page of Mainframe > Report Inputs collects them */
	private static <T extends Listable> List<T> collect(String kind, ResourcesCollector<T> collector) throws Exception {
		return collector.collect(ReportInputsFilter.givesTypeImages(kind), null, "SAMPLE1", new NullProgressMonitor());
	}

	private static <T extends Listable> List<T> collect(String kind) throws Exception {
		return collect(kind, (ResourcesCollector<T>) ReportInputsFilter.getCollector(kind));
	}

	private static List<String> filters(ResourcesCollector<?> collector) {
		return collector.getAvailableImages().stream().map(ImageObj4Wizard::getText).collect(Collectors.toList());
	}

	private static List<String> names(List<? extends Listable> items) {
		return items.stream().map(Listable::getListableName).sorted().collect(Collectors.toList());
	}

	private static List<String> datasets(String kind) throws Exception {
		return ReportInputCollectorsTest.<BaseResourceInput4GUI>collect(kind).stream().map(r -> (VSAMInput) r.getObject())
				.filter(d -> d.getName().startsWith("PROD.")).map(d -> d.getListableName() + " " + d.getIds())
				.collect(Collectors.toList());
	}

	@Test
	void builtJobsCarryTheCA7JobThatRunsTheirMember() throws Exception {
		Field ca7 = JobInput.class.getDeclaredField("ca7JobName");
		ca7.setAccessible(true);
		Map<String, JobInput> jobs = ReportInputCollectorsTest.<JobInput>collect(ReportInputsFilter.JOBS).stream()
				.collect(Collectors.toMap(JobInput::getListableName, j -> j));
		assertEquals("CA7DAILY", ca7.get(jobs.get("DAILYRUN")));
		assertNull(ca7.get(jobs.get("PAYCALC")));
		assertFalse(jobs.containsKey("OLDJOB"));
	}

	@Test
	void bmsMapsAreNamedAfterTheirMapSetAndEachScreenTypeGetsOneFilter() throws Exception {
		ResourcesCollector<ScreenInput> screens = (ResourcesCollector<ScreenInput>) ReportInputsFilter
				.getCollector(ReportInputsFilter.SCREENS);
		// OLDMAP, whose source was not found, is left out
		assertEquals(List.of("CUSTSET-CUSTMAP", "INVSCR", "ORDMAP", "PAYMAP"), names(collect(ReportInputsFilter.SCREENS, screens)));
		assertEquals(List.of("BMS Map", "IMS Map", "Natural Map"), filters(screens));
	}

	@Test
	void ddclElementsGetOneFilterPerElementType() throws Exception {
		ResourcesCollector<DDCLElementInput> ddcl = (ResourcesCollector<DDCLElementInput>) ReportInputsFilter
				.getCollector(ReportInputsFilter.DDCL);
		assertEquals(List.of("EMPREC", "PAYAPP", "PAYBATCH", "PAYDLG", "PAYREC"), names(collect(ReportInputsFilter.DDCL, ddcl)));
		assertEquals(List.of("DDCL Record", "DDCL Application", "DDCL Batch Program", "DDCL Dialogue"), filters(ddcl));
	}

	@Test
	void aautoJobsOfTheChosenNetworksComeThroughTheNumericParameterTable() throws Exception {
		List<AAutoNetwork> networks = collect(ReportInputsFilter.AAUTO_NETWORKS);
		assertEquals(List.of("NETDAY (Daily batch)", "NETEND"), names(networks));
		AAutoJobCollector jobs = new AAutoJobCollector();
		assertEquals(List.of("AJOBCLOSE", "AJOBLOAD", "AJOBSORT"), names(collect(ReportInputsFilter.AAUTO_JOBS, jobs)));
		jobs.setNetworkIds(networks.stream().filter(n -> n.getNetwkId() == 900).collect(Collectors.toList()));
		assertEquals(List.of("AJOBLOAD", "AJOBSORT"), names(collect(ReportInputsFilter.AAUTO_JOBS, jobs)));
	}

	@Test
	void vsamFilesHaveAGenerationNumberOnlyWhenTheirNameRepeats() throws Exception {
		assertEquals(List.of("PROD.CUST.KSDS", "PROD.HIST.KSDS (generation 1)", "PROD.HIST.KSDS (generation 2)"),
				names(collect(ReportInputsFilter.VSAM)));
	}

	@Test
	void datasetsOfOneNameAndMemberBecomeOneInputHoldingAllTheirIds() throws Exception {
		assertEquals(List.of("PROD.CUST.KSDS [900]", "PROD.HIST.KSDS [901, 902]", "PROD.PARMLIB(DAYS) [903, 904]",
				"PROD.PARMLIB(WEEKS) [903]"), datasets(ReportInputsFilter.DATASETS));
	}

	@Test
	void sqlTablesAreTheDistinctOnesThatStatementsReferTo() throws Exception {
		assertEquals(List.of("CUSTOMER", "ORDERS"), names(collect(ReportInputsFilter.SQL_TABLES)));
	}

	@Test
	void adabasFilesAreListedWithTheirIds() throws Exception {
		List<BaseResourceInput4GUI> files = collect(ReportInputsFilter.ADABAS);
		assertEquals(List.of("EMPLOYEES", "VEHICLES"), names(files));
		assertEquals(900, ((BaseMainframeResourceInput) files.get(0).getObject()).getResourceID());
	}
}
