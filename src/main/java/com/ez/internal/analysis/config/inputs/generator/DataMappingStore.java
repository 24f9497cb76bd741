package com.ez.internal.analysis.config.inputs.generator;

import java.util.HashMap;
import java.util.Map;

/**
 * Maps type codes to objects (images, labels...), per category of codes: the same code may map to
 * different objects in different categories. Subclasses fill the mappings in {@link #register()},
 * which runs on the first look-up.
 * 
 * @param <T> the type of the mapped objects
 */
public abstract class DataMappingStore<T> {

	private final String defaultType;
	private final Map<String, Map<Integer, T>> mappings = new HashMap<>();
	private boolean registered;

	/**
	 * @param defaultType the category of the look-ups that name none
	 */
	protected DataMappingStore(String defaultType) {
		this.defaultType = defaultType;
	}

	/**
	 * Fills the mappings through {@link #addMapping(int, String, Object)}.
	 */
	protected abstract void register();

	public String getDefaultType() {
		return defaultType;
	}

	protected void addMapping(int key, String category, T value) {
		mappings.computeIfAbsent(category, c -> new HashMap<>()).put(key, value);
	}

	/**
	 * @return the object mapped to the code in the default category, or null
	 */
	public T getObject(int key) {
		return getObject(key, defaultType);
	}

	/**
	 * @return the object mapped to the code in the category, or null
	 */
	public synchronized T getObject(Integer key, String category) {
		if (!registered) {
			registered = true;
			register();
		}
		Map<Integer, T> codes = mappings.get(category);
		return codes == null ? null : codes.get(key);
	}
}
