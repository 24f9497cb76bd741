package com.ez.report.application.ui.collectors;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;

import com.ez.common.ui.BaseResourceInput4GUI;
import com.ez.common.ui.listselection.Listable;
import com.ez.mainframe.gui.filters.ReportInputsFilter;
import com.ez.mainframe.model.BaseMainframeResourceInput;
import com.ez.mainframe.model.dataset.VSAMInput;
import com.ez.report.application.model.AAutoNetwork;
import com.ez.report.application.model.JobInput;

import java.lang.reflect.Field;
import java.nio.file.Path;
import java.util.List;
import java.util.Map;
import java.util.function.Function;
import java.util.stream.Collectors;

import org.eclipse.core.runtime.NullProgressMonitor;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

import stubs.repository.RepositoryLoader;

/** Each report-input collector through its collect, on the rows of SAMPLE1-reportinputs.sql. */
class ReportInputCollectorsTest {

	@BeforeAll
	static void fillDatabases() throws Exception {
		RepositoryLoader.fillAll(Path.of(""), url -> url);
	}

	private static <T extends Listable> List<T> collect(ResourcesCollector<T> collector) throws Exception {
		return collector.collect(false, null, "SAMPLE1", new NullProgressMonitor());
	}

	/** the resources of a kind, as Mainframe > Report Inputs collects them */
	@SuppressWarnings("unchecked")
	private static <T extends Listable> List<T> collect(String kind) throws Exception {
		return collect((ResourcesCollector<T>) ReportInputsFilter.getCollector(kind));
	}

	private static List<String> names(List<? extends Listable> items) {
		return items.stream().map(Listable::getListableName).sorted().collect(Collectors.toList());
	}

	private static List<String> datasets(String kind, Function<VSAMInput, Object> detail) throws Exception {
		return ReportInputCollectorsTest.<BaseResourceInput4GUI>collect(kind).stream().map(r -> (VSAMInput) r.getObject())
				.map(d -> d.getListableName() + " " + detail.apply(d)).collect(Collectors.toList());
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
	void aautoJobsOfTheChosenNetworksComeThroughTheNumericParameterTable() throws Exception {
		List<AAutoNetwork> networks = collect(ReportInputsFilter.AAUTO_NETWORKS);
		assertEquals(List.of("NETDAY (Daily batch)", "NETEND"), names(networks));
		AAutoJobCollector jobs = new AAutoJobCollector();
		assertEquals(List.of("AJOBCLOSE", "AJOBLOAD", "AJOBSORT"), names(collect(jobs)));
		jobs.setNetworkIds(networks.stream().filter(n -> n.getNetwkId() == 900).collect(Collectors.toList()));
		assertEquals(List.of("AJOBLOAD", "AJOBSORT"), names(collect(jobs)));
	}

	@Test
	void vsamFilesHaveAGenerationNumberOnlyWhenTheirNameRepeats() throws Exception {
		assertEquals(List.of("PROD.CUST.MASTER null", "PROD.HIST.KSDS 1", "PROD.HIST.KSDS 2"),
				datasets(ReportInputsFilter.VSAM, VSAMInput::getGenerationNumber));
	}

	@Test
	void datasetsOfOneNameAndMemberBecomeOneInputHoldingAllTheirIds() throws Exception {
		assertEquals(List.of("PROD.CUST.MASTER [900]", "PROD.DAILY.GDG [901, 902, 903]", "PROD.HIST.KSDS [904, 905]",
				"PROD.LOADLIB(PGMA) [906, 907]", "PROD.LOADLIB(PGMB) [908]"),
				datasets(ReportInputsFilter.DATASETS, VSAMInput::getIds));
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
