package com.quadarix.mapssdk;

import java.util.ArrayList;

/**
 * Type token for a list of categories, created by a CategoryLoader.
 */
public final class CategoryListType extends e.d.c.d0.a<ArrayList<Category>> {

    /**
     * Stored only; nothing in this class reads it.
     */
    private CategoryLoader loader;

    public CategoryListType(CategoryLoader loader) {
        this.loader = loader;
    }

}
