package com.quadarix.mapssdk;

import java.util.ArrayList;
import com.google.gson.reflect.TypeToken;

/**
 * Type token for a list of categories, created by a CategoryLoader.
 */
public final class CategoryListType extends TypeToken<ArrayList<Category>> {

    /**
     * Stored only; nothing in this class reads it.
     */
    private CategoryLoader loader;

    public CategoryListType(CategoryLoader loader) {
        this.loader = loader;
    }

}
