package com.ez.workspace.model;

import com.ez.workspace.gotosource.IGoToSourceService;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.ServiceLoader;

/**
 * The workbench's registry of contributed services.
 */
public final class EZWorkspace {

	private static final EZWorkspace INSTANCE = new EZWorkspace();

	private EZWorkspace() {
	}

	public static EZWorkspace getInstance() {
		return INSTANCE;
	}

	/**
	 * @return the go-to-source services registered in META-INF/services (empty when none is)
	 */
	public Collection<IGoToSourceService> getViewSourceContributors() {
		List<IGoToSourceService> services = new ArrayList<>();
		ServiceLoader.load(IGoToSourceService.class, IGoToSourceService.class.getClassLoader()).forEach(services::add);
		return services;
	}
}
