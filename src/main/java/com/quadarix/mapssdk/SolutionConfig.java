/*
 * A lazily created singleton holding solution settings, loaded from the saved solution file or, if
 * none is read, built from the API key.
 */
package com.quadarix.mapssdk;

public class SolutionConfig{

    private final String logTag = SolutionConfig.class.getSimpleName();
    private static SolutionConfig instance;
    SolutionSettings solution;

    private SolutionConfig(String apiKey){
        FileManager.getInstance();
        solution = FileManager.readObjectFromFile("solution", "", SolutionSettings.class);
        if(solution  == null){
            solution = new SolutionSettings(apiKey);
        }else{
            // When saved settings are found, these three checks can only turn offline flags on,
            // never off.
            FileManager.getInstance();
            if(FileManager.fileExists("", "")){
                solution.offlineRoutingEnabled = true;
            }
            FileManager.getInstance();
            if(FileManager.fileExists("", "")){
                solution.offlineTilesEnabled = true;
            }
            FileManager.getInstance();
            if(FileManager.fileExists("", "")){
                solution.offlineLocationsEnabled = true;
            }
        }
    }

    public static SolutionConfig getInstance(String apiKey){
        // The key matters only on the first call; later calls return the same instance and ignore
        // it.
        if(instance == null){
            instance = new SolutionConfig(apiKey);
        }
        return instance;
    }

}
