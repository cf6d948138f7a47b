/*
 * Loads the category list from JSON text or a stream into a CategoryCollection, and returns null
 * when Gson yields no list. loadData rebuilds the categories URL before each inherited load call.
 */
package com.quadarix.mapssdk;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;
import com.google.gson.Gson;
import com.google.gson.JsonIOException;
import com.google.gson.JsonSyntaxException;

public final class CategoryLoader extends AbstractDataLoader {

    {
        useLocaleKey   = true;
        dataKey        = "_categories_";
        httpErrorCode  = 1011;
        offlineErrorCode = 1012;
        resourceName = SyncUrls.categoriesUrl(null, null);
    }

    @Override
    public final void loadData(OnMPDataReadyListener callbackListener) {
        this.load(resourceName = SyncUrls.categoriesUrl(null, null), callbackListener);
    }

    @Override
    public final Object parseString(String s) throws IOException, JsonIOException, JsonSyntaxException {
        // Both parse paths use the same element type. Only the token class differs, and the loader
        // passed in is simply stored by the token.
        ArrayList<Category> cList = new Gson().fromJson(s, new CategoryListTypeAlt(this).getType());
        if (cList != null) {
            return new CategoryCollection(cList);
        }
        return null;
    }

    @Override
    public final Object parseStream(InputStream stream) throws IOException, JsonIOException, JsonSyntaxException {
        ArrayList<Category> cList = new Gson().fromJson(new InputStreamReader(stream), new CategoryListType(this).getType());
        if (cList != null) {
            return new CategoryCollection(cList);
        }
        else return null;
    }
}
