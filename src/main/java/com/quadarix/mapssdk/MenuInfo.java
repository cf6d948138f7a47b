/*
 * A menu entry filled by Gson from the JSON names categoryKey, iconUrl, menuImageUrl and name. It
 * has getters only, so its values come from deserialization, and toString gives the default Object
 * text.
 */
package com.quadarix.mapssdk;

import com.google.gson.annotations.SerializedName;

/**
 * A Menu info model class.
 */
public class MenuInfo implements MPModelBase
{

    @SerializedName("categoryKey")
    private String categoryKey;

    @SerializedName("iconUrl")
    private String iconUrl;

    @SerializedName("menuImageUrl")
    private String menuImageUrl;

    @SerializedName("name")
    private String name;

    public String getCategoryKey()
    {
        return categoryKey;
    }

    public String getIconUrl()
    {
        return iconUrl;
    }

    public String getMenuImageUrl()
    {
        return menuImageUrl;
    }

    public String getName()
    {
        return name;
    }

    @Override
    public String toString(){
        return super.toString();
    }
}
