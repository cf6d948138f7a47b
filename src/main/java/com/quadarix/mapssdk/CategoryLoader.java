package com.quadarix.mapssdk;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;

/**
 * Unlike BuildingLoader, it does not override mergeCollection or clearCache.
 */
public final class CategoryLoader extends AbstractDataLoader {

    {
        cacheable      = true;
        dataKey        = "_categories_";
        httpErrorCode  = 1011;
        offlineErrorCode = 1012;
        resourceName = SyncUrls.categoriesUrl(null, null);
    }

    @Override
    public final void loadData(OnMPDataReadyListener callbackListener) {
        this.load(resourceName, callbackListener);
    }

    @Override
    public final Object parseString(String s) throws IOException, e.d.c.p, e.d.c.w {
        // Returns null when the parse yields null; parseStream does the same.
        ArrayList<Category> cList = (ArrayList<Category>) new e.d.c.j_2().e(s, new CategoryListTypeAlt(this).getType());
        if (cList != null) {
            return new CategoryCollection(cList);
        }
        return null;
    }

    @Override
    public final Object parseStream(InputStream stream) throws IOException, e.d.c.p, e.d.c.w {
        ArrayList<Category> cList = (ArrayList<Category>) new e.d.c.j_2().d(new InputStreamReader(stream), new CategoryListType(this).getType());
        if (cList != null) {
            return new CategoryCollection(cList);
        }
        else return null;
    }
}
