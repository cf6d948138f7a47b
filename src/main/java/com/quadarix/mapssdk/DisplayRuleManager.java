package com.quadarix.mapssdk;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.locks.ReentrantReadWriteLock;

/**
 * Handles DisplayRule management.
 * It holds a map of built-in rules, a map of application rules and a map of
 * temporary rules, plus a merged index of the built-in and application rules.
 */
public final class DisplayRuleManager {
    /**
     * Rules from the application override built-in rules with the same name in the merged index.
     * Temporary rules stay apart and are reached only through getTempRuleByName.
     */
    public static final String TAG = "ak";

    public DisplayRuleManager() {
       this.ruleList = new ArrayList<>();
       this.ruleByName = new HashMap<>();

       // Default display rule
       this.defaultRule = new LocationDisplayRule.Builder("sdk_default_displayrule")
            .setVectorDrawableIcon(
                DisplayRuleManager.defaultMarkerResId,
                20,
                20)
            .setVisible(true)
            .setZoomLevelOn(18.0f)
            .build();

      this.activeRule = null;
    }

    public static final int defaultMarkerResId = R.drawable.misdk_default_marker;

    // Rules added with fromApplication == false:
    public DisplayRuleMap builtinRuleMap = new DisplayRuleMap();

    // Rules added with fromApplication == true:
    public DisplayRuleMap appRuleMap = null;

    // Local, temporary rules added with addRule():
    public DisplayRuleMap tempRuleMap = null;

    public   List<LocationDisplayRule> ruleList;    // builtinRuleMap + appRuleMap.
    public   HashMap<String, LocationDisplayRule> ruleByName;

    public float minRuleZoom = 13.0f;

    // The default DisplayRule.
    public LocationDisplayRule defaultRule;

    // The currently active rule.
    public LocationDisplayRule activeRule;
    
    // Read-Write lock to manage thread safe access to rule map sets:
    private static final ReentrantReadWriteLock rulesLock = new ReentrantReadWriteLock();

    private DisplayRuleMap getTempRuleMap() {
        if ( tempRuleMap == null ) tempRuleMap = new DisplayRuleMap();
        return tempRuleMap;
    }
    /**
     * Get the map of application rules
     * @return DisplayRuleMap instance
     */
    public DisplayRuleMap getAppRuleMap() {
        if ( appRuleMap == null ) appRuleMap = new DisplayRuleMap();
        return appRuleMap;
    }
    
    /**
     * Creates appRuleMap if needed so rebuildRuleIndex can read it without a null check. Changes
     * to temporary rules are never seen here.
     */
    private boolean hasPendingChanges() {
        if ( appRuleMap == null ) appRuleMap = new DisplayRuleMap();
        return builtinRuleMap.changed || appRuleMap.changed;
    }
    
    private void rebuildRuleIndex() {
        ruleList.clear();
        ruleByName.clear();
        // Built-in rules go in first so that application rules with the same name replace them.
        ruleByName.putAll( builtinRuleMap.rulesByName );
        ruleByName.putAll( appRuleMap.rulesByName );
        ruleList.addAll( ruleByName.values() );
        builtinRuleMap.changed = false;
        appRuleMap.changed = false;
    }
    
    /**
     * minRuleZoom becomes the smallest positive zoomLevelOn below 21. For zoom levels 18, 16 and 0
     * that is 16. If no rule qualifies, the previous value, initially 13, is kept.
     */
    private void updateMinZoom() {
        final float defaultMinZoomLevel = 21.0f;
        float minZoom = defaultMinZoomLevel;
        boolean changed = false;
        for ( LocationDisplayRule r : ruleList ) {
            float zoom = r.getZoomLevelOn();
            if ( zoom < minZoom && zoom > 0) {
                changed = true;
                minZoom = zoom;
            }
        }
        if ( changed ) {
            minRuleZoom = minZoom;
        }
    }

    public List<LocationDisplayRule> getRules() {
        // The refresh here takes the write lock. The list returned is the shared ruleList itself.
        this.refreshRules( true );
        try {
            rulesLock.readLock().lock();
            return this.ruleList;
        } finally {
            rulesLock.readLock().unlock();
        }
    }

    public LocationDisplayRule getRuleByName(String name) {
        // Names are lowercased with the root locale, matching the keys DisplayRuleMap stores, so
        // lookup ignores case.
        return name != null ? ruleByName.get( name.toLowerCase(Locale.ROOT) ) : null;
    }
    public boolean addRules(List<LocationDisplayRule> rules, boolean fromApplication) {
        if ( rules != null && !rules.isEmpty() ) {
            boolean changed = fromApplication ? getAppRuleMap().addRules(rules) : builtinRuleMap.addRules(rules);
            if ( changed ) refreshRules( true );
            return changed;
        }
        return false;
    }
    public LocationDisplayRule getTempRuleByName( String name ) {
        return name != null ? getTempRuleMap().getRuleByName( name ) : null;
    }
    public boolean addRule(LocationDisplayRule rule) {
        if ( rule != null ) {
            boolean changed = getTempRuleMap().addRule( rule );
            if ( changed ) refreshRules( true );
            return changed;
        }
        return false;
    }
    public void refreshRules( boolean async ) {
        if ( hasPendingChanges() ) {
            // Only the async path takes the write lock around the rebuild.
            if ( async ) {
                try {
                  rulesLock.writeLock().lock();
                  rebuildRuleIndex();
                  updateMinZoom();
                }
                finally {
                    rulesLock.writeLock().unlock();
                }
            } else {
                rebuildRuleIndex();
                updateMinZoom();
            }
        }
    }

}
