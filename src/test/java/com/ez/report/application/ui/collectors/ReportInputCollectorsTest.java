package com.ez.report.application.ui.collectors;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.params.provider.Arguments.arguments;

import com.ez.common.ui.BaseResourceInput4GUI;
import com.ez.common.ui.listselection.ImageObj4Wizard;
import com.ez.common.ui.listselection.Listable;
import com.ez.mainframe.gui.filters.ReportInputsFilter;
import com.ez.mainframe.gui.internal.TestSupport;
import com.ez.mainframe.model.BaseMainframeResourceInput;
import com.ez.mainframe.model.dataset.VSAMInput;
import com.ez.report.application.model.AAutoNetwork;

import java.util.List;
import java.util.stream.Collectors;
import java.util.stream.Stream;

import org.eclipse.core.runtime.NullProgressMonitor;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.params.ParameterizedTest;
import org.junit.jupiter.params.provider.Arguments;
import org.junit.jupiter.params.provider.MethodSource;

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

	static Stream<Arguments> namesAndFiltersOfAKind() {
		return Stream.of(
				// BMS maps are named after their map set (OLDMAP, whose source was not found, is left
				// out) and each screen type gets one filter
				arguments(ReportInputsFilter.SCREENS, List.of("CUSTSET-CUSTMAP", "INVSCR", "ORDMAP", "PAYMAP"),
						List.of("BMS Map", "IMS Map", "Natural Map")),
				// DDCL elements get one filter per element type
				arguments(ReportInputsFilter.DDCL, List.of("EMPREC", "PAYAPP", "PAYBATCH", "PAYDLG", "PAYREC"),
						List.of("DDCL Record", "DDCL Application", "DDCL Batch Program", "DDCL Dialogue")));
	}

	@ParameterizedTest(name = "{0}")
	@MethodSource
	void namesAndFiltersOfAKind(String kind, List<String> names, List<String> filters) throws Exception {
		ResourcesCollector<Listable> collector = (ResourcesCollector<Listable>) ReportInputsFilter.getCollector(kind);
		assertEquals(names, names(collect(kind, collector)));
		assertEquals(filters, filters(collector));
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

	static Stream<Arguments> namesOfAKind() {
		return Stream.of(
				// jobs are the ones that built (OLDJOB did not)
				arguments(ReportInputsFilter.JOBS, List.of("BILLMON", "CUSTDAY", "DAILYRUN", "PAYCALC")),
				// VSAM files have a generation number only when their name repeats
				arguments(ReportInputsFilter.VSAM,
						List.of("PROD.CUST.KSDS", "PROD.HIST.KSDS (generation 1)", "PROD.HIST.KSDS (generation 2)")),
				// SQL tables are the distinct ones that statements refer to
				arguments(ReportInputsFilter.SQL_TABLES, List.of("CUSTOMER", "ORDERS")),
				// Adabas files (their ids: adabasFilesAreListedWithTheirIds)
				arguments(ReportInputsFilter.ADABAS, List.of("EMPLOYEES", "VEHICLES")));
	}

	@ParameterizedTest(name = "{0}")
	@MethodSource
	void namesOfAKind(String kind, List<String> names) throws Exception {
		assertEquals(names, names(collect(kind)));
	}

	@Test
	void datasetsOfOneNameAndMemberBecomeOneInputHoldingAllTheirIds() throws Exception {
		// a generation that no card names a member of stands alone
		assertEquals(List.of("PROD.CUST.KSDS [900]", "PROD.HIST.KSDS [901, 902]", "PROD.LOADLIB [905]", "PROD.LOADLIB(INIT) [906]",
				"PROD.PARMLIB(DAYS) [903, 904]", "PROD.PARMLIB(WEEKS) [903]"), datasets(ReportInputsFilter.DATASETS));
	}

	@Test
	void adabasFilesAreListedWithTheirIds() throws Exception {
		List<BaseResourceInput4GUI> files = collect(ReportInputsFilter.ADABAS);
		assertEquals(900, ((BaseMainframeResourceInput) files.get(0).getObject()).getResourceID());
	}
}
