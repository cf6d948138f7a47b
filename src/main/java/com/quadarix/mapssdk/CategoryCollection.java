/*
 * Wraps a category list with a key lookup map built once in the constructor; getFields and
 * getValue go through getCategory and return null for unknown or null keys.
 */
package com.quadarix.mapssdk;

import java.util.HashMap;
import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;

public class CategoryCollection implements MPModelBase {

	private final HashMap<String, Category> categoryHash;
	private final AtomicBoolean updatingCollection = new AtomicBoolean();
	public final List<Category> categories;

	public CategoryCollection(final List<Category> categories) {
		this.categories = categories;
		final int size = categories.size();

		categoryHash = new HashMap<>(size);

		indexCategories();
	}

	/**
	 * Empty fields become null so that callers see one empty form. A repeated key keeps the last
	 * category, and the map is not rebuilt if the list changes later.
	 */
	private void indexCategories() {
		for (Category c : categories) {
			final HashMap<String, DataField> fields = c.getFields();
			if (fields != null && fields.isEmpty()) {
				c.fields = null;
			}

			categoryHash.put(c.getKey(), c);
		}
	}

	public List<Category> getCategories() {
		return Utils.copyList(categories);
	}

	public Category getCategory(String key) {
		return key != null ? categoryHash.get(key) : null;
	}

	public HashMap<String, DataField> getFields(String key) {
		final Category category = getCategory(key);

		return category != null ? category.getFields() : null;
	}

	public String getValue(String key) {
		final Category category = getCategory(key);

		return category != null ? category.getValue() : null;
	}
}
