package com.ez.mainframe.gui.internal;

import java.lang.reflect.Proxy;

import org.osgi.framework.Bundle;
import org.osgi.framework.BundleContext;

/**
 * Sets up for the tests what the running program has: the bundle's activator, started with a
 * bundle that finds its entries (the icons) on the class path, so that code reading
 * {@code Activator.getDefault().getBundle()} (type icons, the platform log) runs outside OSGi.
 */
public final class RunningBundle {

	private RunningBundle() {
	}

	public static synchronized void start() throws Exception {
		if (Activator.getDefault() != null) {
			return;
		}
		ClassLoader loader = RunningBundle.class.getClassLoader();
		Bundle bundle = (Bundle) Proxy.newProxyInstance(loader, new Class<?>[] { Bundle.class }, (proxy, method, args) -> {
			switch (method.getName()) {
			case "getEntry":
				return loader.getResource((String) args[0]);
			case "getSymbolicName":
			case "toString":
				return Activator.PLUGIN_ID;
			case "hashCode":
				return System.identityHashCode(proxy);
			case "equals":
				return proxy == args[0];
			default:
				return null;
			}
		});
		new Activator().start((BundleContext) Proxy.newProxyInstance(loader, new Class<?>[] { BundleContext.class },
				(proxy, method, args) -> "getBundle".equals(method.getName()) ? bundle : null));
	}
}
