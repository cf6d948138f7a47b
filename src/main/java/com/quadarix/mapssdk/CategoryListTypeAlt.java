package com.quadarix.mapssdk;

import java.util.ArrayList;

/**
 * An alternative type token for a list of categories, created by a CategoryLoader.
 */
public final class CategoryListTypeAlt extends e.d.c.d0.a<ArrayList<Category>> {

    /**
     * Stored only; nothing in this class reads it.
     */
    private CategoryLoader loader;

    public CategoryListTypeAlt(CategoryLoader loader) {
        this.loader = loader;
    }
}
