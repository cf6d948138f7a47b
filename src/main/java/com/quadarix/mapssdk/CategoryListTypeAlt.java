package com.quadarix.mapssdk;

import java.util.ArrayList;
import com.google.gson.reflect.TypeToken;

/**
 * An alternative type token for a list of categories, created by a CategoryLoader.
 */
public final class CategoryListTypeAlt extends TypeToken<ArrayList<Category>> {

    /**
     * Stored only; nothing in this class reads it.
     */
    private CategoryLoader loader;

    public CategoryListTypeAlt(CategoryLoader loader) {
        this.loader = loader;
    }
}
